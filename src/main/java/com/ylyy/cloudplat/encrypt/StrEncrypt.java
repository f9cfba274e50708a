package com.ylyy.cloudplat.encrypt;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a text with a key: AES/ECB/PKCS5Padding, the AES key being the 16 MD5 bytes of the
 * key (UTF-8); the result is Base64 without line breaks. The server decrypts it the same way.
 */
public class StrEncrypt {

	public static String getEncrypt(String text, String key) throws Exception {
		byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}
}
