package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.AppGlobals;
import app.util.Utility;

/** Android alert dialogs (purchase results, connection errors); any thread may show one. */
public class AlertDialogs {
	/**
	 * Shows title and message with up to three buttons (positive, negative, neutral), each of
	 * which closes the dialog. id, listener and data are not used by these plain dialogs.
	 */
	public static void show(final int id, final String title, final String message, final String[] buttons,
			final Object listener, final Object data) {
		Utility.runOnUiThread2(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder((Activity) AppGlobals.context)
						.setTitle(title).setMessage(message).setCancelable(true);
				if (buttons != null && buttons.length > 0)
					builder.setPositiveButton(buttons[0], null);
				if (buttons != null && buttons.length > 1)
					builder.setNegativeButton(buttons[1], null);
				if (buttons != null && buttons.length > 2)
					builder.setNeutralButton(buttons[2], null);
				builder.show();
			}
		});
	}
}
