/*
 * Takes screenshots and records the game to video. Key 157 writes one full-size, vertically
 * flipped PNG, and key 156 starts or stops recording. While recording, each onRender queues a
 * half-scale PNG of the frame, named by a rising frame number, on a fixed thread pool. A separate
 * ffmpeg process records audio into the same folder at the same time. Stopping sends "q" to that
 * process, waits for the pool to finish, and runs ffmpeg to join the numbered PNGs and any
 * audio.mp3 into an MP4 next to the folder. The static fields are shared and depend on getInstance
 * having run first.
 */
package app.tools;

import app.collision.GameManager;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.level.GameApp;
import b.b.a.e.a.e_2;
import b.b.a.g_2;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VideoRecorder extends ToolBase {

	/**
	 * Handle of the audio-capture process returned by shell.run; it is used only to send that
	 * process q when recording stops.
	 */
	public Object ffmpegHandle = null;

	public static VideoRecorder instance;
    public static ExecutorService frameExecutor;

    public static String outputDir;
    /**
     * Set by startRecording and cleared by stopRecording before encoding; the same flag turns
     * frame capture in onRender on and off.
     */
    public static boolean recording;
    /**
     * Next frame number. Frames are named 0.png, 1.png and so on, which the %d.png pattern in
     * encodeVideo reads back in order.
     */
    public static int frameIndex;
    public static long shutdownTimeoutSeconds;
    public static int threadCount;
    public static long lastFlushTime;

    public static Bitmap2 cursorImage;

    /**
     * The constructor writes static fields, so creating another instance changes the pool size and
     * timeout for every caller; getInstance uses 2 threads and 60 seconds.
     */
    public VideoRecorder(final int tCount, final int timeoutSeconds) {
        threadCount = tCount;
        shutdownTimeoutSeconds = timeoutSeconds;
        cursorImage = new Bitmap2("/donotdelete/pointer.png");
    }

    public static void saveScreenshot(final String path)
    {
        FrameWriter writer = new FrameWriter(path);
        // set scale to 1.0f meaning we aren't scaling
        writer.setDimensions(0, 0, GameManager.screenWidth, GameManager.screenHeight, 1.0f);
        
        writer.setFlipVertical(true);
        // Runs the writer on the calling thread and flips the image here, while video frames are
        // flipped later by ffmpeg's vflip filter.
        writer.run();
    }


    public static void startRecording(final String dirName) {

        if ( isRecording() == true)
        {
            Log2.log("Already recording video!!!", (short) 2);
            return;
        }

        String outPath = dirName;

        // Adds a trailing slash when missing, so "out" becomes "out/" and the frames become
        // out/0.png, out/1.png and so on.
        if(dirName.endsWith("/") == false) {
            outPath = dirName + "/";
        }

        VideoRecorder.frameIndex = 0;
        VideoRecorder.outputDir = outPath;

        // threadCount is set only by the constructor; if no instance exists yet it is 0, and
        // newFixedThreadPool throws IllegalArgumentException.
        VideoRecorder.frameExecutor = Executors.newFixedThreadPool(threadCount);
        VideoRecorder.recording = true;

        // Starts the five-minute flush clock that captureFrame checks.
        lastFlushTime = DialogManager.now();
    }


    

    public static void encodeVideo()
    {

        // Waits for the queued frame writes first, so ffmpeg sees every PNG.
        VideoRecorder.finishFrames();

        URL url = VideoRecorder.class.getClassLoader().getResource("");

        String path = url.getPath();
        String projectName = "NewGameProject";
        int index = path.lastIndexOf(projectName);
        // Keeps the URL path from its second character up to the last occurrence of the project
        // folder name. If the name is absent, lastIndexOf returns -1 and substring throws.
        path = path.substring(1, index);
        String ffmegPath = path +"NewGameProject/tools/ffmpeg/bin/ffmpeg";


        String inputBase = "\"" + VideoRecorder.outputDir + "%d.png" + "\"";
        // Drops the trailing slash of outputDir and adds .mp4, so dir/run/ becomes dir/run.mp4,
        // beside the frame folder.
        String outputPath = "\"" + VideoRecorder.outputDir.substring(0, VideoRecorder.outputDir.length() - 1) +  ".mp4" + "\"";
        String c = "";

        File audioFile = new File(VideoRecorder.outputDir + "audio.mp3");
        File absFile = audioFile.getAbsoluteFile();

        // Audio is added only when audio.mp3 exists. Frames are read at 30 per second and written
        // at 60 with H.264 and yuv420p, flipped vertically.
        if(absFile.exists()) {
            c = "\"" + ffmegPath + "\" -framerate 30 -i " + inputBase + " -i \"" + VideoRecorder.outputDir +  "audio.mp3" + "\" -c:v libx264 -r 60 -pix_fmt yuv420p -vf vflip " + outputPath;
        } else {
            c = "\"" + ffmegPath + "\" -framerate 30 -i " + inputBase + " -c:v libx264 -r 60 -pix_fmt yuv420p " + "-vf vflip " + outputPath;
        }

        // The whole command goes to the shell as one string, so each path is wrapped in quotes
        // above to survive spaces.
        GameApp.instance.shell.run((c));
    }


    public static VideoRecorder getInstance()
    {
        if (VideoRecorder.instance == null)
        {
            VideoRecorder.instance = new VideoRecorder(2, 60);
        }

        return VideoRecorder.instance;
    }



    public static boolean isRecording() {
        return VideoRecorder.recording;
    }


    public static void captureFrame() {
        Calendar c = Calendar .getInstance();
        SimpleDateFormat format = new SimpleDateFormat ("hh-mm-ss a (dd-MMM)");

        // The post-increment names this frame with the current index and moves the index on for
        // the next frame.
        String filePath  = VideoRecorder.outputDir + VideoRecorder.frameIndex++ + ".png";

        FrameWriter writer = new FrameWriter(filePath);
	    // We scale this image 0.5f (half) to make it smaller
	    writer.setDimensions(0, 0, GameManager.screenWidth, GameManager.screenHeight, 0.5f);

        // The write runs on a pool thread, so frames can finish out of order; their file names
        // still keep the order.
        VideoRecorder.frameExecutor.execute(writer);


 		
		// Every 5 × 60 × 1000 = 300000 ms the pool is drained with finishFrames and replaced with
		// a new one, which limits the backlog of queued writes.
		if(DialogManager.now() - lastFlushTime> 5 * 60 * 1000) {
		    finishFrames();
		    frameExecutor = Executors.newFixedThreadPool(threadCount);
		    lastFlushTime = DialogManager.now();
		}

    }

    public static void stopRecording() {

        if (isRecording() == false) {
            Log2.log("Not recording video!!!", (short) 2);
            return;
        }

        // Cleared before encoding, so onRender stops queuing frames into the pool that
        // finishFrames is about to shut down.
        VideoRecorder.recording = false;

        VideoRecorder.encodeVideo();
    }


    public static void finishFrames()
    {
        VideoRecorder.frameExecutor.shutdown();

        try
        {
            // Waits up to shutdownTimeoutSeconds. Writes still running after that are left to
            // continue; if the wait is interrupted, shutdownNow is called instead.
            VideoRecorder.frameExecutor.awaitTermination(VideoRecorder.shutdownTimeoutSeconds, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            VideoRecorder.frameExecutor.shutdownNow();
        }
    }


    @Override
    public void onRender(e_2 canvas) {
        if (VideoRecorder.recording)
        {
	    if (canvas.h())
	    {
		// The pointer image is drawn at the pointer position before the frame is queued.
		Bitmap2.draw(canvas, cursorImage, g_2.d.getX(), g_2.d.getY());
	    }
        
	    canvas.c();
            VideoRecorder.captureFrame();
        }
    }




    @Override
    public void onKeyPressed(final int keyCode) {

        // The screenshot file name is the current time in 12-hour form with an am/pm marker, plus
        // day and month, followed by .png.
        if (keyCode == 157) {
            Calendar c = Calendar .getInstance();
            SimpleDateFormat format = new SimpleDateFormat ("hh-mm-ss a (dd-MMM)");

            String fileName  = format.format(c.getTime()) +  ".png";

                saveScreenshot("C:/Users/Developer/Desktop/debug/" + fileName);

                // A green banner and a toast confirm the save; the toast appears only while Log2
                // is enabled.
                Notifier.showBanner(0, 255, 0, 150, 200);
                Notifier.showToast("Screenshot Saved", 3000);
            }

            if (keyCode == 156) {

                if (VideoRecorder.isRecording() == true) {
                    // Logging is turned on first because showToast returns early while Log2 is
                    // disabled.
                    Log2.setEnabled(true);

                    // q is sent before stopRecording, so the ffmpeg audio capture is asked to stop
                    // before encodeVideo checks for audio.mp3.
                    GameApp.instance.shell.send(ffmpegHandle, "q");

                    VideoRecorder.stopRecording();
                    Notifier.showBanner(255, 255, 255, 150, 200);
                    Notifier.showToast("Saved Video", 6000);
                } else {
                    Log2.setEnabled(true);
                    String fileName = "";


                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("hh-mm-ss a (dd-MMM)");

                    fileName = format.format(c.getTime()) + "/";

                    // Each recording gets a time-named folder under Desktop/debug in the user's
                    // home. Backslashes become forward slashes so the path matches the "/"
                    // handling in startRecording.
                    String fullPath = System.getProperty("user.home") + "/Desktop/debug/" + fileName;

                    fullPath = fullPath.replace("\\", "/");

                    File dir = new File(fullPath);
                    // mkdirs also creates missing parent folders; its result is not checked.
                    dir.mkdirs();

                    VideoRecorder.startRecording(fullPath);


                    // grab audio
                    URL url = VideoRecorder.class.getClassLoader().getResource("");

                    String path = url.getPath();

                    String projectName = "NewGameProject";

                    int index = path.lastIndexOf(projectName);
                    path = path.substring(1, index);

                    String ffmegPath = path +"NewGameProject/tools/ffmpeg/bin/ffmpeg";


                    // Starts ffmpeg capturing a DirectShow audio input into audio.mp3 in the same
                    // folder; -y overwrites any existing file.
                    String c2 = ffmegPath + " -y -f dshow -i audio=\"Stereo Mix (Realtek High Definition Audio)\" " + "\"" + fullPath + "audio.mp3\"";

                    ffmpegHandle = GameApp.instance.shell.run(c2);

                    // Blocks the calling thread for 1000 ms after starting the audio process.
                    DialogManager.sleep(1000);

                    Notifier.showToast("Recording", 3000);
                    Notifier.showBanner(255, 0, 0, 150, 200);
                }
            }
    }

    @Override
    public void onKeyReleased(int keyCode) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onTextReceived(String text) {

    }

    @Override
    public void update(e_2 canvas, float frameTime) {

    }

    @Override
    public void updateFrame() {

    }

    @Override
    public void onTouchDown(int pointer, int x, int y) {

    }

    @Override
    public void onTouchUp(int pointer, int x, int y) {

    }

    @Override
    public void onTouchMove(int pointer, int x, int y) {

    }

    @Override
    public void onStatusChanged(String status) {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onDialogResult(int dialogId, int result) {

    }

    @Override
    public void onDialogCanceled(int dialogId, int reason) {

    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onEnter(String message) {

    }

    @Override
    public void onExit(String message) {

    }
}
