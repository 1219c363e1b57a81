/*
 * Keeps one static focus state shared by every screen: items holds the focusable areas and
 * selected is the one with the focus. Screens fill the list through the register methods, and
 * trackScreen, or a change of GameManager.currentScreen seen by update, empties it. Each frame
 * update moves the pointer onto selected, onKeyPressed moves selected to the best-placed visible
 * item in the arrow's direction, and paint marks it. Hiding the focused item leaves selected null
 * until a register, select or arrow key sets it again.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import app.TextureBinder;
import app.collision.Button;
import app.collision.GameManager;
import app.collision.Vector2;
import app.tools.Log2;
import game.graphics.Bitmap2;
import game.graphics.ObjectList;

/**
 * Focus for the remote and game controllers: the screens register what can be chosen (buttons, the bounding boxes of
 * their menu skeletons); the arrow keys move the focus to the nearest item in their direction and the pointer stays
 * on the focused item, so that the OK key taps it. The items belong to the current screen; the focus is drawn on TV
 * and with a controller.
 */
public class Ads {

    /**
     * The game's own key codes for the arrows; onKeyPressed ignores every other code.
     */
    public static final int KEY_UP = 114, KEY_DOWN = 115, KEY_LEFT = 116, KEY_RIGHT = 117;

    public static ObjectList<ActionItem> items = new ObjectList<ActionItem>();
    /**
     * May be null; most register and select calls fill it when it is null.
     */
    public static ActionItem selected;
    public static String screenName;
    /**
     * Compared by identity with GameManager.currentScreen in update.
     */
    public static Object screen;

    /** a new screen: its items replace the previous ones */
    public static void trackScreen(String name) {
        screenName = name;
        items.clear();
        selected = null;
    }

    /** a popup box of the screen is shown */
    public static void trackBox(String name) {
        Log2.log("focus box " + name);
    }

    public static ActionItem register(Button button) {
        return register(button, false);
    }

    public static ActionItem register(Button button, boolean select) {
        // Each button is registered once, found by identity; a later call only changes the focus.
        if (button == null) return null;
        ActionItem item = find(button);
        if (item == null) {
            item = new ActionItem("" + button.getType(), button.getX(), button.getY(), button.width, button.height);
            item.button = button;
            items.add(item);
        }
        // The first item of a screen takes the focus even without select.
        if (select || selected == null) selected = item;
        return item;
    }

    public static ActionItem register(Bitmap2 image) {
        // Centred on half the image size, so the area is the image placed at the origin; unlike
        // the button form, each call adds a new item.
        ActionItem item = new ActionItem(image.path, image.getWidth() / 2f, image.getHeight() / 2f, image.getWidth(), image.getHeight());
        items.add(item);
        if (selected == null) selected = item;
        return item;
    }

    /** every bounding box of the skeleton becomes an item named by its attachment */
    public static void register(Skeleton skeleton, boolean select) {
        if (skeleton == null) return;
        SkeletonBounds bounds = new SkeletonBounds();
        bounds.update(skeleton, true);
        Array<BoundingBoxAttachment> boxes = bounds.getBoundingBoxes();
        Array<FloatArray> polygons = bounds.getPolygons();
        for (int i = 0; i < boxes.size; i++) {
            FloatArray p = polygons.get(i);
            // Axis-aligned box around the polygon, whose floats are x, y pairs: corners (10,20),
            // (50,20) and (50,60) give centre (30,40) and size 40 by 40.
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (int k = 0; k < p.size; k += 2) {
                minX = Math.min(minX, p.items[k]);
                maxX = Math.max(maxX, p.items[k]);
                minY = Math.min(minY, p.items[k + 1]);
                maxY = Math.max(maxY, p.items[k + 1]);
            }
            String name = boxes.get(i).getName();
            // Boxes are matched by attachment name, so registering the same skeleton again adds
            // nothing.
            ActionItem item = find(name);
            if (item == null) {
                item = new ActionItem(name, (minX + maxX) / 2, (minY + maxY) / 2, maxX - minX, maxY - minY);
                items.add(item);
            }
            // With select the focus goes to box 0; otherwise only when nothing had the focus,
            // which takes the first box.
            if (selected == null || (select && i == 0)) selected = item;
        }
    }

    public static void select(Skeleton skeleton, boolean first) {
        register(skeleton, first);
    }

    public static void select(Button button, boolean keep) {
        ActionItem item = find(button);
        // A button not yet registered takes the focus here whatever keep is; keep only matters for
        // known buttons.
        if (item == null) item = register(button, true);
        if (!keep || selected == null) selected = item;
    }

