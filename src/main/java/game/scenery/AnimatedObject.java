/*
 * Builds skeleton-animated scenery from level data: a position with depth in pos[2], scale, angle,
 * tint and a string parameter map. It draws the object shifted by a parallax offset that comes
 * from that depth. The constructor loads the skeleton and picks an animation, takes a shared
 * cached sound if one is named, and computes both plain and depth-widened bounds. Clickable
 * objects also get bounding boxes and register with the screen that GameApp.state selects. Each
 * render recomputes the offset from the camera centre and steps the pose every frameRate frames,
 * while clickable objects advance through update() instead.
 */
package game.scenery;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.GameManager;
import app.collision.GameObject;
import app.collision.Rect;
import app.collision.Vector2;
import app.menu.MapScreen;
import app.menu.PauseScreen;
import app.menu.ResultScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.DialogManager;
import game.graphics.MusicTrack;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.GameApp;
import game.engine.level.SkeletonEntry;
import game.level.Sortable;
import game.level.SoundPlayer;

public class AnimatedObject extends GameObject implements Sortable {
    /**
     * Counts render calls since the last animation step and is reset to zero when it reaches
     * frameRate.
     */
    public int frameCounter = 0;
    public float width;
    public float height;
    /**
     * These four edges are set once in the constructor from position and scaled size, and top is
     * the smaller y. isInside tests against them, not against minX..maxY, which hold the
     * depth-widened extent.
     */
    public float left;
    public float right;
    public float top;
    public float bottom;
    /**
     * The parallax offset is measured from this level position; render places the skeleton from it
     * and does not move position.
     */
    public Vector2 basePosition;
    public SkeletonEntry source;
    public AnimationState animation;
    public boolean lockX;
    public boolean lockY;
    public boolean clickable;
    /**
     * Parallax factor: -depth/1000, or 0 for a depth within ±20. It multiplies the camera's
     * distance from basePosition to give the drawn offset.
     */
    public float sway;
    /**
     * Sets how many render calls pass per animation step; 1 steps on every frame, and a value
     * below 1 never matches the counter.
     */
    public int frameRate;
    public MusicTrack sound;
    public String soundPath;
    /**
     * Built only for clickable objects and null otherwise, so hasBoundingBox needs a clickable
     * object.
     */
    public Camera boundingBoxes;
    /**
     * Render draws nothing while this is set; setVisible does not change it.
     */
    public boolean hidden;


