package app.tools;

/** A short debug message shown for the given milliseconds. */
public class Toast {

    public String text;
    public int duration;
    public long start;

    public Toast(String text, int duration) {
        this.text = text;
        this.duration = duration;
        this.start = System.currentTimeMillis();
    }

    public boolean isOver() {
        return System.currentTimeMillis() - start > duration;
    }
}
