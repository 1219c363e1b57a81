/*
 * Loads a level from a map file made of key:value entity blocks and turns each block into
 * decorations, colliders, lights or loader-made objects, which are then placed into a spatial grid
 * sized from the map bounds. The constructor runs the whole load: parseMapFile, initCollections,
 * then initialize, which calls processEntities and buildGrid in that order. Each frame, update
 * refreshes dynamic objects near the camera and rebuilds a layer-sorted render queue, lateUpdate
 * runs overlay objects, and renderObjects and renderForeground draw them. Point queries look up
 * colliders in one grid cell. Several rects, lists and name maps are static, so they are shared by
 * every instance and outlive a single map until replaced or cleared.
 */
package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonJson;
import game.engine.graphics.AssetLineReader;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.engine.graphics.FileLineReader;
import game.engine.graphics.LineReader;
import game.graphics.ObjectList;
import game.engine.graphics.ObjectSet;
import game.graphics.Prefs;
import game.graphics.ResourceLoader;
import game.graphics.StringMap;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.PlatformBehavior;
import game.engine.level.SkeletonEntry;
import app.camera.CameraController;
import game.scenery.AnimatedObject;
import game.engine.level.scenery.GradientBackground;
import app.tools.Log2;
import app.tools.Notifier;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Collections;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Holds all objects of one loaded level and drives their per-frame update, culling and drawing
 * through the spatial grid.
 */
public class GameMap {
    /**
     * Grid cell being scanned in the paint pass of update; kept as a field and overwritten on each
     * pass.
     */
    public GridCell paintCell;
    /**
     * Start of the current renderObjects call, used for the paint-time sample.
     */
    public long paintStartNs;
    public long paintTimeUs;
    /**
     * Scratch for the point queries: each query overwrites this map and its key array with the
     * colliders of the cell it looked at, so their values only hold until the next query.
     */
    public StringMap<Object, Collider3> cellColliders;
    public Object[] cellColliderKeys;
    /**
     * Texture cache keyed by file name without directory, ".png" or the map suffix, so plain and
     * suffixed loads share one key.
     */
    public StringMap<String, Bitmap2> textures;
    /**
     * Skeleton cache filled by getSkeleton; entries are stored under the trimmed key.
     */
    public StringMap<String, SkeletonEntry> skeletons;
    /**
     * Objects that update iterates every frame; those outside the update rect are released instead
     * of updated, and they are not put in the grid by buildGrid.
     */
    public ObjectSet<GameObject> dynamicObjects;
    public ObjectList<Collider3> colliders;
    /**
     * Lights drawn in renderObjects with their own blend function, and only when they overlap the
     * camera rect.
     */
    public ObjectList<Pendulum> staticLights;
    public ObjectList<Entity> enemies;
    public ObjectList<Entity> spareEnemies;
    /**
     * Objects updated in lateUpdate and drawn in renderForeground; addObject puts an object here
     * and in dynamicObjects.
     */
    public ObjectList<GameObject> overlayObjects;
    /**
     * Rebuilt from scratch in each update and sorted by layer, so it only holds objects queued
     * since the last update.
     */
    public ObjectList<GameObject> renderQueue;
    /**
     * Removed objects flagged keepAlive, kept so reset can restore them; static, so the list
     * survives across map instances until clearStaticObjects sets it to null.
     */
    public static ObjectList<GameObject> staticObjects;
    public static ObjectList<GameObject> bufferedObjects;
    /**
     * Static name lookup passed to NodeLinker in buildGrid; initCollections replaces it, so a new
     * map drops names from an earlier one.
     */
    public static StringMap<String, GameObject> objectsByName;
    /**
     * Subtracted by draw calls to map world coordinates to the screen; readMapInfo sets it to the
     * top-left of the map bounds.
     */
    public Vector2 cameraOffset;
    public Rect cameraRect;
    public Rect screenRect;
    /**
     * The update, removal and paint rects are static and rebuilt from the camera view on every
     * update, each with its own size values.
     */
    public static Rect updateRect;
    public static Rect removeRect;
    public static Rect paintRect;
    /**
     * Starts at a huge default so every object counts as inside until a MAPINFO block sets the
     * real bounds.
     */
    public Rect mapBounds;
    public HudOverlay overlay;
    public String mapPath;
    public String mapSuffix;
    public String assetFolder;
    public SpatialGrid grid;
    public long updateTimeUs;
    /**
     * Set when update takes a timing sample, so renderObjects takes its paint sample on the same
     * frame and clears it.
     */
    public boolean timingPending;
    public int visibleCount;
    public int paintCount;
    /**
     * Passed to PlatformBehavior.initBehaviors during buildGrid.
     */
    public StringMap<String, PlatformBehavior> effectCache;
    public static int[] visibleCells;
    public static int[] viewCells;
    public static int[] paintCells;
    /**
     * Timing samples are only taken on frames where this timer's tick returns true.
     */
    public FrameTimer frameTimer = new FrameTimer(2.0F);
    public static String lastPath;
    /** what went wrong loading the last map, shown over the level (GameplayScreen) */
    public static String lastError;
    public long updateStartNs = System.nanoTime();

    public File mapFile = null;
    public File binFile = null;
    public BufferedWriter errorWriter = null;
    public BufferedWriter debugWriter = null;
    /**
     * Ensures a load failure opens the error dialog only once per instance, however many parses
     * fail.
     */
    public boolean loadErrorLogged = false;
    /**
     * Has the update rect included into it on every update; it is only drawn, as a debug outline.
     */
    public Rect expandedVisibleRect = new Rect();

    /**
     * mapPath must contain a "/", since the package path is cut at its last one; for
     * "/levels/w1/a.map" mapPath becomes "levels/w1/a.map" and the package "levels/w1/package". If
     * the file yields no entity blocks, the game is flagged as exiting and initialize never runs,
     * so grid stays null and update cannot be used.
     */
    public GameMap(String path, Bitmap2[] prebuilt, String suffix, String assetDir, LevelObjectHandler loader) {
        mapPath = path.startsWith("/") ? path.substring(1) : path;
        Bitmap2.loadPackage(mapPath.substring(0, mapPath.lastIndexOf("/")) + "/package");
        // Parsing runs before initCollections; it only touches lastError and loadErrorLogged,
        // which initCollections does not reset.
        ObjectList<StringMap<String, String>> entityDefs = parseMapFile(mapPath);

        initCollections();
        overlay = new HudOverlay();

        if (entityDefs.size() == 0) {
            GameplayScreen.exiting = true;
            return;
        }

        initialize(entityDefs, prebuilt, suffix, assetDir, loader);
    }

