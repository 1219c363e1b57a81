package game.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import app.tools.Log2;

import java.util.ArrayList;

/** A sound file played as a libGDX Music; every track made is kept so that stopAll() can silence them. */
public class MusicTrack {

    /**
     * Disposed tracks leave a null here instead of being removed, so indices from load() stay
     * valid.
     */
    private static final ArrayList<MusicTrack> tracks = new ArrayList<MusicTrack>();

    public final int id;
    public final String path;
    public final int count;
    public Music music;

    /** id: the caller's id for the track; count: how many times play() plays it in a row. */
    public MusicTrack(int id, String path, int count) {
        this.id = id;
        // One leading slash is dropped: "/sfx/a.ogg" becomes "sfx/a.ogg".
        this.path = path.startsWith("/") ? path.substring(1) : path;
        this.count = count;
        synchronized (tracks) {
            tracks.add(this);
        }
    }

    /** Makes a track for a short sound and returns its number in the list of tracks. */
    public static int load(String path) {
        MusicTrack track = new MusicTrack(0, path, 1);
        synchronized (tracks) {
            // MusicTrack does not override equals, so this finds this very object, which the
            // constructor appended.
            return tracks.indexOf(track);
        }
    }

    /** Plays the track load() numbered. */
    public static void play(int index) {
        MusicTrack track;
        synchronized (tracks) {
            // An index out of range throws; a disposed track is null and is skipped.
            track = tracks.get(index);
        }
        if (track != null) track.play();
    }

    public void play() {
        try {
            // The Music is created on first play and reused after.
            if (music == null) music = Gdx.audio.newMusic(ResourceLoader.file(path));
            // Any count above 1 loops until stop().
            music.setLooping(count > 1);
            // Stopping first makes every play start from the beginning.
            music.stop();
            music.play();
        } catch (Exception e) {
            Log2.logException("MusicTrack->play " + path, e);
        }
    }

    public void stop() {
        if (music != null) music.stop();
    }

    public void dispose() {
        if (music != null) music.dispose();
        music = null;
        synchronized (tracks) {
            int i = tracks.indexOf(this);
            if (i >= 0) tracks.set(i, null);
        }
    }

    public static void stopAll() {
        synchronized (tracks) {
            for (int i = 0; i < tracks.size(); i++) if (tracks.get(i) != null) tracks.get(i).stop();
        }
    }
}
