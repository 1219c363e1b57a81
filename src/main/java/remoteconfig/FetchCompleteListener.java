/*
 * Receives the fetch task's completion and marks the fetch done. It then either applies the
 * results on a new ConfigUpdateTask thread or reports onFailed and logs.
 */
package remoteconfig;

import b.f.b.d.p.c_2;
import b.f.b.d.p.h_2;

public final class FetchCompleteListener implements c_2<Boolean> {
    public final long startTime;

    public FetchCompleteListener(long j) {
        this.startTime = j;
    }

    @Override
    public void a(h_2<Boolean> taskv) {
        // Set first, so from now on setCallback calls onReady directly.
        RemoteConfigHelper.fetchDone = true;
        if (taskv.e()) {
            new Thread(new ConfigUpdateTask(this, taskv)).start();
            return;
        }
        if (RemoteConfigHelper.callback != null) {
            RemoteConfigHelper.callback.onFailed();
        }
        RemoteConfigHelper.loadRecordingConfig();
        RemoteConfigHelper.logInfo("Config params fetch failed: ");
    }
}