    /**
     * Prebuilt textures go into the cache first, so loadTexture finds them instead of loading a
     * file; a path "a/b/rock.png" is cached as "rock". The suffix loses its dots (".x1" becomes
     * "x1") because loadTexture adds its own. Entities must all be created before buildGrid, which
     * inserts the decorations, colliders and enemies they produced.
     */
    public final void initialize(ObjectList<StringMap<String, String>> entityList, Bitmap2[] prebuiltTextures, String suffix, String assetDir, LevelObjectHandler loader) {
        if (prebuiltTextures != null) {
            for (int i = 0; i < prebuiltTextures.length; i++) {
                String key = prebuiltTextures[i].path.substring(prebuiltTextures[i].path.lastIndexOf("/") + 1).replace(".png", "");
                textures.put(key, prebuiltTextures[i]);
            }
        }
        mapSuffix = suffix.replace(".", "");
        assetFolder = assetDir;
        processEntities(loader, entityList);
        buildGrid();
    }

    public void debugDrawColliders(PolygonSpriteBatch c) {
        // Does nothing unless debug drawing is switched on.
        if (!Log2.debugDraw) return;

        int count = colliders.size();
        for (int i = 0; i < count; i++) {
            colliders.get(i).draw(c, cameraOffset);
        }
    }

    /**
     * Cache hit returns at once. On a miss, if neither an atlas entry nor a file exists at the
     * plain ".png" path, the suffixed name is loaded instead: "rock" with suffix "x1" becomes
     * ".../rock.x1". The bitmap path has no extension; 47 is the char code of '/'. The result is
     * cached under the name with the suffix stripped, so the next call for "rock" hits. Any
     * exception is logged and the method returns null, or the cached value if there was one.
     */
    public Bitmap2 loadTexture(String name) {
        String basePath = mapPath.substring(0, mapPath.lastIndexOf(47)) + "/" + assetFolder + "/" + name + ".png";
        boolean useSuffix = false;
        Bitmap2 tex = null;

        try {
            tex = textures.get(name);

            if (tex == null) {
                // fall back to the suffixed texture when the plain one is not available
                if (!Bitmap2.hasAtlas(basePath) && !ResourceLoader.exists(basePath)) {
                    useSuffix = true;
                    name = name + "." + mapSuffix;
                    Bitmap2.resetState();
                }

                tex = new Bitmap2(mapPath.substring(0, mapPath.lastIndexOf(47)) + "/" + assetFolder + "/" + name);

                // Suffixed textures get wrap mode 1 on both axes, plain ones mode 2.
                if (useSuffix) {
                    tex.setWrap(1, 1);
                } else {
                    tex.setWrap(2, 2);
                }

                textures.put(name.replace("." + mapSuffix, ""), tex);
                return tex;
            }
        } catch (Exception e) {
            Log2.log("================= exception message: " + e.getMessage());
            e.printStackTrace();
        }

        return tex;
    }

    public void initCollections() {
        textures = new StringMap<>();
        skeletons = new StringMap<>();
        dynamicObjects = new ObjectSet<>();
        decorations = new ObjectList<>();
        colliders = new ObjectList<>();
        staticLights = new ObjectList<>();
        enemies = new ObjectList<>();
        renderQueue = new ObjectList<>();
        spareEnemies = new ObjectList<>();
        overlayObjects = new ObjectList<>();
        objectsByName = new StringMap<>();
        effectCache = new StringMap<>();
        Log2.log("mapPositionInWorldCordinates initialized");
        cameraOffset = new Vector2(0.0F, 0.0F);
        screenRect = new Rect(0.0F, 0.0F, GameManager.screenWidth, GameManager.screenHeight);
        cameraRect = new Rect(0.0F, 0.0F, GameManager.screenWidth, GameManager.screenHeight);
        mapBounds = new Rect(-9999999.0F, -9999999.0F, 9999999.0F, 9999999.0F);
        frameTimer.start();
        updateRect = new Rect();
        removeRect = new Rect();
        paintRect = new Rect();
    }

    /**
     * Only the vertex extents and position are used: position (100, 50) with vertices
     * (0,0),(400,0),(400,300),(0,300) gives bounds left 100, top 50, width 400, height 300. At
     * least one vertex is needed, since the first one seeds min and max.
     */
    public final void readMapInfo(StringMap<String, String> fields) {
        String name = fields.get("name");
        float[] pos = MathUtils.parseFloats(fields.get("position"));
        String[] verts = MathUtils.split(fields.get("vertices"), "),(");
        float[][] vertices = MathUtils.parseFloatRows(verts);
        String[] attrTokens = MathUtils.split(fields.get("attributes"), ";");
        StringMap<String, String> attrs = MathUtils.parseMap(attrTokens, "=");
        float minX = vertices[0][0];
        float maxX = vertices[0][0];

        for (int i = 1; i < vertices.length; i++) {
            if (vertices[i][0] < minX) minX = vertices[i][0];
            if (vertices[i][0] > maxX) maxX = vertices[i][0];
        }

        float minY = vertices[0][1];
        float maxY = vertices[0][1];

        for (int i = 1; i < vertices.length; i++) {
            if (vertices[i][1] < minY) minY = vertices[i][1];
            if (vertices[i][1] > maxY) maxY = vertices[i][1];
        }

        mapBounds = new Rect(pos[0] + minX, pos[1] + minY, maxX - minX, maxY - minY);
        // The camera offset starts at the map's top-left corner.
        cameraOffset.x = mapBounds.getLeft();
        cameraOffset.y = mapBounds.getTop();
    }

