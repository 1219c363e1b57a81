package game.level.scenery;

import app.camera.CameraController;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.MeshPart;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.MusicTrack;
import game.level.GameApp;
import game.level.GameplayScreen;
import game.level.SoundPlayer;

import java.util.ArrayList;

/**
 * A textured polygon of the map that moves (decoration of sub-type "moving", or the carrier of a spike): it follows
 * its path (the path it names as parent), turns between two angles and carries along its colliders, its children and
 * the objects attached to it (enemies that walk onto it). The hero standing on one of its colliders is carried too
 * (the colliders name it as owner).
 */
public class DecorPoly extends Entity {

    public static final int TYPE = 3326;

    /** the polygon carries a spike (which draws itself): the polygon is not drawn */
    public boolean spike;
    /** a train waits for the hero to step on it before it sets off along its path */
    public boolean train;
    public boolean started;
    public boolean lockX;
    public boolean lockY;
    public boolean dontRotateWithParent;
    public boolean playSound;

    public float[][][] sourceShape;
    public int[][] edges;
    public float[][][] points;
    public Bitmap2[] texture;
    public MeshPart[] parts;

    public Vector2 pathStart = new Vector2();
    /** 0 loop, 1 ping-pong, 2 once (PlatformBehavior's path types) */
    public int pathType;

    /** 0 free turning at the angular velocity, 1 ping-pong, 2 once, 3 loop between the angles, 4 along the path */
    public int rotationType;
    public float startAngle;
    public float destinationAngle;
    public float angularVelocity;
    public float angle;
    public float initialRotation;
    /** the polygon halts stopTimer frames each time it has turned by stopAngleStep degrees */
    public int stopTimer;
    public int stopCounter;
    public float stopAngleStep;
    public float turned;

    public float sway;
    public float radius;
    public float lastX;
    public float lastY;
    public float lastRotation;

    public ArrayList<Collider3> colliders = new ArrayList<Collider3>();
    /** where each collider stands from the polygon's position, and the polygon's rotation then */
    public ArrayList<float[]> colliderOffsets = new ArrayList<float[]>();
    public MusicTrack sound;

    public DecorPoly() {
        super();
        this.type = TYPE;
    }

    public void addCollider(Collider3 collider) {
        collider.owner = this;
        colliders.add(collider);
        colliderOffsets.add(new float[] {collider.position[0] - position.x, collider.position[1] - position.y, rotation});
    }

    /** the object goes along with the polygon from now on */
    public void attach(GameObject obj) {
        obj.parent = this;
        addChild(obj);
    }

    public void setRotationRange(float start, float destination, float velocity) {
        startAngle = start;
        destinationAngle = destination;
        angularVelocity = velocity;
        angle = start;
    }

