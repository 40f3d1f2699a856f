/*
 * Hosts one drum kit. It inflates the kit layout chosen by the launching intent into a frame,
 * loads a sound for every drum view through SoundEngine, and only then routes touches to those
 * drums. LoadDrumsTask starts the loading from the first onWindowFocusChanged. Each finished sound
 * calls SoundProgressListener, which advances the progress bar; once every sound has loaded, it
 * attaches the touch listener, sets drumsLoaded and hides the loading indicator. Touches go from
 * DrumTouchListener through the hit forwarder into onDrumHit, which plays and animates the drum
 * under the point. drumSetups is filled only by the load task, so hits depend on loading having
 * run first.
 */
package entertainment.electromusicdrum.rimpal;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import entertainment.electromusicdrum.R;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class DrumSetByMancho extends Activity {

	private interface DrumHitListener {
		public void onHit(int screenX, int screenY);
	}

	/**
	 * Receives every touch hit; onCreate sets it to hitForwarder, which is how DrumTouchListener
	 * reaches onDrumHit.
	 */
	private DrumHitListener hitListener;

	/**
	 * Created with the activity and registered with soundPlayer in onCreate, before any sound is
	 * requested.
	 */
	SoundEngine.SoundLoadedCallback progressListener = new SoundProgressListener(
			this);

	class SoundProgressListener implements SoundEngine.SoundLoadedCallback {
		final DrumSetByMancho activity;

		SoundProgressListener(DrumSetByMancho act) {
			super();
			activity = act;
		}

		@Override
		public void onSoundLoaded() {
			// The touch listener unlocks when loadedCount reaches totalDrums. For example,
			// four drums with one second sound give totalDrums 5, so drums unlock at the fifth
			// callback.
			activity.loadedCount++;

			// The maximum is set on every callback because totalDrums is only known once
			// loadDrumViews has counted the drums, which it does before the first load.
			progressBar.setMax(totalDrums);
			progressBar.setProgress(loadedCount);
			if (activity.loadedCount == totalDrums) {
				activity.findViewById(R.id.touch_view).setOnTouchListener(touchListener);
				drumsLoaded = true;

				activity.findViewById(R.id.loading_drums).setVisibility(
						View.GONE);
			}
		}
	}

	private Animation jumpAnimation;
	private SoundEngine soundPlayer;
	private DrumArengeSetup[] drumSetups;
	private boolean recording = false;

	/**
	 * Set true only by the progress listener once every sound has loaded.
	 */
	private boolean drumsLoaded = false;
	/** Keeps onWindowFocusChanged from starting another load; set when the load task starts. */
	private boolean drumsLoading = false;
	private String recordPath = null;
	private MediaRecorder recorder;
	private ImageButton recordButton;

	class DrumHitForwarder implements DrumHitListener {

		final DrumSetByMancho activity;

		DrumHitForwarder(DrumSetByMancho act) {
			super();
			activity = act;
		}

		@Override
		public void onHit(int screenX, int screenY) {
			activity.onDrumHit(screenX, screenY);
		}

	}

	private DrumHitListener hitForwarder = new DrumHitForwarder(this);

	@Override
	protected void onStop() {
		// Make sure the recorder is stopped
		if (recording && recorder != null) {
			stopRecording(null);
		}
		super.onStop();
	}

	/**
	 * totalDrums counts the sounds before the first load: one per child of drum_holder, plus one
	 * for each whose secondSoundRes is not -1. For example, three drums with one second sound give
	 * totalDrums = 3 + 1 = 4. Each child is then cast to DrumArengeSetup and its bounds are
	 * refreshed. Its mainSoundRes is loaded into mainSampleId, and a drum with a second sound
	 * also loads secondSampleId.
	 */
	private DrumArengeSetup[] loadDrumViews() {
		RelativeLayout holder = (RelativeLayout) findViewById(R.id.drum_holder);

		int count = holder.getChildCount();
		totalDrums = count;
		for (int n = 0; n < count; n++) {
			if (((DrumArengeSetup) holder.getChildAt(n)).secondSoundRes != -1) {
				totalDrums++;
			}
		}
		DrumArengeSetup[] drums = new DrumArengeSetup[count];
		for (int n = 0; n < count; n++) {
			drums[n] = (DrumArengeSetup) holder.getChildAt(n);
			drums[n].updateBounds();
			drums[n].mainSampleId = soundPlayer
					.loadSound(drums[n].mainSoundRes);
			if (drums[n].secondSoundRes != -1) {
				drums[n].secondSampleId = soundPlayer
						.loadSound(drums[n].secondSoundRes);
			}
		}
		return drums;
	}

	/**
	 * Falls back to drum_basic when the intent has no extras or no layoutId key.
	 */
	private int getLayoutId() {
		Bundle extras = getIntent().getExtras();
		if (extras != null && getIntent().hasExtra("layoutId")) {
			return getIntent().getIntExtra("layoutId", R.layout.drum_basic);
		}
		return R.layout.drum_basic;
	}

	public ProgressBar progressBar;

	public int loadedCount = 0;
	public int totalDrums = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// Makes the volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundPlayer = new SoundEngine(this);

		soundPlayer.setLoadedCallback(progressListener);

		hitListener = hitForwarder;
		setContentView(R.layout.activity_topbar_state);
		FrameLayout frame = (FrameLayout) this.findViewById(R.id.drum_content);
		LayoutInflater inflater = this.getLayoutInflater();
		// The chosen kit layout goes into drum_content; loadDrumViews later reads its drum_holder.
		frame.addView(inflater.inflate(getLayoutId(), null));

		progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);

		recordButton = (ImageButton) findViewById(R.id.recordButton);
		recordButton.setOnClickListener(new RecordClickListener());
		findViewById(R.id.recordingsButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DrumSetByMancho.this, MusicListActivity.class));
			}
		});

		loadAnimation();
	}

	class RecordClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (recording) {
				stopRecording(v);
			} else {
				startRecording();
			}
		}
	}

	/**
	 * Records the microphone into a new .3gp file in DrumSet/Audio, the folder MusicListActivity
	 * lists.
	 */
	private void startRecording() {
		File dir = new File(Environment.getExternalStorageDirectory() + MusicListActivity.RECORDINGS_DIR);
		dir.mkdirs();
		recordPath = new File(dir, System.currentTimeMillis() + ".3gp").getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(recordPath);
		try {
			recorder.prepare();
			recorder.start();
			recording = true;
			recordButton.setImageResource(R.drawable.recording_btn);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class DrumTouchListener implements View.OnTouchListener {

		final DrumSetByMancho activity;

		DrumTouchListener(DrumSetByMancho act) {
			super();
			activity = act;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int primeX;
			int primeY;
			int pointerIndex;
			primeX = (int) event.getX(0);
			primeY = (int) event.getY(0);

			// Only first and extra finger presses count; moves and lifts are ignored.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activity.hitListener.onHit(primeX, primeY);
				break;
			// Only the finger that just touched down hits; fingers already held are not hit again.
			case MotionEvent.ACTION_POINTER_DOWN:
				pointerIndex = event.getActionIndex();
				primeX = (int) event.getX(pointerIndex);
				primeY = (int) event.getY(pointerIndex);
				activity.hitListener.onHit(primeX, primeY);
				break;
			default:
				break;
			}

			// Returning true keeps this view receiving the rest of the gesture.
			return true;
		}

	}

	private View.OnTouchListener touchListener = new DrumTouchListener(this);

	private void loadAnimation() {
		jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump_drum);
	}

	@Override
	public void onDestroy() {
		if (soundPlayer != null)
			soundPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only the first focus change starts the load task.
		if (!drumsLoaded && !drumsLoading) {
			new LoadDrumsTask().execute();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * onPreExecute shows the loading view on the UI thread, then doInBackground runs
	 * loadDrumViews.
	 */
	private class LoadDrumsTask extends AsyncTask<Void, Void, Void> {
		protected Void loadDrums(Void... arg0) {
			drumSetups = loadDrumViews();
			return null;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return loadDrums(arg0);
		}

		@Override
		protected void onPreExecute() {
			drumsLoaded = false;
			drumsLoading = true;
			// Show the loading indicator while the drums load
			findViewById(R.id.loading_drums).setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

	}

	/**
	 * The scan runs from the last child back to the first, so where drums overlap, the one drawn
	 * on top wins. The stream id saved in streamId is stopped before the new
	 * sampleAt(x, y) sound plays, so a drum never layers its own sounds. A point outside every
	 * drum falls back to drumSetups[0].
	 */
	protected void onDrumHit(int x, int y) {
		for (int n = drumSetups.length - 1; n > -1; n--) {
			if (drumSetups[n].containsPoint(x, y)) {
				soundPlayer.stopSound(drumSetups[n].streamId);
				drumSetups[n].streamId = soundPlayer
						.playSound(drumSetups[n].sampleAt(x, y));

				drumSetups[n].startAnimation(jumpAnimation);
				return;
			}
		}
		soundPlayer.stopSound(drumSetups[0].streamId);
		drumSetups[0].streamId = soundPlayer
				.playSound(drumSetups[0].sampleAt(x, y));
		drumSetups[0].startAnimation(jumpAnimation);
	}

	/**
	 * Stops and releases the recorder and clears the recording flag. Exceptions are printed and
	 * swallowed, so onStop still reaches super.onStop.
	 */
	private void stopRecording(View v) {
		try {
			recorder.stop();
			recorder.release();
			recorder = null;
			recording = false;
			recordButton.setImageResource(R.drawable.record_btn);

			Toast.makeText(getApplicationContext(),
					"Save Your Recording...", Toast.LENGTH_SHORT).show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back opens MainActivity as a new task and clears this one, so the drum screen is not left
	 * underneath.
	 */
	@Override
    public void onBackPressed() {
    	Intent intent = new Intent(DrumSetByMancho.this, MainActivity.class);
        
        // set the new task and clear flags
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
