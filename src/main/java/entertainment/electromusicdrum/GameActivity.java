/*
 * Builds a four-column grid with one pad for each PadName entry and plays each pad's sound through
 * one SoundPool. onCreate first loads the default setting into DrumConfig.ButtonConfigs. It then
 * loads each pad's raw sound, stores the returned sound ID in that pad's config and attaches a
 * touch listener. A touch swaps in the pressed image and calls play, which reads volume, pan and
 * stream slot from the same config.
 */
package entertainment.electromusicdrum;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

public class GameActivity extends AppCompatActivity {

    // One sound a pad, in the order of SoundLibrary.PadName.
    static final int[] PadSound = {R.raw.cymbal1, R.raw.cymbal2, R.raw.ride1, R.raw.ride2,
            R.raw.tom1, R.raw.tom2, R.raw.tom3, R.raw.hhatpedal,
            R.raw.pad, R.raw.percussion1, R.raw.hhatopen, R.raw.hhatclose,
            R.raw.kick1, R.raw.kick2, R.raw.snare1, R.raw.snare2};

    private SoundPool soundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the loop, which indexes ButtonConfigs by pad number and writes each
        // SoundID into it.
        DrumConfig.LoadSetting(SoundLibrary.defaultP1);
        soundPool = new SoundPool(SoundLibrary.MaxStreams, AudioManager.STREAM_MUSIC, 0);

        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(4);
        for (int i = 0; i < SoundLibrary.PadName.length; i++) {
            // PadSound is indexed by the same i, so it needs at least PadName.length entries. The
            // ID that load returns is what play later passes to soundPool.play.
            DrumConfig.ButtonConfigs.get(i).SoundID = soundPool.load(this, PadSound[i], 1);
            TextView pad = new TextView(this);
            pad.setBackgroundResource(SoundLibrary.PadName[i]);
            // The label is the entry name of the pad's drawable, on a background-coloured span so
            // it stays readable over the image.
            SpannableString name = new SpannableString(getResources().getResourceEntryName(SoundLibrary.PadName[i]));
            name.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.background)), 0, name.length(), 0);
            pad.setText(name);
            pad.setGravity(Gravity.CENTER);
            pad.setTextColor(getResources().getColor(R.color.text));
            pad.setOnTouchListener(new PadTouchListener(i));
            grid.addView(pad);
        }
        setContentView(grid);
    }

    class PadTouchListener implements View.OnTouchListener {
        final int pad;

        PadTouchListener(int pad) {
            this.pad = pad;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(SoundLibrary.PadNamePressed[pad]);
                    play(DrumConfig.ButtonConfigs.get(pad));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundResource(SoundLibrary.PadName[pad]);
                    break;
            }
            // Consuming ACTION_DOWN lets the view receive the later UP or CANCEL, which restores
            // the unpressed image.
            return true;
        }
    }

    // Pads that share a stream (the hi-hats) cut each other off.
    void play(ButtonConfig config) {
        // Volume runs from 0 to 100 and is scaled to SoundPool's 0 to 1.
        float volume = config.Volume / 100f;
        // Pan 50 gives both sides full volume; below 50 the right side fades, above 50 the left.
        // For example, Volume 75 with PanValue 19 gives left 0.75 × min(1, 81/50) = 0.75 and right
        // 0.75 × 19/50 = 0.285.
        float left = volume * Math.min(1f, (100 - config.PanValue) / 50f);
        float right = volume * Math.min(1f, config.PanValue / 50f);
        // Pads with the same StreamMapIndex cut each other off because the stream last stored in
        // the shared static slot is stopped before the new one plays.
        soundPool.stop(SoundLibrary.StreamID[config.StreamMapIndex]);
        // Priority 1, no loop, normal rate. The new stream ID replaces the old one, so the next
        // press in this slot stops it.
        SoundLibrary.StreamID[config.StreamMapIndex] = soundPool.play(config.SoundID, left, right, 1, 0, 1f);
    }

    @Override
    protected void onDestroy() {
        // Frees every loaded sound; the pool cannot be used afterwards.
        soundPool.release();
        super.onDestroy();
    }
}
