package com.velvabex.zww.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class CompressUtil {

    public static final String UTF8 = "UTF-8";

    /**
     * GZIP 压缩.
     *
     * @param content 待压缩字符串;
     * @return 压缩后byte[]数组
     */
    public static byte[] gzipCompress(String content) throws IOException {
        return gzipCompress(content.getBytes(UTF8));
    }

    /**
     * GZIP 压缩.
     * <p/>
     * 压缩过程不涉及字符编码、Base64转换等无关操作.
     *
     * @param bytes 待压缩byte[]数组
     * @return 压缩后byte[]数组
     */
    public static byte[] gzipCompress(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gOut = new GZIPOutputStream(out);
        gOut.write(bytes);

        gOut.close();
        return out.toByteArray();
    }

    /**
     * GZIP 对输入流的解压缩.
     *
     * @param inputStream 压缩后的流数据
     * @return 解压后的文本
     * @throws Exception
     */
    public static String gzipUncompress(InputStream inputStream) throws Exception {
        return gzipUncompress(IOUtils.toByteArray(inputStream));
    }

    /**
     * GZIP 解压缩.
     *
     * @param content 压缩后的字符串
     * @return 解压后的文本
     * @throws Exception
     */
    public static String gzipUncompress(String content) throws Exception {
        return gzipUncompress(content.getBytes(UTF8));
    }

    /**
     * GZIP 解压缩
     *
     * @param bytes 压缩后的byte[]数组
     * @return 解压后的文本
     * @throws Exception
     */
    public static String gzipUncompress(byte[] bytes) throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        InputStream gIn = new GZIPInputStream(in);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            IOUtils.copy(gIn, out);
            out.close();
            return out.toString(UTF8);
        } finally {
            IOUtils.closeQuietly(gIn);
            IOUtils.closeQuietly(out);
        }
    }

}
