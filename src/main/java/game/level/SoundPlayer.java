package game.level;

import app.tools.Log2;
import com.badlogic.gdx.Gdx;
import game.graphics.MusicTrack;
import game.graphics.ResourceLoader;
import game.graphics.StringMap;

import java.util.HashMap;

/**
 * The sound effects, by their codes (GameConfig.codeNNN). A code gets its file from load(); one never loaded plays
 * "audio/sfx/<code>.ogg". Nothing plays while the sounds are off (GameApp.soundsOn).
 */
public class SoundPlayer {

    /** Every track made for a sound file, by path (the animated objects keep theirs here too). */
    public static StringMap<String, MusicTrack> sounds;

    private static HashMap<Integer, MusicTrack> byCode;

    /** Makes the tables if they are not there yet. */
    public static void init() {
        if (sounds == null) {
            sounds = new StringMap<String, MusicTrack>();
        }
        if (byCode == null) {
            byCode = new HashMap<Integer, MusicTrack>();
        }
    }

    /** Gives sound {@code id} the file {@code path}; loop -1 repeats it until stopped. */
    public static void load(Integer id, int volume, String path, int loop) {
        init();
        MusicTrack track = sounds.get(path);
        if (track == null) {
            track = new MusicTrack(id, path, loop < 0 ? Integer.MAX_VALUE : Math.max(loop, 1));
            sounds.put(path, track);
        }
        byCode.put(id, track);
        open(track);
        if (track.music != null) {
            track.music.setVolume(volume);
        }
    }

    private static MusicTrack track(int id) {
        init();
        MusicTrack track = byCode.get(id);
        if (track == null) {
            String path = "audio/sfx/" + id + ".ogg";
            track = sounds.get(path);
            if (track == null) {
                track = new MusicTrack(id, path, 1);
                sounds.put(path, track);
            }
            byCode.put(id, track);
        }
        return track;
    }

    // Creates the track's player without starting it.
    private static void open(MusicTrack track) {
        if (track.music == null) {
            try {
                track.music = Gdx.audio.newMusic(ResourceLoader.file(track.path));
            } catch (Exception e) {
                Log2.logException("SoundPlayer->open " + track.path, e);
            }
        }
    }

    /** Loads the file of every sound known so far, so that the first play does not wait for it. */
    public static void loadAll() {
        init();
        for (MusicTrack track : byCode.values()) {
            open(track);
        }
    }

    public static void play(int id) {
        if (!GameApp.soundsOn) {
            return;
        }
        track(id).play();
    }

    /** Plays the sound unless it is playing already. */
    public static void playOnce(int id) {
        if (!isPlaying(id)) {
            play(id);
        }
    }

    public static boolean isPlaying(int id) {
        MusicTrack track = byCode == null ? null : byCode.get(id);
        return track != null && track.music != null && track.music.isPlaying();
    }

    public static void stop(int id) {
        MusicTrack track = byCode == null ? null : byCode.get(id);
        if (track != null) {
            track.stop();
        }
    }

    public static void stopAll() {
        if (sounds == null) {
            return;
        }
        for (Object track : sounds.values()) {
            ((MusicTrack) track).stop();
        }
    }

    public static void pauseAll() {
        if (sounds == null) {
            return;
        }
        for (Object track : sounds.values()) {
            MusicTrack t = (MusicTrack) track;
            if (t.music != null && t.music.isPlaying()) {
                t.music.pause();
            }
        }
    }

    /** Frees the loaded files; the sounds stay known and load again when played. */
    public static void releaseAll() {
        if (sounds == null) {
            return;
        }
        for (Object track : sounds.values()) {
            MusicTrack t = (MusicTrack) track;
            if (t.music != null) {
                t.music.dispose();
                t.music = null;
            }
        }
    }

    /** Frees the loaded files and forgets every sound. */
    public static void unloadAll() {
        if (sounds != null) {
            for (Object track : sounds.values()) {
                ((MusicTrack) track).dispose();
            }
        }
        sounds = null;
        byCode = null;
    }
}
