/*
 * Holds process-wide logging state as a lazily created singleton: two single-thread executors, the
 * shared encoder, the SystemProxy that supplies device and app details, and the LogConfig. The
 * directory getters build paths under the app's external and internal files directories and need
 * systemProxy assigned before they run. HistoryLogCtrl uses both directories and
 * LogAppenderProvider reads config.
 */
package com.brivovia.apmsdk.log;

import android.content.Context;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.impl.M9LogEncoder;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LogContext
{
    /**
     * Tasks submitted to each of these executors run one at a time, in submission order.
     */
    public static final Executor writeExecutor = Executors.newSingleThreadExecutor();

    public static final Executor uploadExecutor = Executors.newSingleThreadExecutor();

    public static final LogEncoder DEFAULT_ENCODER = new M9LogEncoder();

    private LogContext() {
    }

    public interface SystemProxy
    {
        long getAvailableStorage();

        long getExternalAvailableSpace();

        Context getContext();

        String getAppName();

        String getSdkVersion();

        String getChannel();

        String getAppVersion();

        String getDeviceId();

        String getDeviceModel();

        String getPackageName();

        String getOsVersion();

        String getNetworkType();

        String getUserId();

        String getImei();

        String getManufacturer();

        String getProcessName();

        String getCpuAbi();
    }

    public static boolean enabled = false;

    private static class InstanceHolder
    {
        /**
         * The holder defers construction until getInstance first runs, and class initialization
         * makes that creation happen once.
         */
        private static final LogContext instance = new LogContext();
    }

    public static final LogContext getInstance()
    {
        return InstanceHolder.instance;
    }

    public SystemProxy systemProxy;
    public LogConfig config;

    private String logDirName = "logs";

    public final String getExternalLogDir()
    {
        File pathFile = systemProxy.getContext().getExternalFilesDir(null);
        // Returns null while CommonVars.initialized is false or external storage is unavailable;
        // otherwise the path is the external files dir plus "/logs".
        if (pathFile != null && CommonVars.initialized)
        {
            return pathFile.getAbsolutePath() + File.separator + logDirName;
        }
        else
        {
            return null;
        }
    }

    public final String getInternalLogDir()
    {
        File pathFile = systemProxy.getContext().getFilesDir();
        // Null when the platform gives no files dir; otherwise the internal files dir plus
        // "/logs".
        if (pathFile == null)
        {
            return null;
        }
        else
        {
            return pathFile.getAbsolutePath() + File.separator + logDirName;
        }
    }
}
