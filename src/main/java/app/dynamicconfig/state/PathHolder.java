/*
 * Holds one static path string shared across the app, with no behavior.
 */
package app.dynamicconfig.state;

public class PathHolder {
	public static String path;

	public PathHolder() {
		super();
	}
}
