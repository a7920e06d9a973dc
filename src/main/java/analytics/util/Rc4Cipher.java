/*
 * RC4 stream cipher with a fixed DEFAULT_KEY. encrypt and decrypt run the same keystream XOR, so
 * each undoes the other. decodeWithCodec reverses the transfer encoding named by its codec string,
 * applying decompression and decryption in the order that string gives, then turns the bytes into
 * text.
 */
package analytics.util;

public class Rc4Cipher {

    static final byte[] DEFAULT_KEY = "RC4_KEY_PLACEHOLDER".getBytes();
    /**
     * 对data进行解压缩和解密，用于获取服务端返回数据
     * @param transferCodec
     * @param data
     * @return
     */
    public static String decodeWithCodec(String transferCodec, byte[] data) {
        // The match ignores case; a null or unrecognised codec leaves data unchanged, so it is
        // decoded as plain text.
        if (transferCodec != null) {
            if (transferCodec.equalsIgnoreCase("gzip,rc4")) {
                /**
                 * 先解压缩，再解密
                 */
                data = decrypt(ZlibUtils.decompress(data));
            } else if (transferCodec.equalsIgnoreCase("rc4,gzip")) {
                /**
                 * 先解密，再解压缩
                 */
                data = ZlibUtils.decompress(decrypt(data));
            } else if (transferCodec.equalsIgnoreCase("gzip")) {
                data = ZlibUtils.decompress(data);
            } else if (transferCodec.equalsIgnoreCase("rc4")) {
                data = decrypt(data);
            }
        }
        // Uses the platform default charset.
        return new String(data);
    }

    public static byte[] encrypt(byte[] raw) {
        return rc4Transform(raw, DEFAULT_KEY);
    }

    /**
     *  RC4运算
     * @param bytesToTF
     * @param key
     * @return
     */
    static byte[] rc4Transform(byte[] bytesToTF, byte[] key) {
        int i = 0;
        int j = 0;
        int[] S = new int[256];
        int[] K = new int[256];
        int keyLen = key.length;
        // RC4 needs a key of 1 to 256 bytes; anything else is rejected before any work is done.
        if ((keyLen < 1) || (keyLen > 256)) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        }
        for (i = 0; i < 256; i++) {
            S[i] = i;
            // Key bytes are signed, so K can be negative; the mask below still yields 0..255, e.g.
            // j=0, S=0, K=-1 gives 255.
            K[i] = key[(i % keyLen)];
        }
        i = 0;
        // Key scheduling swaps entries, so S stays a permutation of 0..255.
        for (j = 0; i < 256; i++) {
            j = (j + S[i] + K[i]) & 0xFF;
            int raw = S[i];
            S[i] = S[j];
            S[j] = raw;
        }
        i = 0;
        j = 0;
        // S is rebuilt on every call, so each message is XORed with the keystream from its start;
        // the output is the same length as the input.
        byte[] result = new byte[bytesToTF.length];
        for (int counter = 0; counter < bytesToTF.length; counter++) {
            i = (i + 1) & 0xFF;
            j = (j + S[i]) & 0xFF;
            int raw = S[i];
            S[i] = S[j];
            S[j] = raw;
            int t = (S[i] + S[j]) & 0xFF;
            result[counter] = ((byte) (S[t] ^ bytesToTF[counter]));
        }
        return result;
    }

    public static byte[] decrypt(byte[] encryptedData) {
        return rc4TransformWithKey(encryptedData, DEFAULT_KEY);
    }

    /**
     * Passes the key straight to rc4Transform.
     */
    static byte[] rc4TransformWithKey(byte[] encryptedData, byte[] key) {
        return rc4Transform(encryptedData, key);
    }
}
