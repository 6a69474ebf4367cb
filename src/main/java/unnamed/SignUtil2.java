/*
 * Derives a lowercase hex signature from a salt and data. The hex MD5 of the data is prefixed with
 * the salt and hashed once with SHA-1 to 40 hex characters. That value is then re-hashed 999 more
 * times in a single reused buffer. Any digest or encoding failure is logged and yields null.
 */
package unnamed;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil2 {
    private static final byte[] HEX_DIGITS =
            new byte[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String sign(String salt, String data) {
        byte[] digest_bytes;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest_bytes = digest.digest(data.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Log.e("FastJavaSignUtil", "MD5 aglorithm not support");
            return null;
        } catch (Exception e) {
            Log.e("FastJavaSignUtil", "Generate digest failed.");
            return null;
        }

        String hash_data = salt + toHex(digest_bytes);

        try {
            MessageDigest sha_1_digest = MessageDigest.getInstance("sha-1");
            byte[] bytes = toHex(sha_1_digest.digest(hash_data.getBytes())).getBytes();

            // Each round hashes all 40 bytes, writes the 20-byte SHA-1 over the first half of the
            // same array, and expands that half back to 40 hex bytes.
            for (int i = 0; i < 999; ++i) {
                sha_1_digest.reset();

                sha_1_digest.update(bytes, 0, bytes.length);
                sha_1_digest.digest(bytes, 0, bytes.length);

                if (!encodeHexInPlace(bytes)) {
                    Log.e("FastJavaSignUtil", "Convert to hex error");
                    return null;
                }
            }

            return new String(bytes);

        } catch (NoSuchAlgorithmException e) {
            Log.e("FastJavaSignUtil", "MD5 aglorithm not support");
            return null;
        } catch (Exception e) {
            Log.e("FastJavaSignUtil", "Generate digest failed.");
            return null;
        }
    }


    private static String toHex(byte[] bytes) {
        String ret = "";
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret;
    }

    private static boolean encodeHexInPlace(byte[] bytes) {
        // Needs an even length of at least 2, since the first half is the source.
        if (bytes.length % 2 == 1 || bytes.length < 2) {
            return false;
        }
        // Walks down from the last source byte, so every byte is read before its slot is
        // overwritten: byte 19 fills slots 38 and 39, and byte 0 fills slots 0 and 1 after being
        // read into val.
        for (int i = bytes.length / 2 - 1; i >= 0; --i) {
            byte val = bytes[i];
            bytes[i * 2] = HEX_DIGITS[(val & 0xF0) >>> 4];
            bytes[i * 2 + 1] = HEX_DIGITS[(val & 0xF)];
        }
        return true;
    }

}
