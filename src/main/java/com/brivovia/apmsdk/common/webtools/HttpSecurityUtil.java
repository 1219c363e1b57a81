/*
 * Exposes a process-wide mutable RSASignature instance and the algorithm name "RSA" as public
 * static fields.
 */
package com.brivovia.apmsdk.common.webtools;

import com.brivovia.apmsdk.common.security.RSASignature;

public class HttpSecurityUtil {

	public static RSASignature signature = new RSASignature();
	public static String algorithm = "RSA";
}