    public static void select(Vector2 position, boolean keep) {
        ActionItem nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            ActionItem item = items.get(i);
            // Squared distance, enough for comparing; hidden items are passed over.
            float d = (item.x - position.x) * (item.x - position.x) + (item.y - position.y) * (item.y - position.y);
            if (item.visible && d < best) {
                best = d;
                nearest = item;
            }
        }
        if (nearest != null && (!keep || selected == null)) selected = nearest;
    }

    /** puts the focus on the named item (the pause menu opens on "resume") */
    public static void select(String name) {
        ActionItem item = find(name);
        // An unknown name leaves the focus where it was.
        if (item != null) selected = item;
    }

    public static void hideItem(ActionItem item) {
        item.visible = false;
        if (selected == item) selected = null;
    }

    public static void setVisible(Skeleton skeleton, boolean visible) {
        if (skeleton == null) return;
        SkeletonBounds bounds = new SkeletonBounds();
        bounds.update(skeleton, true);
        Array<BoundingBoxAttachment> boxes = bounds.getBoundingBoxes();
        for (int i = 0; i < boxes.size; i++) {
            ActionItem item = find(boxes.get(i).getName());
            if (item == null) continue;
            if (visible) item.visible = true;
            else hideItem(item);
        }
        if (visible) {
            // Showing the skeleton registers it again with select, so the focus moves to its box
            // 0.
            register(skeleton, true);
        }
    }

    public static void setButtonVisible(Button button, boolean visible) {
        ActionItem item = find(button);
        if (item != null) {
            item.visible = visible;
            if (!visible && selected == item) selected = null;
        }
    }

    public static ActionItem find(Button button) {
        for (int i = 0; i < items.size(); i++) {
            // Compared by identity, not equals.
            if (items.get(i).button == button) return items.get(i);
        }
        return null;
    }

    public static ActionItem find(String name) {
        for (int i = 0; i < items.size(); i++) {
            // The name must not be null; items with a null name never match.
            if (name.equals(items.get(i).name)) return items.get(i);
        }
        return null;
    }

    /** keeps the pointer on the focused item */
    public static void update() {
        // Clears the list even when a screen never called trackScreen.
        if (screen != GameManager.currentScreen) {
            screen = GameManager.currentScreen;
            items.clear();
            selected = null;
        }
        if (selected != null && GameManager.instance != null) {
            // A button's position is read again every frame, so a moving button keeps the focus on
            // it; other items keep the centre they were registered with.
            if (selected.button != null) {
                selected.x = selected.button.getX();
                selected.y = selected.button.getY();
            }
            GameManager.setPointerPosition(selected.x, selected.y);
        }
    }

    public static void onKeyPressed(int keyCode) {
        float dx = 0, dy = 0;
        // Up is negative y: y grows downwards, as paint's top edge y - height/2 shows.
        if (keyCode == KEY_UP) dy = -1;
        else if (keyCode == KEY_DOWN) dy = 1;
        else if (keyCode == KEY_LEFT) dx = -1;
        else if (keyCode == KEY_RIGHT) dx = 1;
        else return;
        // With no focus an arrow only puts the focus on the first visible item and does not move
        // it.
        if (selected == null) {
            for (int i = 0; i < items.size() && selected == null; i++) {
                if (items.get(i).visible) selected = items.get(i);
            }
            return;
        }
        ActionItem next = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            ActionItem item = items.get(i);
            if (item == selected || !item.visible) continue;
            float ox = item.x - selected.x, oy = item.y - selected.y;
            // Distance along the arrow; items behind or level with the focus are skipped.
            float along = ox * dx + oy * dy;
            if (along <= 0) continue;
            float across = Math.abs(ox * dy - oy * dx);
            // Sideways distance counts twice. From (100,100) going right, (200,100) scores 100 and
            // (150,140) scores 50 + 80 = 130, so the item straight ahead wins.
            float score = along + 2 * across;
            if (score < best) {
                best = score;
                next = item;
            }
        }
        // With nothing in that direction the focus stays put.
        if (next != null) selected = next;
    }

    public static void onKeyReleased(int keyCode) {
    }

    /** marks the focused item with the selection corners */
    public static void paint(PolygonSpriteBatch batch) {
        if (selected == null || !selected.visible || !TextureBinder.cursorVisible) return;
        // Touch editions draw no focus marker.
        if (!GameApp.tvEdition && !GameApp.controllerMode) return;
        float l = selected.x - selected.width / 2, t = selected.y - selected.height / 2;
        float r = selected.x + selected.width / 2, b = selected.y + selected.height / 2;
        Bitmap2 corner = Bitmap2.selectionCorner;
        if (corner != null) {
            float w = corner.getWidth(), h = corner.getHeight();
            // The same corner image at each corner; the last two arguments are -1 for the right
            // side and for the bottom.
            Bitmap2.draw(batch, corner, l, t, -1, -1, -1, -1, 255, 255, 255, 255, w / 2, h / 2, 0, 1, 1);
            Bitmap2.draw(batch, corner, r - w, t, -1, -1, -1, -1, 255, 255, 255, 255, w / 2, h / 2, 0, -1, 1);
            Bitmap2.draw(batch, corner, l, b - h, -1, -1, -1, -1, 255, 255, 255, 255, w / 2, h / 2, 0, 1, -1);
            Bitmap2.draw(batch, corner, r - w, b - h, -1, -1, -1, -1, 255, 255, 255, 255, w / 2, h / 2, 0, -1, -1);
        } else {
            // Without a corner image a rectangle outline of the whole area is drawn instead.
            Bitmap2.drawRect(batch, l, t, r - l, b - t, 255, 255, 255, 255, 2);
        }
    }
}
