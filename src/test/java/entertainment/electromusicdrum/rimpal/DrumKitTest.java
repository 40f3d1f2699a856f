/*
 * Tests the rimpal kits: the kit picker, sound loading in DrumSetByMancho, hit testing of touches,
 * recording and back navigation. openKit reaches a kit through the launcher, the menu's kit button
 * and the picker. It then builds DrumSetByMancho from the picker's intent and gives it window
 * focus. Background work runs inline. Sounds count as loaded only when a test calls
 * notifyResourceLoaded on the shadow of the kit's private SoundPool, reached reflectively through
 * its soundPlayer.
 */
package entertainment.electromusicdrum.rimpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import entertainment.electromusicdrum.R;
import entertainment.electromusicdrum.SecondActivity;

import static entertainment.electromusicdrum.StartAndMenuTest.fromMenu;
import static entertainment.electromusicdrum.StartAndMenuTest.open;

@RunWith(RobolectricTestRunner.class)
public class DrumKitTest {

    /**
     * The basic kit's seven raw sounds; marking all of them loaded is what unlocks its drums.
     */
    static final int[] BASIC_SOUNDS = {R.raw.ki1, R.raw.crash1, R.raw.ride, R.raw.tom1, R.raw.floor, R.raw.closehh, R.raw.openhh};

    @Before
    public void runBackgroundWorkInline() {
        // Runs AsyncTask work on the calling thread, so loading has finished before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's exact class, private ones
        // included.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static ShadowSoundPool soundPool(DrumSetByMancho kit) throws Exception {
        return shadowOf((SoundPool) field(field(kit, "soundPlayer"), "soundPool"));
    }

    /** The menu's kit button, then the kit picker's button with that id. */
    public static DrumSetByMancho openKit(int kitButton) throws Exception {
        // Menu button iv_3 starts the kit picker, which is opened here.
        Activity picker = open(shadowOf(fromMenu(R.id.iv_3)).getNextStartedActivity());
        picker.findViewById(kitButton).performClick();
        // The picker starts the kit for a result; this intent carries the kit's layoutId.
        Intent kit = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Window focus is given as on a device. The focus test below shows that the kit must not
        // load twice when focus returns.
        return Robolectric.buildActivity(DrumSetByMancho.class, kit).setup().windowFocusChanged(true).get();
    }

    static DrumSetByMancho loadedBasicKit() throws Exception {
        DrumSetByMancho kit = openKit(R.id.basic);
        for (int sound : BASIC_SOUNDS) {
            // Each successful load notification advances the kit's loading.
            soundPool(kit).notifyResourceLoaded(sound, true);
        }
        return kit;
    }

