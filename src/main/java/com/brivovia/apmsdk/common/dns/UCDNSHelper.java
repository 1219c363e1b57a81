/*
 * Resolves host names by racing three HTTP DNS endpoints in parallel, and rewrites URLs to use the
 * resolved IPv4 address. resolveHost first checks the shared ipCache. On a miss it starts three
 * RequestUCDNSAsyncTask threads with one shared listener and blocks on a lock. It wakes when the
 * first successful response has been parsed into the cache or when all three tasks have finished,
 * then reads the cache again. Setting a manual IP clears any cached entry for that host, and each
 * request carries the manual IP. Both maps are guarded by the class monitor, used by the static
 * synchronized methods and by the cache write inside the listener.
 */
package com.brivovia.apmsdk.common.dns;

import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ucdns域名解析：同时向三个服务器请求，采用最先返回的结果
 */
public class UCDNSHelper {
    /**
     * Matches a dotted quad whose first octet is 1-255 and whose others are 0-255; because
     * isIpAddress calls find(), the match need not cover the whole string.
     */
    private static Pattern ipPattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
    /**
     * Maps a host name to its resolved IP; filled from DNS responses, and entries are removed only
     * by putManualIp.
     */
    static Map<String, String> ipCache = new HashMap<>();
    /**
     * Maps a host name to a caller-supplied IP, which each request task forwards in its body.
     */
    static Map<String, String> manualIpMap = new HashMap<>();

    public synchronized static void putManualIp(String host, String ip) {
        //再次设置ip就要清理缓存
        if (manualIpMap.containsKey(host)) {
            manualIpMap.remove(host);
        }
        if (ipCache.containsKey(host)) {
            ipCache.remove(host);
        }
        manualIpMap.put(host, ip);
    }

    public static boolean isIpAddress(String IP) {
        if (!TextUtils.isEmpty(IP) && IP.length() >= 7 && IP.length() <= 15) {
            Matcher m = ipPattern.matcher(IP);
            return m.find();
        } else {
            return false;
        }
    }

    public static synchronized String getManualIp(String host) {
        // Null for an unknown host.
        return manualIpMap.containsKey(host) ? manualIpMap.get(host) : null;
    }

    /**
     * A null ip returns the URL unchanged; String.replace below swaps every occurrence of the host
     * text in the URL.
     */
    public static String replaceHostWithIp(String originUrl, String ip) {
        if (ip == null) {
            return originUrl;
        }
        URL firstUrl;
        try {
            firstUrl = new URL(originUrl);
        } catch (MalformedURLException e) {
            Log.w("UCDNSHelper", " replaceHostURLToIpURL originUrlStr: " + originUrl + " replacementIP: " + ip);
            e.printStackTrace();
            return originUrl;
        }
        String host = firstUrl.getHost();
        // Hosts that are already numeric are left as they are.
        if (!isIpAddress(host)) {
            originUrl = originUrl.replace(host, ip);
        }
        return originUrl;
    }

