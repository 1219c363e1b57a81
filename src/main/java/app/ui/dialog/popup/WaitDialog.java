package app.ui.dialog.popup;

import app.ui.dialog.LoadingDialog;

/** "Please wait" popup: a LoadingDialog in the given ProgressDialog style (0: spinner). */
public class WaitDialog extends LoadingDialog {
	public WaitDialog(int style) {
		this.style = style;
	}
}
