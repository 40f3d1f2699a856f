/*
 * A drum-pad screen with a separate song player. Sixteen image views each play their own bundled
 * clip, and a song picked in another activity can play underneath. onCreate binds the views,
 * creates one pad player per clip and attaches the three state listeners to the shared song player
 * `mp`. Picking a song returns through onActivityResult to prepare(), which resets `mp` and
 * prepares it synchronously. The `isPrepared` flag, which the listeners and stop()/reset() set and
 * clear, decides whether resume() may start playback. When the screen closes, the song player and
 * all pad players are released.
 */
package entertainment.electromusicdrum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class DrumDemoActivity7 extends AppCompatActivity implements View.OnClickListener{

    /**
     * Pad views; every one routes taps to this activity's onClick, which tells them apart by view
     * id.
     */
    ImageView lbl1,lbl2,lbl3,lbl4,lbl5,lbl6,lbl7,lbl8,lbl9,lbl10,lbl11,
            lbl12,lbl13,lbl14,lbl15,lbl16;

    ImageView play_song;

    LinearLayout load_song;

    /**
     * One player per pad, paired with `lbl1`..`lbl16` and clips `pm1`..`pm16`; each tap replaces
     * its entry with a fresh player.
     */
    MediaPlayer sound1,sound2,sound3,sound4,sound5,sound6,sound7,sound9,
            sound8,sound10,sound11,sound12,sound13,sound14,sound15,sound16;

    /**
     * Applied to the left and right channels of every newly created pad player; MediaPlayer volume
     * runs from 0 to 1, so 1 is full scale.
     */
    float volume = 1;

    MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener();
    /**
     * True only after PreparedListener fires; stop(), reset(), completion and error all clear it,
     * so resume() refuses to start a player that needs preparing again.
     */
    private boolean isPrepared = false;
    /**
     * The single song player, reused for every picked song through reset() rather than recreated;
     * after destroy() releases it, it must not be touched again.
     */
    private MediaPlayer mp = new MediaPlayer();
    MediaPlayer.OnCompletionListener onCompletionListener = new CompletionListener();
    MediaPlayer.OnPreparedListener onPreparedListener = new PreparedListener();

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum_demo7);

        lbl1 = (ImageView) findViewById(R.id.lbl1);
        lbl2 = (ImageView) findViewById(R.id.lbl2);
        lbl3 = (ImageView) findViewById(R.id.lbl3);
        lbl4 = (ImageView) findViewById(R.id.lbl4);
        lbl5 = (ImageView) findViewById(R.id.lbl5);
        lbl6 = (ImageView) findViewById(R.id.lbl6);
        lbl7 = (ImageView) findViewById(R.id.lbl7);
        lbl8 = (ImageView) findViewById(R.id.lbl8);
        lbl9 = (ImageView) findViewById(R.id.lbl9);
        lbl10 = (ImageView) findViewById(R.id.lbl10);
        lbl11 = (ImageView) findViewById(R.id.lbl11);
        lbl12 = (ImageView) findViewById(R.id.lbl12);
        lbl13 = (ImageView) findViewById(R.id.lbl13);
        lbl14 = (ImageView) findViewById(R.id.lbl14);
        lbl15 = (ImageView) findViewById(R.id.lbl15);
        lbl16 = (ImageView) findViewById(R.id.lbl16);

        lbl1.setOnClickListener(this);
        lbl2.setOnClickListener(this);
        lbl3.setOnClickListener(this);
        lbl4.setOnClickListener(this);
        lbl5.setOnClickListener(this);
        lbl6.setOnClickListener(this);
        lbl7.setOnClickListener(this);
        lbl8.setOnClickListener(this);
        lbl9.setOnClickListener(this);
        lbl10.setOnClickListener(this);
        lbl11.setOnClickListener(this);
        lbl12.setOnClickListener(this);
        lbl13.setOnClickListener(this);
        lbl14.setOnClickListener(this);
        lbl15.setOnClickListener(this);
        lbl16.setOnClickListener(this);

        // Pad players created here are replaced on the first tap of each pad, but they exist from
        // the start so onBackPressed and destroy() have one player per pad to stop and release.
        sound1 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm1);
        sound2 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm2);
        sound3 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm3);
        sound4 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm4);
        sound5 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm5);
        sound6 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm6);
        sound7 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm7);
        sound8 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm8);
        sound9 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm9);
        sound10 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm10);
        sound11 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm11);
        sound12 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm12);
        sound13 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm13);
        sound14 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm14);
        sound15 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm15);
        sound16 = MediaPlayer.create(DrumDemoActivity7.this,R.raw.pm16);


        // Listeners are attached once; reset() keeps them, so they stay in force for every later
        // song.
        mp.setOnPreparedListener(onPreparedListener);
        mp.setOnErrorListener(errorListener);
        mp.setOnCompletionListener(onCompletionListener);

        load_song = (LinearLayout) findViewById(R.id.load_song);
        // Tapping this area either stops a playing song or opens the song picker (see
        // LoadSongClickListener).
        load_song.setOnClickListener(new LoadSongClickListener());

        play_song = (ImageView) findViewById(R.id.play_song);
        play_song.setOnClickListener(new PlayPauseClickListener());
    }

    @Override
    public void onClick(View v) {

        // All sixteen cases follow one pattern: stop and release the pad's previous player, then
        // create, set volume and start a new one. A rapid second tap therefore cuts the clip off
        // and restarts it from the beginning instead of overlapping it.
        switch (v.getId()) {

            case R.id.lbl1:

                // The null check covers a player that MediaPlayer.create failed to build;
                // releasing first frees the old native player before the field is overwritten.
                if (sound1 != null) {
                    sound1.stop();
                    sound1.release();
                }
                // create() returns a player that is already prepared, so start() can follow
                // straight away with no prepare call.
                sound1 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm1);
                sound1.setVolume(volume,volume);
                sound1.start();

                break;

            case R.id.lbl2:
                if (sound2 != null) {
                    sound2.stop();
                    sound2.release();
                }
                sound2 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm2);
                sound2.setVolume(volume,volume);
                sound2.start();

                break;

            case R.id.lbl3:

                if (sound3 != null) {
                    sound3.stop();
                    sound3.release();
                }
                sound3 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm3);
                sound3.setVolume(volume,volume);
                sound3.start();
                break;

            case R.id.lbl4:
                if (sound4 != null) {
                    sound4.stop();
                    sound4.release();
                }
                sound4 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm4);
                sound4.setVolume(volume,volume);
                sound4.start();

                break;

            case R.id.lbl5:
                if (sound5 != null) {
                    sound5.stop();
                    sound5.release();
                }
                sound5 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm5);
                sound5.setVolume(volume,volume);
                sound5.start();

                break;

            case R.id.lbl6:

                if (sound6 != null) {
                    sound6.stop();
                    sound6.release();
                }
                sound6 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm6);
                sound6.setVolume(volume,volume);
                sound6.start();

                break;

            case R.id.lbl7:

                if (sound7 != null) {
                    sound7.stop();
                    sound7.release();
                }
                sound7 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm7);
                sound7.setVolume(volume,volume);
                sound7.start();

                break;

            case R.id.lbl8:

                if (sound8 != null) {
                    sound8.stop();
                    sound8.release();
                }
                sound8 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm8);
                sound8.setVolume(volume,volume);
                sound8.start();

                break;

            case R.id.lbl9:

                if (sound9 != null) {
                    sound9.stop();
                    sound9.release();
                }
                sound9 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm9);
                sound9.setVolume(volume,volume);
                sound9.start();

                break;

            case R.id.lbl10:

                if (sound10 != null) {
                    sound10.stop();
                    sound10.release();
                }
                sound10 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm10);
                sound10.setVolume(volume,volume);
                sound10.start();

                break;

            case R.id.lbl11:
                if (sound11 != null) {
                    sound11.stop();
                    sound11.release();
                }
                sound11 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm11);
                sound11.setVolume(volume,volume);
                sound11.start();

                break;

            case R.id.lbl12:

                if (sound12 != null) {
                    sound12.stop();
                    sound12.release();
                }
                sound12 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm12);
                sound12.setVolume(volume,volume);
                sound12.start();
                break;

            case R.id.lbl13:

                if (sound13 != null) {
                    sound13.stop();
                    sound13.release();
                }
                sound13 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm13);
                sound13.setVolume(volume,volume);
                sound13.start();
                break;

            case R.id.lbl14:

                if (sound14 != null) {
                    sound14.stop();
                    sound14.release();
                }
                sound14 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm14);
                sound14.setVolume(volume,volume);
                sound14.start();
                break;

            case R.id.lbl15:

                if (sound15 != null) {
                    sound15.stop();
                    sound15.release();
                }
                sound15 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm15);
                sound15.setVolume(volume,volume);
                sound15.start();
                break;

            case R.id.lbl16:

                if (sound16 != null) {
                    sound16.stop();
                    sound16.release();
                }
                // Same replace-and-restart sequence as every other pad, for the sixteenth clip.
                sound16 = MediaPlayer.create(DrumDemoActivity7.this, R.raw.pm16);
                sound16.setVolume(volume,volume);
                sound16.start();

                break;
        }
    }

    /**
     * Any song-player error puts the play button back to its play icon and marks the player
     * unprepared.
     */
    class PlayerErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            play_song.setImageResource(R.drawable.ic_play);
            isPrepared = false;
            // Returning false tells MediaPlayer the error was not handled, which makes it also
            // call the OnCompletionListener; that listener performs the same icon and flag reset.
            return false;
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The only place `isPrepared` becomes true; resume() depends on it.
            isPrepared = true;
        }

    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // When a song ends naturally, the button shows play again and a new song must be
            // loaded before resume() will play.
            play_song.setImageResource(R.drawable.ic_play);
            isPrepared = false;
        }
    }

    class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One button toggles: pausing keeps the position, and resuming continues from it while
            // `isPrepared` is still true.
            if (mp.isPlaying()) {
                pause();
            } else {
                resume();
            }

        }
    }

    class LoadSongClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While a song plays, this button stops it instead of opening the picker, so a new
            // song can only be picked once playback is not running.
            if (mp.isPlaying()) {
                stop();
            } else {
                // Request code 0 is the value onActivityResult matches to recognise the picker's
                // reply.
                startActivityForResult(new Intent(DrumDemoActivity7.this, SongPickerActivity.class), 0);
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode == 0) {
            if (resultCode == RESULT_OK) {
                // The picker's `song_uri` extra is handed as a string to setDataSource; a
                // cancelled pick leaves the current song state unchanged.
                prepare(data.getStringExtra("song_uri"));
            }
        }
    }

    public void prepare(String dataSource) {
        // setDataSource is only valid on an idle player, so the previous song is stopped and reset
        // first.
        reset();
        try {
            mp.setDataSource(dataSource);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player stays unprepared, so a later play tap shows the "Please Select
            // Song" toast rather than starting.
            Toast.makeText(this, "Can't play this song", Toast.LENGTH_SHORT).show();
        }
    }

    public void resume() {
        // Example: pick a song, then tap play and it starts with the pause icon; after stop() the
        // same tap only shows the toast.
        if (isPrepared) {
            mp.start();
            play_song.setImageResource(R.drawable.ic_pause);
        }else {
            Toast.makeText(this, "Please Select Song!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void reset() {
        isPrepared = false;

        // stop() is called only while playing; reset() then returns the player to idle from any
        // state.
        if(mp.isPlaying()) {
            mp.stop();

        }
        mp.reset();
    }

    public void pause() {
        // `isPrepared` is left untouched so resume() can restart from the paused position.
        mp.pause();
        play_song.setImageResource(R.drawable.ic_play);
    }

    public void stop() {
        // A stopped player must be prepared again before it can start, hence the flag is cleared
        // and the icon reset.
        mp.stop();
        isPrepared = false;
        play_song.setImageResource(R.drawable.ic_play);
    }

    @Override
    protected void onDestroy() {
        // Player resources are freed before the framework finishes tearing the activity down.
        destroy();
        super.onDestroy();
    }

    public void destroy() {
        // Order matters: stop if playing, reset to idle, then release the native player for good.
        if(mp.isPlaying())
            mp.stop();

        mp.reset();
        mp.release();
        // Frees every pad's current player, whichever one the last tap for that pad created.
        for (MediaPlayer pad : new MediaPlayer[]{sound1, sound2, sound3, sound4, sound5, sound6, sound7, sound8,
                sound9, sound10, sound11, sound12, sound13, sound14, sound15, sound16}) {
            pad.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity; the pad players are then stopped and released
        // so no clip keeps sounding after the screen is left.
        super.onBackPressed();

        sound1.stop();
        sound2.stop();
        sound3.stop();
        sound4.stop();
        sound5.stop();
        sound6.stop();
        sound7.stop();
        sound8.stop();
        sound9.stop();
        sound10.stop();
        sound11.stop();
        sound12.stop();
        sound13.stop();
        sound14.stop();
        sound15.stop();
        sound16.stop();

        sound1.release();
        sound2.release();
        sound3.release();
        sound4.release();
        sound5.release();
        sound6.release();
        sound7.release();
        sound8.release();
        sound9.release();
        sound10.release();
        sound11.release();
        sound12.release();
        sound13.release();
        sound14.release();
        sound15.release();
        sound16.release();

    }
}
