/*
 * Declares an empty class with no fields or methods.
 */
package com.brivovia.apmsdk.log.crash;

public class JNICrashCallback {


}