    public AnimatedObject(String name, SkeletonEntry source, float[] pos, float angle, float[] scale, float[] tint, StringMap<String, String> params) {
        this.name = name;
        this.position = new Vector2(pos[0],pos[1]);
        this.basePosition = new Vector2(this.position);
        this.source = source;
        try {
            this.animation = new AnimationState(this, new SkeletonDrawer(this,source.atlasPath,source.jsonPath));
        }catch (Exception e){
            e.printStackTrace();
        }
        this.scaleX = Math.abs(scale[0]);
        this.scaleY = Math.abs(scale[1]);
        this.rotation = angle;

        // Only the exact lowercase string "true" turns a lock on, while isClickable below goes
        // through Boolean.parseBoolean, which ignores case.
        this.lockX = params.getOrDefault("lockX", "false").equals("true") ? true : false;
        this.lockY = params.getOrDefault("lockY", "false").equals("true") ? true : false;

        this.clickable = Boolean.parseBoolean(params.getOrDefault("isClickable","false"));


        if(tint!=null){
            this.tintColor = new Color(tint[0],tint[1],tint[2],tint[2]);
        }
        String animation = params.getOrDefault("animToSet","default");

        // If the requested name throws IllegalArgumentException, the "default" animation is tried
        // instead, and if that also throws, the error is printed and construction goes on.
        try{
            this.animation.setAnimation(DialogManager.getAnimation(animation),false,-1);
        } catch (IllegalArgumentException e) {
           try{
               this.animation.setAnimation(DialogManager.getAnimation("default"),false,-1);
           } catch (IllegalArgumentException f){
               e.printStackTrace();
           }
        }
        if(params.containsKey("soundPath")){
            // For example, soundPath "bell" becomes "audio/animated/bell.ogg", and that full path
            // is the key in SoundPlayer.sounds, so objects naming the same sound reuse the cached
            // track.
            this.soundPath = "audio/animated/" + params.get("soundPath")+ ".ogg";
            if(SoundPlayer.sounds == null){
                SoundPlayer.sounds = new StringMap<>();
            }
            this.sound = SoundPlayer.sounds.get(this.soundPath);
            if(this.sound == null){
                try {
                    this.sound = new MusicTrack(1,this.soundPath, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SoundPlayer.sounds.put(this.soundPath,this.sound);
            }
        }


        this.width = this.animation.getWidth();
        this.height = this.animation.getHeight();
        // The scaled half-size around pos gives the plain edges; width 200, scale 1.5 and x 1000
        // give left 850 and right 1150.
        this.left = this.minX = pos[0] - this.width / 2 * Math.abs(scale[0]);
        this.right = this.maxX = pos[0] + this.width / 2 * Math.abs(scale[0]);
        this.top = this.minY = pos[1] - this.height / 2 * Math.abs(scale[1]);
        this.bottom = this.maxY = pos[1] + this.height / 2 * Math.abs(scale[1]);

        if(tint!=null) this.tintColor = new Color(tint[0], tint[1], tint[2], tint[3]);

        // This writes into the caller's pos array before the depth is read below, so
        // moveWithPlayer replaces the level depth for both the widening and the sway.
        if(params.containsKey("moveWithPlayer")) {
            pos[2] = Float.parseFloat(params.get("moveWithPlayer"));
        }


        if(params.containsKey("frameRate")){
            this.frameRate = Integer.parseInt(params.get("frameRate"));
        } else {
            this.frameRate = 1;
        }

        // Each side grows by depth/(1000-depth) times half of 1.5 screens plus the scaled size. At
        // depth 500 the factor is 1, so with screenWidth 800 and a scaled width of 200, minX and
        // maxX each move by 700.
        if(Math.abs(pos[2])<=1000) {
            this.minX -= Math.abs(pos[2])/(1000-Math.abs(pos[2]))*(GameManager.screenWidth*1.5f + this.animation.getWidth()*this.scaleX)/2;
            this.maxX += Math.abs(pos[2])/(1000-Math.abs(pos[2]))*(GameManager.screenWidth*1.5f + this.animation.getWidth()*this.scaleX)/2;
            this.minY -= Math.abs(pos[2])/(1000-Math.abs(pos[2]))*(GameManager.screenHeight*1.5f + this.animation.getHeight()*this.scaleY)/2;
            this.maxY += Math.abs(pos[2])/(1000-Math.abs(pos[2]))*(GameManager.screenHeight*1.5f + this.animation.getHeight()*this.scaleY)/2;
        }

        // At depth 500 the sway is -0.5, so with the camera centre 200 to the right of
        // basePosition the object is drawn 100 to the left. At depth -500 the sway is 0.5 and the
        // object drifts 100 along with the camera.
        if(Math.abs(pos[2])>20) {
            float bzNorm = pos[2] / 1000;
            this.sway = -bzNorm;

        } else {
            this.sway = 0;
        }
        if(this.clickable){
            this.boundingBoxes = new Camera(this.animation.drawer.skeleton);
            // State 3 registers with ResultScreen, 1 with MapScreen and 2 with PauseScreen; any
            // other state registers nowhere.
            switch (GameApp.state){
                case 3:
                    ResultScreen.attach(this);
                    break;
                case 1:
                    MapScreen.attach(this);
                    break;
                case 2:
                    PauseScreen.attach(this);
                    break;
            }

        }
        this.animation.drawer.updateWorldTransform();
        this.animation.drawer.updateWorldTransform();
        this.animation.drawer.updateWorldTransform();
    }

    // Tests the parallax-shifted bounds against the given view rectangle.
    @Override
    public boolean isInside(Rect camera) {
        // This is the same offset formula as in render, but measured from the given rectangle's
        // centre; a locked axis gets zero offset.
        float sl = (camera.getCenterX() - this.basePosition.x) * (lockX?0:sway);
        float st = (camera.getCenterY() - this.basePosition.y) * (lockY?0:sway);
        if(left + sl < camera.right && right + sl > camera.left &&
                (top+st) < camera.bottom && bottom + st > camera.top) return true;
        return false;
    }

    /**
     * Visibility and alpha requests do nothing here; hidden is the only flag render checks.
     */
    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setAlpha(float alpha) {

    }

    /**
     * The origin comes from ResultScreen's map, else MapScreen's, else PauseScreen's, and
     * Integer.MAX_VALUE is returned when none is set. The key is the bounds centre minus the
     * origin; the widening is symmetric, so it leaves that centre unchanged. For example, minY
     * 600, maxY 1000 and origin.y 100 give 700.
     */
    @Override
    public int getSortY(){
        Vector2 origin = null;
        if(PauseScreen.map!=null){
            origin = PauseScreen.map.origin;
        }
        if(MapScreen.map!=null) origin = MapScreen.map.origin;
        if(ResultScreen.map!=null) origin = ResultScreen.map.origin;
        if(origin==null) return Integer.MAX_VALUE;

        return (int)((this.maxY - this.minY)/2 + this.minY - origin.y);

    }
    @Override
    public int getSortX(){
        Vector2 origin = null;
        if(PauseScreen.map!=null){
            origin = PauseScreen.map.origin;
        }
        if(MapScreen.map!=null) origin = MapScreen.map.origin;
        if(ResultScreen.map!=null) origin = ResultScreen.map.origin;
        if(origin==null) return Integer.MAX_VALUE;

        return (int)((this.maxX - this.minX)/2 + this.minX - origin.x);

    }

    /**
     * Recomputes bounds around the current position without the depth widening; left, right, top
     * and bottom stay as the constructor set them.
     */
    @Override
    public void updateBounds() {
        this.minX = this.position.x - this.animation.getWidth() * this.scaleX / 2;
        this.maxX = this.position.x + this.animation.getWidth() * this.scaleX / 2;
        this.minY = this.position.y - this.animation.getHeight() * this.scaleY / 2;
        this.maxY = this.position.y + this.animation.getHeight() * this.scaleY / 2;
    }

    @Override
    public float getBoundsWidth() {
        return this.maxX - this.minX;
    }

    @Override
    public float getBoundsHeight() {
        return this.maxY - this.minY;
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        if(this.hidden) return;
        // The offset is recomputed from basePosition on every frame, so it never accumulates, and
        // the skeleton is moved directly rather than through position.
        float sl = (CameraController.getCenterX() - this.basePosition.x) * (lockX?0:sway);
        float st = (CameraController.getCenterY() - this.basePosition.y) * (lockY?0:sway);

        this.animation.drawer.skeleton.setX(this.basePosition.x + sl);
        this.animation.drawer.skeleton.setY(this.basePosition.y + st);

        // With frameRate 3, calls 3, 6 and 9 step the pose; while GameApp.rewardClaimed is set the
        // counter still cycles but no step happens.
        frameCounter++;
        if(frameCounter == frameRate){
            frameCounter = 0;
            if(!GameApp.rewardClaimed) this.stepAnimation();
        }

        SkeletonDrawer.draw(g, this.animation.drawer.skeleton,camera);
        if(this.tintColor!=null) this.animation.drawer.skeleton.setColor(this.tintColor);

    }

    /**
     * Pushes scale and rotation onto the root bone and recomputes world transforms; clickable
     * objects return early because update() advances them.
     */
    public final void stepAnimation() {
        if(this.clickable){
            return;
        }
        this.animation.drawer.skeleton.getRootBone().setScaleX(this.scaleX);
        this.animation.drawer.skeleton.getRootBone().setScaleY(this.scaleY);
        this.animation.drawer.skeleton.getRootBone().setRotation(this.rotation);
        this.animation.drawer.updateWorldTransform();
    }

    /**
     * Returns the unscaled skeleton size truncated to int, not the bounds size.
     */
    @Override
    public int getHeight() {
        return (int)this.height;
    }

    @Override
    public int getWidth() {
        return (int)this.width;
    }



    @Override
    public boolean overlaps(Rect camera) {
        // Tests an unscaled width-by-height box centred on basePosition and shifted like render,
        // whereas isInside uses the scaled edges.
        float sl = (camera.getCenterX() - this.basePosition.x) * (lockX?0:sway);
        float st = (camera.getCenterY() - this.basePosition.y) * (lockY?0:sway);
        if(this.basePosition.x - this.width/2 + sl < camera.right && this.basePosition.x + this.width/2 + sl > camera.left &&
                this.basePosition.y - this.height/2 + st < camera.bottom && this.basePosition.y + this.height/2 + st > camera.top) return true;
        return false;
    }

    /**
     * Only clickable objects advance their animation state and bounding boxes here; the others
     * change pose only through stepAnimation.
     */
    @Override
    public void update() {
        if(this.clickable){
            this.animation.update();
            if(this.boundingBoxes!=null){
                this.boundingBoxes.update();
            }

        }

    }

    @Override
    public void onEvent(int Type, float Value, String Name) {
        // Any skeleton event plays the sound, whatever its type, value or name, as long as a track
        // is loaded and GameApp.soundsOn is set.
        if(this.sound!=null && GameApp.soundsOn) this.sound.play();
    }

    /**
     * Always reports the object as not finished.
     */
    @Override
    public boolean isFinished() {
        return false;
    }

    /**
     * Returns true when the slot at index and slotIndex is named "boundingbox" in any letter case.
     */
    public boolean hasBoundingBox(int index, int slotIndex){
        String bboxSlotName = this.boundingBoxes.getSlotName(index,slotIndex);
        if(bboxSlotName.equalsIgnoreCase("boundingbox")){
            return true;
        }else{
            return false;
        }
    }

}
