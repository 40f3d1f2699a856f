/*
 * Shows the kit picker. Each of four image views launches DrumSetByMancho with one kit's layout
 * id, passed in the layoutId extra that DrumSetByMancho reads. Back opens SecondActivity in a
 * cleared task instead of finishing.
 */
package entertainment.electromusicdrum.rimpal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import entertainment.electromusicdrum.R;
import entertainment.electromusicdrum.SecondActivity;

public class MainActivity extends FragmentActivity {

	ImageView basic, electric, jazz, african;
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
	 * The extra key must match the "layoutId" key DrumSetByMancho.getLayoutId looks up. Without
	 * it, the drum screen shows drum_basic whichever kit was tapped.
	 */
	private void startDrumSet(int layoutId) {
		Intent intent = new Intent(MainActivity.this, DrumSetByMancho.class);
		intent.putExtra("layoutId", layoutId);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// These ids must exist in activity_main1, or the listener setup below fails with a null
		// view.
		basic = (ImageView) findViewById(R.id.basic);
		electric = (ImageView) findViewById(R.id.elcrtinoic);
		jazz = (ImageView) findViewById(R.id.jazz);
		african = (ImageView) findViewById(R.id.african);

		basic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startDrumSet(R.layout.drum_basic);
			}
		});
		electric.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startDrumSet(R.layout.drum_electric);
			}
		});
		jazz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startDrumSet(R.layout.drum_jazz);
			}
		});
		african.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startDrumSet(R.layout.drum_africa);
			}
		});
	}

	/**
	 * The clear-task flag removes this activity and everything under it, so SecondActivity becomes
	 * the only screen in the new task.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MainActivity.this, SecondActivity.class);

		// set the new task and clear flags
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
