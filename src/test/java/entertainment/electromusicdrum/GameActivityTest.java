/*
 * Tests GameActivity's pad grid under Robolectric with a SoundPool shadow that records stop calls.
 * The game is opened once per test through the launcher and menu button iv_8. Helpers find pads in
 * the grid, send touches and reach the private pool's shadow to read playback volumes. The last
 * test checks that each default setting survives a load and save through DrumConfig.
 */
package entertainment.electromusicdrum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameActivityTest.StopsRecorded.class)
public class GameActivityTest {

    /** The host's SoundPool, which also tells which streams were stopped. */
    @Implements(SoundPool.class)
    public static class StopsRecorded extends ShadowSoundPool {
        /**
         * Static, so it survives across tests; a test must clear it before reading it.
         */
        static final List<Integer> stopped = new ArrayList<Integer>();

        @Implementation
        protected void stop(int streamID) {
            // Records the stream ID in place of the shadow's own stop handling.
            stopped.add(streamID);
        }
    }

    private GameActivity game;

    /**
     * Opens the game on the first call and reuses it afterwards, so every pad in a test belongs to
     * the same activity and pool.
     */
    private TextView pad(int index) throws Exception {
        if (game == null) {
            game = (GameActivity) StartAndMenuTest.open(shadowOf(StartAndMenuTest.fromMenu(R.id.iv_8)).getNextStartedActivity());
        }
        // The grid is the activity's only content view, with pads in PadName order.
        ViewGroup grid = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) grid.getChildAt(index);
    }

    private static void touch(TextView pad, int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (1, 1), inside the pad, with down time and event time both
        // now.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private ShadowSoundPool pool() throws Exception {
        // soundPool is private, so it is read reflectively.
        Field field = GameActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(game));
    }

    private static int image(TextView pad) {
        return shadowOf(pad.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuOpensMachineWhosePadsShowPressedAndPlayAtTheirPanAndVolume() throws Exception {
        TextView cymbal = pad(0);
        assertEquals(R.drawable.cymbal1, image(cymbal));
        touch(cymbal, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.cymbal1d, image(cymbal));
        touch(cymbal, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.cymbal1, image(cymbal));
        touch(pad(12), MotionEvent.ACTION_DOWN);

        // defaultP1: the cymbal 19x75 (left of centre), the kick 50x100 (centre)
        ShadowSoundPool.Playback left = pool().getResourcePlaybacks(R.raw.cymbal1).get(0);
        // Volume 75 with PanValue 19 gives left 0.75 × min(1, 81/50) = 0.75.
        assertEquals(0.75f, left.leftVolume, 0.001f);
        // The right side is 0.75 × 19/50 ≈ 0.285.
        assertEquals(0.75f * 19 / 50, left.rightVolume, 0.001f);
        ShadowSoundPool.Playback centre = pool().getResourcePlaybacks(R.raw.kick1).get(0);
        // Volume 100 with PanValue 50 gives min(1, 50/50) = 1 on both sides.
        assertEquals(1f, centre.leftVolume, 0.001f);
        assertEquals(1f, centre.rightVolume, 0.001f);
    }

    @Test
    public void hiHatsCutEachOtherOffAndOtherPadsDoNot() throws Exception {
        // Opens the game first, so its onCreate runs before the stream slots are seeded.
        pad(0);
        for (int i = 0; i < SoundLibrary.StreamID.length; i++) {
            // Slot i gets 100 + i, so each recorded stop shows which slot it came from.
            SoundLibrary.StreamID[i] = 100 + i;
        }
        StopsRecorded.stopped.clear();
        // Pad 7 stops the seeded 107. The shadow's play then returned stream 1 into slot 7, which
        // pads 10 and 11 each stop in turn. The snares stop their own slots, 12 and 13.
        touch(pad(7), MotionEvent.ACTION_DOWN);
        touch(pad(10), MotionEvent.ACTION_DOWN);
        touch(pad(11), MotionEvent.ACTION_DOWN);
        touch(pad(14), MotionEvent.ACTION_DOWN);
        touch(pad(15), MotionEvent.ACTION_DOWN);
        // the three hi-hats share stream 7: each stops the one before; snares stop only their own
        assertEquals(Arrays.asList(107, 1, 1, 112, 113), StopsRecorded.stopped);
    }

    @Test
    public void savedSettingGivesBackEachDefaultPatch() {
        for (String patch : new String[]{SoundLibrary.defaultP1, SoundLibrary.defaultP2, SoundLibrary.defaultP3, SoundLibrary.defaultP4}) {
            // Loading a patch must yield one config per pad, and saving must rebuild exactly the
            // same string.
            DrumConfig.LoadSetting(patch);
            assertEquals(SoundLibrary.PadName.length, DrumConfig.ButtonConfigs.size());
            assertEquals(patch, DrumConfig.SaveSetting());
        }
    }
}
