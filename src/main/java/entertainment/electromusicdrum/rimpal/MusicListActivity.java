/*
 * Lists saved recordings. onCreate hands the recordings list to RecordingListAdapter and starts a
 * thread that scans the DrumSet/Audio folder on external storage. The scanner collects the files
 * whose path contains .mp3, .ogg or .3gp, reverses them, and posts a runnable to the UI thread
 * that refills the list with them and notifies the adapter. onDestroy stops adapter playback and
 * interrupts the scan if it is still running.
 */
package entertainment.electromusicdrum.rimpal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import entertainment.electromusicdrum.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicListActivity extends Activity {
	ImageButton backButton, rateButton, shareButton;

	/**
	 * Read once, when the class loads.
	 */
	private static int sdkVersion = Build.VERSION.SDK_INT;
	/** The recordings folder on external storage; DrumSetByMancho records into it. */
	static final String RECORDINGS_DIR = "/DrumSet/Audio/";
	private ListView listView;
	private File musicDir;
	/**
	 * The same list object goes to the adapter and is rewritten on the UI thread with what the scan
	 * thread found, so the adapter shows new items once it is notified.
	 */
	private List<Recording> recordings = new ArrayList<Recording>();
	private Thread scanThread;
	private RecordingListAdapter adapter;

	/**
	 * title holds the bare file name and path the absolute path, both set by the scanner.
	 */
	public class Recording {
		public String title;
		public String path;
		final MusicListActivity activity;

		public Recording(MusicListActivity act) {
			activity = act;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.listvrecord);

		backButton = (ImageButton) findViewById(R.id.ib_back);
		shareButton = (ImageButton) findViewById(R.id.share);
		rateButton = (ImageButton) findViewById(R.id.rate);

		listView = (ListView) findViewById(R.id.listView1);

		// Text view shown when there are no recordings
		TextView empty = (TextView) findViewById(R.id.nofile);
		// The empty view is attached only from API 11; on older versions the no-file text is not
		// linked to the list.
		if (sdkVersion >= 11) {
			listView.setEmptyView(empty);
		}

		// Create our list adapter
		adapter = new RecordingListAdapter(this, recordings);
		listView.setAdapter(adapter);

		loadRecordings();

		setupButtons();
	}

	@Override
	protected void onDestroy() {
		// Any cleanup exception is swallowed, so super.onDestroy always runs.
		try {
			// Stop any playback in the adapter
			if (adapter != null) {
				adapter.stopPlayback();
			}

			// Stop the thread so we don't get a callback after
			// we're shutdown
			if (scanThread != null && scanThread.isAlive()) {
				scanThread.interrupt();
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	public void loadRecordings() {
		// Each call starts a fresh thread and replaces the scanThread reference, which onDestroy
		// uses.
		scanThread = new Thread(new ScanRecordingsRunnable(this));
		scanThread.start();
	}

	// Thread to scan the directory for recordings
	class ScanRecordingsRunnable implements Runnable {
		final MusicListActivity activity;
		final List<Recording> found = new ArrayList<Recording>();

		ScanRecordingsRunnable(MusicListActivity act) {
			super();
			activity = act;
		}

		@Override
		public void run() {
			try {
				// The folder is created if missing, so a first run yields an empty list rather
				// than an error.
				activity.musicDir = new File(
						Environment.getExternalStorageDirectory()
								+ RECORDINGS_DIR);
				if (!activity.musicDir.exists()) {
					activity.musicDir.mkdirs();
				}

				// A failed check throws before the list is cleared. The catch below prints it, and
				// the list keeps its previous items.
				if (!activity.musicDir.canRead()) {
					throw new Exception("Can't read this path");
				}

				if (!activity.musicDir.isDirectory()) {
					throw new Exception("Path is a not a directory");
				}

				File[] recs = activity.musicDir.listFiles();

				for (int i = 0; i < recs.length; i++) {
					String fileName = recs[i].getAbsolutePath();

					// The match is a substring test on the whole path, so a name such as
					// take.mp3.bak is listed too.
					if (fileName.contains(".mp3") || fileName.contains(".ogg")
							|| fileName.contains(".3gp")) {
						Recording item = new Recording(
				activity);
						item.title = recs[i].getName();
						item.path = fileName;
						found.add(item);
					}
				}
				// Reverses whatever order listFiles returned; no sort is applied.
				Collections.reverse(found);

				// The list is refilled and the adapter notified on the UI thread, which the list
				// view draws from.
				activity.runOnUiThread(new NotifyAdapterRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		class NotifyAdapterRunnable implements Runnable {
			final ScanRecordingsRunnable scanner;
			NotifyAdapterRunnable(ScanRecordingsRunnable scanRecordingsRunnable) {
				super();
				scanner = scanRecordingsRunnable;
			}

			@Override
			public void run() {
				scanner.activity.recordings.clear();
				scanner.activity.recordings.addAll(scanner.found);
				scanner.activity.adapter.notifyDataSetChanged();
			}
		}
	}

	class BackClickListener implements View.OnClickListener {
		final MusicListActivity activity;

		BackClickListener(MusicListActivity act) {
			super();
			activity = act;
		}

		@Override
		public void onClick(View arg0) {
			activity.finish();
		}
	}

	class RateClickListener implements View.OnClickListener {
		final MusicListActivity activity;

		RateClickListener(MusicListActivity act) {
			super();
			activity = act;
		}

		@Override
		public void onClick(View arg0) {
			// Opens this app's store page through the market URI.
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ activity.getPackageName())));
		}
	}

	class ShareClickListener implements View.OnClickListener {
		final MusicListActivity activity;

		ShareClickListener(MusicListActivity act) {
			super();
			activity = act;
		}

		@Override
		public void onClick(View arg0) {
			// Shares this app's store page as text, through a chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id="
							+ activity.getPackageName());
			activity.startActivity(Intent.createChooser(shareIntent, "Share"));
		}
	}

	private void setupButtons() {

		backButton.setOnClickListener(new BackClickListener(this));

		rateButton.setOnClickListener(new RateClickListener(this));

		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
