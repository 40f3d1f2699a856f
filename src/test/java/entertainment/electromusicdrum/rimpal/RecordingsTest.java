/*
 * Robolectric tests that drive the recordings list screen against a real folder on emulated
 * external storage. The setup method creates three audio files and one text file before each test.
 * Each test opens the list activity, waits in open for its folder scan to fill the adapter, then
 * builds rows through row and clicks their buttons. The tests check which files are listed, play,
 * pause and resume, delete with confirm or cancel, and the rate, share and back buttons.
 */
package entertainment.electromusicdrum.rimpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entertainment.electromusicdrum.R;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    private File dir;

    @Before
    public void recordingsOnStorage() throws Exception {
        // Every media source reports a 1000 ms duration and prepares with no delay, so the shadow
        // player can start at once and its position follows the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        dir = new File(Environment.getExternalStorageDirectory() + "/DrumSet/Audio/");
        dir.mkdirs();
        // Three audio names and one .txt file, so a list of audio only shows 3 rows while the
        // folder holds 4 files.
        for (String name : new String[]{"a.mp3", "b.ogg", "c.3gp", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
    }

    /** Opens the list and waits for its scan of the folder. */
    static ListView open(Intent intent) throws Exception {
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        ListView view = (ListView) list.findViewById(R.id.listView1);
        // Polls up to 200 times at 10 ms each, about two seconds, idling the main looper so
        // results posted back from the scan reach the adapter. If nothing arrives, the list is
        // returned empty and the count assertions fail.
        for (int i = 0; i < 200 && view.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each call. Tests therefore fetch
        // the row again after a click to read its updated state.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void kitOpensListThatPlaysAndDeletesRecordings() throws Exception {
        DrumSetByMancho kit = DrumKitTest.openKit(R.id.basic);
        kit.findViewById(R.id.recordingsButton).performClick();
        // The intent the kit started when the button was clicked opens the list.
        ListView list = open(shadowOf(kit).getNextStartedActivity());
        assertEquals(3, list.getAdapter().getCount());

        ImageButton play = (ImageButton) row(list, 0).findViewById(R.id.ib_item_play);
        play.performClick();
        ImageButton playing = (ImageButton) row(list, 0).findViewById(R.id.ib_item_play);
        assertEquals(R.drawable.pause_selector, shadowOf(playing.getDrawable()).getCreatedFromResId());
        // Moving the clock 300 ms advances playback, so after the pause and resume the position is
        // at least 300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        playing.performClick();
        assertEquals(R.drawable.play_list_selector,
                shadowOf(((ImageButton) row(list, 0).findViewById(R.id.ib_item_play)).getDrawable()).getCreatedFromResId());
        // play again resumes where the pause left off
        row(list, 0).findViewById(R.id.ib_item_play).performClick();
        MediaPlayer player = ((RecordingListAdapter) list.getAdapter()).mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 300);

        // The title is read before deleting because position 1 shows a different file once the
        // list shrinks.
        String deleted = ((TextView) row(list, 1).findViewById(R.id.tv_row_title)).getText().toString();
        row(list, 1).findViewById(R.id.ib_item_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the positive button before checking the file and the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, deleted).exists());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void listsOnlyAudioFilesInReverseOrder() throws Exception {
        List<String> expected = new ArrayList<String>();
        for (File file : dir.listFiles()) {
            if (!file.getName().endsWith(".txt")) {
                expected.add(file.getName());
            }
        }
        // The expected order is the order of dir.listFiles(), reversed, with the .txt file
        // dropped.
        Collections.reverse(expected);
        ListView list = open(null);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) row(list, i).findViewById(R.id.tv_row_title)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void cancelKeepsTheRecording() throws Exception {
        ListView list = open(null);
        row(list, 0).findViewById(R.id.ib_item_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        // Four files remain: the three recordings plus notes.txt.
        assertEquals(4, dir.listFiles().length);
    }

    @Test
    public void rateOpensStorePageAndShareSendsTheLinkThroughAChooser() throws Exception {
        // Built without an intent, and these buttons need no finished scan.
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        activity.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=entertainment.electromusicdrum",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // Only the ending is checked, so the link's prefix is left free.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=entertainment.electromusicdrum"));
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
