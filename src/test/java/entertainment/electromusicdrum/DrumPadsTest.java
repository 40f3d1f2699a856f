/*
 * Drives the drum boards under Robolectric: the eight-pad DrumDemoActivity, the sixteen-pad boards
 * DrumDemoActivity4 to 7, and SongPickerActivity. Most boards are reached as a user would, through
 * StartAndMenuTest's launcher-and-menu helpers; some tests build an activity directly.
 * SongProvider is registered under the media-store authority so the picker's query returns two
 * known songs. The shadow MediaPlayer is given media info so players can be created. The checks
 * cover each pad's sound and light, the volume bar, song loading and play/pause, and player
 * release on back or destroy.
 */
package entertainment.electromusicdrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrumPadsTest {

    @Before
    public void mediaHost() {
        // The shadow MediaPlayer needs media info for every data source. This gives each source a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static int drawableOf(View view) {
        // Casts to ImageView, so it only works on views such as the play button. It returns the
        // resource ID the drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eightPadDrumPlaysLightsSetsVolumeAndGoesBack() throws Exception {
        // Goes launcher, then Start, then menu button iv_1, then opens the activity the menu
        // started.
        DrumDemoActivity drum = (DrumDemoActivity) StartAndMenuTest.open(
                shadowOf(StartAndMenuTest.fromMenu(R.id.iv_1)).getNextStartedActivity());
        drum.findViewById(R.id.img3).performClick();
        assertTrue(drum.sound3.isPlaying());
        assertEquals(R.raw.splash, shadowOf(drum.sound3).getSourceResId());
        // The pressed pad's view is lit with padlight.
        assertEquals(R.drawable.padlight, shadowOf(drum.findViewById(R.id.view3).getBackground()).getCreatedFromResId());

        drum.findViewById(R.id.img8).performClick();
        assertEquals(R.raw.tom1, shadowOf(drum.sound8).getSourceResId());
        assertEquals(R.drawable.padlight, shadowOf(drum.findViewById(R.id.view8).getBackground()).getCreatedFromResId());
        int grey = drum.getResources().getColor(R.color.grey);
        // After img3 then img8, only view8 stays lit; the other seven views are back to plain
        // grey.
        for (int id : new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7}) {
            assertEquals(grey, ((ColorDrawable) drum.findViewById(id).getBackground()).getColor());
        }

        AudioManager audio = (AudioManager) drum.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Starting from 0 shows that the seek bar, not an earlier state, raised the volume to its
        // maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        SeekBar volume = (SeekBar) drum.findViewById(R.id.seek_Volumn);
        volume.setProgress(volume.getMax());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Held in a local so its state can still be checked after back has finished the board.
        MediaPlayer played = drum.sound8;
        drum.onBackPressed();
        // Back must release the player, which then reports END, open the menu and finish the
        // board.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        assertEquals(SecondActivity.class.getName(), shadowOf(drum).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drum.isFinishing());
    }

    /** Songs that the media store shows the picker. */
    public static class SongProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, but each row's values are title, artist and
            // path in that order, matching the picker's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"First song", "Band A", "/sdcard/Music/first.mp3"});
            cursor.addRow(new Object[]{"Second song", "Band B", "/sdcard/Music/second.mp3"});
            return cursor;
        }

        /**
         * The picker only queries, so the remaining operations do nothing.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sixteenPadBoardsPlayPadsAndASongPickedFromThePicker() throws Exception {
        // Sends queries on MediaStore's authority, the picker's included, to SongProvider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(SongProvider.class));
        int[] buttons = {R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7};
        // Paired with buttons by index: each board's pad 16 must play the raw sound named prefix +
        // "16", for example iv_4 gives "ato16".
        String[] sets = {"ato", "hh", "ki", "pm"};
        for (int b = 0; b < buttons.length; b++) {
            Activity board = StartAndMenuTest.open(shadowOf(StartAndMenuTest.fromMenu(buttons[b])).getNextStartedActivity());
            board.findViewById(R.id.lbl16).performClick();
            // Reads each board class's own sound16 field reflectively. Without setAccessible, the
            // field must be visible from this package.
            MediaPlayer pad = (MediaPlayer) board.getClass().getDeclaredField("sound16").get(board);
            assertTrue(pad.isPlaying());
            assertEquals(sets[b] + "16", board.getResources().getResourceEntryName(shadowOf(pad).getSourceResId()));

            board.findViewById(R.id.load_song).performClick();
            // load_song starts the picker for a result; this intent is reused below to deliver
            // that result.
            Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
            Activity picker = StartAndMenuTest.open(pick);
            // The picker sets its ListView directly as content, so it is the only child of
            // android.R.id.content.
            ListView songs = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            // A null convertView makes the adapter build a fresh row, here for the second song.
            View row = songs.getAdapter().getView(1, null, songs);
            assertEquals("Second song", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            assertEquals("Band B", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
            shadowOf(songs).performItemClick(1);
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // Robolectric does not route the picker's result back by itself, so it is delivered by
            // hand. Idling the main looper then runs whatever the board posted while taking the
            // song.
            shadowOf(board).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();

            board.findViewById(R.id.play_song).performClick();
            // The first click plays and shows pause; the second pauses and shows play again.
            assertEquals(R.drawable.ic_pause, drawableOf(board.findViewById(R.id.play_song)));
            board.findViewById(R.id.play_song).performClick();
            assertEquals(R.drawable.ic_play, drawableOf(board.findViewById(R.id.play_song)));

            // load song stops the song, which then has to be picked again
            board.findViewById(R.id.play_song).performClick();
            board.findViewById(R.id.load_song).performClick();
            board.findViewById(R.id.play_song).performClick();
            // Still the play icon, because after load_song the board has no song to play.
            assertEquals(R.drawable.ic_play, drawableOf(board.findViewById(R.id.play_song)));
        }
    }

    @Test
    public void boardsReleaseTheirPadsWhenDestroyedWithoutBack() throws Exception {
        // The four sixteen-pad boards, each built and then destroyed without a back press.
        for (Class<? extends Activity> type : Arrays.asList(DrumDemoActivity4.class, DrumDemoActivity5.class,
                DrumDemoActivity6.class, DrumDemoActivity7.class)) {
            ActivityController<? extends Activity> board = Robolectric.buildActivity(type).setup();
            MediaPlayer pad = (MediaPlayer) type.getDeclaredField("sound1").get(board.get());
            board.destroy();
            // Destroy alone must release pad 1's player.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(pad).getState());
        }
    }

    @Test
    public void pickerReturnsTheSongsPathAndNothingOnBack() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(SongProvider.class));
        SongPickerActivity picker = Robolectric.buildActivity(SongPickerActivity.class).setup().get();
        ListView songs = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // One row for each provider row.
        assertEquals(2, songs.getAdapter().getCount());
        shadowOf(songs).performItemClick(0);
        // Row 0's path from the DATA column comes back in "song_uri".
        assertEquals("/sdcard/Music/first.mp3", shadowOf(picker).getResultIntent().getStringExtra("song_uri"));

        SongPickerActivity backed = Robolectric.buildActivity(SongPickerActivity.class).setup().get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        // Back without a pick leaves RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
        assertNull(shadowOf(backed).getResultIntent());
    }

    @Test
    public void playWithoutSongSaysSoAndLoadSongStopsAPlayingSong() throws Exception {
        // Built directly, with no song picked yet.
        DrumDemoActivity5 board = Robolectric.buildActivity(DrumDemoActivity5.class).setup().get();
        board.findViewById(R.id.play_song).performClick();
        assertEquals("Please Select Song!!", ShadowToast.getTextOfLatestToast());
        // Pressing play without a song shows a toast and keeps the play icon.
        assertEquals(R.drawable.ic_play, drawableOf(board.findViewById(R.id.play_song)));

        // Delivers a pick straight to the board with request code 0, which is enough here for it
        // to take the song.
        board.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("song_uri", "/sdcard/Music/first.mp3"));
        shadowOf(Looper.getMainLooper()).idle();
        board.findViewById(R.id.play_song).performClick();
        assertEquals(R.drawable.ic_pause, drawableOf(board.findViewById(R.id.play_song)));
        // load_song while a song plays stops it and resets the icon. It opens no picker, as the
        // null started-for-result shows.
        board.findViewById(R.id.load_song).performClick();
        assertEquals(R.drawable.ic_play, drawableOf(board.findViewById(R.id.play_song)));
        assertNull(shadowOf(board).getNextStartedActivityForResult());
    }
}
