package game.graphics;

/** What the game asks of the platform it runs on (platform.android.AndroidPlatform on Android). */
public interface PlatformServices {

    void cleanup();

    /** length of a sound file in milliseconds, -1 if unknown */
    int getAudioDuration(String path);

    void onInputFieldClicked(String name, boolean clicked);

    String getDeviceModel();

    boolean isLowRamDevice();

    void openStorePage();

    void logError(String message, Exception e);

    void sendFeedbackEmail();

    String getAppName();

    String getVersionCode();

    int getSdkVersionNumber();

    boolean isDpadDeviceConnected();

    boolean isControllerConnected();

    boolean isRemoteDevice(String deviceName, int sources);

    void refreshView();

    void startNativeTasks();

    void setGameView(Object view);

    /** starts an external process; its handle, or null where processes are not supported */
    Object run(String command);

    /** writes a line to the input of a process run() started */
    void send(Object process, String value);

    String getProjectName();

    void showInputDialog(String text);

    void onKeyInput(int pressedKey, int keyCode);

    void onAppStart();

    boolean isNetworkConnected();

    /** starts the platform services (on their own thread) */
    void startInitialization();
}
