/*
 * Keeps one ProgressDialog per instance and posts every message, show, hide and dismiss request
 * through Utility.runOnUiThread2. The message field is stored at once, on the calling thread, so a
 * message set before the dialog exists is still applied when setVisible(true) builds it. Hiding
 * keeps the dialog for reuse, and dismissing drops it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import app.AppGlobals;
import app.util.Utility;

/** A progress dialog that blocks the game while it waits; any thread may drive it. */
public class LoadingDialog {
	public ProgressDialog dialog;
	public String message;
	/**
	 * Style is read only when the dialog is first built, so a change takes effect only after
	 * dismiss has cleared the dialog.
	 */
	public int style = ProgressDialog.STYLE_SPINNER;

	public void setMessage(final String message) {
		this.message = message;
		Utility.runOnUiThread2(new Runnable() {
			@Override
			public void run() {
				if (dialog != null)
					dialog.setMessage(message);
			}
		});
	}

	public void setVisible(final boolean visible) {
		Utility.runOnUiThread2(new Runnable() {
			@Override
			public void run() {
				if (visible) {
					if (dialog == null) {
						dialog = new ProgressDialog((Activity) AppGlobals.context);
						dialog.setProgressStyle(style);
						dialog.setIndeterminate(true);
						dialog.setCancelable(false);
					}
					// The stored message is applied on every show, so a reused dialog shows the
					// latest text.
					dialog.setMessage(message);
					dialog.show();
				} else if (dialog != null) {
					// hide keeps the instance, so the next setVisible(true) shows the same dialog
					// again.
					dialog.hide();
				}
			}
		});
	}

	public void dismiss() {
		Utility.runOnUiThread2(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					// Clearing the reference makes the next setVisible(true) build a fresh dialog
					// with the current style.
					dialog = null;
				}
			}
		});
	}
}
