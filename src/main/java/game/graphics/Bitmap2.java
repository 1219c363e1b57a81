/*
 * Wraps a texture and a vertically flipped sprite, and offers static helpers that load images,
 * atlases and atlas packages and draw sprites, lines, rectangles, pie slices and text through a
 * PolygonSpriteBatch. Texture work must run on the render thread. When it is called from another
 * thread, the work is posted with Gdx.app.postRunnable and the caller polls a volatile flag or its
 * own threadResults entry until the posted task sets it. A new bitmap first looks for its image in
 * atlasPackages, which holds loaded .atlas files and packages built at run time by the two
 * PreloadAllTask packers; it loads a standalone texture only when no region matches. initialize()
 * must run first, on the render thread, because it records that thread's id and creates the shared
 * pixel, font and packers. Screens wrap loading in startLoading()/finishLoading() and release
 * through unloadAll(), releaseAll() and clearCache(), which work on loadQueue and cachedPackages.
 */
package game.graphics;

import app.DebugRenderer;
import app.collision.AssetBundleManager;
import app.collision.GameManager;
import com.badlogic.gdx.graphics.Color;
import app.collision.Engine;
import app.collision.BitmapFont;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.tools.DebugOptions;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import app.tools.Notifier;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class Bitmap2 {

    public Texture texture; //texture
    public Sprite sprite; //sprite

    /**
     * The prefix marks packages built at run time: findRegion looks names up in them without
     * stripping a directory, and removePackage removes them by exact key first. The two runtime
     * package keys are "rt_decoration" and "rt_gameObject".
     */
    public static String packagePrefix = "rt_", decorationPackage = Bitmap2.packagePrefix + "decoration", gameObjectPackage = Bitmap2.packagePrefix + "gameObject";

    /**
     * Packer for decorationPackage; packAtlasAlt below serves gameObjectPackage, and
     * useSecondaryAtlas chooses between them.
     */
    public static PreloadAllTask packAtlas;
    public static PreloadAllTask packAtlasAlt;

    public static boolean debugMode; //debug
    public static int instanceCount;

    /**
     * Keyed by the waiting thread's id. The entry is false while a posted load runs, the task's
     * finally block sets it to true, and the waiter then removes it.
     */
    public static ThreadFlagMap<Long, Boolean> threadResults;

    /**
     * True when the sprite is a region of a package atlas, so its texture belongs to that atlas.
     */
    public boolean fromAtlas; //from atlas
    /**
     * Taken from the static instanceCount, which initialize() resets to 0.
     */
    public int instanceId;
    public String path;

    public static GameManager manager;

    public static BitmapFont font; //Current font

    /**
     * A bitmap that fillRect and drawLine scale and rotate to draw solid shapes.
     */
    public static Bitmap2 pixel;
    public static Bitmap2 selectionCorner;

    /**
     * When set, findRegion packs an image that no package holds into the current runtime package
     * instead of returning null.
     */
    public static boolean autoLoad;
    /**
     * Scale used by addToPackage when it adds to a package that already exists.
     */
    public static float defaultScale = 1.0f;

    /**
     * One Color instance that every draw call overwrites, so its channels hold only the latest
     * draw's tint.
     */
    public static Color tintColor; //Tint
    /**
     * Chooses packAtlasAlt and gameObjectPackage instead of packAtlas and decorationPackage.
     */
    public static boolean useSecondaryAtlas;

    public boolean drawable = true;

    /**
     * Scratch sprite for drawing part of a bitmap without changing that bitmap's own sprite
     * region.
     */
    public static Sprite tempSprite;

    /**
     * Maps package key to atlas. Keys are relative ".atlas" paths for loaded packages or the rt_
     * names for packed ones. The map stays null until loadPackage or addToPackage first creates
     * it.
     */
    public static StringMap<String, TextureAtlas> atlasPackages;

    /**
     * Optional remap of requested image paths, read only by the path constructor.
     */
    public static StringMap<String, String> textureMap;

    public Vector2 origin = new Vector2(); //Origin

    /**
     * Volatile because a waiting thread polls these flags while a task posted to the render thread
     * sets them.
     */
    public volatile boolean loaded = false, disposed = false; //Complete, disposed

    /**
     * Creates an empty bitmap with no texture or sprite; subImage fills both in.
     */
    public Bitmap2() {
        Engine.register(this);
        instanceId = instanceCount++;
    }

    /**
     * Must be called on the render thread. Its id becomes GameManager.renderThreadId, and every
     * load compares against that id to decide whether to post its work or run it inline.
     */
    public static void initialize() {

        Bitmap2.instanceCount = 0;
        GameManager.renderThreadId = Thread.currentThread().getId();

        Bitmap2.tintColor = new Color(Color.WHITE);

        try {

            Bitmap2.threadResults = new ThreadFlagMap<>();

            // The pixel bitmap is created before the packers and while no package exists.
            Bitmap2.pixel = new Bitmap2("donotdelete/pixel");

            Bitmap2.font = new BitmapFont("/donotdelete/font");

            Bitmap2.selectionCorner = new Bitmap2("selectionCorner.png");
            // The selection corner is drawn only by the selection-box overload of draw.
            Bitmap2.selectionCorner.drawable = false;

            Bitmap2.manager = GameManager.instance;

            Bitmap2.tempSprite = new Sprite();

            Bitmap2.debugMode = false;

            Bitmap2.createAtlases();

            // Starts with no packages, so findRegion finds nothing until a package is loaded or,
            // with autoLoad, packed.
            Bitmap2.atlasPackages = null;

        } catch (IOException ex) {
            // An IOException stops initialization at the failing step; the fields assigned after
            // it keep whatever values they had.
            Log2.error("Bitmap->static initializer", ex);
            DialogManager.showError("Bitmap->static initializer", ex);
        }
    }

    /**
     * Replaces both packers with new empty ones: 2048x2048 pages, 2 pixels of padding and
     * duplicated borders. The old packers are not disposed here; releaseAll calls disposeAtlases
     * before this.
     */
    public static void createAtlases() {

        packAtlas = null;
        packAtlasAlt = null;

        packAtlas = new PreloadAllTask(2048, 2048, 2, true);
        packAtlasAlt = new PreloadAllTask(2048, 2048, 2, true);
    }

    /**
     * Calls removePackage for each key. Does nothing before any package exists.
     */
    public static void disposePackages() {

        if (atlasPackages == null) {
            return;
        }

        Object[] atlases = atlasPackages.keys();

        for (int i = 0; i < atlases.length; i++) {
            removePackage((String) atlases[i]);
        }
    }

    public static int getFontHeight() {
        return font.getLineHeight();
    }

    /**
     * Restores the packing defaults: no auto-packing, the primary packer, scale 1.
     */
    public static void resetState() {
        autoLoad = false;
        useSecondaryAtlas = false;
        defaultScale = 1;
    }

    // Loads an atlas and, if it was packed into another atlas, moves its regions into that packed region
    public static TextureAtlas getRegion(String path) {

        // Loads the atlas file, and when its image is held by a package (or autoLoad will pack
        // it), moves every sub-region into that packed region's texture, offset by the packed
        // region's position. Example: a packed region at (512,256) and a sub-region at (10,20) of
        // size 30x40 become (522,276) with size 30x40.
        TextureAtlas atlas = Bitmap2.loadAtlas(path);

        // The atlas path without ".atlas" is used as the image name to search the packages for.
        if (autoLoad || hasAtlas(path.replace(".atlas", ""))) {

            TextureRegion region = Bitmap2.findRegion(path.replace(".atlas", ""));

            Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();

            for (int i = 0; i < regions.size; i++) {

                TextureRegion region1 = regions.get(i);

                int x = region.getRegionX() + region1.getRegionX();
                int y = region.getRegionY() + region1.getRegionY();

                int w = region1.getRegionWidth();
                int h = region1.getRegionHeight();

                // The texture must be switched before setRegion, because setRegion turns pixel
                // coordinates into UVs using the current texture's size.
                region1.setTexture(region.getTexture());

                region1.setRegion(x, y, w, h);
            }
        }

        return atlas;
    }

    /**
     * Converts the name to forward slashes and drops ".png". For each package, it removes the
     * package key's directory (everything up to its last '/') from the name before the lookup.
     * Example: key "maps/a/pack.atlas" and name "maps/a/tree" search for region "tree". A key with
     * no '/' strips nothing.
     */
    public static boolean hasAtlas(String atlasName) {

        if (atlasPackages == null) {
            return false;
        }

        atlasName = atlasName.replace('\\', '/').replace(".png", "");

        Object[] atlases = atlasPackages.keys();

        for (int i = 0; i < atlases.length; i++) {
            if (atlasPackages.get((String) atlases[i]).findRegion(atlasName.replace(((String) atlases[i]).substring(0, ((String) atlases[i]).lastIndexOf("/") + 1), "")) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null without loading when ensureAssetLoaded returns true. The one-element array lets
     * the posted task hand its atlas back to the waiting thread.
     */
    public static TextureAtlas loadAtlas(final String loc) {

        final TextureAtlas[] returnAtlas = new TextureAtlas[]{null};

        if (AssetBundleManager.ensureAssetLoaded(loc)) return null;

        long id = Thread.currentThread().getId();

        // Off the render thread: post the work and wait until it is done
        if (Thread.currentThread().getId() != GameManager.renderThreadId) {

            // The false entry must exist before posting, or the loop below would read a missing
            // entry.
            threadResults.put(id, false);

            Gdx.app.postRunnable(new LoadAtlasTask(returnAtlas, loc, id));

            // Polls every 5 ms. A failing task still sets the flag in its finally block, and
            // returnAtlas[0] then stays null.
            while (!threadResults.get(id)) {
                DialogManager.sleep(5);
            }

            threadResults.remove(id);

        } else {
            // On the render thread the atlas is built directly.
            returnAtlas[0] = new TextureAtlas(AssetBundleManager.getBundleFile(loc));
        }

        Engine.register(returnAtlas[0]);

        return returnAtlas[0];

    }

    /**
     * Turns the path into a relative ".atlas" key, for example "/ui/hud.png" becomes
     * "ui/hud.atlas". It logs and returns when the key is already loaded or the file does not
     * exist. Each load that gets past those checks is appended to loadQueue, so that unloadAll can
     * remove it later.
     */
    public static void loadPackage(String path) {

        if (atlasPackages == null) {
            atlasPackages = new StringMap<>();
        }

        if (path.endsWith(".png")) {
            path = path.replace(".png", "");
        }

        if (!path.endsWith(".atlas")) {
            path = path + ".atlas";
        }

        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        if (atlasPackages.containsKey(path)) {
            Log2.log("***Package already loaded " + path, (short) 2);
            return;
        }

        if (!ResourceLoader.exists(path)) {
            Log2.log("***Package does not exist***" + path, (short) 2);
            return;
        }

        Log2.log("***Loading Package..." + path, (short) 1);

        // A true result returns before the atlas is created or queued.
        if (AssetBundleManager.ensureAssetLoaded(path)) return;

        // Off the render thread the load is posted as a LoadPackageTask, and this thread waits on
        // its threadResults entry, as in loadAtlas.
        long id = Thread.currentThread().getId();

        if (Thread.currentThread().getId() != GameManager.renderThreadId) {

            threadResults.put(id, false);

            Gdx.app.postRunnable(new LoadPackageTask(path, id));

            while (!threadResults.get(id)) {
                DialogManager.sleep(5);
            }

            threadResults.remove(id);

        } else {
            atlasPackages.put(path, new TextureAtlas(AssetBundleManager.getBundleFile(path)));
        }

        Engine.register(atlasPackages.get(path));
        // Records the key so the current screen's unloadAll removes it.
        loadQueue.add(path);
    }

    public static void clearBuffers() {
        // Color buffer bit
        Gdx.gl.glClear(16384);
    }

    // Draws the bitmap clipped to a pie slice up to the given angle in degrees
    public static void drawImage(PolygonSpriteBatch c, Bitmap2 bm, int x, int y, float start, float sweep, float offsetX, float offsetY, int colorR, int colorG, int colorB, int alpha) {

        // The mesh is centered on the bitmap: vertex 0 is the center with UV (0.5,0.5), x reaches
        // plus or minus width/2, and y is negated so it reaches height/2 with the sign reversed.
        // Example: for a 64x32 bitmap, centerOffsetX is 32 and centerOffsetY is -16.
        int centerOffsetX = bm.getWidth() / 2;
        int centerOffsetY = -bm.getHeight() / 2;

        float color = Color.toFloatBits(1f, 1f, 1f, 1f);

        float[] vertices = null;
        short[] indices = null;

        // Each branch keeps the center, the right-edge midpoint and the corners the slice has
        // passed, then adds a last vertex at the angle. Example: start 45 on a 64x32 bitmap puts
        // that vertex at (22.6,-11.3) with UV (0.854,0.146).
        if (start <= 90) {

            vertices = new float[]{

                    0, 0, color, 0.5f, 0.5f,
                    centerOffsetX, 0, color, 1, 0.5f,
                    centerOffsetX, centerOffsetY, color, 1, 0,

                    (centerOffsetX * MathUtils.cosDeg(start)), (centerOffsetY * MathUtils.sinDeg(start)), color,
                    0.5f + MathUtils.cosDeg(start) / 2, 0.5f - MathUtils.sinDeg(start) / 2
            };

            indices = new short[]{0, 1, 3, 3, 1, 2};

        } else if (start <= 180) {

            vertices = new float[]{

                    0, 0, color, 0.5f, 0.5f,
                    centerOffsetX, 0, color, 1, 0.5f,
                    centerOffsetX, centerOffsetY, color, 1, 0,

                    -bm.getWidth() / 2, centerOffsetY, color, 0, 0,

                    (centerOffsetX * MathUtils.cosDeg(start)), (centerOffsetY * MathUtils.sinDeg(start)), color,
                    0.5f + MathUtils.cosDeg(start) / 2, 0.5f - MathUtils.sinDeg(start) / 2
            };

            indices = new short[]{4, 0, 1, 4, 1, 2, 3, 4, 2};

        } else if (start <= 270) {

            vertices = new float[]{

                    0, 0, color, 0.5f, 0.5f,
                    centerOffsetX, 0, color, 1, 0.5f,
                    centerOffsetX, centerOffsetY, color, 1, 0,

                    -bm.getWidth() / 2, centerOffsetY, color, 0, 0,
                    -bm.getWidth() / 2, bm.getHeight() / 2, color, 0, 1,

                    (centerOffsetX * MathUtils.cosDeg(start)), (centerOffsetY * MathUtils.sinDeg(start)), color,
                    0.5f + MathUtils.cosDeg(start) / 2, 0.5f - MathUtils.sinDeg(start) / 2
            };

            indices = new short[]{3, 0, 1, 3, 1, 2, 3, 5, 0, 3, 4, 5};

        } else if (start <= 360) {

            vertices = new float[]{

                    0, 0, color, 0.5f, 0.5f,
                    centerOffsetX, 0, color, 1, 0.5f,
                    centerOffsetX, centerOffsetY, color, 1, 0,

                    -bm.getWidth() / 2, centerOffsetY, color, 0, 0,
                    -bm.getWidth() / 2, bm.getHeight() / 2, color, 0, 1,
                    centerOffsetX, bm.getHeight() / 2, color, 1, 1,

                    (centerOffsetX * MathUtils.cosDeg(start)), (centerOffsetY * MathUtils.sinDeg(start)), color,
                    0.5f + MathUtils.cosDeg(start) / 2, 0.5f - MathUtils.sinDeg(start) / 2
            };

            indices = new short[]{3, 0, 1, 3, 1, 2, 3, 4, 0, 0, 4, 6, 6, 4, 5};

        }

        // Places the mesh at the bitmap's center, (x + width/2, y + height/2). The slice angle is
        // already in the vertices, so 0 is passed as the start.
        drawMesh(c, vertices, x + centerOffsetX, y + bm.getHeight() / 2, 0, sweep, offsetX, offsetY, indices, bm, colorR, colorG, colorB, alpha);
    }

    /**
     * Resolves the requested path through textureMap, trying the exact key, then the key plus
     * ".png", then, for a ".tex" path, the mapped value of its ".png" name. The result is
     * normalized to a relative ".png" or ".tex" path. The image is taken from a package region
     * when one matches; otherwise its own texture is loaded.
     */
    public Bitmap2(String path) {

        Engine.register(this);

        String mappedPath = path.substring(0);

        if (Bitmap2.textureMap != null) {

            if (Bitmap2.textureMap.containsKey(mappedPath)) {

                mappedPath = Bitmap2.textureMap.get(mappedPath);

                Log2.print("/*-/*-/*-/-" + path + " found on location " + mappedPath + ".tex");

            } else {
                if (Bitmap2.textureMap.containsKey(mappedPath + ".png")) {
                    mappedPath = Bitmap2.textureMap.get(mappedPath + ".png");
                } else if (mappedPath.endsWith(".tex")) {
                    mappedPath = Bitmap2.textureMap.get(mappedPath.replace(".tex", "") + ".png");
                }
            }
        }

        // mappedPath is null only when the ".tex" lookup returned null; the requested path is then
        // kept.
        if (mappedPath != null) {
            path = mappedPath;
        }

        // Example: "ui/button" becomes "ui/button.png", and "Content/ui/button.tex" keeps its
        // extension and becomes "ui/button.tex".
        if (!path.endsWith(".png") && !path.endsWith(".tex")) {
            path += ".png";
        }

        if (path.startsWith("Content/")) {
            path = path.replace("Content/", "");
        }

        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        Log2.log("Loading Bitmap..." + path + " is from map" + path.contains("gameData"), (short) 64);

        this.path = path;
        this.path.replace('/', '\\');

        // Package lookup comes first, so an image held by any package shares that package's
        // texture instead of loading the file.
        TextureAtlas.AtlasRegion region = findRegion(path);

        if (region != null) {

            fromAtlas = true;

            this.sprite = new Sprite(region);
            this.texture = this.sprite.getTexture();

        } else {

            // When ensureAssetLoaded returns true, the constructor returns with texture and sprite
            // unset and no instanceId assigned.
            if (AssetBundleManager.ensureAssetLoaded(path)) return;

            FileHandle fileInput = AssetBundleManager.getBundleFile(path);

            if (Thread.currentThread().getId() != GameManager.renderThreadId) {
                // Cleared before posting. LoadBitmapTask sets it in its finally block, so the wait
                // also ends when the load fails.
                loaded = false;

                Gdx.app.postRunnable(new LoadBitmapTask(this, fileInput));

                while (!loaded) {
                    DialogManager.sleep(1);
                }

            } else {

                this.texture = new Texture(fileInput);
                this.sprite = new Sprite(this.texture, 0, 0, this.texture.getWidth(), this.texture.getHeight());

                // Value 2 selects Linear filtering for both minification and magnification.
                this.setFilter(2, 2);

            }
        }

        // Every sprite is flipped vertically, on both the atlas path and the file path; subImage
        // flips its sprites the same way.
        this.sprite.flip(false, true);

        instanceId = instanceCount++;
    }

    /**
     * A value of 1 selects Nearest and any other value selects Linear. Unlike setWrap, this does
     * not post to the render thread, so it must already be called there.
     */
    public void setFilter(int min, int mag) {
        this.texture.setFilter(
                min == 1 ? Texture.TextureFilter.Nearest : Texture.TextureFilter.Linear, //Minification filter
                mag == 1 ? Texture.TextureFilter.Nearest : Texture.TextureFilter.Linear  //Magnification filter
        );
    }

    /**
     * A value of 1 selects Repeat and any other value ClampToEdge. Off the render thread, the
     * loaded flag is reused as the done signal: it is cleared, then SetWrapTask sets it again.
     */
    public void setWrap(int u, int v) {

        if (Thread.currentThread().getId() != GameManager.renderThreadId) {

            loaded = false;

            Gdx.app.postRunnable(new SetWrapTask(this, u, v));

            while (!loaded) {
                DialogManager.sleep(5);
            }

        } else {

            this.texture.setWrap(
                    u == 1 ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge,  //U-axis wrapping
                    v == 1 ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge   //V-axis wrapping
            );
        }
    }

    public void dispose2() {

        // After the first successful dispose, further calls return here.
        if (disposed) return;

        try {

            // Off the render thread, the dispose is posted and this thread waits for
            // DisposeBitmapTask to set disposed. Exceptions from either path are swallowed.
            if (Thread.currentThread().getId() != GameManager.renderThreadId) {

                disposed = false;

                Gdx.app.postRunnable(new DisposeBitmapTask(this));

                while (!disposed) {
                    DialogManager.sleep(1);
                }

            } else if (this.texture != null && !disposed) {

                this.texture.dispose();
                disposed = true;
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Sprite size truncated to int; for an atlas-backed bitmap this is the region's size.
     */
    public int getHeight() {
        return (int) this.sprite.getHeight();
    }

    public int getWidth() {
        return (int) this.sprite.getWidth();
    }

    @Override
    public String toString() {
        return super.toString() + " : " + this.path;
    }

    public static void setClearColor(app.collision.Color color) {
        // Converts 0 to 255 channels to GL's 0 to 1 range; for example, red 128 becomes about
        // 0.502.
        Gdx.gl.glClearColor(color.red / 255.0f, color.green / 255.0f, color.blue / 255.0f, color.alpha / 255.0f);
    }

    /**
     * First removes and disposes a runtime (rt_) package by its exact key. It then normalizes the
     * path as loadPackage does, for example "ui/hud.png" becomes "ui/hud.atlas", and disposes that
     * key if present or logs that it was not found. atlasPackages must not be null; the callers in
     * this class check it first.
     */
    public static void removePackage(String path) {

        if (path.startsWith(Bitmap2.packagePrefix) && atlasPackages.containsKey(path)) {

            TextureAtlas atlas = atlasPackages.remove(path);

            try {
                atlas.dispose();

                Log2.print("***Removed package");

            } catch (Exception ex) {
                Log2.print("Error disposing atlas error =" + ex);
            }
        }

        if (path.endsWith(".png")) {
            path = path.replace(".png", "");
        }

        if (!path.endsWith(".atlas")) {
            path = path + ".atlas";
        }

        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        if (!atlasPackages.containsKey(path)) {
            Log2.log("***Package not found: " + path, (short) 2);
        } else {

            try {
                atlasPackages.remove(path).dispose();
                Log2.print("***Removed package");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public static int getTextWidth(String text) {
        return font.measureWidth(text);
    }

    // Draws a line from (x,y) to (x2,y2) by stretching and rotating the pixel bitmap
    // w - The thickness of the line
    // colorR,colorG,colorB,alpha - The color of the line
    public static void drawLine(PolygonSpriteBatch c, float x, float y, float x2, float y2, int w, int colorR, int colorG, int colorB, int alpha) {

        // Example: from (0,0) to (3,4), the length is 5 and atan2 gives 53.13 degrees. angle is
        // -53.13, and draw negates it again, so the pixel sprite turns 53.13 degrees and is scaled
        // 5 by w with origin at the start point.
        float deltaX = x2 - x;
        float deltaY = y2 - y;

        float angle = -(float) (Math.atan2(deltaY, deltaX) * 180 / 3.141592653589793);

        float length = (float) Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));

        draw(c, Bitmap2.pixel, (int) x, (int) y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, angle, length, w);
    }

    /**
     * The new bitmap shares the source's texture; only the sprite is new.
     */
    public static Bitmap2 subImage(Bitmap2 sourceImage, int x, int y, int w, int h) {

        Bitmap2 bitmap = new Bitmap2();

        bitmap.path = sourceImage.path;

        bitmap.texture = sourceImage.texture;
        // Because of the vertical flip, getRegionY returns the bottom edge of the source region,
        // so subtracting the height gives its top. Example: a region at y 100 that is 50 high
        // reports 150, and 150 - 50 + y starts at 100 + y.
        bitmap.sprite = new Sprite(bitmap.texture, (sourceImage.sprite.getRegionX() + x), (sourceImage.sprite.getRegionY() - sourceImage.getHeight()) + y, w, h);
        bitmap.sprite.flip(false, true);

        return bitmap;
    }

    /**
     * Both packers must exist; releaseAll checks packAtlas before calling this and creates new
     * packers afterwards.
     */
    public static void disposeAtlases() {

        packAtlasAlt.dispose();
        packAtlas.dispose();

        packAtlasAlt = null;
        packAtlas = null;
    }

    public static void fillRect(PolygonSpriteBatch c, int x, int y, int w, int h, int colorR, int colorG, int colorB, int alpha) {
        // Scales the 1x1 pixel by w and h with no rotation.
        draw(c, Bitmap2.pixel, x, y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, 0, w, h);
    }

    // srcX,srcY,srcWidth,srcHeight of -1 draw the whole bitmap, otherwise that part of it
    public static void draw(PolygonSpriteBatch c, Bitmap2 bm, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight, int colorR, int colorG, int colorB, int alpha, float originX, float originY, float rotation, float scaleX, float scaleY) {

        // Every call is reported to DebugRenderer before anything is drawn.
        DebugRenderer.onDraw(c, bm, x, y, srcX, srcY, srcWidth, srcHeight, colorR, colorG, colorB, alpha, originX, originY, rotation, scaleX, scaleY);

        float angle = -rotation;
        // activeSheet records the last bitmap passed to this method.
        activeSheet = bm;

        // Writes into the shared tintColor in place; for example, alpha 128 becomes about 0.502.
        Color color = tintColor;
        color.r = colorR / 255.0f;
        color.g = colorG / 255.0f;
        color.b = colorB / 255.0f;
        color.a = alpha / 255.0f;

        // All four source values at -1 draw bm.sprite itself. Its color, position, origin,
        // rotation and scale stay as set here for later draws of the same bitmap; origin, rotation
        // and scale setters run only when a value changed.
        if (srcX == -1 && srcY == -1 && srcWidth == -1 && srcHeight == -1) {

            bm.sprite.setColor(color);
            bm.sprite.setPosition(x, y);

            if (bm.sprite.getOriginX() != originX || bm.sprite.getOriginY() != originY) {
                bm.sprite.setOrigin(originX, originY);
            }

            if (bm.sprite.getRotation() != angle) {
                bm.sprite.setRotation(angle);
            }

            if (bm.sprite.getScaleX() != scaleX || bm.sprite.getScaleY() != scaleY) {
                bm.sprite.setScale(scaleX, scaleY);
            }

            bm.sprite.draw(c);

            // The debug overlay outlines the sprite from its four corner positions, which are
            // floats 0/1, 5/6, 10/11 and 15/16 of the vertex array at 5 floats per vertex, and
            // labels it with the path. debugMode is cleared during the overlay so the nested pixel
            // and text draws add no overlays of their own; pixel and font bitmaps are skipped for
            // the same reason.
            if (debugMode && !bm.path.contains("pixel.png") && !bm.path.contains("font")) {

                debugMode = false;

                float[] corners = bm.sprite.getVertices();

                if (srcX != -1 || srcY != -1 || srcWidth != -1 || srcHeight != -1) {
                    corners = tempSprite.getVertices();
                }

                // Example: zoom 0.5 gives a 2-pixel outline.
                int lineWidth = Math.round(1.0f / GameManager.gameState.zoom);

                draw(c, new float[]{corners[0], corners[1], corners[5], corners[6], corners[10], corners[11], corners[15], corners[16]}, lineWidth, 4, 226, 70, 226, 255, 0, 0);

                String path = bm.path;

                if (path != null) {
                    drawText(c, path, x, y, 0, 0, 255, 255, 0.5f);
                }

                debugMode = true;
            }

            if (DebugOptions.trackFillRate) {
                if (srcX == -1 && srcY == -1 && srcWidth == -1 && srcHeight == -1) {
                    // Adds the drawn area; a 64x32 bitmap at scale 2 by 1 adds 4096.
                    GameManager.fillRate += bm.getWidth() * scaleX * bm.getHeight() * scaleY;
                } else {
                    GameManager.fillRate += srcWidth * srcHeight;
                }
            }

            return;
        }

        // For a sub-rectangle, bm.sprite's flip is cleared while its region is read, so srcX and
        // srcY are offsets from the unflipped region origin; the flip is then restored. Example: a
        // region at (100,200) with srcX 16 and srcY 8 gives a tempSprite region at (116,208).
        boolean flipX = bm.sprite.isFlipX();
        boolean flipY = bm.sprite.isFlipY();

        bm.sprite.setFlip(false, false);

        tempSprite.setTexture(bm.texture);
        tempSprite.setRegion(bm.sprite.getRegionX() + srcX, bm.sprite.getRegionY() + srcY, srcWidth, srcHeight);
        // The size uses absolute values, so a negative source width or height flips the region
        // without giving a negative size.
        tempSprite.setSize(Math.abs(srcWidth), Math.abs(srcHeight));
        tempSprite.flip(false, true);

        bm.sprite.setFlip(flipX, flipY);

        // tempSprite takes the tint just written into tintColor.
        tempSprite.setColor(tintColor);
        tempSprite.setPosition(x, y);

        if (tempSprite.getOriginX() != originX || tempSprite.getOriginY() != originY) {
            tempSprite.setOrigin(originX, originY);
        }

        if (tempSprite.getRotation() != angle) {
            tempSprite.setRotation(angle);
        }

        if (tempSprite.getScaleX() != scaleX || tempSprite.getScaleY() != scaleY) {
            tempSprite.setScale(scaleX, scaleY);
        }

        tempSprite.draw(c);
    }

    public static void drawRect(PolygonSpriteBatch c, float x, float y, float w, float h, int colorR, int colorG, int colorB, int alpha, int lineWidth) {
        draw(c, (int) x, (int) y, (int) w, (int) h, colorR, colorG, colorB, alpha, lineWidth);
    }

    public static void fillRect(PolygonSpriteBatch c, float x, float y, float word, float line, int colorR, int colorG, int colorB, int alpha) {
        draw(c, Bitmap2.pixel, (int) x, (int) y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, 0, word, line);
    }

    // Draws the outline of a rectangle
    public static void draw(PolygonSpriteBatch c, int x, int y, int w, int h, int colorR, int colorG, int colorB, int alpha, int lineWidth) {

        // The corners run (x,y), (x+w,y), (x+w,y+h), (x,y+h), and the polygon overload closes the
        // loop with a fourth line.
        float[] vertices = new float[]{
                x, y,//
                x + w, y,//
                x + w, y + h,//
                x, y + h,//
        };

        draw(c, vertices, lineWidth, 4, colorR, colorG, colorB, alpha, 0, 0);
    }

    public static void drawText(PolygonSpriteBatch c, String text, Vector2 pos, Vector2 offset) {
        // Draws at pos minus offset with the default opaque red.
        drawText(c, text, pos.x - offset.x, pos.y - offset.y);
    }

    public static void drawText(PolygonSpriteBatch c, String text, float x, float y) {
        drawText(c, text, (int) x, (int) y, 255, 0, 0, 255);
    }

    public static void drawLabel(PolygonSpriteBatch c, String text, float offsetX, float offsetY, Vector2 offset) {
        // Truncating first and then subtracting a float still gives a float, so this goes to the
        // float-position overload, which truncates again.
        drawText(c, text, (int) offsetX - offset.x, (int) offsetY - offset.y, 255, 0, 0, 255);
    }

    public static void drawText(PolygonSpriteBatch c, String text, int x, int y, int colorR, int colorG, int colorB, int alpha) {
        Bitmap2.font.drawTextAt(text, c, x, y, colorR, colorG, colorB, alpha);
    }

    public static void drawText(PolygonSpriteBatch c, String text, float x, float y, float scale) {
        // Opaque red text at the given scale.
        Bitmap2.font.drawTextTinted(text, c, x, y, 255, 0, 0, 255, scale);
    }

    public static void drawMesh(PolygonSpriteBatch c, float[] vertexPositions, float x, float y, float start, float sweep, float offsetX, float offsetY, short[] indices, Bitmap2 bm, int colorR, int colorG, int colorB, int alpha) {

        // The mesh is drawn by the manager's polygonRenderer; the rest of the method is the debug
        // overlay.
        manager.polygonRenderer.draw(c, vertexPositions, x, y, start, sweep, offsetX, offsetY, indices, bm, colorR, colorG, colorB, alpha);

        if (debugMode) {

            if (!bm.path.contains("pixel.png")) {

                debugMode = false;

                float magnification = 1.0f / GameManager.gameState.zoom;

                magnification = Math.round(magnification);

                // The bounding box takes x from every fifth float starting at index 0 and y from
                // every fifth starting at index 1, then shifts it by the draw position. Example:
                // drawImage vertices spanning x 0 to 32 and y -16 to 0, drawn at (100,50), give
                // the box (100,34) to (132,50).
                float minX = vertexPositions[0];

                float maxX = vertexPositions[0];

                for (int i = 5; i < vertexPositions.length; i += 5) {

                    if (vertexPositions[i] < minX) {
                        minX = vertexPositions[i];
                    }

                    if (vertexPositions[i] > maxX) {
                        maxX = vertexPositions[i];
                    }
                }

                float minY = vertexPositions[1];
                float maxY = vertexPositions[1];

                for (int i = 6; i < vertexPositions.length; i += 5) {

                    if (vertexPositions[i] < minY) {
                        minY = vertexPositions[i];
                    }

                    if (vertexPositions[i] > maxY) {
                        maxY = vertexPositions[i];
                    }
                }

                minX += x;
                maxX += x;
                minY += y;
                maxY += y;

                float[] vertexPositions2 = new float[]{
                        minX, minY, //Top Left
                        maxX, minY, //Top Right
                        maxX, maxY, //Bottom Right
                        minX, maxY, //Bottom left
                };

                draw(c, vertexPositions2, (int) magnification, 4, 0xE2, 0x46, 0xE2, 255, 0, 0);

                drawText(c, bm.path, x, y, 0, 0, 255, 255, 0.5f);

                debugMode = true;
            }
        }
    }

    // Draws the outline of a closed polygon
    // vertexPositions - x,y pairs of the polygon's points, count - The number of points
    // lineWidth - The thickness of the lines
    // colorR,colorG,colorB,alpha - The color of the lines
    public static void draw(PolygonSpriteBatch c, float[] vertexPositions, int lineWidth, int count, int colorR, int colorG, int colorB, int alpha, float offsetX, float offsetY) {

        // Draws count - 1 segments between consecutive points plus one closing segment back to the
        // first, so vertexPositions needs at least 2 * count floats. Example: with count 4, the
        // loop draws 0-1, 1-2 and 2-3, then 3-0 closes it. A count of 0 draws nothing.
        if (count > 0) {

            for (int i = 0; i < count * 2 - 2; i += 2)

                drawLine(c, vertexPositions[i] + offsetX, vertexPositions[i + 1] + offsetY, vertexPositions[i + 2] + offsetX, vertexPositions[i + 3] + offsetY, lineWidth, colorR, colorG, colorB, alpha);

            drawLine(c, vertexPositions[count * 2 - 2] + offsetX, vertexPositions[count * 2 - 1] + offsetY, vertexPositions[0] + offsetX, vertexPositions[1] + offsetY, lineWidth, colorR, colorG, colorB, alpha);
        }
    }

    // Draws lines through the specified corners
    // corners - The points of the polygon, count - The number of points
    // lineWidth - The thickness of the lines
    // closed - Also connects the last point to the first one
    public static void drawPolygon(PolygonSpriteBatch c, Vector2[] corners, int lineWidth, int count, int colorR, int colorG, int colorB, int alpha, float offsetX, float offsetY, boolean closed) {

        // Draws count - 1 open segments and closes the shape only when asked; count 1 with closed
        // set draws a zero-length line from the point to itself.
        if (count > 0) {

            for (int i = 0; i < count - 1; i++)
                drawLine(c, corners[i].x + offsetX, corners[i].y + offsetY, corners[i + 1].x + offsetX, corners[i + 1].y + offsetY, lineWidth, colorR, colorG, colorB, alpha);

            if (closed)
                drawLine(c, corners[count - 1].x + offsetX, corners[count - 1].y + offsetY, corners[0].x + offsetX, corners[0].y + offsetY, lineWidth, colorR, colorG, colorB, alpha);
        }
    }

    public static void draw(PolygonSpriteBatch c, float x, float y) {
        // Marks a point with a 5x5 cyan square whose top-left corner is at x,y.
        fillRect(c, (int) x, (int) y, 5, 5, 50, 255, 255, 255);
    }

    public static void drawCross(PolygonSpriteBatch c, float x, float y, Vector2 offset) {
        draw(c, x - offset.x, y - offset.y);
    }

    public static void drawPoint(PolygonSpriteBatch c, Vector2 pos) {
        draw(c, pos.x, pos.y);
    }

    public static void draw(PolygonSpriteBatch c, Vector2 pos, Vector2 offset) {
        draw(c, pos.x - offset.x, pos.y - offset.y);
    }

    /**
     * For a new package, the chosen packer starts over with this image at the given scale; that
     * disposes the pages the packer built for its previous package. For an existing package, the
     * image is added at defaultScale, and the packer chosen by useSecondaryAtlas must be the one
     * that built that atlas.
     */
    public static void addToPackage(String path, String packageName, float scale) {

        if (atlasPackages == null) {
            atlasPackages = new StringMap<>();
        }

        TextureAtlas atlas = atlasPackages.get(packageName);

        if (atlas == null) {

            atlas =
                    (Bitmap2.useSecondaryAtlas ?
                            Bitmap2.packAtlasAlt :
                            Bitmap2.packAtlas
                    ).pack(path, scale);

            atlasPackages.put(packageName, atlas);

        } else {
            if (Bitmap2.useSecondaryAtlas) {
                Bitmap2.packAtlasAlt.pack(path, atlas, Bitmap2.defaultScale);
            } else {
                Bitmap2.packAtlas.pack(path, atlas, Bitmap2.defaultScale);
            }
        }

        Log2.print("Added bitmap " + path + " to package " + packageName);
    }

    // Draws the four selection corners around a box of the given size centered at x,y
    public static void draw(PolygonSpriteBatch c, float x, float y, float width, float height) {

        if (Bitmap2.selectionCorner == null) return;

        // Each corner image is drawn with its origin at its center, and scales of plus or minus 1
        // mirror it into the four orientations. Example: x 100, width 40 and an 8-pixel corner
        // give minX 76 and maxX 116.
        width /= 2;
        float minX = x - width - Bitmap2.selectionCorner.getWidth() / 2;
        float maxX = x + width - Bitmap2.selectionCorner.getWidth() / 2;
        float minY = y - height / 2 - Bitmap2.selectionCorner.getHeight() / 2;
        float maxY = y + height / 2 - Bitmap2.selectionCorner.getHeight() / 2;

        draw(c, Bitmap2.selectionCorner, (int) minX, (int) minY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap2.selectionCorner.getWidth() / 2, Bitmap2.selectionCorner.getHeight() / 2, 0, 1, 1);
        draw(c, Bitmap2.selectionCorner, (int) minX, (int) maxY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap2.selectionCorner.getWidth() / 2, Bitmap2.selectionCorner.getHeight() / 2, 0, 1, -1);
        draw(c, Bitmap2.selectionCorner, (int) maxX, (int) minY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap2.selectionCorner.getWidth() / 2, Bitmap2.selectionCorner.getHeight() / 2, 0, -1, 1);
        draw(c, Bitmap2.selectionCorner, (int) maxX, (int) maxY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap2.selectionCorner.getWidth() / 2, Bitmap2.selectionCorner.getHeight() / 2, 0, -1, -1);
    }

    public static void draw(PolygonSpriteBatch c, Frame frame, float x, float y, float offsetX, float offsetY, float start, float sweep, float frame2) {
        // Records the frame as activeFrame and draws its region offset by the frame's offsets with
        // a white tint. offsetX and offsetY become the origin, start the rotation, and sweep and
        // frame2 the x and y scale.
        activeFrame = frame;
        draw(c, frame.region, (int) (x + frame.offsetX), (int) (y + frame.offsetY), -1, -1, -1, -1, 255, 255, 255, 255, offsetX, offsetY, start, sweep, frame2);
    }

    public static void draw(PolygonSpriteBatch c, Bitmap2 bm, float xOffset, float yOffset, float offsetX, float offsetY, float start, float sweep, float start2, float frame) {
        // Arguments are passed on by position: frame becomes the alpha, offsetX and offsetY the
        // origin, start the rotation, and sweep and start2 the x and y scale.
        draw(c, bm, (int) xOffset, (int) yOffset, -1, -1, -1, -1, 255, 255, 255, (int) frame, offsetX, offsetY, start, sweep, start2);
    }

    public static void drawText(PolygonSpriteBatch c, String text, float x, float y, int colorR, int colorG, int colorB, int alpha) {
        Bitmap2.font.drawTextAt(text, c, (int) x, (int) y, colorR, colorG, colorB, alpha);
    }

    public static void drawText(PolygonSpriteBatch c, String text, float x, float y, int colorR, int colorG, int colorB, int alpha, float scale) {
        Bitmap2.font.drawTextTinted(text, c, x, y, colorR, colorG, colorB, alpha, scale);
    }

    public static void drawTextRotated(PolygonSpriteBatch c, String text, float x, float y, int colorR, int colorG, int colorB, int alpha, float offsetX, float offsetY, float offsetX2, float offsetY2) {
        Bitmap2.font.drawTextRotated(text, c, x, y, colorR, colorG, colorB, alpha, offsetX, offsetY, offsetX2, offsetY2);
    }

    public static Bitmap2[] splitImage(Bitmap2 imageBitmap, int x, int y, int rows, int cols) {

        // Cuts a grid starting at (x,y): rows counts pieces across and cols counts pieces down,
        // filled one line at a time from left to right. Example: 128x64 with rows 4 and cols 2
        // gives eight 32x32 pieces, and index 5 lies at (32 + x, 32 + y). Pixels left over by
        // integer division are not used.
        Bitmap2[] bitmaps = new Bitmap2[rows * cols];

        // for each image
        int iw = imageBitmap.getWidth() / rows;
        int ih = imageBitmap.getHeight() / cols;

        int currentImage = 0;

        for (int y1 = 0; y1 < cols; y1++) {

            for (int x1 = 0; x1 < rows; x1++) {

                bitmaps[currentImage] = Bitmap2.subImage(imageBitmap, x1 * iw + x, y1 * ih + y, iw, ih);

                currentImage++;
            }
        }

        return bitmaps;
    }

    /**
     * Before any package exists, this returns null, or with autoLoad creates the current runtime
     * package from this image. The name is normalized as in hasAtlas. Runtime packages are
     * searched with the full name and loaded ones with their directory removed, and the first
     * match in keys() order wins. Example: "maps\a\tree.png" becomes "maps/a/tree", which is
     * searched as "tree" in "maps/a/pack.atlas".
     */
    public static TextureAtlas.AtlasRegion findRegion(String name) {

        if (atlasPackages == null) {

            if (!autoLoad) return null;

            Bitmap2.addToPackage(
                    name,
                    Bitmap2.useSecondaryAtlas ?
                            Bitmap2.gameObjectPackage :
                            Bitmap2.decorationPackage,
                    Bitmap2.defaultScale
            );
        }

        name = name.replace('\\', '/').replace(".png", "");

        String n = null;

        Object[] atlases = atlasPackages.keys();

        for (int i = 0; i < atlases.length; i++) {

            TextureAtlas atlas = atlasPackages.get((String) atlases[i]);

            if (atlases[i].toString().startsWith(packagePrefix)) {
                n = name;
            } else {
                n = name.replace(((String) atlases[i]).substring(0, ((String) atlases[i]).lastIndexOf("/") + 1), "");
            }

            if (atlas.findRegion(n) != null) {

                Log2.log("***Found in package: Bitmap: " + name + ", Package:" + atlases[i], (short) 64);

                return atlas.findRegion(n);
            }
        }

        // PreloadAllTask packs under the same normalized name, so the lookup right after packing
        // finds it.
        if (autoLoad) {

            Bitmap2.addToPackage(
                    name,
                    Bitmap2.useSecondaryAtlas ?
                            Bitmap2.gameObjectPackage :
                            Bitmap2.decorationPackage,
                    Bitmap2.defaultScale
            );

            return atlasPackages.get(
                    Bitmap2.useSecondaryAtlas ?
                            Bitmap2.gameObjectPackage :
                            Bitmap2.decorationPackage
            ).findRegion(name);
        }

        return null;
    }

    public static void setDebug(boolean isOn) {
        debugMode = isOn;
    }

    public static void draw(PolygonSpriteBatch c, Bitmap2 bm, float x, float y) {
        // Draws the whole bitmap with a white tint, no rotation and unit scale.
        draw(c, bm, (int) x, (int) y, -1, -1, -1, -1, 255, 255, 255, 255, 0, 0, 0, 1, 1);
    }

    public static void draw(PolygonSpriteBatch c, Bitmap2 bm, int x, int y, int colorR, int colorG, int colorB, int alpha) {
        draw(c, bm, x, y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, 0, 1, 1);
    }

    public static void draw(PolygonSpriteBatch c, Bitmap2 bm, float x, float y, float scaleX, float scaleY, float offsetX, float offsetY, float start) {
        // Arguments are passed on by position: scaleX and scaleY become the origin, offsetX the
        // rotation, and offsetY and start the x and y scale.
        draw(c, bm, (int) x, (int) y, -1, -1, -1, -1, 255, 255, 255, 255, scaleX, scaleY, offsetX, offsetY, start);
    }

    @Override
    public void finalize() {
    }
    // The packages a screen loads are listed so that it can unload them; finishLoading() with the HUD flags set keeps
    // the packages loaded so far (the HUD) in a cache that survives unloadAll()/releaseAll() until clearCache().
    public static boolean useHudPackage;
    public static boolean cacheHudPackage;
    /**
     * Keys of the packages loadPackage has loaded since the list was last cleared.
     */
    public static ArrayList<String> loadQueue = new ArrayList<String>();
    /**
     * Package keys that unloadAll and releaseAll leave loaded.
     */
    public static ArrayList<String> cachedPackages = new ArrayList<String>();

    // The bitmap and the animation frame drawn last
    public static Bitmap2 activeSheet;
    public static Frame activeFrame;

    // Starts a frame: the counts of the last one go to the debug values while fill-rate tracking is on
    public static void beginFrame() {
        DebugRenderer.newFrame();
        if (DebugOptions.trackFillRate) {
            Notifier.addDebugValue("fill rate", GameManager.fillRate);
            Notifier.addDebugValue("draw calls", DebugRenderer.lastFrameDrawCalls);
        }
        // Reset every frame, whether or not tracking is on.
        GameManager.fillRate = 0;
    }

    // A screen starts loading its assets from the default packing state
    public static void startLoading() {
        resetState();
        clearLoadQueue();
    }

    /**
     * Forgets the listed packages without unloading them.
     */
    public static void clearLoadQueue() {
        loadQueue.clear();
    }

    /**
     * Both flags must be set before this call. They are cleared every time, so each screen that
     * wants its packages cached sets them again. A key already cached is not added twice.
     */
    public static void finishLoading() {
        if (useHudPackage && cacheHudPackage) {
            for (int i = 0; i < loadQueue.size(); i++) {
                if (!cachedPackages.contains(loadQueue.get(i))) cachedPackages.add(loadQueue.get(i));
            }
        }
        useHudPackage = false;
        cacheHudPackage = false;
    }

    // Unloads the listed packages except the cached ones
    public static void unloadAll() {
        for (int i = 0; i < loadQueue.size(); i++) {
            // Cached keys stay loaded, but the whole list is cleared afterwards.
            if (!cachedPackages.contains(loadQueue.get(i)) && atlasPackages != null) removePackage(loadQueue.get(i));
        }
        loadQueue.clear();
    }

    // Unloads the listed packages and the runtime-packed ones, and starts new packers
    public static void releaseAll() {
        // The order matters: listed packages first, then the two runtime packages whose atlases
        // the packers built, then the packers' pages, and finally new empty packers.
        unloadAll();
        if (atlasPackages != null) {
            if (atlasPackages.containsKey(decorationPackage)) removePackage(decorationPackage);
            if (atlasPackages.containsKey(gameObjectPackage)) removePackage(gameObjectPackage);
        }
        if (packAtlas != null) disposeAtlases();
        createAtlases();
    }

    public static void clearCache() {
        // Removes the cached packages that are still loaded, then empties the list.
        for (int i = 0; i < cachedPackages.size(); i++) {
            if (atlasPackages != null && atlasPackages.containsKey(cachedPackages.get(i))) removePackage(cachedPackages.get(i));
        }
        cachedPackages.clear();
    }

    // Per-thread "done" flags of the loads posted to the render thread
    public static class ThreadFlagMap<K, V> extends ConcurrentHashMap<K, V> {
    }

    /**
     * Runs on the render thread. It writes the atlas into the caller's one-element array, and its
     * finally block sets the caller's flag, so the waiter resumes with a null result when loading
     * fails.
     */
    public static class LoadAtlasTask implements Runnable {
        final TextureAtlas[] result;
        final String path;
        final long threadId;

        public LoadAtlasTask(TextureAtlas[] result, String path, long threadId) {
            this.result = result;
            this.path = path;
            this.threadId = threadId;
        }

        @Override
        public void run() {
            try {
                result[0] = new TextureAtlas(AssetBundleManager.getBundleFile(path));
            } catch (Exception ex) {
                Log2.logException("Bitmap2->loadAtlas " + path, ex);
            } finally {
                threadResults.put(threadId, true);
            }
        }
    }

    /**
     * Stores the atlas directly into atlasPackages under the normalized key; on failure nothing is
     * stored, and the waiter is still released.
     */
    public static class LoadPackageTask implements Runnable {
        final String path;
        final long threadId;

        public LoadPackageTask(String path, long threadId) {
            this.path = path;
            this.threadId = threadId;
        }

        @Override
        public void run() {
            try {
                atlasPackages.put(path, new TextureAtlas(AssetBundleManager.getBundleFile(path)));
            } catch (Exception ex) {
                Log2.logException("Bitmap2->loadPackage " + path, ex);
            } finally {
                threadResults.put(threadId, true);
            }
        }
    }

    /**
     * On failure, texture and sprite stay unset, but loaded is still set.
     */
    public static class LoadBitmapTask implements Runnable {
        final Bitmap2 bitmap;
        final FileHandle file;

        public LoadBitmapTask(Bitmap2 bitmap, FileHandle file) {
            this.bitmap = bitmap;
            this.file = file;
        }

        @Override
        public void run() {
            try {
                bitmap.texture = new Texture(file);
                bitmap.sprite = new Sprite(bitmap.texture, 0, 0, bitmap.texture.getWidth(), bitmap.texture.getHeight());
                bitmap.setFilter(2, 2);
            } catch (Exception ex) {
                Log2.logException("Bitmap2->load " + bitmap.path, ex);
            } finally {
                bitmap.loaded = true;
            }
        }
    }

    /**
     * Signals completion through the bitmap's loaded flag, which setWrap waits on.
     */
    public static class SetWrapTask implements Runnable {
        final Bitmap2 bitmap;
        final int u, v;

        public SetWrapTask(Bitmap2 bitmap, int u, int v) {
            this.bitmap = bitmap;
            this.u = u;
            this.v = v;
        }

        @Override
        public void run() {
            try {
                bitmap.texture.setWrap(
                        u == 1 ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge,
                        v == 1 ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge);
            } finally {
                bitmap.loaded = true;
            }
        }
    }

    /**
     * Signals completion through disposed, which dispose2 waits on.
     */
    public static class DisposeBitmapTask implements Runnable {
        final Bitmap2 bitmap;

        public DisposeBitmapTask(Bitmap2 bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            try {
                if (bitmap.texture != null) bitmap.texture.dispose();
            } finally {
                bitmap.disposed = true;
            }
        }
    }

    // Packs single images into the pages of a PixmapPacker at run time and hands them out as atlas regions named after
    // the image path (without ".png")
    public static class PreloadAllTask {
        /**
         * Page size and padding in pixels, and whether edge pixels are duplicated into the
         * padding; all are passed to each new PixmapPacker.
         */
        final int pageWidth, pageHeight, padding;
        final boolean duplicateBorder;
        /**
         * Null until the first pack(path, scale); pack(path, atlas, scale) requires it to exist.
         */
        PixmapPacker packer;

        public PreloadAllTask(int pageWidth, int pageHeight, int padding, boolean duplicateBorder) {
            this.pageWidth = pageWidth;
            this.pageHeight = pageHeight;
            this.padding = padding;
            this.duplicateBorder = duplicateBorder;
        }

        // a new package: the images packed for a removed one went with its atlas
        public TextureAtlas pack(String path, float scale) {
            // The previous packer's pages are disposed before a new packer replaces it.
            dispose();
            packer = new PixmapPacker(pageWidth, pageHeight, Pixmap.Format.RGBA8888, padding, duplicateBorder);
            add(path, scale);
            // Linear filtering both ways, with no mipmaps.
            return packer.generateTextureAtlas(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        }

        public void pack(String path, TextureAtlas atlas, float scale) {
            // Adds the image, then pushes the packer's new regions and pages into the given atlas.
            add(path, scale);
            packer.updateTextureAtlas(atlas, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        }

        void add(String path, float scale) {
            String name = path.replace('\\', '/').replace(".png", "");
            // A name already packed is skipped, so a repeated add does nothing.
            if (packer.getRect(name) != null) return;
            // The file is read without the leading '/', with ".png" appended unless the name ends
            // in ".tex".
            String file = name.startsWith("/") ? name.substring(1) : name;
            Pixmap pixmap = new Pixmap(AssetBundleManager.getBundleFile(file.endsWith(".tex") ? file : file + ".png"));
            if (scale != 1) {
                // Example: a 100x40 image at scale 0.5 becomes 50x20, redrawn with bilinear
                // filtering; each side is at least 1 pixel.
                Pixmap scaled = new Pixmap(Math.max(1, Math.round(pixmap.getWidth() * scale)), Math.max(1, Math.round(pixmap.getHeight() * scale)), pixmap.getFormat());
                scaled.setFilter(Pixmap.Filter.BiLinear);
                scaled.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, scaled.getWidth(), scaled.getHeight());
                pixmap.dispose();
                pixmap = scaled;
            }
            packer.pack(name, pixmap);
            // The packer has copied the pixels into its page, so the source pixmap is disposed.
            pixmap.dispose();
        }

        public void dispose() {
            // Disposes the packer's pages; before the first pack this does nothing.
            if (packer != null) packer.dispose();
        }
    }
}
