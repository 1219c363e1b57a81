package app.util;

import android.content.Context;
import android.widget.Toast;

import app.AppGlobals;

/** Shows a short Android toast message; run on the UI thread. */
public class MessageRunnable implements Runnable {

    public final String message;
    public final int duration;

    public MessageRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText((Context) AppGlobals.context, message, duration).show();
    }
}
