package app.debug;

import app.tools.Log2;

/** Marks a point the program passes in the debug log (a place to stop at while debugging). */
public class Tracer {

    public static void trace(String label) {
        Log2.debug("trace: " + label);
    }
}