    static void touch(Activity kit, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Touches go to touch_view, which does the hit testing.
        kit.findViewById(R.id.touch_view).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pickerOpensEachKitWhichLoadsAndPlaysTouchedDrums() throws Exception {
        int[] buttons = {R.id.basic, R.id.elcrtinoic, R.id.jazz, R.id.african};
        int[] layouts = {R.layout.drum_basic, R.layout.drum_electric, R.layout.drum_jazz, R.layout.drum_africa};
        for (int i = 0; i < buttons.length; i++) {
            DrumSetByMancho kit = openKit(buttons[i]);
            // Each picker button opens the kit with its own layout, and every kit has seven drums.
            assertEquals(layouts[i], kit.getIntent().getIntExtra("layoutId", 0));
            assertEquals(7, kit.totalDrums);
        }
        DrumSetByMancho kit = loadedBasicKit();
        assertEquals(View.GONE, kit.findViewById(R.id.loading_drums).getVisibility());
        // With all seven loaded, the overlay is hidden and progress stands at 7.
        assertEquals(7, kit.progressBar.getProgress());
        touch(kit, MotionEvent.ACTION_DOWN, 20, 20);
        // (20, 20) lies on the crash.
        assertTrue(soundPool(kit).wasResourcePlayed(R.raw.crash1));
        kit.onBackPressed();
        // Back from a kit returns to the picker, MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(kit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drumsUnlockOnlyOnceEverySoundHasLoadedAndLoadOnce() throws Exception {
        DrumSetByMancho kit = openKit(R.id.basic);
        // Losing and regaining focus must not load the sounds a second time.
        kit.onWindowFocusChanged(false);
        kit.onWindowFocusChanged(true);
        for (int n = 0; n < 6; n++) {
            soundPool(kit).notifyResourceLoaded(BASIC_SOUNDS[n], true);
        }
        // With six of seven loaded, the overlay still shows and a touch plays nothing.
        assertEquals(View.VISIBLE, kit.findViewById(R.id.loading_drums).getVisibility());
        touch(kit, MotionEvent.ACTION_DOWN, 20, 20);
        assertFalse(soundPool(kit).wasResourcePlayed(R.raw.crash1));
        soundPool(kit).notifyResourceLoaded(BASIC_SOUNDS[6], true);
        // The seventh load hides the overlay.
        assertEquals(View.GONE, kit.findViewById(R.id.loading_drums).getVisibility());
    }

    @Test
    public void touchPlaysUpperOrLowerSoundOfTheTopmostDrumOrDrumZero() throws Exception {
        DrumSetByMancho kit = loadedBasicKit();
        ShadowSoundPool pool = soundPool(kit);
        // tom (child 3) spans 70..170 x 120..220; its lower 40 % starts past y 180
        touch(kit, MotionEvent.ACTION_DOWN, 100, 130);
        // y 130 lies in the tom's upper part, so only the upper sound, tom1, plays.
        assertTrue(pool.wasResourcePlayed(R.raw.tom1));
        assertFalse(pool.wasResourcePlayed(R.raw.floor));
        // y 190 is past 120 + 0.6 × 100 = 180, so the lower sound, floor, plays.
        touch(kit, MotionEvent.ACTION_DOWN, 100, 190);
        assertTrue(pool.wasResourcePlayed(R.raw.floor));
        // the tom lies over the kick (child 0, 90..230 x 210..350): the tom wins
        pool.clearPlayed();
        // (120, 215) is inside both the tom and the kick. The tom is the later child and wins, and
        // y 215 is past 180, so its lower sound plays.
        touch(kit, MotionEvent.ACTION_DOWN, 120, 215);
        assertTrue(pool.wasResourcePlayed(R.raw.floor));
        assertFalse(pool.wasResourcePlayed(R.raw.ki1));
        // outside every drum: drum 0
        touch(kit, MotionEvent.ACTION_DOWN, 300, 400);
        assertTrue(pool.wasResourcePlayed(R.raw.ki1));
        // a third finger plays its own drum only, not those under the fingers already held
        pool.clearPlayed();
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[3];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[3];
        float[][] points = {{300, 400}, {20, 20}, {100, 130}};
        for (int p = 0; p < 3; p++) {
            ids[p] = new MotionEvent.PointerProperties();
            ids[p].id = p;
            at[p] = new MotionEvent.PointerCoords();
            at[p].x = points[p][0];
            at[p].y = points[p][1];
        }
        // A POINTER_DOWN for pointer index 2, encoded in the action's index bits, with all three
        // pointers present. Only pointer 2, at (100, 130), should sound.
        kit.findViewById(R.id.touch_view).dispatchTouchEvent(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(pool.wasResourcePlayed(R.raw.tom1));
        assertFalse(pool.wasResourcePlayed(R.raw.crash1));
        assertFalse(pool.wasResourcePlayed(R.raw.ki1));
    }

    @Test
    public void recordButtonStartsAndStopsARecordingAndListButtonOpensRecordings() throws Exception {
        DrumSetByMancho kit = openKit(R.id.basic);
        ImageButton record = (ImageButton) kit.findViewById(R.id.recordButton);
        record.performClick();
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(kit, "recorder"));
        // The first click records from the mic into DrumSet/Audio/<digits>.3gp and shows the
        // recording icon.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertTrue(recorder.getOutputPath().matches(".*/DrumSet/Audio/\\d+\\.3gp"));
        assertEquals(R.drawable.recording_btn, shadowOf(record.getDrawable()).getCreatedFromResId());

        record.performClick();
        // The second click releases the recorder, clears the field, restores the icon and shows a
        // toast.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertNull(field(kit, "recorder"));
        assertEquals(R.drawable.record_btn, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertEquals("Save Your Recording...", ShadowToast.getTextOfLatestToast());

        kit.findViewById(R.id.recordingsButton).performClick();
        // The recordings button opens MusicListActivity.
        assertEquals(MusicListActivity.class.getName(), shadowOf(kit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromPickerOpensMenu() throws Exception {
        // Opens the picker directly by class name, skipping the menu; back must then start the
        // menu.
        Activity picker = open(new Intent().setClassName("entertainment.electromusicdrum", MainActivity.class.getName()));
        picker.onBackPressed();
        assertEquals(SecondActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
