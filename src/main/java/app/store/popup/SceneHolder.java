/*
 * Static slots for a current texture atlas and skeleton data; clear nulls both, and the protected
 * constructor limits instantiation to subclasses and this package.
 */
package app.store.popup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;

public class SceneHolder {

	public static void clear() {
		currentScreen = null;
		currentLayer = null;
	}

	protected SceneHolder() {
	}

	public static TextureAtlas currentScreen;

	public static SkeletonData currentLayer;
}
