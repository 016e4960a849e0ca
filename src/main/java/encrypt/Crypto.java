/*
 * Symmetric string encryption. The constructor fixes a 16-byte AES-128 key once. encrypt and
 * decrypt each get a freshly initialised cipher from cipher(), then convert between UTF-8 text and
 * Base64 cipher text.
 */
package encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding with the key, cut or zero-padded to 16 bytes, as key and IV; cipher text as Base64. */
public class Crypto {
	private final byte[] keyBytes;

	public Crypto(String key) {
		// For example, "k3y" gives its 3 UTF-8 bytes followed by 13 zero bytes; a 20-byte key
		// keeps only its first 16.
		keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
	}

	public String encrypt(String plainText) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
	}

	public String decrypt(String cipherText) throws Exception {
		// Throws if the input is not valid Base64, is not a whole number of 16-byte blocks, or its
		// padding does not check out.
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
	}

	/**
	 * Building a new Cipher per call means no cipher state carries over between calls.
	 */
	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
		return cipher;
	}
}
