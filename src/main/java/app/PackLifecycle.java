package app;

/**
 * Activity lifecycle callbacks, passed on by the launcher activity to every
 * listener in AppGlobals.lifecycleListeners. A listener overrides the ones it needs.
 */
public interface PackLifecycle {
	default void onCreate(Object bundle) {
	}

	default void onStart() {
	}

	default void onResume(Object activity) {
	}

	default void onPause(Object activity) {
	}

	default void onStop() {
	}

	default void onDestroy(Object activity) {
	}

	default void onActivityResult(int requestCode, int resultCode, Object data) {
	}
}
