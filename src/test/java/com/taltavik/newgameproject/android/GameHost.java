package com.taltavik.newgameproject.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.collision.GameManager;
import app.collision.Screen;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game the way the device does (AndroidLauncher under Robolectric) and plays it as its user: touches and
 * keys go through the activity, the game runs its own loop on its render thread. Tests run with the qualifiers
 * "w800dp-h480dp-land-mdpi", so screen pixels are the game's 800x480 coordinates.
 */
public class GameHost {

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;

    private GameHost(Intent intent) {
        // setup() takes the activity through create, start and resume, as the device would.
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent).setup();
        activity = controller.get();
    }

    /** Starts the game and waits for its main menu. */
    public static GameHost start() {
        return start(null);
    }

    /** Starts the game from this launch intent (as a notification opens it, with its extras) and waits for its main menu. */
    public static GameHost start(Intent intent) {
        GameHost host = new GameHost(intent);
        // start returns only once the main menu (501) is shown; otherwise waitFor fails the test.
        host.waitForScreen(501);
        return host;
    }

    /** Waits until the condition holds, running the UI thread's queue meanwhile. */
    public void waitFor(String what, BooleanSupplier condition) {
        // A 20 s limit, checked every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        // The condition runs on the render thread, between two frames, so it reads the game's
        // state while no frame is changing it.
        while (!onRenderThread(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle(50);
        }
    }

    /** Waits until the game shows the top-level screen with this id. */
    public void waitForScreen(final int screenId) {
        // A screen does not count as reached while GameApp.rewardPending is set.
        waitFor("screen " + screenId, () -> GameManager.currentScreen != null && GameManager.currentScreen.screenId == screenId
                && !game.level.GameApp.rewardPending);
    }

    public Screen screen() {
        return GameManager.currentScreen;
    }

    /** Lets the game run for a while (its loop keeps going on its own thread). */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Under Robolectric, work posted to the main looper runs only when the test thread
            // idles it; dialogs and activity callbacks wait for this.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the call on the game's render thread, between two frames, and gives back its result. */
    public <T> T onRenderThread(Callable<T> call) {
        // A FutureTask lets the test thread wait for the result and gets the call's exception
        // back.
        FutureTask<T> task = new FutureTask<T>(call);
        Gdx.app.postRunnable(task);
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Keeps the main looper running while waiting, so render-thread work that posts to the
            // UI thread can go on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                return task.get(10, TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.TimeoutException e) {
                // After 20 s with no answer the test fails instead of hanging.
                if (System.currentTimeMillis() > end) throw new AssertionError("render thread does not answer");
            } catch (Exception e) {
                // An exception thrown by the call reaches the test wrapped in a RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }

    public long frames() {
        return Gdx.graphics.getFrameId();
    }

    /** A tap at (x, y) of the game's screen, as the touch screen reports it. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The game's loop runs between down and up, so it sees the press before the release.
        idle(100);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(200);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched and must not be used after this.
        event.recycle();
    }

    /** A press and release of a key of the device (android.view.KeyEvent codes). */
    public void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle(100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(200);
    }

    /** Ends the game's loop and the activity. */
    public void stop() {
        Gdx.app.exit();
        // Lets the loop end before the activity is torn down, in the order pause, stop, destroy.
        idle(200);
        controller.pause().stop().destroy();
    }
}
