package in.calnoria.handcricket;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the one background tune that all screens share.
 */
public class background_music_play {
    public static MediaPlayer player;

    /**
     * Makes a looping player of the given sound, starts it and keeps it in player.
     */
    public static void soundplayer(Context context, int res) {
        player = MediaPlayer.create(context, res);
        player.setLooping(true);
        player.start();
    }
}
