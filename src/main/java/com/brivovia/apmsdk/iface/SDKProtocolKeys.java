/*
 * Declares the public SDKProtocolKeys class in the iface package.
 */
package com.brivovia.apmsdk.iface;

public class SDKProtocolKeys {
}
