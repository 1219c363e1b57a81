/*
 * Declares SDKError, a checked exception whose error code field starts at -1.
 */
package com.brivovia.apmsdk.iface;

@SuppressWarnings("serial")
public class SDKError extends Exception{
	private int errorCode = -1;
}
