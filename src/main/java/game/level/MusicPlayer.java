package game.level;

import game.graphics.MusicTrack;

import java.util.HashMap;

/**
 * The background music: one track at a time, chosen by number (track n is "audio/music/<n>.ogg", played in a loop).
 * Nothing plays while the music is off (GameApp.musicOn); the chosen track starts when it is resumed.
 */
public class MusicPlayer {

    public static MusicPlayer instance;

    private final HashMap<Integer, MusicTrack> tracks = new HashMap<Integer, MusicTrack>();
    private int current = -1;
    private float volume = 1.0f;

    /** The player is made and starts track {@code track}. */
    public static void init(int track) {
        instance = new MusicPlayer();
        playTrack(track);
    }

    private static MusicPlayer get() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    private MusicTrack track(int n) {
        MusicTrack track = tracks.get(n);
        if (track == null) {
            track = new MusicTrack(n, "audio/music/" + n + ".ogg", Integer.MAX_VALUE);
            tracks.put(n, track);
        }
        return track;
    }

    /** Starts track {@code n} from its beginning. */
    public static void playTrack(int n) {
        MusicPlayer player = get();
        stop();
        player.current = n;
        if (GameApp.musicOn) {
            MusicTrack track = player.track(n);
            track.play();
            if (track.music != null) {
                track.music.setVolume(player.volume);
            }
        }
    }

    /** Goes on with track {@code n} where it was paused, or starts it when another one was playing. */
    public static void resumeTrack(int n) {
        MusicPlayer player = get();
        MusicTrack track = player.tracks.get(n);
        if (player.current != n || track == null || track.music == null) {
            playTrack(n);
        } else if (GameApp.musicOn && !track.music.isPlaying()) {
            track.music.setVolume(player.volume);
            track.music.play();
        }
    }

    /** Goes on with the chosen track. */
    public static void resume() {
        if (instance != null && instance.current >= 0) {
            resumeTrack(instance.current);
        }
    }

    public static void pause() {
        MusicTrack track = currentTrack();
        if (track != null && track.music != null) {
            track.music.pause();
        }
    }

    public static void stop() {
        MusicTrack track = currentTrack();
        if (track != null) {
            track.stop();
        }
    }

    /** The volume of the music from now on (1 = full). */
    public static void fadeTo(float volume) {
        get().volume = volume;
        MusicTrack track = currentTrack();
        if (track != null && track.music != null) {
            track.music.setVolume(volume);
        }
    }

    /** Frees every track; the next track starts with a new player. */
    public static void reset() {
        if (instance != null) {
            for (MusicTrack track : instance.tracks.values()) {
                track.dispose();
            }
        }
        instance = null;
    }

    private static MusicTrack currentTrack() {
        return instance == null ? null : instance.tracks.get(instance.current);
    }
}
