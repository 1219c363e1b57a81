package app.dynamicconfig.iap;

import org.json.JSONException;

/** Fetches the files of a store pack again (started by StorePack.onResume when a download is pending). */
public class PackDownloadTask implements Runnable {
	public final StorePack pack;

	public PackDownloadTask(StorePack pack) {
		this.pack = pack;
	}

	@Override
	public void run() {
		try {
			pack.downloadFiles(pack.config.getJSONArray("files"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
