/*
 * Downloads a URL's response body into a byte array over HttpURLConnection, reading the stream one
 * byte at a time. Failures give null instead of an exception.
 */
package app.share;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlDownloader {


    /**
     * 下载 字节数组 可读取成inputstream
     */
    public static byte[] downloadBytes(String url1){
        InputStream is = null;
        try {
            URL url = new URL(url1);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Any status other than 200 leaves is null, and so do the caught URL and IO errors.
            int code = conn.getResponseCode();
            //判断请求是否成功
            if (code == 200) {
                //获取返回的数据
                is = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With a null stream, readAllBytes fails on its first read, catches that and returns null.
        return readAllBytes(is);
    }


    /**
     * InputStream 转 byte[]
     */
    public static byte[] readAllBytes(InputStream in) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            do {
                // Reads one byte at a time until read() returns -1 at the end of the stream.
                int res = in.read();
                if (res != -1) {
                    baos.write(res);
                } else {
                    break;
                }
            } while (true);
            byte[] array = baos.toByteArray();
            baos.close();
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
