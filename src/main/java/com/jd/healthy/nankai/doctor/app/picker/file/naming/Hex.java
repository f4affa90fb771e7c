package com.jd.healthy.nankai.doctor.app.picker.file.naming;

import java.io.IOException;
import java.io.StringReader;

public class Hex
{
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    private static final int[] SHIFTS = {
            60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0
    };

    /**
     * Returns a hex dump of a byte array.
     * 
     * @param b
     *            the byte array
     * @return the hex dump
     */
    public static String toHexDump(byte[] b)
    {
        return new Hex().new HexTablifier().tablify(toHex(b));
    }

    /**
     * 
     * @param b
     *            b
     * @return Pure hex dump.
     */
    public static String toHex(byte[] b)
    {
        return bytesToHex(b, 0, b.length);
    }

    /**
     * 
     * @param b
     *            byte array b.
     * @param n
     *            width
     * @return tabled hex dump
     */
    public static String toHexDumpWidth(byte[] b, int n)
    {
        return new Hex().new HexTablifier(n).tablify(toHex(b));
    }

    /**
     * 
     * @param b
     *            b.
     * @param n
     *            width
     * @param prefix
     *            prefix
     * @return The tabled hex dump with prefix.
     */
    public static String toHexDumpWithPrefix(byte[] b, int n, String prefix)
    {
        return new Hex().new HexTablifier(n, prefix).tablify(toHex(b));
    }

    /**
     * 
     * @param hex
     *            hex
     * @param n
     *            width
     * @param prefix
     *            prefix
     * @param suffix
     *            suffix
     * @return the tablified hex dump
     */
    public static String tablify(String hex, int n, String prefix, String suffix)
    {
        return new Hex().new HexTablifier(n, prefix, suffix).tablify(hex);
    }

    private static String hexDigitsOf(long val, int digits)
    {
        StringBuilder sb = new StringBuilder(digits);
        for (int i = 0; i < digits; i++)
        {
            sb.append(HEX_DIGITS[(int) ((val >> SHIFTS[(16 - digits) + i]) & 0xF)]);
        }
        return sb.toString();
    }

    public static String byteToHex(byte b)
    {
        return hexDigitsOf(b, 2);
    }

    public static String shortToHex(short s)
    {
        return hexDigitsOf(s, 4);
    }

    public static String intToHex(int i)
    {
        return hexDigitsOf(i, 8);
    }

    public static String longToHex(long l)
    {
        return hexDigitsOf(l, 16);
    }

    /**
     * 
     * @param b
     *            b
     * @return pure hex
     */
    public static String bytesToHex(byte[] b, int start, int offset)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = start, end = start + offset; i < end; i++)
        {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }

    /**
     * 
     * @param hex
     *            hex
     * @return the bytes, or null if a character is not a hex digit
     */
    public static byte[] hexToBytes(String hex)
    {
        byte[] ret = new byte[hex.length() / 2];
        for (int i = 0; i < ret.length; i++)
        {
            int high = hexCharValue(hex.charAt(i * 2));
            int low = hexCharValue(hex.charAt((i * 2) + 1));
            if ((high == -1) || (low == -1))
            {
                return null;
            }
            ret[i] = (byte) ((high << 4) + low);
        }
        return ret;
    }

    private static int hexCharValue(char c)
    {
        if ((c >= '0') && (c <= '9'))
        {
            return c - '0';
        }
        if ((c >= 'a') && (c <= 'f'))
        {
            return (10 + c) - 'a';
        }
        if ((c >= 'A') && (c <= 'F'))
        {
            return (10 + c) - 'A';
        }
        return -1;
    }

    class HexTablifier
    {
        private int groupSize = 8;
        private String prefix = "";
        private String suffix = "\n";

        public HexTablifier()
        {
        }

        /**
         * 
         * @param n
         *            width
         */
        public HexTablifier(int n)
        {
            this(n, "", "\n");
        }

        /**
         * 
         * @param n
         *            width
         * @param prefix
         *            prefix
         */
        public HexTablifier(int n, String prefix)
        {
            this(n, prefix, "\n");
        }

        /**
         * 
         * @param n
         *            width
         * @param prefix
         *            prefix
         * @param suffix
         *            suffix
         */
        public HexTablifier(int n, String prefix, String suffix)
        {
            groupSize = n;
            this.prefix = prefix;
            this.suffix = suffix;
        }

        private boolean appendLine(StringBuilder sb, StringReader reader) throws IOException
        {
            StringBuilder line = new StringBuilder();
            boolean isInputRemaining = true;
            int c = 0;
            while (c < groupSize)
            {
                c++;
                isInputRemaining = appendChunk(line, reader);
                if (isInputRemaining == false)
                {
                    break;
                }
            }
            if (line.length() > 0)
            {
                sb.append(prefix);
                sb.append(line);
                sb.append(suffix);
            }
            return isInputRemaining;
        }

        /**
         * 
         * @param hex
         *            hex
         * @return tabled
         */
        public String tablify(String hex)
        {
            StringReader sr = new StringReader(hex);
            StringBuilder sb = new StringBuilder(hex.length() * 2);
            try
            {
                while (appendLine(sb, sr) == true)
                {
                }
            }
            catch (IOException e)
            {
                // ignored, the input is read from a string
            }
            return sb.toString();
        }

        private boolean appendChunk(StringBuilder sb, StringReader reader) throws IOException
        {
            char[] c = new char[4];
            int red = reader.read(c);
            if (red == -1)
            {
                return false;
            }
            sb.append(c, 0, red);
            sb.append(" ");
            return red == 4;
        }
    }
}
