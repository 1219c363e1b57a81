/*
 * Defines a single upload operation that takes a file given as a string.
 */
package com.brivovia.apmsdk.log;

public interface LogFileUploader
{
    public void upload(String file);
}
