/*
 * Computes MD5 hex strings. md5Hex encodes the string with the platform default charset, md5Digest
 * hashes the bytes, and toHex renders each byte as two uppercase hex chars. Empty or null input
 * gives "", and a missing MD5 provider gives null.
 */
package analytics.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    protected static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static String md5Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] bytes = str.getBytes();
        byte[] digest = md5Digest(bytes, bytes.length);
        String result = null;
        if (digest != null) {
            result = toHex(digest);
        }
        return result;
    }

    public static String toHex(byte[] input) {
        int step = input.length;
        // The output has two chars per input byte, so 16 digest bytes give 32 chars.
        int n = step << 1;
        char[] result = new char[n];
        for (int index = 0; index < step; index++) {
            byte b = input[index];
            // The byte is sign-extended before the shift, but the mask keeps only the high nibble:
            // (byte)0xAB gives 'A' here and 'B' on the next line.
            result[index << 1] = HEX_DIGITS[b >>> 4 & 15];
            result[(index << 1) + 1] = HEX_DIGITS[b & 15];
        }
        return new String(result);
    }

    public static byte[] md5Digest(byte[] buff, int length) {
        MessageDigest digest = null;
        byte[] bytes = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(buff, 0, length);
            bytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // The failure is only logged; bytes stays null, and md5Hex then returns null.
            PlayerLog.error("md5", e);
        }
        return bytes;
    }
}
