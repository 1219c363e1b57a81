/*
 * Passes the recordingConfig string to the load method of RecordingConfig's singleton, for use on
 * a thread.
 */
package remoteconfig;

import recording.RecordingConfig;

public final class RecordingConfigTask implements Runnable {
    public RecordingConfigTask() {
    }

    @Override
    public void run() {
        RecordingConfig.getInstance().load(RemoteConfigHelper.getString("recordingConfig"));
    }
}
