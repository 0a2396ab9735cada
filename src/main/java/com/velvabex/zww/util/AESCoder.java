package com.velvabex.zww.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * AES 加密算法.
 *
 * 密文为Base64格式字符串
 *
 */
public class AESCoder {

    /*
     * 加密算法类型
     */
    private static final String ALGORITHM = "AES/ECB/PKCS7Padding";

    /**
     *
     * @param content
     *            待加密字符串
     * @param secretKey
     *            密钥
     * @return Base64格式字符串
     * @throws Exception
     */
    public static String encrypt(String content, byte[] secretKey) throws Exception {
        // 密钥说明
        Key key = new SecretKeySpec(secretKey, ALGORITHM);
        // 加密
        Cipher cipher = Cipher.getInstance(ALGORITHM, "BC");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encValue = cipher.doFinal(content.getBytes("UTF8"));
        return new String(Base64.encode(encValue, Base64.DEFAULT));
    }

    /**
     * @param content
     *            Base64格式字符串
     * @param secretKey
     *            密钥
     * @return 解密后的字符串
     * @throws Exception
     */
    public static String decrypt(String content, byte[] secretKey) throws Exception {
        // 密钥说明
        Key key = new SecretKeySpec(secretKey, ALGORITHM);
        // 解密
        Cipher cipher = Cipher.getInstance(ALGORITHM, "BC");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decordedValue = Base64.decode(content.getBytes(), Base64.DEFAULT);
        byte[] decValue = cipher.doFinal(decordedValue);
        return new String(decValue);
    }

}
