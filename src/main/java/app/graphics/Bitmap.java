package app.graphics;

import app.DebugRenderer;
import app.collision.AssetBundleManager;
import app.collision.Camera;
import app.collision.ColorRGBA;
import app.collision.Engine;
import app.collision.GameFont;
import app.collision.MathUtil;
import app.collision.Point;
import app.tools.DebugOptions;
import app.tools.Log2;
import b.b.a.e.a.e_2;
import b.b.a.e.a.f_2;
import b.b.a.e.a.i_2;
import b.b.a.e.a.j;
import b.b.a.e.b_2;
import b.b.a.e.m;
import b.b.a.g_2;
import b.b.a.i.a_2;

import java.io.IOException;

public class Bitmap {

    public m texture; //texture
    public f_2 sprite; //sprite

    public static String packagePrefix = "rt_", decorationPackage = Bitmap.packagePrefix + "decoration", gameObjectPackage = Bitmap.packagePrefix + "gameObject";

    public static PreloadAllTask packAtlas;
    public static PreloadAllTask packAtlasAlt;

    public static boolean debugMode; //debug
    public static int instanceCount;

    public static ThreadFlagMap<Long, Boolean> threadResults;

    public boolean fromAtlas; //from atlas
    public int instanceId;
    public String path;

    public static GameManager manager;

    public static GameFont font; //Current font

    public static Bitmap pixel;
    public static Bitmap selectionCorner;

    public static boolean autoLoad;
    public static float defaultScale = 1.0f;

    public static b_2 tintColor; //Tint
    public static boolean useSecondaryAtlas;

    public boolean drawable = true;

    public static f_2 tempSprite;

    public static StringMap<String, i_2> atlasPackages;

    public static StringMap<String, String> textureMap;

    public Point origin = new Point(); //Origin

    public boolean loaded = false, disposed = false; //Complete, disposed

    public Bitmap() {
        Engine.register(this);
        instanceId = instanceCount++;
    }

    public static void initialize() {

        Bitmap.instanceCount = 0;

        Bitmap.tintColor = b_2.c;

        try {

            Bitmap.threadResults = new ThreadFlagMap<>();

            Bitmap.pixel = new Bitmap("donotdelete/pixel");

            Bitmap.font = new GameFont("/donotdelete/font");

            Bitmap.selectionCorner = new Bitmap("selectionCorner.png");
            Bitmap.selectionCorner.drawable = false;

            Bitmap.manager = GameManager.instance;

            Bitmap.tempSprite = new f_2();

            Bitmap.debugMode = false;

            Bitmap.createAtlases();

            Bitmap.atlasPackages = null;

        } catch (IOException ex) {
            Log2.error("Bitmap->static initializer", ex);
            DialogManager.showError("Bitmap->static initializer", ex);
        }
    }

    public static void createAtlases() {

        packAtlas = null;
        packAtlasAlt = null;

        packAtlas = new PreloadAllTask(2048, 2048, 2, true);
        packAtlasAlt = new PreloadAllTask(2048, 2048, 2, true);
    }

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

    public static void resetState() {
        autoLoad = false;
        useSecondaryAtlas = false;
        defaultScale = 1;
    }

    // Loads an atlas and, if it was packed into another atlas, moves its regions into that packed region
    public static i_2 getRegion(String path) {

        i_2 atlas = Bitmap.loadAtlas(path);

        if (autoLoad || hasAtlas(path.replace(".atlas", ""))) {

            j region = Bitmap.findRegion(path.replace(".atlas", ""));

            a_2 regions = atlas.f();

            for (int i = 0; i < regions.b_4; i++) {

                j region1 = (i_2.a_2) regions.get(i);

                int x = region.c() + region1.c();
                int y = region.d() + region1.d();

                int w = region1.b();
                int h = region1.a();

                region1.a(region.e());

                region1.a(x, y, w, h);
            }
        }

        return atlas;
    }

