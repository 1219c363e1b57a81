/*
 * Applies freshly fetched remote values, started on a new thread by FetchCompleteListener. It
 * passes every key to ExperimentManager as the firebase source and fires any registered onReady
 * callback. It then sets the ad interval and the notification config, each guarded so that a bad
 * value is only logged. It finishes by starting the recording config load and logging the time
 * elapsed since the listener's start time.
 */
package remoteconfig;

import ads.manager.AdManager;
import app.analytics2.ExperimentManager;
import app.tools.Log2;
import app.util.Utility;
import app.sdk.extensions.util.notification.NotificationConfig;
import b.f.b.d.p.h_2;

public class ConfigUpdateTask implements Runnable {
    public final h_2 fetchTask;
    public final FetchCompleteListener listener;

    public ConfigUpdateTask(FetchCompleteListener l, h_2 task) {
        this.listener = l;
        this.fetchTask = task;
    }

    @Override
    public void run() {
        ExperimentManager.processSourceExtras(RemoteConfigHelper.getAllKeys(), ExperimentManager.ExperimentSource.firebase);
        if (RemoteConfigHelper.callback != null) {
            RemoteConfigHelper.callback.onReady();
        }
        try {
            // A missing or non-numeric adInterval throws here and keeps the existing interval.
            AdManager.interstitialIntervalSeconds = Integer.parseInt(RemoteConfigHelper.getString("adInterval"));
        } catch (Exception e) {
            e.printStackTrace();
            Log2.log("Failed to set Ad Interval..");
        }
        try {
            NotificationConfig.parse(RemoteConfigHelper.getString("notificationConfig"));
        } catch (Exception e2) {
            e2.printStackTrace();
            Log2.log("Failed to set Ad Interval..");
        }
        RemoteConfigHelper.loadRecordingConfig();
        StringBuilder sb = new StringBuilder();
        sb.append("Config params updated: ");
        sb.append(((Boolean) this.fetchTask.b()).booleanValue());
        sb.append("Thread ");
        sb.append(Utility.isMainThread());
        sb.append("Time = ");
        sb.append(System.currentTimeMillis() - this.listener.startTime);
        RemoteConfigHelper.logInfo(sb.toString());
    }
}