    /**
     * The vertices field holds either one polygon "(x,y),(x,y)..." or several groups separated by
     * "],[". In grouped mode the flat triangle list is cut into chunks of the current group's
     * vertex count: two groups of 3 vertices with triangles "0,1,2,0,2,1" give {0,1,2} and
     * {0,2,1}, so chunking only lines up when every group has the same count. Only one texture is
     * loaded, and the tint stays opaque white {1,1,1,1} unless a tintColor attribute exists.
     */
    public final Pendulum createStaticLight(StringMap<String, String> fields) {
        String name = fields.get("name");
        float[] pos = MathUtils.parseFloats(fields.get("position"));
        float[] bounds = MathUtils.parseFloats(fields.get("bounds"));
        
        float[][][] verts;
        if (fields.get("vertices").startsWith("[")) {
            String[] groups = MathUtils.split(fields.get("vertices"), "],[");
            verts = new float[groups.length][][];
            for (int i = 0; i < groups.length; i++) {
                String[] coords = MathUtils.split(groups[i], "),(");
                verts[i] = MathUtils.parseFloatRows(coords);
            }
        }
        else {
            String[] coords = MathUtils.split(fields.get("vertices"), "),(");
            verts = new float[][][]{MathUtils.parseFloatRows(coords)};
        }

        int[][] tris;
        // Grouped triangles are detected from the vertices field, not the triangles field.
        if (fields.get("vertices").startsWith("[")) {
            tris = new int[verts.length][];
            String[] groups = MathUtils.split(fields.get("triangles"), ",");
            int[] flat = MathUtils.parseInts(groups);
            for (int i = 0; i < verts.length; i++) {
                tris[i] = new int[verts[i].length];
                for (int j = 0; j < tris[i].length; j++) {
                    tris[i][j] = flat[i * tris[i].length + j];
                }
            }
        }
        else {
            String[] groups = MathUtils.split(fields.get("triangles"), ",");
            tris = new int[][]{MathUtils.parseInts(groups)};
        }

        float[][][] uvArr;
        if (fields.get("uvs").startsWith("[")) {
            String[] groups = MathUtils.split(fields.get("uvs"), "],[");
            uvArr = new float[groups.length][][];
            for (int i = 0; i < uvArr.length; i++) {
                String[] coords = MathUtils.split(groups[i], "),(");
                uvArr[i] = MathUtils.parseFloatRows(coords);
            }
        }
        else {
            String[] coords = MathUtils.split(fields.get("uvs"), "),(");
            uvArr = new float[][][]{MathUtils.parseFloatRows(coords)};
        }

        Bitmap2[] textures = {loadTexture(fields.get("texture"))};
        String[] attrTokens = MathUtils.split(fields.get("attributes"), ";");
        StringMap<String, String> attrs = MathUtils.parseMap(attrTokens, "=");
        float[] tint = {1, 1, 1, 1};
        if (attrs != null && attrs.get("tintColor") != null) {
            tint = MathUtils.parseFloats(attrs.get("tintColor"));
        }

        Pendulum light = new Pendulum(name, pos, bounds, verts, tris, uvArr, textures, attrs, tint);
        staticLights.add(light);
        return light;
    }

    /**
     * Sets the visible flag back to true on every object in the render queue.
     */
    public void clearVisibleFlags() {
        for (int i = 0; i < renderQueue.size(); i++) {
            renderQueue.get(i).visible = true;
        }
    }

    /**
     * Physics, node links by name and behaviors are set up before the grid is built from the map
     * bounds, which by now include any MAPINFO block. Decorations outside the bounds are logged
     * and left out of the grid. Colliders are inserted without a bounds check. Each enemy gets
     * fresh bounds and becomes its own grid entry before reinsert, and every dynamic object is
     * ticked once at the end.
     */
    public final void buildGrid() {
        Physics.register(dynamicObjects);
        NodeLinker.linkNodes(dynamicObjects, objectsByName);
        PlatformBehavior.initBehaviors(effectCache);
        grid = new SpatialGrid(mapBounds.getLeft(), mapBounds.getTop(), mapBounds.getWidth(), mapBounds.getHeight());

        for (int i = 0; i < decorations.size(); i++) {
            GameObject obj = decorations.get(i);
            if (obj.isInside(mapBounds)) {
                grid.insert(obj);
            }
            else {
                Log2.log("Ignoring  " + obj.name);
            }
        }
        // The cells' clear is called after decorations go in and before colliders and enemies are
        // inserted.
        for (int i = 0; i < grid.cells.length; i++) {
            grid.cells[i].clear();
        }

        for (int i = 0; i < colliders.size(); i++) {
            grid.insert(colliders.get(i));
        }

        for (int i = 0; i < enemies.size(); i++) {
            if (enemies.get(i).type == 3326) Log2.log("This is Wrong");
            enemies.get(i).updateBounds();
            enemies.get(i).gridEntry = enemies.get(i);
            grid.reinsert(enemies.get(i));
        }

        tickDynamicObjects();
    }

    /**
     * Sorts the whole queue by ascending layer; with an empty queue the call is (0, -1) and
     * returns at once.
     */
    public final void sortRenderQueue() {
        quickSort(0, renderQueue.size() - 1);
    }

