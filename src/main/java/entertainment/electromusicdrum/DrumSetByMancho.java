/*
 * A drum-kit screen. It inflates a drum layout chosen by the `layoutId` intent extra into a shared
 * top-bar screen, then loads every drum view's samples into a SoundEngine on a background task.
 * Loading starts on the first window-focus change. Each sample-load callback advances a progress
 * bar. Once all expected samples have reported, the touch listener is attached and taps are routed
 * through `pointListener` to triggerDrum, which plays the sample of the topmost drum under the
 * finger and animates it.
 */
package entertainment.electromusicdrum;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import entertainment.electromusicdrum.rimpal.SoundEngine;
import entertainment.electromusicdrum.rimpal.DrumArengeSetup;

@SuppressWarnings("deprecation")
public class DrumSetByMancho extends Activity {

	private SoundEngine sampleBank;
	private DrumArengeSetup[] drums;
	public ProgressBar progressBar;
	/**
	 * Count of load callbacks received so far; compared with `drumCount` to detect the end of
	 * loading.
	 */
	public int loadedCount = 0;
	/**
	 * Expected number of samples: one per drum plus one for each drum with a second sound.
	 */
	public int drumCount = 0;
	SoundEngine.SoundLoadedCallback loadListener = new LoadProgressListener(this);

	private Animation jumpAnimation;

    private ImageButton recordButton;
    private boolean recording = false;
    private boolean ready = false;
    private boolean loading = false;
    private MediaRecorder recorder;
    private String recordPath = null;

    @Override
	protected void onStop() {
		// An active recording is finalised when the screen stops.
		if (recording) {
			if (recorder != null) {
				stopRecording(null);
    		  }
		}
		super.onStop();
	}

	class LoadProgressListener implements SoundEngine.SoundLoadedCallback {
        final DrumSetByMancho owner;

        LoadProgressListener(DrumSetByMancho owner) {
            this.owner = owner;
        }

		@Override
		public void onSoundLoaded() {
			// Runs once per loaded sample; the maximum is set on every call because `drumCount` is
			// only known once loadDrums has run.
			owner.loadedCount++;
			owner.progressBar.setMax(owner.drumCount);
			owner.progressBar.setProgress(owner.loadedCount);
			// Touch input is attached only when every sample is in, so no tap can ask for an
			// unloaded sample.
			if (owner.loadedCount == owner.drumCount) {
				owner.findViewById(R.id.touch_view)
						.setOnTouchListener(owner.touchListener);
				owner.ready = true;
				owner.findViewById(R.id.loading_drums).setVisibility(View.GONE);
			}
		}
	}

	private DrumArengeSetup[] loadDrums() {
		final RelativeLayout drumHolder = (RelativeLayout) findViewById(R.id.drum_holder);
		final int childrenCount = drumHolder.getChildCount();
		// Example: five drums, two of them with a second sound, gives 5 + 2 = 7 samples, so the
		// views switch over on the seventh callback.
		drumCount = childrenCount;
		for (int i=0; i<childrenCount; i++) {
			if (((DrumArengeSetup) drumHolder.getChildAt(i)).secondSoundRes != -1) {
				drumCount++;
			}
		}

		// Every child of `drum_holder` must be a DrumArengeSetup; the casts fail otherwise.
		final DrumArengeSetup[] drums = new DrumArengeSetup[childrenCount];
		for (int i=0; i<childrenCount; i++) {
			drums[i] = (DrumArengeSetup) drumHolder.getChildAt(i);
			// Bounds are refreshed before any hit test so containsPoint works on current
			// positions.
			drums[i].updateBounds();
			drums[i].mainSampleId = sampleBank.loadSound(drums[i].mainSoundRes);
			// -1 means the drum has no second sound
			if (drums[i].secondSoundRes != -1) {
				drums[i].secondSampleId = sampleBank.loadSound(drums[i].secondSoundRes);
			}
		}
		return drums;
	}

