package app.util;

/** Calls a url in the background, ignoring the answer. */
public class UrlRunnable implements Runnable {

    public final String url;

    public UrlRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Utility.fetchUrl(url);
    }
}
