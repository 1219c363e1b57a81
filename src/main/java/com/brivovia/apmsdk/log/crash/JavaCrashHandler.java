/*
 * Handles uncaught exceptions as a singleton. It prints the throwable and records its full stack
 * trace, HTML-formatted, as a failure log under the JAVA class. It then passes the crash to the
 * handler that was the default when the singleton was built, or kills the process if there was no
 * such handler.
 */
package com.brivovia.apmsdk.log.crash;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.StringUtils;
import com.brivovia.apmsdk.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created eagerly at class load, so defaultHandler captures whatever default handler exists at
     * that moment.
     */
    private static JavaCrashHandler INSTANCE = new JavaCrashHandler();

    private JavaCrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            // Logging errors are caught here so that the crash is still forwarded or the process
            // killed below.
            Logger.logFailure("JAVA", "", StringUtils.formatForHtml(sw.toString()),CommonVars.carrierName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The comparison with INSTANCE keeps a crash from being forwarded back into this same
        // handler, which would loop.
        if(defaultHandler != null && defaultHandler != INSTANCE) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
