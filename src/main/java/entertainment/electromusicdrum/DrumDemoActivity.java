/*
 * Shows a full-screen demo drum kit of eight image pads, each tied to one raw sound, one highlight
 * view and one MediaPlayer held in a field. Each tap runs the pad's listener: it throws away that
 * pad's player, builds a fresh one so the sample plays again from the start, and lights only that
 * pad's view. A vertical seek bar sets the device's music stream volume. Back stops and releases
 * all eight players, then hands over to SecondActivity.
 */
package entertainment.electromusicdrum;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public class DrumDemoActivity extends AppCompatActivity {

    int pad1Id, pad2Id, pad3Id, pad4Id, pad5Id, pad6Id, pad7Id, pad8Id;
    /**
     * Gain passed to MediaPlayer.setVolume for both channels on each tap, where 1.0f is full
     * scale.
     */
    float volume = 1.0f;
    /**
     * Highlight backgrounds. The tapped pad's view gets the padlight drawable and the other seven
     * turn grey.
     */
    private View view1, view2, view3, view4, view5, view6, view7, view8;
    /**
     * Tap targets. img n plays sound n and lights view n.
     */
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8;
    private TextView txtonoff;
    /**
     * System audio service, used by the seek listener to set the STREAM_MUSIC volume.
     */
    private AudioManager maudiomanager;
    private VerticalSeekBar seek_Volumn;
    private ImageView volumn_up_down;

    /**
     * One player per pad. Each tap replaces the object, so these references change during the
     * activity's life.
     */
    MediaPlayer sound1;
    MediaPlayer sound2;
    MediaPlayer sound3;
    MediaPlayer sound4;
    MediaPlayer sound5;
    MediaPlayer sound6;
    MediaPlayer sound7;
    MediaPlayer sound8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum_demo);
        // Hides the status bar so the pads get the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        bind();
    }

    @Override
    protected void onDestroy() {
        // Frees the native resources of whichever player each field holds at the moment.
        for (MediaPlayer sound : new MediaPlayer[]{sound1, sound2, sound3, sound4, sound5, sound6, sound7, sound8}) {
            sound.release();
        }
        super.onDestroy();
    }

    /**
     * Creates all eight players up front, so the stop and release calls in onBackPressed and
     * onDestroy have objects to act on. It then wires the views and listeners.
     */
    private void bind()
    {

        sound1 = MediaPlayer.create(this, R.raw.crash1);
        sound2 = MediaPlayer.create(this, R.raw.crash2);
        sound3 = MediaPlayer.create(this, R.raw.splash);
        sound4 = MediaPlayer.create(this, R.raw.ride);
        sound5 = MediaPlayer.create(this, R.raw.closehh);
        sound6 = MediaPlayer.create(this, R.raw.openhh);
        sound7 = MediaPlayer.create(this, R.raw.floor);
        sound8 = MediaPlayer.create(this, R.raw.tom1);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        img6 = (ImageView) findViewById(R.id.img6);
        img7 = (ImageView) findViewById(R.id.img7);
        img8 = (ImageView) findViewById(R.id.img8);



        // Each pad gets its own listener class, and each class hard-codes its sound field, raw
        // resource and highlight view.
        img1.setOnClickListener(new Pad1ClickListener());
        img2.setOnClickListener(new Pad2ClickListener());
        img3.setOnClickListener(new Pad3ClickListener());
        img4.setOnClickListener(new Pad4ClickListener());
        img5.setOnClickListener(new Pad5ClickListener());
        img6.setOnClickListener(new Pad6ClickListener());
        img7.setOnClickListener(new Pad7ClickListener());
        img8.setOnClickListener(new Pad8ClickListener());

        view1 = findViewById(R.id.view1);
        view2 =  findViewById(R.id.view2);
        view3 =  findViewById(R.id.view3);
        view4 =  findViewById(R.id.view4);
        view5 =  findViewById(R.id.view5);
        view6 =  findViewById(R.id.view6);
        view7 =  findViewById(R.id.view7);
        view8 =  findViewById(R.id.view8);


        txtonoff = (TextView) findViewById(R.id.txtonoff);

        volumn_up_down = (ImageView) findViewById(R.id.volumn_up_down);
        seek_Volumn = (VerticalSeekBar) findViewById(R.id.seek_Volumn);
        // Assigned before the seek listener is registered, so any progress callback finds the
        // audio manager already set.
        maudiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seek_Volumn.setOnSeekBarChangeListener(new VolumeSeekListener());


    }

    /**
     * Plays the crash1 sample and lights pad 1.
     */
    class Pad1ClickListener implements View.OnClickListener
    {
        /**
         * Needed because View.setBackground was added in API level 16.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {

            // Stops and releases the old player before replacing it. Otherwise a tap during
            // playback would not restart the sample, and the old player's resources would stay
            // held.
            if (sound1 != null)
            {
                sound1.stop();
                sound1.release();
            }

            // The outer activity is the context. A plain this would point to the listener, which
            // is not a Context.
            sound1 = MediaPlayer.create(DrumDemoActivity.this, R.raw.crash1);
            // Applies the shared gain to the left and right channels.
            sound1.setVolume(volume, volume);
            sound1.start();

            // Lights this pad and greys the other seven, so only the most recently tapped pad
            // stays highlighted.
            view1.setBackground(getResources().getDrawable(R.drawable.padlight));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
            view4.setBackgroundColor(getResources().getColor(R.color.grey));
            view5.setBackgroundColor(getResources().getColor(R.color.grey));
            view6.setBackgroundColor(getResources().getColor(R.color.grey));
            view7.setBackgroundColor(getResources().getColor(R.color.grey));
            view8.setBackgroundColor(getResources().getColor(R.color.grey));
        }

    }


    /**
     * Same restart-and-highlight pattern as pad 1, using crash2 and view2.
     */
    class Pad2ClickListener implements View.OnClickListener
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {
            if (sound2 != null)
            {
                sound2.stop();
                sound2.release();
            }

            sound2 = MediaPlayer.create(DrumDemoActivity.this, R.raw.crash2);
            sound2.setVolume(volume, volume);
            sound2.start();

            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackground(getResources().getDrawable(R.drawable.padlight));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
            view4.setBackgroundColor(getResources().getColor(R.color.grey));
            view5.setBackgroundColor(getResources().getColor(R.color.grey));
            view6.setBackgroundColor(getResources().getColor(R.color.grey));
            view7.setBackgroundColor(getResources().getColor(R.color.grey));
            view8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }


    /**
     * Same pattern, using splash and view3.
     */
    class Pad3ClickListener implements View.OnClickListener
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {
            if (sound3 != null)
            {
                sound3.stop();
                sound3.release();
            }

            sound3 = MediaPlayer.create(DrumDemoActivity.this, R.raw.splash);
            sound3.setVolume(volume, volume);
            sound3.start();

            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackground(getResources().getDrawable(R.drawable.padlight));
            view4.setBackgroundColor(getResources().getColor(R.color.grey));
            view5.setBackgroundColor(getResources().getColor(R.color.grey));
            view6.setBackgroundColor(getResources().getColor(R.color.grey));
            view7.setBackgroundColor(getResources().getColor(R.color.grey));
            view8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }


    /**
     * Same pattern, using ride and view4.
     */
    class Pad4ClickListener implements View.OnClickListener
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {

            if (sound4 != null)
            {
                sound4.stop();
                sound4.release();
            }

            sound4 = MediaPlayer.create(DrumDemoActivity.this, R.raw.ride);
            sound4.setVolume(volume, volume);
            sound4.start();

            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
            view4.setBackground(getResources().getDrawable(R.drawable.padlight));
            view5.setBackgroundColor(getResources().getColor(R.color.grey));
            view6.setBackgroundColor(getResources().getColor(R.color.grey));
            view7.setBackgroundColor(getResources().getColor(R.color.grey));
            view8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }


    /**
     * Same pattern, using closehh and view5.
     */
    class Pad5ClickListener implements View.OnClickListener
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {
            if (sound5 != null)
            {
                sound5.stop();
                sound5.release();
            }

            sound5 = MediaPlayer.create(DrumDemoActivity.this, R.raw.closehh);
            sound5.setVolume(volume, volume);
            sound5.start();

            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
            view4.setBackgroundColor(getResources().getColor(R.color.grey));
            view5.setBackground(getResources().getDrawable(R.drawable.padlight));
            view6.setBackgroundColor(getResources().getColor(R.color.grey));
            view7.setBackgroundColor(getResources().getColor(R.color.grey));
            view8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }


    /**
     * Same pattern, using openhh and view6.
     */
    class Pad6ClickListener implements View.OnClickListener
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {
            if (sound6 != null)
            {
                sound6.stop();
                sound6.release();
            }

            sound6 = MediaPlayer.create(DrumDemoActivity.this, R.raw.openhh);
            sound6.setVolume(volume, volume);
            sound6.start();

            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
            view4.setBackgroundColor(getResources().getColor(R.color.grey));
            view5.setBackgroundColor(getResources().getColor(R.color.grey));
            view6.setBackground(getResources().getDrawable(R.drawable.padlight));
            view7.setBackgroundColor(getResources().getColor(R.color.grey));
            view8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }


    /**
     * Same pattern, using floor and view7.
     */
    class Pad7ClickListener implements View.OnClickListener
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {
            if (sound7 != null)
            {
                sound7.stop();
                sound7.release();
            }

            sound7 = MediaPlayer.create(DrumDemoActivity.this, R.raw.floor);
            sound7.setVolume(volume, volume);
            sound7.start();

            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
            view4.setBackgroundColor(getResources().getColor(R.color.grey));
            view5.setBackgroundColor(getResources().getColor(R.color.grey));
            view6.setBackgroundColor(getResources().getColor(R.color.grey));
            view7.setBackground(getResources().getDrawable(R.drawable.padlight));
            view8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Same pattern, using tom1 and view8.
     */
    class Pad8ClickListener implements View.OnClickListener
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {
            if (sound8 != null)
            {
                sound8.stop();
                sound8.release();
            }

            sound8 = MediaPlayer.create(DrumDemoActivity.this, R.raw.tom1);
            sound8.setVolume(volume, volume);
            sound8.start();

            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
            view4.setBackgroundColor(getResources().getColor(R.color.grey));
            view5.setBackgroundColor(getResources().getColor(R.color.grey));
            view6.setBackgroundColor(getResources().getColor(R.color.grey));
            view7.setBackgroundColor(getResources().getColor(R.color.grey));
            view8.setBackground(getResources().getDrawable(R.drawable.padlight));
        }
    }

    /**
     * Stops all eight players, then releases them, before leaving the screen, so no sample keeps
     * playing after navigation.
     */
    @Override
    public void onBackPressed()
    {
        sound1.stop();
        sound2.stop();
        sound3.stop();
        sound4.stop();
        sound5.stop();
        sound6.stop();
        sound7.stop();
        sound8.stop();

        sound1.release();
        sound2.release();
        sound3.release();
        sound4.release();
        sound5.release();
        sound6.release();
        sound7.release();
        sound8.release();

        // Opens SecondActivity, then calls finish so this screen is not kept on the back stack.
        Intent i = new Intent(this, SecondActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Maps the seek bar's position to the device-wide music volume, not to any single player.
     */
    class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Multiplies before dividing so integer division does not truncate to zero too early.
            // For example, with progress 50, seek max 100 and stream max 15, the result is 750 /
            // 100 = 7, whereas 50 / 100 * 15 would give 0. Flag 0 sets the volume without showing
            // the system volume panel.
            maudiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    i * maudiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / seekBar.getMax(), 0);
        }

        /**
         * Volume follows progress changes alone, so the touch start and stop callbacks do nothing.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }



    /**
     * Resets all eight pad images to the rimpal1 drawable.
     */
    private void buttoncolor()
    {
        img1.setImageResource(R.drawable.rimpal1);
        img2.setImageResource(R.drawable.rimpal1);
        img3.setImageResource(R.drawable.rimpal1);
        img4.setImageResource(R.drawable.rimpal1);
        img5.setImageResource(R.drawable.rimpal1);
        img6.setImageResource(R.drawable.rimpal1);
        img7.setImageResource(R.drawable.rimpal1);
        img8.setImageResource(R.drawable.rimpal1);
    }


}
