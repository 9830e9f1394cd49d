/*
 * RSA helpers over the JDK crypto API: Base64 key text is parsed as a PKCS#8 private or X.509
 * public key, then used for PKCS#1 v1.5 encryption and decryption and for SHA1withRSA signing and
 * verification. Ciphertext, keys and signatures travel as Base64 strings through the app's Base64
 * class. Longer input is decrypted in fixed 128-byte blocks, the ciphertext block length of a
 * 1024-bit key, while the one-shot methods handle a single block. encode only Base64-encodes text
 * in a charset, without RSA.
 */
package cn.tormerio.base.utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import cn.tormerio.weishang.base.util.Base64;

public final class RsaCrypto {

	/**
	 * RSA/ECB/PKCS1Padding 私钥解密，结果以 Base64 返回
	 * 
	 * @param content
	 * @param privateKey
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String RSADecrypt(String content, String privateKey)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		byte[] keyBytes;
		// The key must be Base64 of a PKCS#8-encoded private key, or generatePrivate throws
		// InvalidKeySpecException.
		keyBytes = Base64.decode(privateKey);

		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory;
		keyFactory = KeyFactory.getInstance("RSA");

		PrivateKey key;

		key = keyFactory.generatePrivate(keySpec);

		// 解密数据
		Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cp.init(Cipher.DECRYPT_MODE, key);
		// The ciphertext is the UTF-8 bytes of content itself, not Base64-decoded, and must fit
		// one RSA block; the plaintext is returned Base64-encoded.
		byte[] ReData = cp.doFinal(content.getBytes("UTF-8"));

		String ss = new String(Base64.encode(ReData));
		return ss;

	}
	
	public static String RSADecrypt(String content,String key,String input_charset) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{

		PrivateKey prikey=getPrivateKey(key);

		Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cp.init(Cipher.DECRYPT_MODE, prikey);

		
		// Unlike the method above, content is Base64 ciphertext, and the plaintext is decoded with
		// input_charset.
		byte[] encryptedData = Base64.decode(content);
		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			// Each pass decrypts at most 128 bytes: 300 bytes of input give blocks at offsets 0,
			// 128 and 256 of lengths 128, 128 and 44.
			if (inputLen - offSet > 128) {
				// doFinal resets the cipher to its initialized state, so the same instance serves
				// every block.
				cache = cp.doFinal(encryptedData, offSet, 128);
			} else {
				cache = cp.doFinal(encryptedData, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * 128;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();

		String ReData = new String(decryptedData, input_charset);
		return ReData;
	}

	/**
	 * RSA/ECB/PKCS1Padding 公钥加密，结果以 Base64 返回
	 * 
	 * @param content
	 * @param publicKey
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String RSAEncrypt(String content, String publicKey)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		byte[] keyBuytes;
		keyBuytes = Base64.decode( publicKey);

		// The key must be Base64 of an X.509 SubjectPublicKeyInfo encoding.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBuytes);

		KeyFactory keyFactory;
		
		keyFactory = KeyFactory.getInstance("RSA");
		PublicKey key = keyFactory.generatePublic(keySpec);
		

		// 加密数据
		Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cp.init(Cipher.ENCRYPT_MODE, key);
		// PKCS#1 padding limits plaintext to the key length minus 11 bytes, 117 for a 1024-bit
		// key, and longer UTF-8 text makes doFinal throw IllegalBlockSizeException.
		byte[] ReData = cp.doFinal(content.getBytes("UTF-8"));
		String ss = new String(Base64.encode(ReData));
		
		System.out.println("EEncrypted:" + ss);
		return ss;

	}
	/**
	 * Algorithm name for KeyFactory in getPrivateKey and for the bare Cipher transformation in
	 * decrypt.
	 */
	private static String RAS_ALGORITHM = "RSA";

	/**
	 * Returns Base64 of content's bytes in input_charset, or null when content is null or the
	 * charset is unsupported, since every exception is caught.
	 */
	public static String encode(String content, String key, String input_charset) {
		String encodedStr = null;
		try {
			byte[] b = content.getBytes(input_charset);
			encodedStr = Base64.encode(b);
			return encodedStr;
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		}

	}
	
	/**
	 * Same result as the charset-aware RSADecrypt, but reads the Base64-decoded input through a
	 * stream in 128-byte chunks and asks for the bare RSA transformation.
	 */
	public static String decrypt(final String Strsign, String key,String input_charset)
			throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		PrivateKey prikey=getPrivateKey(key);

		Cipher cp = Cipher.getInstance(RAS_ALGORITHM);
		cp.init(Cipher.DECRYPT_MODE, prikey);

		InputStream ins = new ByteArrayInputStream(Base64.decode(Strsign));
		ByteArrayOutputStream writer = new ByteArrayOutputStream();
		// rsa解密的字节大小最多是128，将需要解密的内容，按128字节拆开解密
		byte[] buf = new byte[128];
		int bufl;

		// 读到输入结束再退出。
		while ((bufl = ins.read(buf)) != -1) {
			byte[] block = null;

			// A full read is passed on as buf; a short last read is copied into an exact-length
			// array, because doFinal(byte[]) processes the whole array.
			if (buf.length == bufl) {
				block = buf;
			} else {
				block = new byte[bufl];
				for (int i = 0; i < bufl; i++) {
					block[i] = buf[i];
				}
			}

			writer.write(cp.doFinal(block));

		}
		String result = new String(writer.toByteArray(), input_charset);
		writer.flush();
		writer.close();
		ins.close();
		

		return result; // 返回结果

	}

	/**
	 * Parses Base64 PKCS#8 key text; used by both charset-aware decryption methods.
	 */
	public static PrivateKey getPrivateKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException
	{
		PrivateKey privatekey=null;
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(key));
		KeyFactory keyFactory =KeyFactory.getInstance(RAS_ALGORITHM);
		
		privatekey = keyFactory.generatePrivate(keySpec);
		
		return privatekey;
	}
	
	/**
	 * Takes raw ciphertext bytes, not Base64, and returns raw plaintext bytes; the transformation
	 * comes from the key factory's algorithm name, RSA.
	 */
	public static byte[] decryptByPrivateKey(byte[] data, String key)
			throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

        byte[] keyBytes;
        keyBytes = Base64.decode( key);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = kf.generatePrivate(keySpec);
       
		
		Cipher cp = Cipher.getInstance(kf.getAlgorithm());
	
		
		cp.init(Cipher.DECRYPT_MODE, privateKey);
		// 128 is the ciphertext block length of a 1024-bit key; the loop splits input as in
		// RSADecrypt.
		int maxLength = 128;
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > maxLength) {
				cache = cp.doFinal(data, offSet, maxLength);
			} else {
				cache = cp.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * maxLength;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}


	/**
	 * Returns a Base64 SHA1withRSA signature over content encoded in input_charset, or null when
	 * key parsing, the charset or signing fails.
	 */
	public static String sign(String content, String key,String input_charset) {
	
		try {
		
	
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode( key));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes(input_charset));

			byte[] signed = signature.sign();

			return Base64.encode( signed);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns false both when the signature does not match and when any step throws, e.g. a
	 * malformed key or Base64 input, so callers cannot tell these apart.
	 */
	public static boolean verify(String content, String signstr,
			String key, String input_charset) {
		try {

			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(key);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(
					encodedKey));

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initVerify(pubKey);
			signature.update(content.getBytes(input_charset));

			boolean bverify = signature.verify(Base64.decode( signstr));
			return bverify;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