    public void setStopTimer(int frames) {
        stopTimer = frames;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setPathType(int type) {
        pathType = type;
    }

    public void setRotationType(int type) {
        rotationType = type;
    }

    /** puts the polygon at (x, y), with what it carries */
    public void moveTo(float x, float y) {
        position.x = x;
        position.y = y;
        carry();
    }

    /** the looping sound named by the "playSound" attribute ("audio/animated/<name>.ogg") */
    public void startSound() {
        if (!GameApp.soundsOn) {
            return;
        }
        if (sound == null) {
            String name = attributes != null ? attributes.get("playSound") : null;
            String path = "audio/animated/" + (name == null || name.length() == 0 ? this.name : name) + ".ogg";
            SoundPlayer.init();
            sound = SoundPlayer.sounds.get(path);
            if (sound == null) {
                sound = new MusicTrack(0, path, Integer.MAX_VALUE);
                SoundPlayer.sounds.put(path, sound);
            }
        }
        sound.play();
    }

    @Override
    public void initialize() {
        super.initialize();
        if (parts == null) {
            buildMesh();
        }
        if (radius == 0) {
            // the farthest the polygon reaches from its position, whichever way it is turned
            float w = Math.max(Math.abs(right - position.x), Math.abs(left - position.x));
            float h = Math.max(Math.abs(bottom - position.y), Math.abs(top - position.y));
            radius = (float) Math.sqrt(w * w + h * h);
        }
        if (Math.abs(position.z) > 20) {
            sway = -position.z / 1000;
        }
        lastX = position.x;
        lastY = position.y;
        lastRotation = rotation;
        if (playSound) {
            startSound();
        }
    }

    @Override
    public void release() {
        super.release();
        if (sound != null) {
            sound.stop();
        }
    }

    public final void buildMesh() {
        float[] tint = {1, 1, 1, 1};
        if (attributes != null && attributes.get("tintColor") != null) {
            tint = MathUtils.parseFloats(attributes.get("tintColor"));
        }
        tintColor = new Color(tint[0], tint[1], tint[2], tint[3]);
        parts = sourceShape == null ? new MeshPart[0]
                : MeshPart.build(sourceShape, edges, points, texture, Color.WHITE.toFloatBits());
    }

    @Override
    public void update() {
        beginFrame();
        if (train && !started) {
            started = GameplayScreen.player != null && GameplayScreen.player.platform != null
                    && GameplayScreen.player.platform.owner == this;
        }
        if (behavior != null && (!train || started)) {
            velocity = behavior.steer(position, velocity, speed, pathType);
            position.x += velocity.x * speed;
            position.y += velocity.y * speed;
        }
        turn();
        carry();
        endFrame();
    }

    public final void turn() {
        if (stopCounter > 0) {
            stopCounter--;
            return;
        }
        float step = angularVelocity;
        float before = angle;
        float dir = destinationAngle >= startAngle ? 1 : -1;
        switch (rotationType) {
            case 1:
                angle += step;
                if ((angle - destinationAngle) * dir >= 0 || (angle - startAngle) * dir <= 0) {
                    angle = (angle - destinationAngle) * dir >= 0 ? destinationAngle : startAngle;
                    angularVelocity = -angularVelocity;
                }
                break;
            case 2:
                if ((angle - destinationAngle) * dir < 0) {
                    angle += dir * Math.abs(step);
                    if ((angle - destinationAngle) * dir > 0) {
                        angle = destinationAngle;
                    }
                }
                break;
            case 3:
                angle += dir * Math.abs(step);
                if ((angle - destinationAngle) * dir >= 0) {
                    angle = startAngle;
                    before = angle;
                }
                break;
            case 4:
                if (velocity.x != 0 || velocity.y != 0) {
                    rotation = initialRotation - MathUtils.atan2Deg(velocity.x, velocity.y);
                }
                return;
            default:
                angle += step;
                break;
        }
        rotation = initialRotation + angle;
        turned += Math.abs(angle - before);
        if (stopTimer > 0 && stopAngleStep > 0 && turned >= stopAngleStep) {
            turned = 0;
            stopCounter = stopTimer;
        }
    }

    /** moves the colliders, the children and the attached objects by what the polygon moved and turned */
    public final void carry() {
        float dx = position.x - lastX;
        float dy = position.y - lastY;
        float dRotation = rotation - lastRotation;
        lastX = position.x;
        lastY = position.y;
        lastRotation = rotation;
        for (int i = 0; i < colliders.size(); i++) {
            Collider3 collider = colliders.get(i);
            float[] offset = colliderOffsets.get(i);
            float delta = rotation - offset[2];
            float x = position.x + MathUtils.rotateX(0, 0, offset[0], offset[1], delta);
            float y = position.y + MathUtils.rotateY(0, 0, offset[0], offset[1], delta);
            collider.setRotation(delta);
            if (collider.cellIds != null && GameplayScreen.gameWorld != null) {
                collider.moveBy(x - collider.position[0], y - collider.position[1]);
            } else {
                collider.setPosition(x, y);
            }
        }
        if (children != null && (dx != 0 || dy != 0 || dRotation != 0)) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).move(dx, dy, dRotation);
            }
        }
    }

    /** the parent moved: the polygon goes along (turning with it unless dontRotateWithParent), with what it carries */
    @Override
    public void move(float dx, float dy, float rotation) {
        float x = position.x + dx;
        float y = position.y + dy;
        if (parent != null && rotation != 0) {
            position.x = MathUtils.rotateX(parent.position.x, parent.position.y, x, y, rotation);
            position.y = MathUtils.rotateY(parent.position.x, parent.position.y, x, y, rotation);
        } else {
            position.x = x;
            position.y = y;
        }
        if (!dontRotateWithParent) {
            initialRotation += rotation;
            this.rotation += rotation;
        }
        carry();
    }

    @Override
    public void updateBounds() {
        left = position.x - radius;
        right = position.x + radius;
        top = position.y - radius;
        bottom = position.y + radius;
    }

    @Override
    public void reset() {
        super.reset();
        position.x = pathStart.x;
        position.y = pathStart.y;
        angle = startAngle;
        rotation = initialRotation;
        stopCounter = 0;
        turned = 0;
        started = false;
        carry();
    }

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        if (spike || parts == null) {
            return;
        }
        float x = position.x + (CameraController.getCenterX() - position.x) * (lockX ? 0 : sway);
        float y = position.y + (CameraController.getCenterY() - position.y) * (lockY ? 0 : sway);
        int r = (int) (tintColor.r * 255), g = (int) (tintColor.g * 255);
        int b = (int) (tintColor.b * 255), a = (int) (tintColor.a * 255);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].sprite == null) {
                continue;
            }
            Bitmap2.drawMesh(batch, parts[i].vertices, x - cameraOffset.x, y - cameraOffset.y, position.z, rotation,
                    scaleX, scaleY, parts[i].indices, parts[i].sprite, r, g, b, a);
        }
    }
}
