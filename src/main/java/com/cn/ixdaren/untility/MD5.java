/*
 * Hashes the text's bytes, in the platform default charset, with MD5 and returns 32 lowercase hex
 * digits, two per digest byte.
 */
package com.cn.ixdaren.untility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类简要说明：MD5摘要，用作图片缓存文件名
 */
public class MD5 {
	public static String getMD5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				// %02x pads each byte to two digits, so 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
