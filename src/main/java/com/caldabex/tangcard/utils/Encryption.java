/*
 * Wraps javax.crypto AES with Base64 text on both sides. getRealkey turns any string into a key
 * encoded as Base64. encrypt and decrypt decode that key, run the cipher, and convert the output
 * between bytes and text. Both calls need the same getRealkey output for a value to come back
 * unchanged.
 */
package com.caldabex.tangcard.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密文为Base64文本
 */
public class Encryption {
	private static final String algorithm = "AES";

	/**
	 * getRealkey:由给定字符串得出AES密钥(128位，Base64文本)
	 */
	public static String getRealkey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// Only the first 16 of the 32 SHA-256 bytes are kept, which is the 128-bit size that AES
		// accepts.
		return Base64.encodeToString(digest, 0, 16, Base64.NO_WRAP);
	}

	public static String encrypt(String content, String key) throws Exception {
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decrypt(String content, String key) throws Exception {
		byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.DEFAULT));
		return new String(bytes, "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), algorithm));
		return cipher;
	}
}
