/*
 * Formats colour ints as hex strings.
 */
package com.nornera.android.private_;

import java.util.Locale;

public final class ColorHelper
{
    private ColorHelper()
    {
    }

    /**
     * The colour as #RRGGBB; alpha is dropped.
     */
    public static String toHex(int color)
    {
        // The mask drops alpha and %06X pads with zeros: 0x80FF8000 gives #FF8000, and 0x000000FF
        // gives #0000FF.
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
