/*
 * Declares the public ParameterUtil class in the webtools package.
 */
package com.brivovia.apmsdk.common.webtools;

public class ParameterUtil {
}