    /**
     * Each rect first takes the camera view and then its size values: 2 for updating, 1.75 for
     * removal, 1.1 for painting. Dynamic objects overlapping the update rect and not queued are
     * initialized on first use, bound to their linked cells, updated, then either removed or
     * queued for painting. Objects outside are released and hidden. Grid cells under the paint
     * rect add their own objects, then the queue is sorted, the set compacted and physics stepped.
     */
    public void update() {
        // fadeAlpha is reset here and then counts the objects updated this frame.
        Notifier.fadeAlpha = 0;
        Notifier.fadeSpeed = 0;
        renderQueue.clear();
        updateStartNs = System.nanoTime();

        // The iterator is taken before prepare() and is the one used for removal below.
        ListIterator<GameObject> iter = dynamicObjects.iterator();
        dynamicObjects.prepare();

        CameraController.setView(updateRect);
        updateRect.setSize(2.0f, 2.0f);

        expandedVisibleRect.include(updateRect);
        expandedVisibleRect.setSize(1.0f, 1.0f);

        CameraController.setView(removeRect);
        removeRect.setSize(1.750f, 1.750f);

        CameraController.setView(paintRect);
        paintRect.setSize(1.100f, 1.100f);

        visibleCells = grid.getAllCells();
        viewCells = grid.getCellsAt(updateRect.getX(), updateRect.getY());
        paintCells = grid.getCellsAt(paintRect.getX(), paintRect.getY());

        while (iter.hasNext()) {
            GameObject obj = iter.next();

            if (obj.overlaps(updateRect) && !obj.queued) {
                if (!obj.isInitialized()) {
                    obj.initialize();
                }

                if (obj.linkedNodes != null) {
                    for (int i = 0; i < obj.linkedNodes.length; i++) {
                        // A linked cell index outside 0..cells.length-1 stops the binding: an
                        // object of type 100 makes the player stop all effects, any other object
                        // is flagged removed, and the remaining indices are skipped.
                        if (obj.linkedNodes[i] < 0 || obj.linkedNodes[i] > grid.cells.length - 1) {
                            if (obj.type == 100) {
                                GameplayScreen.player.stopAllEffects();
                            } else {
                                obj.removed = true;
                            }
                            break;
                        }
                        else {
                            grid.cellAt(obj.linkedNodes[i]).getObjects().insert(obj);
                        }
                    }
                }

                obj.update();
                Notifier.fadeAlpha++;

                if (obj.removed) {
                    obj.onRemove();

                    // Kept-alive objects stay in the set but are flagged queued, which makes later
                    // updates skip them, and are recorded once in staticObjects for reset.
                    if (obj.keepAlive) {
                        String key = obj.name;
                        obj.queued = true;
                        if (staticObjects == null) {
                            staticObjects = new ObjectList<>();
                        }
                        if (!staticObjects.contains(obj)) {
                            staticObjects.add(obj);
                        }
                    }
                    else {
                        // Other removed objects leave the set for good; those whose type passes
                        // GameConfig.isValidLevel are treated as entities, destroyed and dropped
                        // from the enemies list.
                        iter.remove();
                        if (GameConfig.isValidLevel(obj.type)) {
                            Entity ent = (Entity) obj;
                            ent.destroy();
                            enemies.remove(ent);
                        }
                    }
                }
                else {
                    if (obj.isInside(paintRect)) {
                        renderQueue.add(obj);
                        obj.visible = true;
                    }
                    obj.updateBounds();
                    // Only objects that have a grid entry are moved to their new cells after their
                    // bounds change.
                    if (obj.gridEntry != null) {
                        grid.reinsert(obj);
                    }
                }
            }
            else {
                if (obj.isInitialized()) {
                    obj.release();
                }
                obj.updateBounds();
                obj.visible = false;
            }
        }

        // Cell indices outside the grid are skipped; each object in a remaining cell is queued
        // only if it lies inside the paint rect.
        for (int i = 0; i < paintCells.length; i++) {
            if (paintCells[i] >= 0 && paintCells[i] <= grid.cells.length - 1) {
                paintCell = grid.cellAt(paintCells[i]);
                for (int j = 0; j < paintCell.size(); j++) {
                    GameObject obj = paintCell.get(j);
                    if (obj.isInside(paintRect)) {
                        renderQueue.add(obj);
                        obj.visible = true;
                    }
                }
            }
        }

        sortRenderQueue();
        dynamicObjects.compact();
        Physics.step();

        // The update time is only measured on frames the timer selects; other frames log the last
        // sample again.
        if (frameTimer.tick()) {
            updateTimeUs = (System.nanoTime() - updateStartNs) / 1000;
            timingPending = true;
        }

        Notifier.addLogValue("UpdateTime us", Long.valueOf(updateTimeUs));
        visibleCount = renderQueue.size();
    }

    /** the objects last queued are drawn again: the world stays on screen, not updated, under a screen of the level */
    public void refresh() {
        // The queue and its order come from the last update; only the flags are set.
        for (int i = 0; i < renderQueue.size(); i++) {
            renderQueue.get(i).visible = true;
        }
    }

    /**
     * The HUD overlay updates before the overlay objects. A removed object is taken out of the
     * list and inserted into the object sets of its linked cells.
     */
    public void lateUpdate() {
        overlay.update();
        for (int i = 0; i < overlayObjects.size(); i++) {
            GameObject obj = overlayObjects.get(i);
            obj.update();
            if (obj.removed) {
                overlayObjects.remove(i);
                if (obj.linkedNodes != null) {
                    for (int j = 0; j < obj.linkedNodes.length; j++) {
                        grid.cellAt(obj.linkedNodes[j]).getObjects().insert(obj);
                    }
                }
            }
        }
    }

    /**
     * A key starting with "/" loses its first and last character, and a key ending in "/" loses
     * its last two. The cache lookup uses the key as given, while a newly loaded entry is stored
     * under the trimmed key and named with the untrimmed one. Any load failure is printed and null
     * is returned.
     */
    public final SkeletonEntry getSkeleton(String key) {
        String trimmed = key;
        if (key.startsWith("/")) {
            trimmed = key.substring(1, key.length() - 1);
        }
        if (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 2);
        }

