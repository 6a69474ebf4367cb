/*
 * Computes MD5 hex digests of files and strings, and memoizes signatures from SignUtil in two
 * static maps. fileMd5 loads the whole file into memory and hands the bytes to digestMd5, which
 * encodes them with toHexString; md5 encodes with bytesToHex instead. Both encoders give two
 * lowercase hex digits per byte, so a digest is 32 characters long. The caches are plain HashMaps
 * with no eviction or locking, and they store only non-empty signatures.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.util.sign.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class CryptoUtils {
    private static final String TAG = CryptoUtils.class.getSimpleName();
    /**
     * Keyed by str1 + "|" + str2, so ("a|b", "c") and ("a", "b|c") share the key "a|b|c" and get
     * the same cached signature.
     */
    private static final Map<String, String> signCache = new HashMap<>();
    private static final Map<String, String> simpleSignCache = new HashMap<>();

    /**
     * Returns null when the file cannot be opened or read, or when digestMd5 fails. Memory use
     * grows with the file size because all bytes are buffered before hashing.
     */
    public static String fileMd5(File file) {
        String digest = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            while((len = in.read(b)) != -1)
                out.write(b, 0, len);
            in.close();
            out.close();
            digest = digestMd5(out.toByteArray());
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }

        return digest;
    }

    private static String digestMd5(byte[] data) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestBytes = md.digest(data);
            digest = toHexString(digestBytes);
        } catch(NoSuchAlgorithmException e) {
            LegacyLogger.info(TAG, "MD5 aglorithm not support");
        } catch(Exception e) {
            LegacyLogger.info(TAG, "Generate digest failed.");
        }
        return digest;
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for(byte b : bytes) {
            // Masking maps a negative byte into 0..255, e.g. -1 becomes 255 and then "ff". A
            // one-digit value gets a leading zero, so 10 gives "a" and then "0a".
            int bt = b & 0xFF;
            String bts = Integer.toHexString(bt);
            if(bts.length() == 1)
                bts = "0" + bts;
            stringBuilder.append(bts);
        }
        return stringBuilder.toString();
    }

    private static String bytesToHex(byte[] bytes) {
        if(bytes == null)
            throw new IllegalArgumentException("byte array must not be null");
        // Capacity is length * 2 because each byte yields exactly two digits.
        StringBuilder hex = new StringBuilder(bytes.length << 1);
        for(byte b : bytes) {
            // The high nibble is written first, then the low one; for example 0x3C gives '3' then
            // 'c'.
            hex.append(Character.forDigit((b & 0xf0) >> 4, 16));
            hex.append(Character.forDigit((b & 0xf), 16));
        }
        return hex.toString();
    }

    @Nullable
    public static String md5(String src) {
        if(src == null)
            return null;
        String result;
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so a non-ASCII string can hash
            // differently under another default.
            byte[] b = e.digest(src.getBytes());
            result = b == null ? "" : bytesToHex(b);
        } catch(NoSuchAlgorithmException e) {
            LegacyLogger.info(TAG, "No such Algorithm.");
            result = "";
        }
        return result;
    }

    /**
     * An empty or null signature is returned but not stored, so the next call with the same pair
     * asks SignUtil again.
     */
    public static String signWithCache(String str1, String str2) {
        String key = str1 + "|" + str2;
        if(signCache.containsKey(key)) {
            return signCache.get(key);
        } else {
            String sign = SignUtil.encryptCredential(AppContext.getContext(), str1, str2);
            if(!TextUtils.isEmpty(sign))
                signCache.put(key, sign);
            return sign;
        }
    }

    /**
     * Returns "error" when SignUtil throws, and that value is not cached. An empty or null result
     * from SignUtil is returned as is and also not cached.
     */
    public static String signCached(@NonNull String str) {
        if(simpleSignCache.containsKey(str)) {
            return simpleSignCache.get(str);
        } else {
            String sign = "error";
            try {
                sign = SignUtil.sign(AppContext.getContext(), str);
                if(!TextUtils.isEmpty(sign))
                    simpleSignCache.put(str, sign);
            } catch(Throwable exc) {
                exc.printStackTrace();
                ReportProxy.reportError(new RuntimeException("NoGuideLogintApi", exc));
            }
            return sign;
        }
    }
}
