/*
 * Sends each formatted log event to the log endpoint over HTTP, queuing the work on the shared
 * write executor unless the synchronous path is called. Before uploading it asks UCDNSHelper for a
 * cached IP form of the endpoint and, when one exists, uploads to that address instead of the host
 * name.
 */
package com.brivovia.apmsdk.log.impl;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.dns.UCDNSHelper;
import com.brivovia.apmsdk.common.utils.LogUploadUtil;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogEvent;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.apache.http.client.ClientProtocolException;

/**
 * 日志网络写入器
 *
 *
 */
public class NetworkAppender extends FormatterAppender {
    /**
     * Copied once when the class is initialized, so a later change to LogContext.writeExecutor
     * does not reach this field.
     */
    static Executor executor = LogContext.writeExecutor;

    @Override
    public final void append(final LogContext context, final LogEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                appendSync(context, event);
            }
        });
    }

    @Override
    public final void appendSync(final LogContext context, final LogEvent event) {
        // Without a formatter the data is empty and nothing is sent.
        String data = formatter == null ? "" : formatter.format(context, event);

        // The endpoint host is kept so a failed upload by IP can be recorded against it.
        String dnsResolverDomain = UCDNSHelper.getHost2("http://log.sdk.example/sdk/logv3.htm");
        if (!TextUtils.isEmpty(data)) {
            String newDomain = UCDNSHelper.replaceHostWithCachedIp("http://log.sdk.example/sdk/logv3.htm");
            // With no cached address the upload goes to the plain endpoint, and a protocol or I/O
            // failure asks UCDNSHelper to resolve the host again; other exceptions are only
            // printed.
            if (TextUtils.isEmpty(newDomain)) {
                try {
                    LogUploadUtil.upload("http://log.sdk.example/sdk/logv3.htm", data);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    UCDNSHelper.resolveHost(UCDNSHelper.getHost2("http://log.sdk.example/sdk/logv3.htm"));
                } catch (IOException e) {
                    e.printStackTrace();
                    UCDNSHelper.resolveHost(UCDNSHelper.getHost2("http://log.sdk.example/sdk/logv3.htm"));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A bare IP is turned into a full endpoint URL with that IP as host before
                // uploading.
                if (UCDNSHelper.isIpAddress(newDomain)) {
                    newDomain = UCDNSHelper.replaceHostWithIp("http://log.sdk.example/sdk/logv3.htm", newDomain);
                }
                if (!TextUtils.isEmpty(newDomain)) {
                    try {
                        LogUploadUtil.upload(newDomain, data);
                    } catch (ClientProtocolException e) {
                        // On failure the host of the URL just tried is passed to putManualIp under
                        // the endpoint host.
                        UCDNSHelper.putManualIp(dnsResolverDomain, UCDNSHelper.getHost2(newDomain));
                        e.printStackTrace();
                    } catch (IOException e) {
                        UCDNSHelper.putManualIp(dnsResolverDomain, UCDNSHelper.getHost2(newDomain));
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
