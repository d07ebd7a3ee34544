/*
 * Builds an RSA public key from hexadecimal parts and encrypts data of any length by splitting it
 * into pieces the cipher accepts in one call.
 */
package app.misc;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    public static  byte[] encryptByBlocks(PublicKey key, byte[] plaintText) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // Each piece holds at most keyLen bytes and each encrypted piece takes outputLength
            // bytes; for example with 117 and 128, a 300-byte input becomes pieces of 117, 117 and
            // 66 bytes written at offsets 0, 128 and 256 of a 384-byte result.
            int keyLen = cipher.getBlockSize();
            int outputLength = cipher.getOutputSize(plaintText.length);
            byte[] encryptData = new byte[outputLength
                    * (plaintText.length % keyLen == 0 ? plaintText.length / keyLen : plaintText.length / keyLen + 1)];

            int i = 0;
            while (plaintText.length - i * keyLen > 0) {
                if (plaintText.length - i * keyLen > keyLen) {
                    cipher.doFinal(plaintText, i * keyLen, keyLen, encryptData, i * outputLength);
                } else {
                    cipher.doFinal(plaintText, i * keyLen, plaintText.length - i * keyLen, encryptData, i * outputLength);
                }
                i++;
            }
            return encryptData;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // by public key string
    public static  PublicKey createPublicKey(String modulus, String publicExponent) throws Exception {
        // Both strings are parsed as base 16, so an exponent of "10001" means 65537; text that is
        // not hexadecimal throws NumberFormatException.
        BigInteger bi1 = new BigInteger(modulus, 16);
        BigInteger bi2 = new BigInteger(publicExponent, 16);
        RSAPublicKeySpec rsaPubKeySpec = new RSAPublicKeySpec(bi1, bi2);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(rsaPubKeySpec);
    }
}
