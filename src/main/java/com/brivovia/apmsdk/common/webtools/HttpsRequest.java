/*
 * Supplies TLS helpers for HTTPS connections. A hostname verifier hands hosts containing
 * "paycenter.example" to the platform default verifier and rejects every other host. A trust
 * manager checks a server chain against one manager and falls back to a second. Two static
 * timeouts of 60000 are kept alongside.
 */
package com.brivovia.apmsdk.common.webtools;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class HttpsRequest {

	private static int connectTimeout = 60000;// 默认60秒
	private static int readTimeout = 60000;// 默认60秒

	public static class TrustAnyHostnameVerifier implements HostnameVerifier {
		public boolean verify(String hostname, SSLSession session) {
			// Null or empty hostnames, and any name without that substring, fail without
			// consulting the default verifier; indexOf matches the substring anywhere, so a host
			// like sub.paycenter.example.net also goes to the default check.
			if (hostname != null && hostname.length() != 0 && hostname.indexOf("paycenter.example") >= 0) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			} else {
				return false;
			}
		}
	}

	private static class FallbackTrustManager implements X509TrustManager {
		private X509TrustManager primaryTrustManager;
		private X509TrustManager secondaryTrustManager;

		public void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString) {
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			try {
				// When the primary rejects the chain, the secondary decides and its
				// CertificateException propagates, so the chain passes if either manager accepts
				// it.
				primaryTrustManager.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				secondaryTrustManager.checkServerTrusted(chain, authType);
			}
		}
	}
}
