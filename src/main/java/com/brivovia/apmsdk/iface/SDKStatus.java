/*
 * Declares the public SDKStatus interface in the iface package.
 */
package com.brivovia.apmsdk.iface;

public interface SDKStatus 
{
}
