/*
 * Turns a byte array into lowercase hexadecimal text, two characters per byte.
 */
package com.weldelio.util;

import java.util.HexFormat;

public class ByteEncoder
{
    public static String encode(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }
}
