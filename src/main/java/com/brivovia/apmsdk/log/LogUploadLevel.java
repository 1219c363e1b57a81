/*
 * Declares the public LogUploadLevel class in the log package.
 */
package com.brivovia.apmsdk.log;

public class LogUploadLevel
{
}
