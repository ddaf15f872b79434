/*
 * Per-number dialing counters with a carrier label. The number is fixed at construction, and the
 * counts start at zero and are changed directly by callers.
 */
package com.evberia.lite.call;

public final class DialStats {
    private String number;

    public int dialOutCount;
    public int pickUpCount;
    public String carrier;

    public DialStats(String number) {
        this.number = number;
    }

    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder();

        buffer.append("Number: ").append(number);
        buffer.append(", DialOutCount: ").append(dialOutCount);
        buffer.append(", PickUpCount: ").append(pickUpCount);
        buffer.append(", Carrier: ").append(carrier);

        return buffer.toString();
    }
}
