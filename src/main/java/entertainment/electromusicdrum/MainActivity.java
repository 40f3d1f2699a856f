/*
 * Shows a menu of drum kits and opens the DrumSetByMancho activity with the chosen kit's layout
 * resource id as an intent extra. The four public handlers differ only in which layout they pass
 * to launchDrumSet. Pressing back starts SecondActivity as the root of a fresh task.
 */
package entertainment.electromusicdrum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import entertainment.electromusicdrum.rimpal.DrumSetByMancho;

public class MainActivity extends FragmentActivity {
	SharedPreferences preferences;

	@Override
	public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * The receiving activity must read the int under the same "layoutId" key. The request code 0
	 * is the same for every kit, so a returned result could not tell the kits apart.
	 */
	private void launchDrumSet(final int layoutId)  {
		Intent intent = new Intent(this, DrumSetByMancho.class);
		intent.putExtra("layoutId", layoutId);
		this.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public void onBackPressed() {
		// Clearing the task discards this activity and everything beneath it, so SecondActivity
		// becomes the only screen in a new task. super.onBackPressed is not called, so this
		// replaces the default back behaviour.
		Intent i = new Intent(this, SecondActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	// device drum buttons

	public void onBasic(View v) {
		// These handlers take a View argument so that a button can name them as its click handler.
		launchDrumSet(R.layout.drum_basic);
	}

	public void onElectric(View v) {
		launchDrumSet(R.layout.drum_electric);
	}

	public void onJazz(View v) {
		launchDrumSet(R.layout.drum_jazz);
	}

	public void onAfrica(View v) {
		launchDrumSet(R.layout.drum_africa);
	}
}
