/*
 * Builds one group of asset files from a JSON object, totalling their sizes, and tracks its
 * download through an idle, downloading and downloaded state. startDownload claims the idle
 * package; downloadFiles downloads each file and marks the package downloaded once all succeed;
 * reset returns it to idle.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taltavik.riextensions.utilities.Debug;

public class AssetPackage {
	JSONObject json;

	public int index;
	public String name;
	public boolean autoDownload = false;
	private State state;
	private boolean loaded = false;

	public ArrayList<AssetFile> files = new ArrayList<>();

	public long totalSize = 0;
	public long bytesDownloaded = 0;
	public int failures = 0;

	private enum State {
		IDLE,
		DOWNLOADING,
		DOWNLOADED
	}

	public AssetPackage(JSONObject json, int index) {
		this.index = index;
		this.json = json;

		state = State.IDLE;
		parse();
	}

	/**
	 * Absent keys keep their defaults; a JSON error stops parsing there, keeping files already
	 * added.
	 */
	private void parse() {
		try {
			if (json.has("name"))
				name = json.getString("name");

			if (json.has("autoDownload"))
				autoDownload = json.getBoolean("autoDownload");

			if (json.has("files")) {
				JSONArray jArray = json.getJSONArray("files");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					AssetFile file = new AssetFile(obj);
					files.add(file);
					totalSize += file.size;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void downloadFiles() {
		try {

			// The package is complete only once every file reports itself downloaded
			boolean isComplete = true;
			for (int i = 0; i < files.size(); i++) {
				AssetFile file = files.get(i);
				file.download();
				// Once any file is not downloaded the flag stays false, yet later files are still
				// tried; an empty list counts as complete.
				isComplete &= file.downloaded;
			}

			if (isComplete)
				onDownloadComplete();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for the idle-to-downloading move; repeated calls while downloading or once
	 * downloaded return false.
	 */
	public boolean startDownload() {
		boolean result = false;
		if (state == State.IDLE) {
			state = State.DOWNLOADING;
			result = true;
		} else if (state == State.DOWNLOADING) {

		}
		return result;
	}

	public boolean isDownloaded() {
		return state == State.DOWNLOADED;
	}

	public void onDownloadComplete() {
		Debug.log("<<AssetDownloadManager>> Download Complete for " + name);
		state = State.DOWNLOADED;
	}

	public void reset() {
		state = State.IDLE;
	}
}
