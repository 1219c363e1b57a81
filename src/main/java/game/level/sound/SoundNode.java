/*
 * Plays a looping track while the player stands inside a rectangle built from the node's bounds,
 * and stops it when the player leaves. Update compares the inside test with the playing flag, so
 * play and stop are each called once per change. Release stops the track and clears the flag.
 */
package game.level.sound;

import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.graphics.MusicTrack;
import game.graphics.StringMap;
import game.level.GameApp;
import game.level.GameplayScreen;

/**
 * A SoundNode of a level map: the sound named by its "soundPath" attribute plays, repeated, while the hero is inside
 * the node's bounds, and stops when the hero leaves them.
 */
public class SoundNode extends GameObject {

    public MusicTrack sound;
    public boolean playing;

    public SoundNode(String name, Vector2 position, StringMap<String, String> data, StringMap<String, String> properties) {
        this.name = name;
        this.position = position;
        // Four numbers: min x, min y, max x and max y as offsets from the position; the same
        // rectangle fills both the edges and the min/max fields.
        float[] bounds = MathUtils.parseFloats(data.get("bounds"));
        left = position.x + bounds[0];
        top = position.y + bounds[1];
        right = position.x + bounds[2];
        bottom = position.y + bounds[3];
        minX = left;
        minY = top;
        maxX = right;
        maxY = bottom;
        String path = properties == null ? null : properties.get("soundPath");
        if (path != null) {
            sound = new MusicTrack(1, "audio/animated/" + path + ".ogg", Integer.MAX_VALUE);
        }
    }

    @Override
    public void update() {
        if (sound == null || GameplayScreen.player == null) {
            return;
        }
        Vector2 p = GameplayScreen.player.position;
        // With sounds off, inside is false, so a playing track stops on the next update.
        boolean inside = GameApp.soundsOn && p.x >= left && p.x <= right && p.y >= top && p.y <= bottom;
        if (inside && !playing) {
            sound.play();
        } else if (!inside && playing) {
            sound.stop();
        }
        playing = inside;
    }

    @Override
    public void release() {
        super.release();
        if (sound != null) {
            sound.stop();
        }
        playing = false;
    }
}