	private int getLayoutId() {
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("layoutId")) {
				// The default is used both when extras are absent and when the key is missing.
				return getIntent().getIntExtra("layoutId", R.layout.drum_basic);
			}
		}
		return R.layout.drum_basic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sampleBank = new SoundEngine(this);
		sampleBank.setLoadedCallback(loadListener);
		// Touches go through this indirection; the default sends them to triggerDrum.
		pointListener = defaultPointListener;
		setContentView(R.layout.activity_topbar_state);
		final FrameLayout drumHolder = (FrameLayout) findViewById(R.id.drum_content);
		final LayoutInflater inflater = getLayoutInflater();
		drumHolder.addView(inflater.inflate(getLayoutId(), null));

		progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);

		initAnimation();
	}

	private void initAnimation() {
		jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump_drum);
	}

	@Override
	public void onDestroy() {
		if (sampleBank != null) {
			sampleBank.release();
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// `loading` is set in onPreExecute, so later focus changes do not start a second load.
		if (!ready && !loading) {
			new LoadDrumsTask().execute();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private PointListener pointListener;
	private PointListener defaultPointListener = new DrumPointForwarder(this);

	class DrumPointForwarder implements PointListener {

        final DrumSetByMancho owner;

        DrumPointForwarder(DrumSetByMancho owner) {
            this.owner = owner;
        }

		@Override
		public void onPointTouched(int x, int y) {
				owner.triggerDrum(x, y);
		}
	}

	protected void triggerDrum(int x, int y) {
		// Later children are drawn above earlier ones, so searching from the end hits the visually
		// topmost drum; only that one plays.
		for (int i=drums.length-1; i>-1; i--) { // topmost drum first
			if (drums[i].containsPoint(x, y)) {
				// The drum's previous stream is stopped so repeated hits on one drum do not stack.
				sampleBank.stopSound(drums[i].streamId);
				drums[i].streamId = sampleBank.playSound(drums[i].sampleAt(x, y));
				drums[i].startAnimation(jumpAnimation);
				return;
			}
		}
		// no drum hit: fall back to the first drum
		sampleBank.stopSound(drums[0].streamId);
		drums[0].streamId = sampleBank.playSound(drums[0].sampleAt(x, y));
		drums[0].startAnimation(jumpAnimation);
	}

	class DrumTouchListener implements View.OnTouchListener {
        final DrumSetByMancho owner;

        DrumTouchListener(DrumSetByMancho owner) {
            this.owner = owner;
        }
		@Override
		public boolean onTouch(View v, MotionEvent me) {
			final int x = (int) me.getX(0);
			final int y = (int) me.getY(0);

			// Masking strips the pointer index so a second finger's down event is recognised as
			// ACTION_POINTER_DOWN; moves and ups play nothing.
			switch (me.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					owner.pointListener.onPointTouched(x, y);
					break;
				}
				case MotionEvent.ACTION_POINTER_DOWN: {
					// For an additional finger the coordinates come from that pointer's index, not
					// from pointer 0.
					final int i = me.getActionIndex();
					final int x2 = (int) me.getX(i);
					final int y2 = (int) me.getY(i);
					owner.pointListener.onPointTouched(x2, y2);
					break;
				}
			}
			// Consuming every event keeps the rest of the gesture flowing to this listener, so
			// later fingers are reported.
			return true;
		}
	}

	private View.OnTouchListener touchListener = new DrumTouchListener(this);

    private void stopRecording(View v) {
        try {
            // The fields and button are reset only if stop and release succeed; on an exception
            // they keep their values.
            recorder.stop();
            recorder.release();
            recorder = null;
            recording = false;
            recordButton.setImageResource(R.drawable.record_btn);
            Toast.makeText(getApplicationContext(), "Save Your Recording...", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
	public void onBackPressed() {
		// Back does not finish normally: it restarts MainActivity in a cleared task, which removes
		// this screen from the back stack.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

    private class LoadDrumsTask extends AsyncTask<Void, Void, Void> {

		protected Void loadDrumsInBackground(Void... params) {
			drums = loadDrums();
			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadDrumsInBackground(params);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the flags are set before any further
			// focus callback.
			ready = false;
			loading = true;
			findViewById(R.id.loading_drums).setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}

	private interface PointListener {
		void onPointTouched(int x, int y);
	}
}
