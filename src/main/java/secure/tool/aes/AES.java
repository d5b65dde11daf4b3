/*
 * Wraps AES in ECB mode with PKCS5 padding, with the key always the SHA-256 digest of a key
 * string, plus MD5-hex and SHA-256-Base64 helpers. Decryption always uses the fixed KEY;
 * encryption takes the caller's key string and encodes the message as UTF-16LE.
 */
package secure.tool.aes;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	// Shared with the server; the session key comes under it.
	private static final String KEY = "pur5com-shared-key";

	public byte[] decrypt(byte[] cipher) {
		return crypt(Cipher.DECRYPT_MODE, cipher, KEY);
	}

	public byte[] encrypt(String msg, String key) {
		return crypt(Cipher.ENCRYPT_MODE, msg.getBytes(StandardCharsets.UTF_16LE), key);
	}

	private static byte[] crypt(int mode, byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// SHA-256 gives 32 bytes, so any key string, of any length, becomes an AES-256 key.
			cipher.init(mode, new SecretKeySpec(digest("SHA-256", key), "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] digest(String algorithm, String text) {
		try {
			return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String DoMd5(String text) {
		// BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; signum 1 keeps
		// a digest with its top bit set positive.
		return String.format("%032x", new BigInteger(1, digest("MD5", text)));
	}

	public static String Sha2AndBase64(String text) {
		return Base64.encodeToString(digest("SHA-256", text), Base64.NO_WRAP);
	}
}
