/*
 * Holds one Wi-Fi access point reading: a 48-bit BSSID packed into a long, plus a signal level. It
 * also converts between the colon-separated hex text form and that long. Ordering, equality and
 * hashing use only the BSSID, so two readings of the same access point with different levels
 * compare and hash as equal. toProto and toString expose both values.
 */
package com.nornera.android.private_;

public class BssidSignal implements Comparable
{

    private final long bssid;

    private final int level;

    public static class BssidCodec
    {
        /**
         * Maps one hex digit of either case to its value 0 to 15; any other character yields 0
         * rather than failing.
         */
        private static byte hexDigitValue(char c)
        {
            if ('0' <= c && c <= '9')
            {
                return (byte) (c - '0');
            }
            if ('a' <= c && c <= 'f')
            {
                return (byte) (c - 'a' + 10);
            }
            if ('A' <= c && c <= 'F')
            {
                return (byte) (c - 'A' + 10);
            }
            else
            {
                return (byte)0;
            }
        }

        private static byte hexPairToByte(char c1, char c2)
        {
            return (byte)((hexDigitValue(c1) << 4) | hexDigitValue(c2));
        }

        public static long parseBssid(String bssidText)
        {
            long bssid = 0L;
            // Text shorter than 17 characters (six pairs plus five separators) leaves the result
            // 0. Longer text is read from its first 17 characters, and the separator positions are
            // never checked. Example: "01:23:45:67:89:AB" shifts in 0x01, 0x23 and so on, giving
            // 0x0123456789AB.
            if (bssidText.length() >= 17)
            {
                for (int i = 0; i < 6; ++i)
                {
                    // The & 0xFF applies before the |, so a sign-extended byte such as 0xAB cannot
                    // set the upper bits of the long.
                    bssid = (bssid << 8)
                            | hexPairToByte(bssidText.charAt(3*i), bssidText.charAt(3*i + 1)) & 0xFF;
                }
            }
            return bssid;
        }

        public static String formatBssid(long bssid)
        {
            StringBuilder bssidText = new StringBuilder();
            // Emits the six bytes from most to least significant in uppercase, so 0x0123456789AB
            // prints as 01:23:45:67:89:AB, and parsing that text gives the same long back.
            for (int i = 5; i >= 0; --i)
            {
                bssidText.append(String.format("%02X", (bssid >> (8*i)) & 0xFF));
                if (i != 0)
                {
                    bssidText.append(':');
                }
            }
            return bssidText.toString();
        }
    }

    public static BssidSignal fromScanResult(WifiNetwork scanResult)
    {
        return new BssidSignal(scanResult.getBssid(), scanResult.getLevel());
    }

    public BssidSignal(String bssid, int level)
    {
        this.bssid = BssidCodec.parseBssid(bssid);
        this.level = level;
    }

    public int compareBssid(BssidSignal other)
    {
        // Both values fit in 48 bits, so the subtraction cannot overflow and signum yields -1, 0
        // or 1.
        return Long.signum(bssid - other.bssid);
    }

    public Protos.WifiSignal toProto()
    {
        return Protos.WifiSignal.newBuilder()
                .setBssid(bssid)
                .setLevel(level)
                .build();
    }

    @Override
    public int compareTo(Object o)
    {
        final BssidSignal other = (BssidSignal)o;
        return compareBssid(other);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (o == null)
            return false;

        if (!(o instanceof BssidSignal))
            return false;

        final BssidSignal other = (BssidSignal)o;
        return Long.signum(bssid - other.bssid) == 0;
    }

    @Override
    public int hashCode()
    {
        return 31 + (int)(bssid ^ (bssid >>> 32));
    }

    @Override
    public String toString()
    {
        return BssidCodec.formatBssid(bssid) + " (" + level + ")";
    }
}
