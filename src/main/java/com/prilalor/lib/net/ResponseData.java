/*
 * Reads an HTTP response body to completion when the object is constructed. It optionally un-gzips
 * the bytes, then decodes them with the declared charset or UTF-8, and keeps only the resulting
 * text.
 */
package com.prilalor.lib.net;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

/**
 * ResponseData
 * <p/>
 * HttpFacade 的返回数据：构造时读完 HttpResponse 的正文（gzip 时先解压），
 * 连接随即可以归还，getResponseStr() 返回正文文本。
 */
public class ResponseData {

    // 正文文本
    private String responseStr;

    /**
     * isZipContent is decided by the caller, not by a header in this class. If the body is not
     * really gzip, unzip throws IOException out of the constructor.
     */
    public ResponseData(boolean isZipContent, HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            // 没有声明字符集时按 UTF-8 解码
            Charset charset = Charset.forName("UTF-8");
            // The charset comes from the entity's Content-Type and is applied after decompression.
            // For example, "text/plain; charset=GBK" decodes the bytes as GBK.
            ContentType contentType = ContentType.get(entity);
            if (contentType != null && contentType.getCharset() != null) {
                charset = contentType.getCharset();
            }
            // Reads the whole body into memory, which consumes the entity's stream.
            byte[] bytes = EntityUtils.toByteArray(entity);
            if (isZipContent) {
                bytes = unzip(bytes);
            }
            // When the entity is null this line is never reached, so responseStr stays null.
            responseStr = new String(bytes, charset);
        }
    }

    /**
     * Inflates the gzip stream in 4096-byte chunks until read returns -1, then returns the
     * collected bytes.
     */
    private static byte[] unzip(byte[] bytes) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The GZIP stream is closed in finally, so a corrupt stream that throws midway still
            // releases it.
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * 正文文本；没有正文时为 null。
     */
    public String getResponseStr() {
        return responseStr;
    }
}
