package app.iap;

/** Purchase tracking: screens that offer a purchase hear how its dialog was closed. */
public class IapTracker {
	public interface IapTrackerListener {
		/** action: the button pressed; title: the dialog's title; modalTitle: the title of the dialog over it, if any. */
		void onDialogClosed(String action, String title, String modalTitle);
	}
}
