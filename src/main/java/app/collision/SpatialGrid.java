/*
 * Splits a world rectangle into row-major, screen-sized cells, each listing the game objects and
 * colliders whose bounds overlap it. Lookups turn points and rectangles into cell indices, with -1
 * past the edges. Insert records on each object or collider the cells it went into, so reinsert or
 * a repeat insert removes it from exactly those cells before listing it again.
 */
package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * The map cut in screen-sized cells. Objects and colliders are listed in every cell their bounds reach; the index of
 * a place outside the map is -1.
 */
public class SpatialGrid {

    public float x, y;
    public float cellWidth, cellHeight;
    public int columns, rows;
    public GridCell[] cells;

    /**
     * Counts round up and never fall below 1: a width of 2000 over 800-wide cells gives ceil(2.5)
     * = 3 columns. The 800 by 480 size is used while the screen size is still 0.
     */
    public SpatialGrid(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        cellWidth = GameManager.screenWidth > 0 ? GameManager.screenWidth : 800;
        cellHeight = GameManager.screenHeight > 0 ? GameManager.screenHeight : 480;
        columns = Math.max(1, (int) Math.ceil(width / cellWidth));
        rows = Math.max(1, (int) Math.ceil(height / cellHeight));
        cells = new GridCell[columns * rows];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new GridCell();
        }
    }

    /**
     * With x at 0, 800 by 480 cells and 3 columns, the point (1700, 500) is column 2, row 1, index
     * 1 * 3 + 2 = 5.
     */
    public int cellIndexAt(float px, float py) {
        int col = (int) Math.floor((px - x) / cellWidth);
        int row = (int) Math.floor((py - y) / cellHeight);
        if (col < 0 || row < 0 || col >= columns || row >= rows) return -1;
        return row * columns + col;
    }

    /**
     * An index of -1 throws here, so callers filter it out first.
     */
    public GridCell cellAt(int index) {
        return cells[index];
    }

    public int[] getAllCells() {
        int[] all = new int[cells.length];
        for (int i = 0; i < all.length; i++) all[i] = i;
        return all;
    }

    /** the three by three cells from the one at the point on (right and down) */
    public int[] getCellsAt(float px, float py) {
        int[] result = new int[9];
        int n = 0;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                result[n++] = cellIndexAt(px + c * cellWidth, py + r * cellHeight);
            }
        }
        return result;
    }

    /** indices of the cells the rectangle reaches; -1 where it reaches out of the map */
    public int[] cellsIn(float left, float top, float right, float bottom) {
        // The span comes from unclamped columns and rows, so a rectangle partly outside keeps a -1
        // slot for each outside cell.
        int c0 = (int) Math.floor((left - x) / cellWidth), c1 = (int) Math.floor((right - x) / cellWidth);
        int r0 = (int) Math.floor((top - y) / cellHeight), r1 = (int) Math.floor((bottom - y) / cellHeight);
        int[] result = new int[(c1 - c0 + 1) * (r1 - r0 + 1)];
        int n = 0;
        for (int r = r0; r <= r1; r++) {
            for (int c = c0; c <= c1; c++) {
                result[n++] = (c < 0 || r < 0 || c >= columns || r >= rows) ? -1 : r * columns + c;
            }
        }
        return result;
    }

    /** lists the object in the cells its bounds reach in the map; an object whose position left the map gets cell -1 */
    public void insert(GameObject obj) {
        int[] reached;
        // The min/max bounds win when they have any extent, else the left/right/top/bottom box is
        // used; with neither, only the position's cell is used.
        if (obj.maxX != obj.minX || obj.maxY != obj.minY) {
            reached = cellsIn(obj.minX, obj.minY, obj.maxX, obj.maxY);
        } else if (obj.right != obj.left || obj.bottom != obj.top) {
            reached = cellsIn(obj.left, obj.top, obj.right, obj.bottom);
        } else {
            reached = new int[0];
        }
        // The home cell leads linkedNodes, even when it is -1. The reached list is compacted in
        // place without -1 or the home cell, so no cell repeats: home 4 and reached [4, 5, -1]
        // give [4, 5].
        int home = cellIndexAt(obj.position.x, obj.position.y);
        int n = 0;
        for (int i = 0; i < reached.length; i++) {
            if (reached[i] >= 0 && reached[i] != home) reached[n++] = reached[i];
        }
        obj.linkedNodes = new int[n + 1];
        obj.linkedNodes[0] = home;
        System.arraycopy(reached, 0, obj.linkedNodes, 1, n);
        for (int i = 0; i < obj.linkedNodes.length; i++) {
            if (obj.linkedNodes[i] >= 0) cells[obj.linkedNodes[i]].objects.insert(obj);
        }
    }

    /** lists a moving object again in the cells it reaches now */
    public void reinsert(GameObject obj) {
        // Taking the object out of its recorded cells first keeps it from staying listed where it
        // no longer reaches.
        if (obj.linkedNodes != null) {
            for (int i = 0; i < obj.linkedNodes.length; i++) {
                if (obj.linkedNodes[i] >= 0 && obj.linkedNodes[i] < cells.length) {
                    cells[obj.linkedNodes[i]].objects.remove(obj);
                }
            }
        }
        insert(obj);
    }

    public void insert(Collider3 collider) {
        // Colliders are keyed by id, so a collider with the same id in a cell replaces the earlier
        // one. Unlike objects, a collider gets no home cell, and cellIds holds only in-map
        // indices.
        Integer key = Integer.valueOf(collider.id);
        if (collider.cellIds != null) {
            for (int i = 0; i < collider.cellIds.length; i++) {
                if (collider.cellIds[i] >= 0) cells[collider.cellIds[i]].colliders.remove(key);
            }
        }
        int[] reached = cellsIn(collider.minX, collider.minY, collider.maxX, collider.maxY);
        int n = 0;
        for (int i = 0; i < reached.length; i++) {
            if (reached[i] >= 0) reached[n++] = reached[i];
        }
        collider.cellIds = new int[n];
        System.arraycopy(reached, 0, collider.cellIds, 0, n);
        for (int i = 0; i < n; i++) {
            cells[collider.cellIds[i]].colliders.put(key, collider);
        }
    }

    public void drawDebug(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        Rect cell = new Rect();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                cell.set(x + c * cellWidth, y + r * cellHeight, cellWidth, cellHeight);
                cell.drawOutline(batch, "" + (r * columns + c), cameraOffset, 255, 255, 0, 255, 1);
            }
        }
    }
}
