/*
 * Closes any Closeable and swallows its IOException. It does nothing for null, so a cleanup step
 * in a finally block cannot throw.
 */
package com.brivovia.apmsdk.common.security;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }
}
