/*
 * Holds one String in a public field that any holder of the reference can reassign.
 */
package com.evberia.lite.util;

public final class Holders {
    public static final class TextHolder {
        public String text;
        public TextHolder(String aText) {
            text = aText;
        }
    }
}
