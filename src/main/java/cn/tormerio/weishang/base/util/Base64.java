/*
 * Thin wrapper over the platform Base64: encoding emits a single line with no wraps, decoding uses
 * default flags.
 */
package cn.tormerio.weishang.base.util;

/**
 * Base64编码（RsaCrypto中密钥和密文的编码）
 */
public final class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
