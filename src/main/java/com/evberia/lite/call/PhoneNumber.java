/*
 * Holds a number string plus a block flag, a call count and a last-called time, and is compared by
 * the number alone.
 */
package com.evberia.lite.call;

public final class PhoneNumber {
    public String number;

    public boolean blocked;
    public int callCount;
    public long lastCalled;

    public PhoneNumber(String number) {
        // Null becomes an empty string, so equals can call number.equals without a null check.
        this.number = number == null ? "" : number;
    }

    @Override
    public final boolean equals(Object o) {
        if (null == o) {
            return false;
        } else if (!(o instanceof PhoneNumber)) {
            return false;
        } else {
            PhoneNumber pn = (PhoneNumber) o;
            return number.equals(pn.number);
        }
    }
}