        try {
            SkeletonEntry entry = skeletons.get(key);
            if (entry == null) {
                entry = new SkeletonEntry();
                loadSkeletonData(entry, key);
                skeletons.put(trimmed, entry);
                entry.setName(key);
            }
            return entry;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the asset if it exists, otherwise a file at the same path with ".map" replaced by
     * ".bin". Lines outside blocks are ignored; inside a block every line, blank ones too, is kept
     * and split on ":" into one map. A block with more than 100 lines, or one with no end marker
     * before the file ends, throws; the error is stored in lastError, reported once per instance,
     * and the blocks read so far are still returned.
     */
    public final ObjectList<StringMap<String, String>> parseMapFile(String path) {
        ObjectList<StringMap<String, String>> results = new ObjectList<>();
        lastError = null;

        try {
            LineReader reader;
            if (ResourceLoader.exists(path)) {
                Log2.logAt("Loading..." + path, (short) 64);
                reader = new AssetLineReader(path);
            }
            else {
                Log2.logAt("Loading..." + path.replace(".map", ".bin"), (short) 64);
                reader = new FileLineReader(path.replace(".map", ".bin"));
            }

            // each entity is a block of "key:value" lines between a start and an end marker
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                if (line.trim().equals("")) continue;
                if (!line.trim().equals("=====###=====")) continue;

                String[] tokens = new String[100];
                int idx = 0;

                while (true) {
                    String raw = reader.readLine();
                    if (raw.trim().equals("=====***=====")) {
                        String[] trimmed = new String[idx];
                        System.arraycopy(tokens, 0, trimmed, 0, idx);
                        StringMap<String, String> map = MathUtils.parseMap(trimmed, ":");
                        results.add(map);
                        break;
                    }
                    else {
                        tokens[idx] = raw;
                        idx++;
                    }
                }
            }

            reader.close();
        }
        catch (Exception e) {
            lastError = e.toString();
            if (!loadErrorLogged) {
                DialogManager.reportError("****AS2 (loadEntitiestoLoadList) ****", e);
                loadErrorLogged = true;
            }
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Clears and drops the object lists, disposes every cached texture and skeleton atlas, and
     * unregisters the instance; after this, methods that use the grid or these lists cannot run.
     * objectsByName is static, so setting it to null affects shared state.
     */
    public void dispose() {
        if (dynamicObjects != null) {
            dynamicObjects.clear();
        }
        dynamicObjects = null;

        if (colliders != null) {
            colliders.clear();
        }
        colliders = null;

        if (staticLights != null) {
            staticLights.clear();
        }
        staticLights = null;

        if (enemies != null) {
            enemies.clear();
        }
        enemies = null;

        if (objectsByName != null) {
            objectsByName.clear();
        }
        objectsByName = null;

        if (textures != null) {
            // One failing texture dispose stops the loop; the error is only logged and the cache
            // is still cleared.
            try {
                Object[] texArr = textures.values();
                for (int i = 0; i < texArr.length; i++) {
                    ((Bitmap2) texArr[i]).dispose2();
                }
            }
            catch (Exception e) {
                Log2.log("Error while bitmap dispose.");
            }
            textures.clear();
        }

        if (skeletons != null) {
            Object[] skelArr = skeletons.values();
            for (int i = 0; i < skelArr.length; i++) {
                ((SkeletonEntry) skelArr[i]).atlas.dispose();
            }
            skeletons.clear();
            skeletons = null;
        }

        grid = null;
        ClassRegistry.register(this, null, false);
    }

    /**
     * Bitmap2 auto-loading and a scale of 1 are set only around the skeleton load and reset right
     * after. The rotation field needs at least three values, because its third one is the angle.
     * The result goes to decorations, which buildGrid puts into the grid; a failed skeleton load
     * passes a null skeleton on.
     */
    public final GameObject createDecorationAnimation(StringMap<String, String> fields) {
        String name = fields.get("name");
        Log2.log("createDecorationAnimation: " + name);
        float[] pos = MathUtils.parseFloats(fields.get("position"));
        float[] rot = MathUtils.parseFloats(fields.get("rotation"));
        float[] scale = MathUtils.parseFloats(fields.get("scale"));
        String skeletonKey = fields.get("texture");
        Bitmap2.autoLoad = true;
        Bitmap2.defaultScale = 1.0f;
        SkeletonEntry skeleton = getSkeleton(skeletonKey);
        Bitmap2.resetState();
        String[] attrTokens = MathUtils.split(fields.get("attributes"), ";");
        StringMap<String, String> attrs = MathUtils.parseMap(attrTokens, "=");
        float[] tint = {1, 1, 1, 1};
        if (attrs != null && attrs.get("tintColor") != null) {
            tint = MathUtils.parseFloats(attrs.get("tintColor"));
        }

        AnimatedObject anim = new AnimatedObject(name, skeleton, pos, rot[2], scale, tint, attrs);
        decorations.add(anim);
        return anim;
    }

    /**
     * Vertices, triangles and uvs are parsed as in createStaticLight, with the same
     * equal-group-size rule for grouped triangles. A comma-separated texture field loads one
     * texture per name and needs at least one per vertex group, because the reorder below swaps
     * texture entries by group index; a single name is shared by all groups.
     */
    public final DecorationPolygon createDecorationPolygon(StringMap<String, String> fields) {
        String name = fields.get("name");
        Log2.logAt("createDecorationPoly: " + name, (short) 64);
        float[] pos = MathUtils.parseFloats(fields.get("position"));
        float[] bounds = MathUtils.parseFloats(fields.get("bounds"));
        
        float[][][] verts;
        if (fields.get("vertices").startsWith("[")) {
            String[] groups = MathUtils.split(fields.get("vertices"), "],[");
            verts = new float[groups.length][][];
            for (int i = 0; i < verts.length; i++) {
                String[] coords = MathUtils.split(groups[i], "),(");
                verts[i] = MathUtils.parseFloatRows(coords);
            }
        }
        else {
            String[] coords = MathUtils.split(fields.get("vertices"), "),(");
            verts = new float[][][]{MathUtils.parseFloatRows(coords)};
        }

        int[][] tris;
        if (fields.get("vertices").startsWith("[")) {
            tris = new int[verts.length][];
            String[] groups = MathUtils.split(fields.get("triangles"), ",");
            int[] flat = MathUtils.parseInts(groups);
            for (int i = 0; i < verts.length; i++) {
                tris[i] = new int[verts[i].length];
                for (int j = 0; j < tris[i].length; j++) {
                    tris[i][j] = flat[i * tris[i].length + j];
                }
            }
        }
        else {
            String[] groups = MathUtils.split(fields.get("triangles"), ",");
            tris = new int[][]{MathUtils.parseInts(groups)};
        }

        float[][][] uvArr;
        if (fields.get("uvs").startsWith("[")) {
            String[] groups = MathUtils.split(fields.get("uvs"), "],[");
            uvArr = new float[groups.length][][];
            for (int i = 0; i < uvArr.length; i++) {
                String[] coords = MathUtils.split(groups[i], "),(");
                uvArr[i] = MathUtils.parseFloatRows(coords);
            }
        }
        else {
            String[] coords = MathUtils.split(fields.get("uvs"), "),(");
            uvArr = new float[][][]{MathUtils.parseFloatRows(coords)};
        }

        Bitmap2[] textures;
        if (fields.get("texture").contains(",")) {
            String[] names = fields.get("texture").split(",");
            textures = new Bitmap2[names.length];
            for (int i = 0; i < names.length; i++) {
                textures[i] = loadTexture(names[i]);
            }
        }
        else {
            Bitmap2 tex = loadTexture(fields.get("texture"));
            textures = new Bitmap2[verts.length];
            for (int i = 0; i < textures.length; i++) {
                textures[i] = tex;
            }
        }

        String[] attrTokens = MathUtils.split(fields.get("attributes"), ";");
        StringMap<String, String> attrs = MathUtils.parseMap(attrTokens, "=");
        float[] tint = {1, 1, 1, 1};
        if (attrs != null && attrs.get("tintColor") != null) {
            tint = MathUtils.parseFloats(attrs.get("tintColor"));
        }

        // order the parts by the z value of their first vertex
        if (verts.length > 1) {
            for (int i = 0; i < verts.length - 1; i++) {
                for (int j = i + 1; j < verts.length; j++) {
                    if (verts[i][0][2] > verts[j][0][2]) {
                        float[][] tmpVert = verts[i];
                        verts[i] = verts[j];
                        verts[j] = tmpVert;
                        float[][] tmpUv = uvArr[i];
                        uvArr[i] = uvArr[j];
                        uvArr[j] = tmpUv;
                        int[] tmpTri = tris[i];
                        tris[i] = tris[j];
                        tris[j] = tmpTri;
                        Bitmap2 tmpTex = textures[i];
                        textures[i] = textures[j];
                        textures[j] = tmpTex;
                    }
                }
            }
        }

        DecorationPolygon poly = new DecorationPolygon(name, pos, bounds, verts, tris, uvArr, textures, attrs, tint);
        if (attrs != null) {
            String sub = attrs.get("subType");
            // Moving polygons go to dynamicObjects instead of the grid. Polygons with an isSpike
            // attribute are only returned, so they end up in neither list.
            if (sub != null && sub.equalsIgnoreCase("moving")) {
                dynamicObjects.add(poly);
                return poly;
            }
        }
        if (!attrs.containsKey("isSpike")) {
            decorations.add(poly);
        }
        return poly;
    }

    /**
     * Restores each stored object's flags and state and reattaches its behavior with index -1;
     * objects no longer marked keepAlive are dropped, with i stepped back so the next one isn't
     * skipped.
     */
    public void resetStaticObjects() {
        if (staticObjects == null) return;

        for (int i = 0; i < staticObjects.size(); i++) {
            GameObject obj = staticObjects.get(i);
            obj.removed = false;
            obj.queued = false;
            obj.reset();

            PlatformBehavior bh = obj.behavior;
            if (bh != null) bh.attach(obj, -1);

            if (!obj.keepAlive) {
                staticObjects.remove(obj);
                i--;
            }
        }
    }

    /**
     * The update rect is overwritten here from the camera view with size 1.1; update rebuilds it
     * at its next call. The visible flag is cleared after each draw, so an object queued twice is
     * drawn once per frame.
     */
    public void renderObjects(PolygonSpriteBatch c) {
        paintCount = renderQueue.size();
        paintStartNs = System.nanoTime();
        CameraController.setView(cameraRect);
        CameraController.setView(updateRect);
        updateRect.setSize(1.100f, 1.100f);

        for (int i = 0; i < renderQueue.size(); i++) {
            GameObject obj = renderQueue.get(i);
            if (obj.visible) {
                obj.render(c, cameraOffset);
                if (Log2.debugDraw) obj.drawDebug(c, cameraOffset);
                obj.visible = false;
                if (Log2.debugLabels && obj.name != null && obj.position != null) {
                    Bitmap2.drawLabel(c, obj.name, obj.position.x, obj.position.y, cameraOffset);
                }
            }
        }

        int hw = GameManager.screenWidth / 4;
        int hh = GameManager.screenHeight / 4;
        int src = c.getBlendSrcFunc();
        int dst = c.getBlendDstFunc();
        // lights are drawn with their own blend mode, then the previous one is restored
        c.setBlendFunction(774, 1);

        int lightCount = staticLights.size();
        for (int i = 0; i < lightCount; i++) {
            GameObject lightObj = staticLights.get(i);
            if (lightObj.overlaps(cameraRect)) {
                lightObj.render(c, cameraOffset);
            }
        }

        c.setBlendFunction(src, dst);

        if (Log2.debugDraw) {
            expandedVisibleRect.drawOutline(c, "expandedVisibleRect - update", cameraOffset, 0, 255, 0, 255, CameraController.scaleStep);
            paintRect.drawOutline(c, "paintRect - paint", cameraOffset, 0, 255, 0, 255, CameraController.scaleStep);
            removeRect.drawOutline(c, "objectRemoveRect", cameraOffset, 255, 0, 0, 255, CameraController.scaleStep);
            mapBounds.drawOutline(c, "dimension Rect", cameraOffset, 255, 0, 0, 255, CameraController.scaleStep);
        }

        // The paint time is only measured on frames where update took a timing sample.
        if (timingPending) {
            paintTimeUs = (System.nanoTime() - paintStartNs) / 1000;
            timingPending = false;
        }

        Notifier.addLogValue("PaintTime us", Long.valueOf(paintTimeUs));
        if (Log2.debugColliders) grid.drawDebug(c, cameraOffset);
        // After drawing, every queued object is flagged visible again, as refresh does.
        clearVisibleFlags();
    }

    /**
     * The HUD overlay draws last, above the overlay objects.
     */
    public void renderForeground(PolygonSpriteBatch c) {
        for (int i = 0; i < overlayObjects.size(); i++) {
            overlayObjects.get(i).renderOverlay(c);
        }
        overlay.draw(c);
    }

    /**
     * Returns the first collider, in the cell's key order, that contains the point and is not
     * flagged ignoreEnemy; there is no priority check. A point outside the grid gives null. The
     * hit collider records the query point.
     */
    public Collider3 findCollisionAt(float x, float y) {
        int cell = grid.cellIndexAt(x, y);
        if (cell >= 0 && cell <= grid.cells.length - 1) {
            cellColliders = grid.cellAt(cell).getColliders();
            cellColliderKeys = cellColliders.keys();
            int count = cellColliderKeys.length;
            for (int i = 0; i < count; i++) {
                Collider3 col = cellColliders.get(cellColliderKeys[i]);
                if (!col.ignoreEnemy) {
                    if (col.containsPoint(x, y)) {
                        col.lastX = x;
                        col.lastY = y;
                        return col;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only enemies that need a reset and are neither pinned nor kept alive are reset.
     */
    public void resetEnemies() {
        if (enemies == null) return;

        for (int i = 0; i < enemies.size(); i++) {
            Entity e = enemies.get(i);
            if (e.needsReset && !e.pinned && !e.keepAlive) {
                e.reset();
                Log2.log("RESETING " + e.name);
            }
        }
    }

    public final void createEntity(LevelObjectHandler loader, StringMap<String, String> fields) {
        // The type is matched after trimming and upper-casing with the English locale, so case
        // rules of the device locale don't change the match. With a null loader only the built-in
        // types are created; GAMEOBJECT, CAMNODE, CAMRECT and unknown types need the loader.
        String typeKey = fields.get("type").trim().toUpperCase(Locale.ENGLISH);
        
        if (typeKey.equals("DECORATIONPOLYGON")) {
            String[] attrTokens = MathUtils.split(fields.get("attributes"), ";");
            StringMap<String, String> attrs = MathUtils.parseMap(attrTokens, "=");
            // Auto-loading is switched on for the polygon's textures and the Bitmap2 state reset
            // after.
            Bitmap2.autoLoad = true;
            boolean spikeMode = fields.get("name").equals("static_spike");
            DecorationPolygon poly = createDecorationPolygon(fields);
            if (loader != null) loader.onEntityCreated(this, poly);
            Bitmap2.resetState();
        }
        else if (typeKey.equals("STATICLIGHT")) {
            Pendulum light = createStaticLight(fields);
            if (loader != null) loader.onEntityCreated(this, light);
        }
        else if (typeKey.equals("DECORATIONANIMATION")) {
            GameObject anim = createDecorationAnimation(fields);
            if (loader != null && anim != null) loader.onEntityCreated(this, anim);
        }
        else if (typeKey.equals("DECORATIONIMAGE")) {
            DecorationImage img = createDecorationImage(fields);
            if (loader != null && img != null) loader.onEntityCreated(this, img);
        }
        else if (typeKey.equals("COLLIDER")) {
            Collider3 col = parseCollider(fields);
            if (loader != null) loader.handleCollider(col, fields);
        }
        else if (typeKey.equals("MAPINFO")) {
            readMapInfo(fields);
        }
        else if (typeKey.equals("GAMEOBJECT")) {
            if (loader != null) loader.createEntity(this, fields);
        }
        else if (typeKey.equals("CAMNODE")) {
            if (loader != null) loader.createCustomEntity(this, fields, null);
        }
        else if (typeKey.equals("CAMRECT")) {
            if (loader != null) loader.createCustomEntity(this, fields, null);
        }
        else {
            if (loader != null) loader.createCustomEntity(this, fields, null);
        }
    }

    /** the level starts again: enemies and the objects kept alive go back to their first state */
    public void reset() {
        resetEnemies();
        resetStaticObjects();
    }

    /**
     * staticObjects is static, so kept-alive objects survive into the next map until this runs.
     */
    public void clearStaticObjects() {
        if (staticObjects != null) staticObjects.clear();
        staticObjects = null;
    }

    public final void swapRenderQueue(int a, int b) {
        // Swaps in the queue's backing list directly, as the sort needs.
        Collections.swap(renderQueue.items, a, b);
    }

    /**
     * The texture is loaded before the checks, so skipped images still fill the cache. A name
     * containing "gradientbackground" makes a gradient background in dynamicObjects and returns
     * null, so the loader is not told about it. showWhen skips the image while its preference key
     * is missing, hideWhen while the key is present; a failed texture also gives null.
     */
    public final DecorationImage createDecorationImage(StringMap<String, String> fields) {
        String name = fields.get("name");
        Log2.log("createDecorationImage: " + name);
        float[] pos = MathUtils.parseFloats(fields.get("position"));
        float[] rot = MathUtils.parseFloats(fields.get("rotation"));
        float[] scale = MathUtils.parseFloats(fields.get("scale"));
        Log2.log(" ... " + fields.get("texture"));
        Bitmap2.autoLoad = true;
        Bitmap2.defaultScale = 1.0f;
        Bitmap2 tex = loadTexture(fields.get("texture"));
        Bitmap2.resetState();
        String[] attrTokens = MathUtils.split(fields.get("attributes"), ";");
        StringMap<String, String> attrs = MathUtils.parseMap(attrTokens, "=");
        float[] tint = {1, 1, 1, 1};
        if (attrs != null && attrs.get("tintColor") != null) {
            tint = MathUtils.parseFloats(attrs.get("tintColor"));
        }

        if (name.toLowerCase(Locale.ENGLISH).contains("gradientbackground")) {
            GradientBackground bg = new GradientBackground(name, loadTexture(fields.get("texture")));
            dynamicObjects.add(bg);
            return null;
        }

        if (attrs.containsKey("showWhen")) {
            String key = attrs.get("showWhen");
            if (Prefs.get(key, null) == null) {
                Log2.log(name + " not initializing because storage doesn't have the key " + key);
                return null;
            }
        }

        if (attrs.containsKey("hideWhen")) {
            String key = attrs.get("hideWhen");
            if (Prefs.get(key, null) != null) {
                Log2.log(name + " not initializing because storage have the key " + key);
                return null;
            }
        }

        if (tex == null) return null;
        DecorationImage img = new DecorationImage(name, tex, pos, rot[2], scale, tint, attrs);
        decorations.add(img);
        return img;
    }

    /**
     * Scans the cell's colliders from the last key to the first and returns the one with the
     * highest priority that contains the point; on a tie the first found in that reverse order
     * wins, since only a strictly higher priority replaces it. Every collider containing the point
     * records it, not just the winner. With priorities 1 and 3 both hit, the one with 3 is
     * returned.
     */
    public Collider3 colliderAt(float x, float y) {
        int cell = grid.cellIndexAt(x, y);
        Collider3 best = null;

        if (cell >= 0 && cell <= grid.cells.length - 1) {
            cellColliders = grid.cellAt(cell).getColliders();
            cellColliderKeys = cellColliders.keys();

            for (int i = cellColliderKeys.length - 1; i >= 0; i--) {
                Collider3 col = cellColliders.get(cellColliderKeys[i]);
                if (col.containsPoint(x, y)) {
                    col.lastX = x;
                    col.lastY = y;
                    if (best == null || col.getPriority() > best.getPriority()) {
                        best = col;
                    }
                }
            }
        }

        return best;
    }

    /**
     * Same as colliderAt, but skips colliders sharing any flag bit with the mask: mask 4 skips
     * flags 6 but not flags 2.
     */
    public Collider3 pickColliderMasked(float x, float y, int mask) {
        int cell = grid.cellIndexAt(x, y);
        Collider3 best = null;

        if (cell >= 0 && cell <= grid.cells.length - 1) {
            cellColliders = grid.cellAt(cell).getColliders();
            cellColliderKeys = cellColliders.keys();

            for (int i = cellColliderKeys.length - 1; i >= 0; i--) {
                Collider3 col = cellColliders.get(cellColliderKeys[i]);
                if ((col.flags & mask) != 0) continue;
                if (col.containsPoint(x, y)) {
                    col.lastX = x;
                    col.lastY = y;
                    if (best == null || col.getPriority() > best.getPriority()) {
                        best = col;
                    }
                }
            }
        }

        return best;
    }

    /**
     * Scans in forward key order and skips secret-area colliders unless allowSecret is true; the
     * highest priority among the rest wins.
     */
    public Collider3 pickColliderFiltered(float x, float y, boolean allowSecret) {
        int cell = grid.cellIndexAt(x, y);
        Collider3 best = null;

        if (cell >= 0 && cell <= grid.cells.length - 1) {
            cellColliders = grid.cellAt(cell).getColliders();
            cellColliderKeys = cellColliders.keys();
            int count = cellColliderKeys.length;

            for (int i = 0; i < count; i++) {
                Collider3 col = cellColliders.get(cellColliderKeys[i]);
                if (!allowSecret && col.secretArea) continue;
                if (col.containsPoint(x, y)) {
                    col.lastX = x;
                    col.lastY = y;
                    if (best == null || col.getPriority() > best.getPriority()) {
                        best = col;
                    }
                }
            }
        }

        return best;
    }

    /**
     * The path is remapped through the texture map when it has an entry. The JSON file is tried
     * first; if reading it throws, the binary ".skel" file is read, and a failure there is thrown
     * to the caller, which getSkeleton turns into null. Both loaders use scale 1.
     */
    public final SkeletonEntry loadSkeletonData(SkeletonEntry entry, String name) {
        String basePath = mapPath.substring(0, mapPath.lastIndexOf(47)) + "/" + assetFolder + "/" + name + "/skeleton";
        if (Bitmap2.textureMap != null && Bitmap2.textureMap.containsKey(basePath)) {
            basePath = Bitmap2.textureMap.get(basePath);
        }

        entry.atlas = Bitmap2.getRegion(basePath + ".atlas");
        entry.atlasPath = basePath + ".atlas";
        entry.jsonPath = basePath + ".json";
        SkeletonJson jsonLoader = new SkeletonJson(entry.atlas);
        jsonLoader.setScale(1.0F);

        // prefer the json export, fall back to the binary one
        try {
            entry.skeletonData = jsonLoader.readSkeletonData(AssetBundleManager.getBundleFile(basePath + ".json"));
        }
        catch (Exception e) {
            SkeletonBinary binLoader = new SkeletonBinary(entry.atlas);
            binLoader.setScale(1.0F);
            entry.skeletonData = binLoader.readSkeletonData(AssetBundleManager.getBundleFile(basePath + ".skel"));
        }

        return entry;
    }

    /**
     * Bounds are offsets from the position: position (10, 20) with bounds (0, 0, 50, 30) gives
     * left 10, top 20, right 60, bottom 50. Shapes that fail the sample check with 15 are logged
     * and marked tooManySides, and every collider is added to the list buildGrid inserts into the
     * grid.
     */
    public final Collider3 createCollider(String name, float[] pos, float[] bounds, float[][] verts, float[][] edgeData, StringMap<String, String> attrs) {
        float[][] vertices = MathUtils.buildVertices(verts, edgeData);
        float left = pos[0] + bounds[0];
        float top = pos[1] + bounds[1];
        float right = pos[0] + bounds[2];
        float bottom = pos[1] + bounds[3];

        Collider3 col = new Collider3(name, pos, vertices, left, right, top, bottom, attrs);

        if (!MathUtils.isSampleClear(col, 15)) {
            Log2.log("Collision poly " + name + " may cause problems in collision detection due to it's complex shape");
        }

        col.tooManySides = !MathUtils.isSampleClear(col, 15);
        colliders.add(col);
        return col;
    }

    /**
     * Vertices and edges are parsed as "(..),(..)" rows and attributes as ";"-separated key=value
     * pairs.
     */
    public final Collider3 parseCollider(StringMap<String, String> fields) {
        return createCollider(
            fields.get("name"),
            MathUtils.parseFloats(fields.get("position")),
            MathUtils.parseFloats(fields.get("bounds")),
            MathUtils.parseFloatRows(MathUtils.split(fields.get("vertices"), "),(")),
            MathUtils.parseFloatRows(MathUtils.split(fields.get("edges"), "),(")),
            MathUtils.parseMap(MathUtils.split(fields.get("attributes"), ";"), "=")
        );
    }

    /**
     * The object is in both lists, so update handles it while it is in the update rect and
     * lateUpdate handles it each frame.
     */
    public void addObject(GameObject obj) {
        overlayObjects.add(obj);
        dynamicObjects.insert(obj);
    }

    /**
     * Partitions around the middle element by layer: [3, 1, 2] becomes [1, 3, 2] around layer 1,
     * then the right part [3, 2] becomes [2, 3]. The sort is not stable, so objects of equal layer
     * can change order from one frame to the next.
     */
    public final void quickSort(int low, int high) {
        if (low >= high) return;
        int pivotIdx = ((high - low) / 2) + low;
        GameObject pivotObj = renderQueue.get(pivotIdx);
        int i = low;
        int j = high;

        while (i <= j) {
            while (renderQueue.get(i).layer < pivotObj.layer) i++;
            while (renderQueue.get(j).layer > pivotObj.layer) j--;

            if (i <= j) {
                swapRenderQueue(i, j);
                i++;
                j--;
            }
        }

        if (low < j) quickSort(low, j);
        if (i < high) quickSort(i, high);
    }

    /**
     * Called once at the end of buildGrid.
     */
    public final void tickDynamicObjects() {
        for (int i = 0; i < dynamicObjects.size(); i++) {
            dynamicObjects.get(i).tick();
        }
    }

    /**
     * Filled while entities are created and read by buildGrid, which puts every entry that lies
     * inside the map bounds into the grid.
     */
    public ObjectList<GameObject> decorations;

    /**
     * Entities are created in file order.
     */
    public final void processEntities(LevelObjectHandler loader, ObjectList<StringMap<String, String>> entities) {
        for (int i = 0; i < entities.size(); i++) {
            createEntity(loader, entities.get(i));
        }
    }
}
