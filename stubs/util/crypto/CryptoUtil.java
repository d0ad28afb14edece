// Stand-in for the app's location crypto: AES (key = MD5 of the key text) with URL-safe Base64, used
// by the client and the server alike for the coordinates and the address they exchange.
package util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private CryptoUtil() {
    }

    private static SecretKeySpec key(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    public static String encode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), FLAGS);
        } catch (Exception e) {
            throw new IllegalArgumentException("can't encode", e);
        }
    }

    public static String decode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(key));
            return new String(cipher.doFinal(Base64.decode(text, FLAGS)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("can't decode", e);
        }
    }
}
