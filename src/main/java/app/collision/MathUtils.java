package app.collision;

import app.camera.CameraController;
import game.graphics.Frame;
import game.graphics.ObjectList;
import game.graphics.StringMap;

/**
 * Static helpers for math, geometry, array growing, text parsing and
 * conversion between world and screen coordinates. Angles are in degrees.
 */
public class MathUtils {
 
	/**
	 * Grows an {@code Object[]} by {@code extra} slots, copying existing
	 * elements.
	 *
	 * @return the new array
	 */
	static public Object[] growArray(Object[] array, int extra) {
		// extra must be at least 0, or the new array is shorter than the copied length and
		// arraycopy throws. Elements are copied by reference, and the added slots are null.
		Object[] newArray = new Object[array.length + extra];
		System.arraycopy(array, 0, newArray, 0, array.length);
		return newArray;
	}

	/** Cosine with the argument given in degrees. */
	static public float cosDeg(float degree) {
		return (float) Math.cos(Math.toRadians(degree));
	}

	/**
	 * Moves the value towards 0 by the factor {@code speed}; a result with
	 * |x| < 0.3 is snapped to exactly 0.
	 *
	 * @param speed interpolation factor
	 */
	public static float zeroIfSmall(float n, float speed) {
		float nn = interpolate(n, 0f, speed);
		// The 0.3 cut-off is absolute, not relative to speed. Example: n 1 at speed 0.5 gives 0.5;
		// n 0.5 at speed 0.5 gives 0.25, which becomes 0.
		return (Math.abs(nn) < 0.3f) ? 0f : nn;
	}

	/** Distance between two points. */
	public static float distance(Vector2 p1, Vector2 p2) {
		return pointDistance(p1.x, p1.y, p2.x, p2.y);
	}

	/** Squared distance between two points, avoiding a sqrt. */
	public static float squaredDistance(Vector2 p1, Vector2 p2) {
		return squaredDistance(p1.x, p1.y, p2.x, p2.y);
	}

	/** Sine with the argument given in degrees. */
	static public float sinDeg(float degree) {
		return (float) Math.sin(Math.toRadians(degree));
	}

	/** Tangent with the argument given in degrees. */
	static public float tanDeg(float degree) {
		return (float) Math.tan(Math.toRadians(degree));
	}

	/**
	 * Converts a screen X coordinate to world (level) coordinates, undoing
	 * the camera position and zoom.
	 */
	public static float toWorldX(float x) {
		// The screen centre is taken off before dividing by zoom, as zoom scales about the screen
		// centre. Example: width 800, zoom 2, x 600 gives 200 / 2 = 100 units right of the camera
		// centre.
		x -= (GameManager.screenWidth / 2);
		x /= GameManager.gameState.zoom;
		return CameraController.getLeft() + (CameraController.getWidth() / 2f)
				+ x;
	}

	/** Converts a screen Y coordinate to world (level) coordinates. */
	public static float toWorldY(float y) {
		y -= (GameManager.screenHeight / 2);
		y /= GameManager.gameState.zoom;
		return CameraController.getTop() + (CameraController.getHeight() / 2f)
				+ y;
	}

	/** Angle of the vector (x, y) from the positive x axis, in degrees. */
	static public float atan2Deg(float x, float y) {
		// Takes x before y, the reverse of Math.atan2. Example: (0, 1) gives 90, (-1, 0) gives
		// 180.
		return (float) Math.toDegrees(Math.atan2(y, x));
	}

	/**
	 * Converts a world X coordinate to screen coordinates, applying camera
	 * position and zoom.
	 */
	public static float toScreenX(float x) {
		// The inverse of toWorldX: take off the camera centre, scale by zoom, then add the screen
		// centre.
		float cameraCenter = CameraController.getLeft()
				+ (CameraController.getWidth() / 2f);
		x -= cameraCenter;
		x *= GameManager.gameState.zoom;
		return GameManager.screenWidth / 2 + x;
	}

	/** Converts a world Y coordinate to screen coordinates. */
	public static float toScreenY(float y) {
		float cameraCenter = CameraController.getTop()
				+ (CameraController.getHeight() / 2f);
		y -= cameraCenter;
		y *= GameManager.gameState.zoom;
		return GameManager.screenHeight / 2 + y;
	}

