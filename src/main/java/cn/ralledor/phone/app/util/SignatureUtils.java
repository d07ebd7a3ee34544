/*
 * Computes colon-separated uppercase hex digests of the app's own signing certificates and caches
 * the list per algorithm name. getSha1 returns the first SHA1 entry. md5 gives a separate
 * lowercase hex MD5 of any text.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 签名工具类
 */
public class SignatureUtils {
	/**
	 * 1.将签名的byte[]转换为Hash值。 2.采用指定的哈希算法（如SHA1）来运算签名的Hash值。
	 * algorithm字符串参数可以源于以下字串： 1.MD5 2.SHA1 3.SHA256
	 */
	
	private static HashMap<String, ArrayList<String>> signatureCache = new HashMap<String, ArrayList<String>>();

	/**
     * 获取应用签名的sha1值
     */
	
	public static  String getSha1(Context context) {
		 ArrayList<String> list = getSignatureHashes(context, "SHA1");
		 // Returns "" both for a null result (null context or package name) and for an empty list,
		 // which is what a failed signature read produces.
		 if (list == null || list.size() == 0) {
			 return "";
		}
		 return list.get(0);
	}
	
	/**
	 * The cache is keyed only by the algorithm name, and an empty result is stored too, so a
	 * failed read is not retried while the process lives.
	 */
	public static ArrayList<String> getSignatureHashes(Context context, String algorithm) {
		// 1.输入参数的合法性检查
		if (context == null) {
			return null;
		}
		if (algorithm == null) {
			return null;
		}

		// 2.获取当前应用的包名，如果为空，则直接返回。
		String pkgName = context.getPackageName();
		if (pkgName == null) {
			return null;
		}

		// 2、在Cache中读取签名Hash值
		if (signatureCache.get(algorithm) != null) {
			return signatureCache.get(algorithm);
		}

		// 3.读取应用的签名信息，读取失败时结果为空列表。
		ArrayList<String> signatureHashes = new ArrayList<String>();
		// If getPackageSignatures returns null, the loop throws, the exception is swallowed here,
		// and the cached result is an empty list.
		try {
			// 4.遍历应用签名，计算所有签名的Hash值。
			for (Signature sign : getPackageSignatures(context, pkgName)) {

				// Algorithms other than "MD5", "SHA1" and "SHA256" add "error!" for each
				// signature.
				String resultHash = "error!";
				if ("MD5".equals(algorithm)) {
					// 3.1如果算法为"MD5"
					resultHash = digestSignature(sign, "MD5");

				} else if ("SHA1".equals(algorithm)) {
					// 3.2如果算法为"SHA1"
					resultHash = digestSignature(sign, "SHA1");

				} else if ("SHA256".equals(algorithm)) {
					// 3.3如果算法为"SHA256"
					resultHash = digestSignature(sign, "SHA256");
				}
				// One entry per signature, in the order the package manager reports them.
				signatureHashes.add(resultHash);
			}
		} catch (Exception e) {

		}
		// 5.将签名的计算结果写入Cache
		signatureCache.put(algorithm, signatureHashes);
		return signatureHashes;
	}

	/**
	 * 计算每个签名的Hash值。
	 */
	private static String digestSignature(Signature sign, String algorithm) {
		// 1.从Signature中获取签名信息所对应的byte数组。
		byte[] signatureBlob = sign.toByteArray();

		// 2.计算签名的Hash值。
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			if (md == null)
				return "error!";
			byte[] digest = md.digest(signatureBlob);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing with 0x100 forces three hex digits, so the two that are kept include a
				// leading zero; for example, byte 0x0A gives "10a", then "0a", then "0A".
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3)
						.toUpperCase());
				sb.append(":");
			}
			// Drops the colon after the last byte, which gives a form like "0A:FF:12".
			return sb.substring(0, sb.length() - 1).toString();

		} catch (Exception e) {
			// Any failure, such as an unsupported algorithm name, returns "error!" instead of
			// throwing.
			return "error!";
		}
	}

	/**
	 * 获取当前应用的签名
	 */

	private static Signature[] getPackageSignatures(Context context,
			String packageName) {
		Signature[] signs = null;
		try {
			// If the package lookup fails, the exception is swallowed and null is returned.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_SIGNATURES);
			signs = packageInfo.signatures;
		} catch (Exception e) {

		}
		return signs;
	}

	/**
	 * MD5加密算法
	 */
	public static String md5(String text) {
		// Stays "" when hashing fails, including for null text.
		String md5 = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(text.getBytes());
			// BigInteger drops leading zeros, so the lowercase result is left-padded with zeros
			// to 32 characters.
			BigInteger bigInt = new BigInteger(1, digest.digest());
			md5 = String.format("%032x", bigInt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5;
	}
}
