/*
 * Static helpers that accept null: an emptiness test and hex formatting of byte arrays.
 */
package com.welsanex.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** The bytes as two-digit hex, separated: {0x02, 0x01, 0x64} with "," gives "02,01,64". */
    public static String join(byte[] data, String separator) {
        if (data == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) builder.append(separator);
            // The mask maps a negative byte into 0..255, so (byte) -1 prints as "FF" rather than
            // "FFFFFFFF".
            builder.append(String.format("%02X", data[i] & 0xFF));
        }
        return builder.toString();
    }
}