	/**
	 * Grows a 2D integer array by {@code extra} rows, copying existing data.
	 *
	 * @return the new 2D array
	 */
	public static int[][] growIntRows(int[][] a, int extra) {
		// Only row references are copied, so the old rows are shared with the source; the added
		// rows are null.
		int[][] b = new int[a.length + extra][];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	/** Y position of a point rotated by {@code angle} around the origin. */
	public static float rotateY(float originX, float originY, float pointX,
			float pointY, float angle) {
		// With rotateX, 90 degrees about the origin turns (1, 0) into (0, -1). The two must keep
		// the same sign convention.
		return originY - ((pointX - originX) * sinDeg(angle))
				+ ((pointY - originY) * cosDeg(angle));
	}

	/** Arctangent result in degrees. */
	static public float atanDeg(float value) {
		return (float) Math.toDegrees(Math.atan(value));
	}

	/**
	 * Y position of a point rotated by {@code angle} around the origin after
	 * scaling it by the given scale values.
	 */
	public static float rotateYScaled(float originX, float originY,
			float pointX, float pointY, float angle, float scaleX, float scaleY) {
		return originY - ((pointX - originX) * scaleX * sinDeg(angle))
				+ ((pointY - originY) * scaleY * cosDeg(angle));
	}

	/** Converts each entry of a string array to an int. */
	public static int[] parseInts(String[] a) {
		int[] b = new int[a.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = Integer.parseInt(a[i]);
		}
		return b;
	}

	/**
	 * Grows a 2D {@link Frame} array by {@code extra} rows, copying existing
	 * data.
	 *
	 * @return the new 2D array
	 */
	public static Frame[][] growRows(Frame[][] a, int extra) {
		// The same shallow copy as growIntRows: rows are shared, added rows are null.
		Frame[][] b = new Frame[a.length + extra][];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	/**
	 * Angle, in degrees, from {@code pos1} to {@code pos2}: 360 minus the
	 * angle of the vector from the positive x axis, or 0 when both positions
	 * are equal.
	 *
	 * @return angle between two positions in degrees
	 */
	public static double angleBetween(Vector2 pos1, Vector2 pos2) {
		float angletemp, angle;
		int quadrant = 1;

		// vector from pos1 to pos2
		Vector2 vert = new Vector2(pos2.x - pos1.x, pos2.y - pos1.y);
		// A vector on the positive x axis (y 0) stays in quadrant 1, and one on the negative y
		// axis falls into quadrant 3.
		if ((vert.x < 0) && (vert.y >= 0)) // upper left quadrant
		{
			quadrant = 2;
		} else if ((vert.x <= 0) && (vert.y < 0)) // lower left quadrant
		{
			quadrant = 3;
		} else if ((vert.x > 0) && (vert.y < 0)) // lower right quadrant
		{
			quadrant = 4;
		}

		// squared length of the vector
		float length = vert.x * vert.x + vert.y * vert.y;
		// Equal positions return 0. Otherwise the result lies in (0, 360]: a vector along the
		// positive x axis gives 360, not 0.
		if (length == 0) {
			return 0;
		} else {
			// normalize vector
			length = 1 / ((float) Math.sqrt(length));
			vert.x *= length;
			vert.y *= length;
			if ((vert.x == 0) || Float.isNaN(length)) // anti division by
			// 0!
			{
				angletemp = 90;
			} else {
				angletemp = (float) (Math.atan(Math.abs(vert.y / vert.x)));
				angletemp = (float) Math.toDegrees(angletemp);
			}
		}
		if (quadrant == 2) {
			angle = 180 - angletemp;
		} else if (quadrant == 3) {
			angle = 180 + angletemp;
		} else if (quadrant == 4) {
			angle = 360 - angletemp;
		} else {
			angle = angletemp;
		}
		// Examples: from (0, 0) to (1, 1) gives 360 - 45 = 315, and to (0, -1) gives 360 - 270 =
		// 90.
		return 360 - angle;
	}

	/** Midpoint between the x and y coordinates of two points. */
	public static Vector2 midpoint(Vector2[] p) {
		// Only the first two entries are read, so p needs at least two.
		return new Vector2(average(p[0].x, p[1].x),
                average(p[0].y, p[1].y));
	}

	// Obtain Normalized Direction Vector
	/**
	 * Normalized direction vector from {@code pos1} to {@code pos2}.
	 *
	 * @return direction vector (unit length)
	 */
	public static Vector2 direction(Vector2 pos1, Vector2 pos2) {
		Vector2 vector = new Vector2();
		// Get Direction Vector
		vector.x = pos2.x - pos1.x;
		vector.y = pos2.y - pos1.y;

		// Get vector length
		float vecLength = (float) Math.sqrt(vector.x * vector.x + vector.y
				* vector.y);

		// Normalize
		vector.x = vector.x / vecLength;
		// With equal points vecLength is 0 and both divisions give NaN, so the points must differ.
		vector.y = vector.y / vecLength;

		return vector;
	}

	/**
	 * Ray-casting test to check whether a point lies inside a polygon.
	 *
	 * @param x point X
	 * @param y point Y
	 * @param vertices polygon vertices
	 * @param offsetX offset added to every vertex X
	 * @param offsetY offset added to every vertex Y
	 * @return true when the point is inside the polygon
	 */
	public static boolean pointInPolygon(float x, float y, Vector2[] vertices,
			float offsetX, float offsetY) {
		int i, j;
		int len = vertices.length;
		boolean collision = false;

		// j trails i by one and starts at the last vertex, so the closing edge from the last
		// vertex to the first is tested too.
		for (i = 0, j = len - 1; i < len; j = i++) {
			float yi = vertices[i].y + offsetY;
			float yj = vertices[j].y + offsetY;
			float xi = vertices[i].x + offsetX;
			float xj = vertices[j].x + offsetX;

			// The half-open test counts a vertex lying on the ray once. It also keeps a horizontal
			// edge (yi == yj) from reaching the division.
			if (((((yi <= y) && (y < yj)) || ((yj <= y) && (y < yi))))
					&& (x < (((xj - xi) * (y - yi)) / (yj - yi)) + xi)) {
				collision = !collision;
			}
		}
		return collision;
	}

	/** X position of a point rotated by {@code angle} around the origin. */
	public static float rotateX(float originX, float originY, float pointX,
			float pointY, float angle) {
		return originX + ((pointX - originX) * cosDeg(angle))
				+ ((pointY - originY) * sinDeg(angle));
	}

	/**
	 * X position of a point rotated by {@code angle} around the origin, after
	 * scaling it by the given scale values.
	 */
	public static float rotateXScaled(float originX, float originY,
			float pointX, float pointY, float angle, float scaleX, float scaleY) {
		return originX + ((pointX - originX) * scaleX * cosDeg(angle))
				+ ((pointY - originY) * scaleY * sinDeg(angle));
	}

	/**
	 * Negated angle, in degrees, of the vector from {@code pos1} to
	 * {@code pos2}, measured from the positive x axis.
	 */
	public static double reverseAngle(Vector2 pos1, Vector2 pos2) {
		// atan2Deg takes x first. Example: a vector of (0, 1) gives 90 there and -90 here.
		return -atan2Deg((pos2.x - pos1.x), (pos2.y - pos1.y));
	}

	/**
	 * Splits a string on the given separator.
	 *
	 * @param text text to split
	 * @param separator delimiter to split on
	 * @return the array of parts
	 */
	public static String[] split(String text, String separator) {
		// Unlike String.split, the separator is literal text, not a pattern, and empty parts are
		// kept. Example: "1,,2," on "," gives ["1", "", "2", ""]; text without the separator gives
		// a single part.
		ObjectList values = new ObjectList();
		while (true) {
			// The separator must not be empty: indexOf of "" returns 0 every time and the text
			// never shrinks.
			int index = text.indexOf(separator);
			if (index == -1) {
				break;
			}
			values.add(text.substring(0, index));
			text = text.substring(index + separator.length());
		}
		values.add(text);

		String[] result = new String[values.size()];
		for (int i = 0; i < values.size(); i++) {
			result[i] = (String) values.get(i);
		}

		return result;
	}

	/**
	 * Parses lines of comma-separated numbers (each line may contain one or
	 * more floats).
	 */
	public static float[][] parseFloatRows(String[] a) {
		// Rows may differ in length.
		float[][] b = new float[a.length][];
		for (int i = 0; i < b.length; i++) {
			b[i] = parseFloats(a[i]);
		}
		return b;
	}

	/**
	 * Builds a mesh: the nodes ordered along the shape's lines, together
	 * with the original index of each ordered node.
	 *
	 * @param nodes shape vertices
	 * @param lines shape lines (pairs of node indices)
	 * @return a map with the {@code verts} and {@code indices} arrays
	 */
	public static StringMap<Object, Object> buildMesh(float[][] nodes, float[][] lines) {
		int[] indices = new int[nodes.length];
		float[][] verts = new float[nodes.length][2];
		float[][] line = new float[lines.length][2];
		for (int i = 0; i < lines.length; i++) {
			// The rows are cloned because the walk marks used lines by writing -99 into them; the
			// caller's arrays stay untouched.
			line[i] = lines[i].clone();
		}
		// Expects an open chain with two ends; the walk starts from the end with the smaller x.
		int[] poles = findEndpoints(line);
		int startIndex;
		if (nodes[poles[0]][0] < nodes[poles[1]][0]) {
			startIndex = poles[0];
		} else {
			startIndex = poles[1];
		}
		int currentIndex = startIndex;

		// arrange vertices
		for (int i = 0; i < nodes.length; i++) {
			float[] node = nodes[currentIndex];
			// verts holds references to the rows of nodes, not copies.
			verts[i] = node;
			indices[i] = currentIndex;
			float[] edge = findRow(line, currentIndex);
			// When no unused line touches this node the walk stops, and the remaining entries keep
			// their initial values: rows {0, 0} and index 0.
			if (edge == null) {
				break;
			}
			if (edge[0] == currentIndex) {
				currentIndex = (int) edge[1];
			} else {
				currentIndex = (int) edge[0];
			}
			// -99 marks the line as used and findRow skips it, so -99 must never be a node index.
			edge[0] = -99f;
		}

		StringMap<Object, Object> temp = new StringMap<>();
		temp.put("verts", verts);
		temp.put("indices", indices);

		return temp;
	}

	/**
	 * Extracts the comma-separated float values from a line, ignoring
	 * parentheses and brackets.
	 */
	public static float[] parseFloats(String vertexLine) {
		// Example: "(1.5, [2])" becomes "1.5, 2" and parses to {1.5, 2.0}. An empty line still
		// yields one part, "", and Float.parseFloat throws on it.
		vertexLine = vertexLine.replace("(", "");
		vertexLine = vertexLine.replace(")", "");
		vertexLine = vertexLine.replace("[", "");
		vertexLine = vertexLine.replace("]", "");
		String[] stringValues = MathUtils.split(vertexLine, ",");
		float[] result = new float[stringValues.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = Float.parseFloat(stringValues[i].trim());
		}

		return result;
	}

	/**
	 * Parses lines into trimmed key/value pairs split on the divider; lines
	 * that do not split into exactly two parts are skipped.
	 */
	public static StringMap<String, String> parseMap(String[] a, String divider) {
		StringMap<String, String> b = new StringMap<>();
		for (int i = 0; i < a.length; i++) {
			String[] keyValues = MathUtils.split(a[i], divider);
			// A line with the divider more than once, or not at all, is dropped. Example: "a = b =
			// c" split on "=" is skipped.
			if (keyValues.length == 2) {
				b.put(keyValues[0].trim(), keyValues[1].trim());
			}
		}
		return b;
	}

	/**
	 * Arranges polygon vertices into the vector of ordered nodes that forms
	 * the shape.
	 *
	 * @return the ordered vertices array
	 */
	public static float[][] buildVertices(float[][] nodes, float[][] lines) {
		// The same walk as buildMesh, without recording indices.
		float[][] verts = new float[nodes.length][2];
		float[][] line = new float[lines.length][2];
		for (int i = 0; i < lines.length; i++) {
			line[i] = lines[i].clone();
		}
		int[] poles = findEndpoints(line);
		int startIndex;
		if (nodes[poles[0]][0] < nodes[poles[1]][0]) {
			startIndex = poles[0];
		} else {
			startIndex = poles[1];
		}
		int currentIndex = startIndex;

		// arrange vertices in the shape
		for (int i = 0; i < nodes.length; i++) {
			float[] node = nodes[currentIndex];
			verts[i] = node;
			float[] edge = findRow(line, currentIndex);
			if (edge == null) {
				break;
			}
			if (edge[0] == currentIndex) {
				currentIndex = (int) edge[1];
			} else {
				currentIndex = (int) edge[0];
			}
			edge[0] = -99f;
		}
		return verts;
	}

	/** Euclidean distance between two points (x1,y1) and (x2,y2). */
	public static float pointDistance(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Returns the index of the value in the array closest to
	 * {@code value}.
	 */
	public static int nearestIndex(float[] values, float value) {
		int bestIndex = 0;
		// An empty array throws; on ties the first index wins.
		float bestDistance = Math.abs(value - values[0]);
		for (int i = 1; i < values.length; i++) {
			float currentDistance = Math.abs(value - values[i]);
			if (currentDistance < bestDistance) {
				bestDistance = currentDistance;
				bestIndex = i;
			}
		}
		return bestIndex;
	}

	/**
	 * Checks whether point {@code r} lies within the bounding box of segment
	 * {@code p}-{@code q}.
	 */
	public static boolean onSegment(Vector2 p, Vector2 q, Vector2 r) {
		return r.x <= Math.max(p.x, q.x) && r.x >= Math.min(p.x, q.x)
				&& r.y <= Math.max(p.y, q.y) && r.y >= Math.min(p.y, q.y);
	}

	/**
	 * Counts polygon edges crossed by a vertical line at {@code crossX}; the
	 * shape's position is added to every point.
	 */
	public static int countCrossingsX(Collider3 shape, float crossX) {
		int count = 0;
		for (int i = 0; i < shape.vertices.length; i++) {
			Vector2 p1 = shape.vertices[i];
			// The modulo joins the last vertex to the first. The comparisons are strict, so an
			// edge ending exactly on the line, or lying along it, is not counted.
			Vector2 p2 = shape.vertices[(i + 1) % shape.vertices.length];
			if (((p1.x + shape.position[0] < crossX) && (p2.x
					+ shape.position[0] > crossX))
					|| ((p1.x + shape.position[0] > crossX) && (p2.x
							+ shape.position[0] < crossX))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Polygon winding indicator: -1 counter-clockwise, 1 clockwise, 0 for
	 * fewer than three points or no clear winding.
	 *
	 * @return the vertex winding according to the 'right-hand rule'
	 */
	public static int polygonWinding(float[][] poly) {
		int len = poly.length;
		if (len < 3) {
			return 0;
		}
		int total = 0;
		// The sign of the turn is counted at every vertex, so a reflex vertex only lowers the
		// total. Example: (0,0), (1,0), (1,1), (0,1) makes four positive turns and returns -1.
		for (int i = 0; i < len; i++) {
			int k = (i + 1) % len;
			int k2 = (i + 2) % len;
			float dx1 = poly[k][0] - poly[i][0];
			float dy2 = poly[k2][1] - poly[k][1];
			float dx2 = poly[k2][0] - poly[k][0];
			float dy1 = poly[k][1] - poly[i][1];
			double cross = (double) (dx1 * dy2) - (dy1 * dx2);
			if (cross < 0) {
				total--;
			} else if (cross > 0) {
				total++;
			}
		}
		// A positive total returns -1 and a negative total returns 1.
		if (total > 0) {
			return -1;
		} else if (total < 0) {
			return 1;
		}
		return 0;
	}

	/**
	 * Finds the line (vertex pair) that has {@code ns} as an endpoint,
	 * skipping lines already marked with -99.
	 *
	 * @param lines array of position pairs
	 * @param ns the point we are looking for
	 * @return the pair containing the point, or null
	 */
	public static float[] findRow(float[][] lines, int ns) {
		for (int i = 0; i < lines.length; i++) {
			if ((lines[i][0] == ns || lines[i][1] == ns)
					&& (lines[i][0] != -99)) {
				return lines[i];
			}
		}
		return null;
	}

	/**
	 * Finds the two endpoints of a shape: the vertices that appear in only
	 * one line.
	 *
	 * @return array of the two vertices
	 */
	public static int[] findEndpoints(float[][] nodes) {
		int n = 0;
		int value = 0;
		int[] result = new int[2];
		// Node indices are tried from 0 up to the number of lines, because an open chain of k
		// lines has k + 1 nodes. Example: lines {0,1} and {1,2} give [0, 2]. A closed loop has no
		// ends, and unset entries stay 0.
		do {
			int counter = 0;
			for (int i = 0; i < nodes.length; i++) {
				if ((nodes[i][0] == value || nodes[i][1] == value)) {
					counter++;
					// Counting stops at 2, since a second line already rules the node out.
					if (counter > 1) {
						break;
					}
				}
			}
			if (counter == 1) {
				result[n++] = value;
				if (n == 2) {
					break;
				}
			}
			value++;
		} while (value <= nodes.length);
		return result;
	}

	/** Minimum value of an array, starting comparison at index 0. */
	public static float minimum(float[] a) {
		float t = a[0];
		for (int i = 1; i < a.length; i++) {
			t = Math.min(t, a[i]);
		}
		return t;
	}

	/** Returns the value in the array closest to the given value. */
	public static float nearestValue(float[] values, float value) {
		int bestIndex = 0;
		float bestDistance = Math.abs(value - values[0]);
		for (int i = 1; i < values.length; i++) {
			float currentDistance = Math.abs(value - values[i]);
			if (currentDistance < bestDistance) {
				bestDistance = currentDistance;
				bestIndex = i;
			}
		}
		return values[bestIndex];
	}

	/**
	 * Rotates the points of {@code a} around {@code origin} by
	 * {@code angle} and writes the results into {@code b}.
	 *
	 * @param origin the center of rotation
	 * @param a points to rotate
	 * @param angle rotation in degrees
	 * @param b output array with vertex positions after rotation
	 */
	static public void transformPoints(Vector2 origin, Vector2[] a,
			float angle, Vector2[] b) {

		// The rotated unit axes are found once, so the loop needs no trigonometry per point.
		float xAxisX = rotateX(0, 0, 1, 0, angle);
		float xAxisY = rotateY(0, 0, 1, 0, angle);
		float yAxisX = rotateX(0, 0, 0, 1, angle);
		float yAxisY = rotateY(0, 0, 0, 1, angle);

		for (int i = 0; i < a.length; i++) {
			// read the offsets first so that a and b may be the same array
			float dx = a[i].x - origin.x;
			float dy = a[i].y - origin.y;
			b[i].x = dx * xAxisX + dy * yAxisX + origin.x;
			b[i].y = dx * xAxisY + dy * yAxisY + origin.y;
		}
	}

	/**
	 * The same as {@link #transformPoints(Vector2, Vector2[], float, Vector2[])}
	 * with {@link Vector2#ZERO} as the center of rotation.
	 */
	static public void transformPoints(Vector2[] a, float angle, Vector2[] b) {
		MathUtils.transformPoints(Vector2.ZERO, a, angle, b);
	}

	/**
	 * Normalized direction vector from (x1, y1) to (x2, y2).
	 *
	 * @return unit vector
	 */
	public static Vector2 unitVector(float x1, float y1, float x2, float y2) {
		// Get Direction Vector
		Vector2 vector = new Vector2();
		vector.x = x2 - x1;
		vector.y = y2 - y1;

		// Get vector length
		float vecLength = (float) Math.sqrt(vector.x * vector.x + vector.y
				* vector.y);

		// Normalize
		vector.x = vector.x / vecLength;
		// With equal points vecLength is 0 and both divisions give NaN, so the points must differ.
		vector.y = vector.y / vecLength;

		return vector;
	}

	/** Index of the vertex closest to position {@code pos}. */
	public static int nearestPointIndex(float[][] nodes, Vector2 pos) {
		int nearestIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			// An empty array returns 0; on ties the first vertex is kept.
			if (squaredDistance(pos, new Vector2(nodes[i][0], nodes[i][1])) < squaredDistance(
					pos, new Vector2(nodes[nearestIndex][0], nodes[nearestIndex][1]))) {
				nearestIndex = i;
			}
		}
		return nearestIndex;
	}

	/**
	 * Parses the values of the string array into float values.
	 *
	 * @return the array of float values
	 */
	public static float[] parseFloatArray(String[] a) {
		float[] b = new float[a.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = Float.parseFloat(a[i]);
		}
		return b;
	}

	/** Orientation of an ordered triplet of points (p, q, r). */
	public static int orientation(Vector2 p, Vector2 q, Vector2 r) {
		// Only the sign of the cross product matters. An exact float zero counts as collinear,
		// with no tolerance.
		float val = (q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y);
		if (val == 0) {
			return 0; // colinear
		}
		return (val > 0) ? 1 : 2; // clock or counterclock wise
	}

	/** Checks whether segment p1-p2 intersects segment p3-p4. */
	public static boolean segmentsIntersect(Vector2 p1, Vector2 p2,
			Vector2 p3, Vector2 p4) {
		int o1 = orientation(p1, p2, p3);
		int o2 = orientation(p1, p2, p4);
		int o3 = orientation(p3, p4, p1);
		int o4 = orientation(p3, p4, p2);

		// General case: the ends of each segment lie on different sides of the other. The later
		// checks cover collinear touching.
		if ((o1 != o2) && (o3 != o4)) {
			return true;
		} else if (o1 == 0 && onSegment(p1, p2, p3)) {
			return true;
		} else if (o2 == 0 && onSegment(p1, p2, p4)) {
			return true;
		} else if (o3 == 0 && onSegment(p3, p4, p1)) {
			return true;
		} else if (o4 == 0 && onSegment(p3, p4, p2)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks whether the shape is simple enough: its bounding box is probed
	 * with {@code resolution + 1} vertical and horizontal lines, and false is
	 * returned as soon as one line crosses more than 4 edges.
	 *
	 * @param resolution subdivide the bounding box by this value for X/Y
	 */
	public static boolean isSampleClear(Collider3 mesh, int resolution) {
		boolean isSimple = true;

		// resolution must be above 0. Example: resolution 4 on a box 100 wide probes x at minX
		// plus 0, 25, 50, 75 and 100.
		float dx = (mesh.maxX - mesh.minX) / resolution;
		float dy = (mesh.maxY - mesh.minY) / resolution;

		for (int i = 0; i <= resolution; i++) {
			int crossCountX = countCrossingsX(mesh, mesh.minX + i * dx);
			if (crossCountX > 4) {
				isSimple = false;
				break;
			}
			int crossCountY = countCrossingsY(mesh, mesh.minY + i * dy);
			if (crossCountY > 4) {
				isSimple = false;
				break;
			}
		}

		return isSimple;
	}

	/** Counts polygon edges crossed by a horizontal line at {@code crossY}. */
	public static int countCrossingsY(Collider3 shape, float crossY) {
		int crossCount = 0;
		for (int i = 0; i < shape.vertices.length; i++) {
			Vector2 p1 = shape.vertices[i];
			Vector2 p2 = shape.vertices[(i + 1) % shape.vertices.length];

			if ((p1.y + shape.position[1] < crossY)
					&& (p2.y + shape.position[1] > crossY)
					|| ((p1.y + shape.position[1] > crossY) && (p2.y
							+ shape.position[1] < crossY))) {
				crossCount++;
			}
		}
		return crossCount;
	}

	/**
	 * Calculates the area of a polygon from its vertices' x,y coordinates.
	 *
	 * @param xCoords x datapoints of the shape
	 * @param yCoords y datapoints of the shape
	 * @return the area of a polygon given by its points
	 */
	public static float polygonArea(float[] xCoords, float[] yCoords) {
		int totalShapePoints = xCoords.length;
		float area = 0;
		int j = totalShapePoints - 1;
		for (int i = 0; i < totalShapePoints; i++) {
			// Shoelace formula, with j the previous vertex and the last vertex first. Example:
			// (0,0), (1,0), (0,1) sums to -1, halves to -0.5 and returns 0.5. yCoords must be at
			// least as long as xCoords.
			area = area + (xCoords[j] + xCoords[i]) * (yCoords[j] - yCoords[i]);
			j = i;
		}
		area = area / 2;
		area = Math.abs(area);
		return area;
	}

	/**
	 * Shape area where each vertex starts a block {@code stride} values wide
	 * holding x and y first.
	 */
	public static float stripArea(float[] shape, int stride) {
		// A trailing partial block is ignored. Example: 17 values with stride 5 give 3 vertices.
		// Fewer values than stride give 0.
		int len = (shape.length / stride) * stride;
		int j = len - stride;
		float area = 0;
		int i = 0;

		while (i < len) {
			float xSum = shape[j] + shape[i];
			float yDiff = shape[j + 1] - shape[i + 1];
			area += xSum * yDiff;
			j = i;
			i += stride;
		}
		area = area / 2;
		area = Math.abs(area);
		return area;
	}

	/**
	 * Total area of the triangles given by {@code indices}, with vertices
	 * stored {@code stride} values apart.
	 */
	public static float meshArea(float[] points, int stride, short[] indices) {
		float polygonArea = 0;
		int segments = indices.length;
		// indices is read in groups of three, so its length must be a multiple of 3. Each triangle
		// adds its absolute area, so opposite windings do not cancel.
		for (int i = 0; i < segments; i = i + 3) {
			float[] xpoints = new float[3];
			float[] ypoints = new float[3];
			xpoints[0] = points[indices[i] * stride];
			xpoints[1] = points[indices[i + 1] * stride];
			xpoints[2] = points[indices[i + 2] * stride];
			ypoints[0] = points[indices[i] * stride + 1];
			ypoints[1] = points[indices[i + 1] * stride + 1];
			ypoints[2] = points[indices[i + 2] * stride + 1];
			polygonArea += polygonArea(xpoints, ypoints);
		}
		return polygonArea;
	}

	/** Absolute difference between two angles, in 0-180 range. */
	public static float angleDifference(float angle1, float angle2) {
		// abs comes before %, so diff is never negative. Example: 350 and 10 give 340, then 360 -
		// 340 = 20.
		float diff = Math.abs(angle2 - angle1) % 360;
		if (diff > 180) {
			diff = 360 - diff;
		}
		return diff;
	}

	/**
	 * Truncates a number towards zero to a whole number.
	 *
	 * @param val value to truncate
	 * @return truncated value
	 */
	public static float truncate(float val) {
		// Example: 12.987 gives 1298, then 12.98, then 12. The cast of 100 * val saturates at the
		// int range, so the magnitude tops out at 21474836.
		val = (int) (100 * val);
		val = val / 100;
		val = (int) val;
		return val;
	}

	/**
	 * Formats a value into a compact string where 1000-999999 becomes e.g.
	 * "246K" and 1e6 upwards e.g. "7M".
	 */
	public static String formatCompact(float value) {
		if (value < 1000) {
			// Values under 1000, negatives included, print as float text. Example: 999.9 gives
			// "999.0".
			return truncate(value) + "";
		} else if (value < 1000000) {
			value = truncate(value);
			// Example: 246913 gives "246K", and 7500000 gives "7M" in the next branch.
			return (int) (value / 1000) + "K";
		} else {
			value = truncate(value);
			return (int) (value / 1000000) + "M";
		}
	}

	/**
	 * Moves the current value towards the target by the given step.
	 *
	 * @param current actual value
	 * @param target target value
	 * @param step step size
	 * @return target when reached, otherwise the moved value
	 */
	public static float moveTowards(float current, float target, float step) {
		if (current == target) {
			return current;
		} else {
			// step is expected positive; a move past the target is clamped to it. Example: 0.9
			// towards 1 by 0.25 gives 1.
			int dir = (target < current) ? -1 : 1;
			current += step * dir;
			if (dir == 1 && current >= target) {
				current = target;
			} else if (dir == -1 && current <= target) {
				current = target;
			}
		}
		return current;
	}

	/**
	 * Clamps the given value between the given min and max values. If the
	 * value is within bounds it is returned unchanged.
	 *
	 * @param min minimum the value can have
	 * @param max maximum of the domain
	 * @param value value to clamp
	 * @return the clamped value
	 */
	public static float clamp(float min, float max, float value) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	/**
	 * Linear interpolation from {@code start} to {@code end} by {@code t}.
	 *
	 * @return the interpolated value
	 */
	public static float lerp(float start, float end, float t) {
		return start + ((end - start) * t);
	}

	/** Squared distance between two points, avoiding a sqrt. */
	public static float squaredDistance(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (dx * dx) + (dy * dy);
	}

	/** Sign of a value: -1 for negative, 1 for zero or positive. */
	public static int sign(float val) {
		// Zero counts as positive.
		return (val < 0) ? -1 : 1;
	}

	/**
	 * Given two points of a line, determines the value of y on that line at
	 * {@code targetX}.
	 *
	 * @param x,y first point
	 * @param targetX value of x on the line
	 * @param x1,y1 second point
	 * @return interpolated value of y
	 */
	public static float interpolateAt(float x, float y, float targetX, float x1,
			float y1) {
		// avoid dividing by zero for a vertical line
		float a = x1 - x == 0 ? 0.0000000000001f + x : x1;
		float b = (a - x);

		// Example: (0, 0) and (10, 5) at targetX 4 give 2.
		return (targetX - x) * (y1 - y) / b + y;
	}

	/** Average of two values. */
	static public float average(float a, float b) {
		return (a + b) / 2;
	}

	/** Linear interpolation between {@code n1} and {@code n2} by the factor {@code speed}. */
	static public float interpolate(float n1, float n2, float speed) {
		return n1 + ((n2 - n1) * speed);
	}

	/** Brings an angle in degrees into the range 0 to 360. */
	public static float normalizeAngle(float angle) {
		if (angle >= 360) {
			// Example: 725 loses 720 and becomes 5.
			angle -= (float) ((int) (angle / 360) * 360);
		}
		if (angle < 0) {
			angle += (float) ((int) (-angle / 360 + 1) * 360);
			// A negative whole multiple of 360 lands on 360 here. Example: -360 + 2 * 360 = 360,
			// reset to 0, while -30 becomes 330.
			if (angle == 360) {
				angle = 0;
			}
		}
		return angle;
	}
}