    public static boolean hasAtlas(String atlasName) {

        if (atlasPackages == null) {
            return false;
        }

        atlasName = atlasName.replace('\\', '/').replace(".png", "");

        Object[] atlases = atlasPackages.keys();

        for (int i = 0; i < atlases.length; i++) {
            if (atlasPackages.get((String) atlases[i]).a(atlasName.replace(((String) atlases[i]).substring(0, ((String) atlases[i]).lastIndexOf("/") + 1), "")) != null) {
                return true;
            }
        }

        return false;
    }

    public static i_2 loadAtlas(final String loc) {

        final i_2[] returnAtlas = new i_2[]{null};

        if (AssetBundleManager.shouldSkip(loc)) return null;

        long id = Thread.currentThread().getId();

        // Off the render thread: post the work and wait until it is done
        if (Thread.currentThread().getId() != GameManager.renderThreadId) {

            threadResults.put(id, false);

            g_2.a.a(new LoadAtlasTask(returnAtlas, loc, id));

            while (!threadResults.get(id)) {
                DialogManager.sleep(5);
            }

            threadResults.remove(id);

        } else {
            returnAtlas[0] = new i_2(AssetBundleManager.getFile(loc));
        }

        Engine.register(returnAtlas[0]);

        return returnAtlas[0];

    }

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

        if (AssetBundleManager.shouldSkip(path)) return;

        long id = Thread.currentThread().getId();

        if (Thread.currentThread().getId() != GameManager.renderThreadId) {

            threadResults.put(id, false);

            g_2.a.a(new LoadPackageTask(path, id));

            while (!threadResults.get(id)) {
                DialogManager.sleep(5);
            }

            threadResults.remove(id);

        } else {
            atlasPackages.put(path, new i_2(AssetBundleManager.getFile(path)));
        }

