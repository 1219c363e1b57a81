/*
 * Makes one pass over the gameplay_recordings folder, resolved against the working directory. Each
 * .zip is posted to record_upload.php under RecordingConfig.server. Each other file is zipped
 * beside itself and deleted, and then its archive is posted. An archive is deleted only after a
 * successful upload, so failed uploads stay on disk for a later run. Any exception ends the pass
 * silently.
 */
package recording;

import app.util.Utility;

import java.io.File;

// Zips pending recordings and uploads them, deleting each file once it is sent.
public final class RecordingUploader implements Runnable {
    public RecordingUploader() {
    }

    @Override
    public void run() {
        File folder;
        try {
            folder = new File("gameplay_recordings");
            if (folder.exists() && folder.isDirectory()) {
                for (File zipFile : folder.listFiles()) {
                    if (zipFile.getPath().endsWith(".zip")) {
                        if (Utility.uploadFile(RecordingConfig.server + "/DynamicConfiguration/GameplayRecording/record_upload.php", zipFile.getPath())) {
                            File x = new File(zipFile.getPath());
                            if (x.exists()) {
                                x.delete();
                            }
                        }
                    } else if (new File(zipFile.getPath() + ".zip").exists()) {
                        // The archive already exists, so the raw file is dropped; that archive is
                        // uploaded when this loop or a later pass reaches it.
                        zipFile.delete();
                    } else if (Utility.zipFile(zipFile.getPath(), zipFile.getPath() + ".zip")) {
                        zipFile.delete();
                        if (Utility.uploadFile(RecordingConfig.server + "/DynamicConfiguration/GameplayRecording/record_upload.php", zipFile.getPath() + ".zip")) {
                            File x2 = new File(zipFile.getPath() + ".zip");
                            if (x2.exists()) {
                                x2.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
