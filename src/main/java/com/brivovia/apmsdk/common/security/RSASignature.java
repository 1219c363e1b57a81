package com.brivovia.apmsdk.common.security;

/**
 * RSA 签名工具；HttpSecurityUtil 只持有它的实例
 */
public class RSASignature {
}
