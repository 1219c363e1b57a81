/*
 * Posts JSON text to a log server with the shared HttpClient and reports whether the server
 * answered with 200. Network failures reach the caller as an IOException.
 */
package com.brivovia.apmsdk.common.utils;

import com.brivovia.apmsdk.common.net.HttpClientWrapper;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * 日志上传：把 json 文本 POST 到日志服务器
 */
public class LogUploadUtil {
    /**
     * @return 服务器是否以 200 应答
     */
    public static boolean upload(String url, String json) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        HttpResponse response = HttpClientWrapper.getHttpClient().execute(post);
        try {
            // Any status other than exactly 200, such as 201 or 204, counts as a failure.
            return response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK;
        } finally {
            // The response body is consumed in finally, so the connection is released back to the
            // shared client even though its content is never read.
            FileUtil.consumeQuietly(response.getEntity());
        }
    }
}
