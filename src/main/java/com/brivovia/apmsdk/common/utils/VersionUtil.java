/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivovia.apmsdk.common.utils;

public class VersionUtil {
}
