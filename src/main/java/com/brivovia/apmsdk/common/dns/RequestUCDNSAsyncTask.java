/*
 * Runnable that asks one HTTP DNS endpoint for a host's address by POSTing a backtick-separated
 * form body, then hands the raw response text to a listener. The body carries the host, a
 * placeholder or manually set IP, the APN name and the SDK version. On HTTP 200 with a non-empty
 * body it calls onComplete. After every run, whatever the outcome, it calls onError, which lets a
 * shared listener count finished tasks. The cancelled flag is read once, just before the request
 * is sent.
 */
package com.brivovia.apmsdk.common.dns;

import android.text.TextUtils;
import android.util.Log;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.net.HttpClientWrapper;
import com.brivovia.apmsdk.common.net.UserAgentUtils;
import com.brivovia.apmsdk.common.utils.APNUtil;
import com.brivovia.apmsdk.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class RequestUCDNSAsyncTask implements Runnable {
    /**
     * Assigned by the caller before run; package-private so UCDNSHelper can set it. If left null,
     * the response is still read but discarded.
     */
    OnCompleteListener listener;
    /**
     * Set from another thread when a sibling task wins; it is checked only before sending, so a
     * request already in flight is not stopped.
     */
    boolean cancelled = false;
    private String hostName;
    private String url;

    public RequestUCDNSAsyncTask(String requestUrl, String hostName) {
        this.url = requestUrl;
        this.hostName = hostName;
    }

    @Override
    public void run() {
        Log.d("RequestUCDNSAsyncTask", "request to ucdns originUrl: " + url);

        HttpEntity entity = null;
        InputStream is = null;
        ByteArrayOutputStream outST = null;

        try {
            HttpPost post = new HttpPost(url);
            // A manual IP registered through UCDNSHelper.putManualIp replaces the fixed
            // placeholder address in the d= field.
            String ip = UCDNSHelper.getManualIp(hostName);
            post.addHeader("User-Agent", UserAgentUtils.getUserAgent(CommonVars.appContext));
            String postData = "001`d=" + hostName + "_1.1.1.1_600`a=" + APNUtil.getApnName(CommonVars.appContext) + "`s=8.8.8.8`v=ugpsdk" + CommonVars.sdkVersion;
            if (!TextUtils.isEmpty(ip)) {
                postData = "001`d=" + hostName + "_" + ip.trim() + "_600`a=" + APNUtil.getApnName(CommonVars.appContext) + "`s=8.8.8.8`v=ugpsdk" + CommonVars.sdkVersion;
            }

            Log.d("RequestUCDNSAsyncTask", "request to ucdns data: " + postData);

            post.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponse;
            if (!this.cancelled) {
                post.setEntity(new StringEntity(postData));
                httpResponse = HttpClientWrapper.getHttpClient().execute(post);

                // Any other status skips reading, leaving only the final onError notification.
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    entity = httpResponse.getEntity();
                    is = entity.getContent();
                    outST = new ByteArrayOutputStream();
                    byte buf[] = new byte[1024];
                    int len;
                    // Stops when read returns 0 or -1; toString below decodes the bytes with the
                    // platform default charset.
                    while ((len = is.read(buf)) > 0) {
                        outST.write(buf, 0, len);
                    }

                    String result = outST.toString();

                    Log.d("RequestUCDNSAsyncTask", "onComplete result: " + result);

                    // An empty body is not reported as a result.
                    if (!TextUtils.isEmpty(result) && listener != null) {
                        listener.onComplete(this, result);
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, releasing the stream and entity whether the request succeeded,
            // failed or was skipped.
            FileUtil.closeQuietly(is);
            FileUtil.consumeQuietly(entity);
        }

        // 每个请求结束后都会通知一次 onError
        if (listener != null) {
            listener.onError(this);
        }
    }

    /**
     * Callbacks run on whichever thread executes run(); for a given task, onComplete, when called,
     * always comes before onError.
     */
    public interface OnCompleteListener {
        void onError(RequestUCDNSAsyncTask task);

        void onComplete(RequestUCDNSAsyncTask task, String result);
    }

}