    /**
     * Returns null if hostName is already an IP, the cached IP if one exists, otherwise whatever
     * the race put in the cache, which is null if no endpoint gave a usable address.
     */
    public static String resolveHost(String hostName) {
        Log.d("UCDNS", "UCDNSHelper# requestUCDNSForIP hostName: " + hostName);
        if (isIpAddress(hostName)) {
            return null;
        } else {
            String cachedIp = getCachedIp(hostName);
            if (!TextUtils.isEmpty(cachedIp)) {
                return cachedIp;
            }

            // Each task posts to its own endpoint; all three share one listener and one lock.
            final RequestUCDNSAsyncTask task1 = new RequestUCDNSAsyncTask("http://203.0.113.1:8080/httpdns/request", hostName);
            final RequestUCDNSAsyncTask task2 = new RequestUCDNSAsyncTask("http://203.0.113.2:8080/httpdns/request", hostName);
            final RequestUCDNSAsyncTask task3 = new RequestUCDNSAsyncTask("http://203.0.113.3:8080/httpdns/request", hostName);
            final Object lock = new Object();
            final RequestUCDNSAsyncTask.OnCompleteListener listener = new RequestUCDNSAsyncTask.OnCompleteListener() {
                // Counts unfinished tasks; onComplete sets it to -1, so later onError calls drive
                // it below zero and never reach the zero that would notify again.
                int remaining = 3;

                @Override
                public void onError(RequestUCDNSAsyncTask task) {
                    final int left;
                    synchronized (lock) {
                        // Decremented under the lock because the three worker threads call onError
                        // concurrently.
                        left = --remaining;
                    }

                    Log.d("UCDNS", "UCDNSHelper# onError " + task);
                    logResult(task, 0);

                    // Only the last onError with no earlier success wakes resolveHost; three
                    // failures give left values 2, 1, 0.
                    if (left == 0) {
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                }

                @Override
                public void onComplete(RequestUCDNSAsyncTask task, String result) {
                    synchronized (lock) {
                        // Only the first onComplete proceeds; later successful tasks return
                        // without parsing.
                        if (remaining < 0) return;
                        remaining = -1;
                    }

                    Log.d("UCDNS", "UCDNSHelper# onComplete " + task);

                    // Cancelling the other tasks stops only those that have not yet sent their
                    // POST.
                    if (task != task1) {
                        task1.cancelled = true;
                    }

                    if (task != task2) {
                        task2.cancelled = true;
                    }

                    if (task != task3) {
                        task3.cancelled = true;
                    }

                    Log.d("UCDNS", "UCDNSHelper# receive: " + result);

                    String[] l = result.split("\\|");
                    if (l != null && l.length > 0) {
                        for (String strItem : l) {
                            String[] itemArg = strItem.split("\\_");
                            if (itemArg != null && itemArg.length >= 2) {
                                String[] codeStr = itemArg[0].split("\\`");
                                if (codeStr != null && codeStr.length == 2) {
                                    if (codeStr[0].equalsIgnoreCase("200")) {
                                        Log.d("UCDNS", "UCDNSHelper# setCache: " + codeStr[1] + " to " + itemArg[1]);
                                        // Rejects blanks, the literal "empty" and non-IP text, so
                                        // only addresses reach the cache.
                                        if (!TextUtils.isEmpty(itemArg[1]) && !itemArg[1].equalsIgnoreCase("empty") && isIpAddress(itemArg[1])) {
                                            // Locks the class because the static synchronized
                                            // accessors guard ipCache with that same monitor.
                                            synchronized (UCDNSHelper.class) {
                                                ipCache.put(codeStr[1], itemArg[1]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    logResult(task, 1);

                    // Notifies only after the cache write, so the final lookup in resolveHost sees
                    // the parsed result.
                    synchronized (lock) {
                        lock.notify();
                    }
                }

                private void logResult(RequestUCDNSAsyncTask task, int success) {
                    if (task == task1) {
                        Log.d("UCDNS", String.format("UCDNS#Req_1,%d", success));
                    } else if (task == task2) {
                        Log.d("UCDNS", String.format("UCDNS#Req_2,%d", success));
                    } else if (task == task3) {
                        Log.d("UCDNS", String.format("UCDNS#Req_3,%d", success));
                    }
                }

            };

            task1.listener = listener;
            task2.listener = listener;
            task3.listener = listener;

            try {
                // 在持有锁时启动线程，避免在 wait 之前 notify 而丢失
                synchronized (lock) {
                    new Thread(task1).start();
                    new Thread(task2).start();
                    new Thread(task3).start();

                    // wait releases the lock so the callbacks can enter; with no timeout, the
                    // caller blocks until a success or until all three tasks have finished.
                    lock.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reads the cache rather than the raw response, so a response with no usable record
            // still yields null.
            return getCachedIp(hostName);
        }
    }

    /**
     * Returns the host part of the URL, or an empty string when the URL cannot be parsed.
     */
    public static String getHost2(String originUrl) {
        URL firstUrl = null;
        try {
            firstUrl = new URL(originUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }
        return firstUrl.getHost();
    }

    /**
     * Unlike replaceHostWithIp, returns null for a malformed URL and for a host with no cached IP;
     * it never starts a network lookup.
     */
    public static String replaceHostWithCachedIp(String originUrl) {
        URL firstUrl;
        try {
            firstUrl = new URL(originUrl);
        } catch (MalformedURLException e) {
            Log.w("UCDNSHelper", "replaceHostURLToIpURL originUrlStr: " + originUrl);
            e.printStackTrace();
            return null;
        }
        String host = firstUrl.getHost();

        if (!isIpAddress(host)) {
            String ip = getCachedIp(host);

            if (ip == null) {
                return null;
            }

            originUrl = originUrl.replace(host, ip);
        }
        return originUrl;
    }

    /**
     * Null for any host not in the cache; synchronized on the class like the other map accessors.
     */
    private static synchronized String getCachedIp(String hostName) {
        return ipCache.containsKey(hostName) ? ipCache.get(hostName) : null;
    }
}