        Engine.register(atlasPackages.get(path));
    }

    public static void clearBuffers() {
        // Color buffer bit
        g_2.g.glClear(16384);
    }

    // Draws the bitmap clipped to a pie slice up to the given angle in degrees
    public static void draw(e_2 c, Bitmap bm, int x, int y, float start, float sweep, float offsetX, float offsetY, int colorR, int colorG, int colorB, int alpha) {

        int centerOffsetX = bm.getWidth() / 2;
        int centerOffsetY = -bm.getHeight() / 2;

        float color = b_2.d(1, 1, 1, 1);

        float[] vertices = null;
        short[] indices = null;

        if (start <= 90) {

            vertices = new float[]{

                    0, 0, color, 0.5f, 0.5f,
                    centerOffsetX, 0, color, 1, 0.5f,
                    centerOffsetX, centerOffsetY, color, 1, 0,

                    (centerOffsetX * MathUtil.cosDeg(start)), (centerOffsetY * MathUtil.sinDeg(start)), color,
                    0.5f + MathUtil.cosDeg(start) / 2, 0.5f - MathUtil.sinDeg(start) / 2
            };

            indices = new short[]{0, 1, 3, 3, 1, 2};

        } else if (start <= 180) {

            vertices = new float[]{

                    0, 0, color, 0.5f, 0.5f,
                    centerOffsetX, 0, color, 1, 0.5f,
                    centerOffsetX, centerOffsetY, color, 1, 0,

                    -bm.getWidth() / 2, centerOffsetY, color, 0, 0,

                    (centerOffsetX * MathUtil.cosDeg(start)), (centerOffsetY * MathUtil.sinDeg(start)), color,
                    0.5f + MathUtil.cosDeg(start) / 2, 0.5f - MathUtil.sinDeg(start) / 2
            };

            indices = new short[]{4, 0, 1, 4, 1, 2, 3, 4, 2};

        } else if (start <= 270) {

            vertices = new float[]{

                    0, 0, color, 0.5f, 0.5f,
                    centerOffsetX, 0, color, 1, 0.5f,
                    centerOffsetX, centerOffsetY, color, 1, 0,

                    -bm.getWidth() / 2, centerOffsetY, color, 0, 0,
                    -bm.getWidth() / 2, bm.getHeight() / 2, color, 0, 1,

                    (centerOffsetX * MathUtil.cosDeg(start)), (centerOffsetY * MathUtil.sinDeg(start)), color,
                    0.5f + MathUtil.cosDeg(start) / 2, 0.5f - MathUtil.sinDeg(start) / 2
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

                    (centerOffsetX * MathUtil.cosDeg(start)), (centerOffsetY * MathUtil.sinDeg(start)), color,
                    0.5f + MathUtil.cosDeg(start) / 2, 0.5f - MathUtil.sinDeg(start) / 2
            };

            indices = new short[]{3, 0, 1, 3, 1, 2, 3, 4, 0, 0, 4, 6, 6, 4, 5};

        }

        draw(c, vertices, x + centerOffsetX, y + bm.getHeight() / 2, 0, sweep, offsetX, offsetY, indices, bm, colorR, colorG, colorB, alpha);
    }

    public Bitmap(String path) {

        Engine.register(this);

        String mappedPath = path.substring(0);

        if (Bitmap.textureMap != null) {

            if (Bitmap.textureMap.containsKey(mappedPath)) {

                mappedPath = Bitmap.textureMap.get(mappedPath);

                Log2.print("/*-/*-/*-/-" + path + " found on location " + mappedPath + ".tex");

            } else {
                if (Bitmap.textureMap.containsKey(mappedPath + ".png")) {
                    mappedPath = Bitmap.textureMap.get(mappedPath + ".png");
                } else if (mappedPath.endsWith(".tex")) {
                    mappedPath = Bitmap.textureMap.get(mappedPath.replace(".tex", "") + ".png");
                }
            }
        }

        if (mappedPath != null) {
            path = mappedPath;
        }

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

        i_2.a_2 region = findRegion(path);

        if (region != null) {

            fromAtlas = true;

            this.sprite = new f_2(region);
            this.texture = this.sprite.e();

        } else {

            if (AssetBundleManager.shouldSkip(path)) return;

            b.b.a.d.b_2 fileInput = AssetBundleManager.getFile(path);

            if (Thread.currentThread().getId() != GameManager.renderThreadId) {
                loaded = false;

                g_2.a.a(new LoadBitmapTask(this, fileInput));

                while (!loaded) {
                    DialogManager.sleep(1);
                }

            } else {

                this.texture = new m(fileInput);
                this.sprite = new f_2(this.texture, 0, 0, this.texture.m(), this.texture.j());

                this.setFilter(2, 2);

            }
        }

        this.sprite.a(false, true);

        instanceId = instanceCount++;
    }

    public void setFilter(int min, int mag) {
        this.texture.a(
                min == 1 ? m.a_2.Nearest : m.a_2.Linear, //Minification filter
                mag == 1 ? m.a_2.Nearest : m.a_2.Linear  //Magnification filter
        );
    }

    public void setWrap(int u, int v) {

        if (Thread.currentThread().getId() != GameManager.renderThreadId) {

            loaded = false;

            g_2.a.a(new SetWrapTask(this, u, v));

            while (!loaded) {
                DialogManager.sleep(5);
            }

        } else {

            this.texture.a(
                    u == 1 ? m.b_2.Repeat : m.b_2.ClampToEdge,  //U-axis wrapping
                    v == 1 ? m.b_2.Repeat : m.b_2.ClampToEdge   //V-axis wrapping
            );
        }
    }

    public void dispose2() {

        if (disposed) return;

        try {

            if (Thread.currentThread().getId() != GameManager.renderThreadId) {

                disposed = false;

                g_2.a.a(new DisposeBitmapTask(this));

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

    public int getHeight() {
        return (int) this.sprite.l();
    }

    public int getWidth() {
        return (int) this.sprite.s();
    }

    @Override
    public String toString() {
        return super.toString() + " : " + this.path;
    }

    public static void setClearColor(ColorRGBA color) {
        g_2.g.glClearColor(color.red / 255.0f, color.green / 255.0f, color.blue / 255.0f, color.alpha / 255.0f);
    }

    public static void removePackage(String path) {

        if (path.startsWith(Bitmap.packagePrefix) && atlasPackages.containsKey(path)) {

            i_2 atlas = atlasPackages.remove(path);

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
        return font.getTextWidth(text);
    }

    // Draws a line from (x,y) to (x2,y2) by stretching and rotating the pixel bitmap
    // w - The thickness of the line
    // colorR,colorG,colorB,alpha - The color of the line
    public static void drawLine(e_2 c, float x, float y, float x2, float y2, int w, int colorR, int colorG, int colorB, int alpha) {

        float deltaX = x2 - x;
        float deltaY = y2 - y;

        float angle = -(float) (Math.atan2(deltaY, deltaX) * 180 / 3.141592653589793);

        float length = (float) Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));

        draw(c, Bitmap.pixel, (int) x, (int) y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, angle, length, w);
    }

    public static Bitmap subImage(Bitmap sourceImage, int x, int y, int w, int h) {

        Bitmap bitmap = new Bitmap();

        bitmap.path = sourceImage.path;

        bitmap.texture = sourceImage.texture;
        bitmap.sprite = new f_2(bitmap.texture, (sourceImage.sprite.c() + x), (sourceImage.sprite.d() - sourceImage.getHeight()) + y, w, h);
        bitmap.sprite.a(false, true);

        return bitmap;
    }

    public static void disposeAtlases() {

        packAtlasAlt.dispose();
        packAtlas.dispose();

        packAtlasAlt = null;
        packAtlas = null;
    }

    public static void draw(e_2 c, int x, int y, int w, int h, int colorR, int colorG, int colorB, int alpha) {
        draw(c, Bitmap.pixel, x, y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, 0, w, h);
    }

    // srcX,srcY,srcWidth,srcHeight of -1 draw the whole bitmap, otherwise that part of it
    public static void draw(e_2 c, Bitmap bm, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight, int colorR, int colorG, int colorB, int alpha, float originX, float originY, float rotation, float scaleX, float scaleY) {

        DebugRenderer.onDraw(c, bm, x, y, srcX, srcY, srcWidth, srcHeight, colorR, colorG, colorB, alpha, originX, originY, rotation, scaleX, scaleY);

        float angle = -rotation;

        b_2 color = tintColor;
        color.I = colorR / 255.0f;
        color.J = colorG / 255.0f;
        color.K = colorB / 255.0f;
        color.L = alpha / 255.0f;

        if (srcX == -1 && srcY == -1 && srcWidth == -1 && srcHeight == -1) {

            bm.sprite.a(color);
            bm.sprite.b(x, y);

            if (bm.sprite.m() != originX || bm.sprite.n() != originY) {
                bm.sprite.a(originX, originY);
            }

            if (bm.sprite.o() != angle) {
                bm.sprite.a(angle);
            }

            if (bm.sprite.p() != scaleX || bm.sprite.q() != scaleY) {
                bm.sprite.c(scaleX, scaleY);
            }

            bm.sprite.a(c);

            if (debugMode && !bm.path.contains("pixel.png") && !bm.path.contains("font")) {

                debugMode = false;

                float[] corners = bm.sprite.r();

                if (srcX != -1 || srcY != -1 || srcWidth != -1 || srcHeight != -1) {
                    corners = tempSprite.r();
                }

                int lineWidth = Math.round(1.0f / Camera.main.zoom);

                draw(c, new float[]{corners[0], corners[1], corners[5], corners[6], corners[10], corners[11], corners[15], corners[16]}, lineWidth, 4, 226, 70, 226, 255, 0, 0);

                String path = bm.path;

                if (path != null) {
                    draw(c, path, x, y, 0, 0, 255, 255, 0.5f);
                }

                debugMode = true;
            }

            if (DebugOptions.trackFillRate) {
                if (srcX == -1 && srcY == -1 && srcWidth == -1 && srcHeight == -1) {
                    GameManager.fillRate += bm.getWidth() * scaleX * bm.getHeight() * scaleY;
                } else {
                    GameManager.fillRate += srcWidth * srcHeight;
                }
            }

            return;
        }

        boolean flipX = bm.sprite.j();
        boolean flipY = bm.sprite.k();

        bm.sprite.b(false, false);

        tempSprite.a(bm.texture);
        tempSprite.a(bm.sprite.c() + srcX, bm.sprite.d() + srcY, srcWidth, srcHeight);
        tempSprite.d(Math.abs(srcWidth), Math.abs(srcHeight));
        tempSprite.a(false, true);

        bm.sprite.b(flipX, flipY);

        tempSprite.a(tintColor);
        tempSprite.b(x, y);

        if (tempSprite.m() != originX || tempSprite.n() != originY) {
            tempSprite.a(originX, originY);
        }

        if (tempSprite.o() != angle) {
            tempSprite.a(angle);
        }

        if (tempSprite.p() != scaleX || tempSprite.q() != scaleY) {
            tempSprite.c(scaleX, scaleY);
        }

        tempSprite.a(c);
    }

    public static void draw(e_2 c, float x, float y, float w, float h, int colorR, int colorG, int colorB, int alpha, int lineWidth) {
        draw(c, (int) x, (int) y, (int) w, (int) h, colorR, colorG, colorB, alpha, lineWidth);
    }

    public static void draw(e_2 c, float x, float y, float word, float line, int colorR, int colorG, int colorB, int alpha) {
        draw(c, Bitmap.pixel, (int) x, (int) y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, 0, word, line);
    }

    // Draws the outline of a rectangle
    public static void draw(e_2 c, int x, int y, int w, int h, int colorR, int colorG, int colorB, int alpha, int lineWidth) {

        float[] vertices = new float[]{
                x, y,//
                x + w, y,//
                x + w, y + h,//
                x, y + h,//
        };

        draw(c, vertices, lineWidth, 4, colorR, colorG, colorB, alpha, 0, 0);
    }

    public static void draw(e_2 c, String text, Point pos, Point offset) {
        draw(c, text, pos.x - offset.x, pos.y - offset.y);
    }

    public static void draw(e_2 c, String text, float x, float y) {
        draw(c, text, (int) x, (int) y, 255, 0, 0, 255);
    }

    public static void draw(e_2 c, String text, float offsetX, float offsetY, Point offset) {
        draw(c, text, (int) offsetX - offset.x, (int) offsetY - offset.y, 255, 0, 0, 255);
    }

    public static void draw(e_2 c, String text, int x, int y, int colorR, int colorG, int colorB, int alpha) {
        Bitmap.font.drawText(text, c, x, y, colorR, colorG, colorB, alpha);
    }

    public static void draw(e_2 c, String text, float x, float y, float scale) {
        Bitmap.font.drawText(text, c, x, y, 255, 0, 0, 255, scale);
    }

    public static void draw(e_2 c, float[] vertexPositions, float x, float y, float start, float sweep, float offsetX, float offsetY, short[] indices, Bitmap bm, int colorR, int colorG, int colorB, int alpha) {

        manager.polygonRenderer.draw(c, vertexPositions, x, y, start, sweep, offsetX, offsetY, indices, bm, colorR, colorG, colorB, alpha);

        if (debugMode) {

            if (!bm.path.contains("pixel.png")) {

                debugMode = false;

                float magnification = 1.0f / Camera.main.zoom;

                magnification = (int) Math.round(magnification);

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

                draw(c, bm.path, x, y, 0, 0, 255, 255, 0.5f);

                debugMode = true;
            }
        }
    }

    // Draws the outline of a closed polygon
    // vertexPositions - x,y pairs of the polygon's points, count - The number of points
    // lineWidth - The thickness of the lines
    // colorR,colorG,colorB,alpha - The color of the lines
    public static void draw(e_2 c, float[] vertexPositions, int lineWidth, int count, int colorR, int colorG, int colorB, int alpha, float offsetX, float offsetY) {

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
    public static void draw(e_2 c, Point[] corners, int lineWidth, int count, int colorR, int colorG, int colorB, int alpha, float offsetX, float offsetY, boolean closed) {

        if (count > 0) {

            for (int i = 0; i < count - 1; i++)
                drawLine(c, corners[i].x + offsetX, corners[i].y + offsetY, corners[i + 1].x + offsetX, corners[i + 1].y + offsetY, lineWidth, colorR, colorG, colorB, alpha);

            if (closed)
                drawLine(c, corners[count - 1].x + offsetX, corners[count - 1].y + offsetY, corners[0].x + offsetX, corners[0].y + offsetY, lineWidth, colorR, colorG, colorB, alpha);
        }
    }

    public static void draw(e_2 c, float x, float y) {
        draw(c, (int) x, (int) y, 5, 5, 50, 255, 255, 255);
    }

    public static void draw(e_2 c, float x, float y, Point offset) {
        draw(c, x - offset.x, y - offset.y);
    }

    public static void draw(e_2 c, Point pos) {
        draw(c, pos.x, pos.y);
    }

    public static void draw(e_2 c, Point pos, Point offset) {
        draw(c, pos.x - offset.x, pos.y - offset.y);
    }

    public static void addToPackage(String path, String packageName, float scale) {

        if (atlasPackages == null) {
            atlasPackages = new StringMap<>();
        }

        i_2 atlas = atlasPackages.get(packageName);

        if (atlas == null) {

            atlas =
                    (Bitmap.useSecondaryAtlas ?
                            Bitmap.packAtlasAlt :
                            Bitmap.packAtlas
                    ).pack(path, scale);

            atlasPackages.put(packageName, atlas);

        } else {
            if (Bitmap.useSecondaryAtlas) {
                Bitmap.packAtlasAlt.pack(path, atlas, Bitmap.defaultScale);
            } else {
                Bitmap.packAtlas.pack(path, atlas, Bitmap.defaultScale);
            }
        }

        Log2.print("Added bitmap " + path + " to package " + packageName);
    }

    // Draws the four selection corners around a box of the given size centered at x,y
    public static void draw(e_2 c, float x, float y, float width, float height) {

        if (Bitmap.selectionCorner == null) return;

        width /= 2;
        float minX = x - width - Bitmap.selectionCorner.getWidth() / 2;
        float maxX = x + width - Bitmap.selectionCorner.getWidth() / 2;
        float minY = y - height / 2 - Bitmap.selectionCorner.getHeight() / 2;
        float maxY = y + height / 2 - Bitmap.selectionCorner.getHeight() / 2;

        draw(c, Bitmap.selectionCorner, (int) minX, (int) minY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap.selectionCorner.getWidth() / 2, Bitmap.selectionCorner.getHeight() / 2, 0, 1, 1);
        draw(c, Bitmap.selectionCorner, (int) minX, (int) maxY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap.selectionCorner.getWidth() / 2, Bitmap.selectionCorner.getHeight() / 2, 0, 1, -1);
        draw(c, Bitmap.selectionCorner, (int) maxX, (int) minY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap.selectionCorner.getWidth() / 2, Bitmap.selectionCorner.getHeight() / 2, 0, -1, 1);
        draw(c, Bitmap.selectionCorner, (int) maxX, (int) maxY, -1, -1, -1, -1, 255, 255, 255, 255, Bitmap.selectionCorner.getWidth() / 2, Bitmap.selectionCorner.getHeight() / 2, 0, -1, -1);
    }

    public static void draw(e_2 c, Frame frame, float x, float y, float offsetX, float offsetY, float start, float sweep, float frame2) {
        draw(c, frame.bitmap, (int) (x + frame.offsetX), (int) (y + frame.offsetY), -1, -1, -1, -1, 255, 255, 255, 255, offsetX, offsetY, start, sweep, frame2);
    }

    public static void draw(e_2 c, Bitmap bm, float xOffset, float yOffset, float offsetX, float offsetY, float start, float sweep, float start2, float frame) {
        draw(c, bm, (int) xOffset, (int) yOffset, -1, -1, -1, -1, 255, 255, 255, (int) frame, offsetX, offsetY, start, sweep, start2);
    }

    public static void draw(e_2 c, String text, float x, float y, int colorR, int colorG, int colorB, int alpha) {
        Bitmap.font.drawText(text, c, (int) x, (int) y, colorR, colorG, colorB, alpha);
    }

    public static void draw(e_2 c, String text, float x, float y, int colorR, int colorG, int colorB, int alpha, float scale) {
        Bitmap.font.drawText(text, c, x, y, colorR, colorG, colorB, alpha, scale);
    }

    public static void draw(e_2 c, String text, float x, float y, int colorR, int colorG, int colorB, int alpha, float offsetX, float offsetY, float offsetX2, float offsetY2) {
        Bitmap.font.drawText(text, c, x, y, colorR, colorG, colorB, alpha, offsetX, offsetY, offsetX2, offsetY2);
    }

    public static Bitmap[] splitImage(Bitmap imageBitmap, int x, int y, int rows, int cols) {

        Bitmap[] bitmaps = new Bitmap[rows * cols];

        // for each image
        int iw = imageBitmap.getWidth() / rows;
        int ih = imageBitmap.getHeight() / cols;

        int currentImage = 0;

        for (int y1 = 0; y1 < cols; y1++) {

            for (int x1 = 0; x1 < rows; x1++) {

                bitmaps[currentImage] = Bitmap.subImage(imageBitmap, x1 * iw + x, y1 * ih + y, iw, ih);

                currentImage++;
            }
        }

        return bitmaps;
    }

    public static i_2.a_2 findRegion(String name) {

        if (atlasPackages == null) {

            if (!autoLoad) return null;

            Bitmap.addToPackage(
                    name,
                    Bitmap.useSecondaryAtlas ?
                            Bitmap.gameObjectPackage :
                            Bitmap.decorationPackage,
                    Bitmap.defaultScale
            );
        }

        name = name.replace('\\', '/').replace(".png", "");

        String n = null;

        Object[] atlases = atlasPackages.keys();

        for (int i = 0; i < atlases.length; i++) {

            i_2 atlas = atlasPackages.get((String) atlases[i]);

            if (atlases[i].toString().startsWith(packagePrefix)) {
                n = name;
            } else {
                n = name.replace(((String) atlases[i]).substring(0, ((String) atlases[i]).lastIndexOf("/") + 1), "");
            }

            if (atlas.a(n) != null) {

                Log2.log("***Found in package: Bitmap: " + name + ", Package:" + atlases[i], (short) 64);

                return atlas.a(n);
            }
        }

        if (autoLoad) {

            Bitmap.addToPackage(
                    name,
                    Bitmap.useSecondaryAtlas ?
                            Bitmap.gameObjectPackage :
                            Bitmap.decorationPackage,
                    Bitmap.defaultScale
            );

            return atlasPackages.get(
                    Bitmap.useSecondaryAtlas ?
                            Bitmap.gameObjectPackage :
                            Bitmap.decorationPackage
            ).a(name);
        }

        return null;
    }

    public static void setDebug(boolean isOn) {
        debugMode = isOn;
    }

    public static void draw(e_2 c, Bitmap bm, float x, float y) {
        draw(c, bm, (int) x, (int) y, -1, -1, -1, -1, 255, 255, 255, 255, 0, 0, 0, 1, 1);
    }

    public static void draw(e_2 c, Bitmap bm, int x, int y, int colorR, int colorG, int colorB, int alpha) {
        draw(c, bm, x, y, -1, -1, -1, -1, colorR, colorG, colorB, alpha, 0, 0, 0, 1, 1);
    }

    public static void draw(e_2 c, Bitmap bm, float x, float y, float scaleX, float scaleY, float offsetX, float offsetY, float start) {
        draw(c, bm, (int) x, (int) y, -1, -1, -1, -1, 255, 255, 255, 255, scaleX, scaleY, offsetX, offsetY, start);
    }

    @Override
    public void finalize() {
    }
}
