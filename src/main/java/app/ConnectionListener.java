package app;

/** Told by GpgsManager how a Play Games sign-in ended. */
public interface ConnectionListener {
	void onConnected();

	/**
	 * Called instead of onConnected when the sign-in ends without a connection.
	 */
	void onConnectionFailed();
}
