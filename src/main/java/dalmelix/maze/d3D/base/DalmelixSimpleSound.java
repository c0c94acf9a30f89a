/*
 * Keeps one global SoundPool behind a static on/off switch. initialise must run before play. It
 * loads one clip into slot 0 of a four-slot id array, and play plays a slot's clip only while on
 * is true.
 */
package dalmelix.maze.d3D.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import vrlabyrinth.maze.vr.R;

public class DalmelixSimpleSound {

    public static boolean on;
    public static SoundPool sounds;
    public static int res[];

    public static void initialise(Context ctx) {
        res = new int[4];
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        on = true;

        res[0] = sounds.load(ctx, R.raw.guitarbonus, 1);
    }

    public static void play(int soundId) {
        if (on) {
            // The arguments give full left and right volume, priority 0, no loop and a playback
            // rate of 1.5.
            sounds.play(res[soundId], 1, 1, 0, 0, 1.5f);
        }
    }

}
