/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as uppercase hex. The secret
 * is never used as the key directly: deriveKey hashes it with SHA-256, so a secret of any length
 * yields a 32-byte key, and encrypt and decrypt must receive the same secret string. Bytes become
 * hex through toHex and appendHexByte and come back through hexToBytes. The byte-level variants
 * take an already formed key.
 */
package com.android.common.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil
{
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * Encrypt data with a key derived from the secret key, using AES
     *
     * @param plainData Normal string
     * @return Encrypted data as hex string
     */
    private static String encrypt(String secretKey, String plainData) throws Exception
    {
        byte[] rawKey = deriveKey(secretKey.getBytes());

        byte[] clear = plainData.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encryptedBytes = cipher.doFinal(clear);

        return toHex(encryptedBytes);
    }

    /**
     * Decrypt hex encoded data by using the secret key
     *
     * @param encryptedData Hex string
     * @return Unencrypted data(Not Hex string)
     */
    private static String decrypt(String secretKey, String encryptedData) throws Exception
    {
        byte[] rawKey = deriveKey(secretKey.getBytes());
        byte[] encrypted = hexToBytes(encryptedData);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        // Cipher failures propagate through the throws clause rather than being caught here.
        return new String(decrypted);
    }

    private static byte[] hexToBytes(String str)
    {
        int msgLength = str.length();
        // Each byte takes two characters. An odd trailing character is dropped, and a non-hex pair
        // throws NumberFormatException. "FF" parses to 255, and the cast wraps it to -1.
        byte[] keys = new byte[msgLength / 2];
        for (int counter = 0; counter < keys.length; counter++)
        {
            String tmpStr = str.substring(2 * counter, 2 * counter + 2);
            int tmpInt = Integer.valueOf(tmpStr, 16);
            keys[counter] = (byte) tmpInt;
        }
        return keys;
    }

    // Derives a 256 bit AES key as the SHA-256 digest of the given bytes, so the same secret
    // gives the same key to encrypt and decrypt.
    private static byte[] deriveKey(byte[] rawSeedKeys) throws Exception
    {
        return MessageDigest.getInstance("SHA-256").digest(rawSeedKeys);
    }

    private static byte[] encryptBytes(byte[] seed, byte[] plain) throws Exception
    {
        // The key given here is used as is, so it must be 16, 24 or 32 bytes for the cipher to
        // accept it.
        SecretKeySpec skeySpec = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(plain);
    }

    private static byte[] decryptBytes(byte[] rawKey, byte[] encryptedBytes) throws Exception
    {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encryptedBytes);
        return decrypted;
    }

    private static String toHexString(String str)
    {
        return toHex(str.getBytes());
    }

    private static String hexToString(String hex)
    {
        return new String(hexToBytes(hex));
    }

    private static String toHex(byte[] buf)
    {
        if (buf == null)
        {
            // A null array gives an empty string rather than an exception.
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++)
        {
            appendHexByte(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHexByte(StringBuffer buffer, byte b)
    {
        // The high nibble comes from (b >> 4) & 0x0f, where the mask removes sign extension, so
        // byte -89 (0xA7) writes "A7".
        buffer.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(HEX_DIGITS.charAt(b & 0x0f));
    }
}
