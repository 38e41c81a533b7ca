/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 hex characters
 * through ByteEncoder.
 */
package com.weldelio.util;

import java.security.MessageDigest;

public class HashUtil
{
    public static String hash(String text) throws Exception {
        return ByteEncoder.encode(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
    }
}
