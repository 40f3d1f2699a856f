/*
 * Shows the start screen, whose start button opens SecondActivity, and makes back close the app.
 */
package entertainment.electromusicdrum.SplashExit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import entertainment.electromusicdrum.R;
import entertainment.electromusicdrum.SecondActivity;

public class StartingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        findViewById(R.id.btn_start).setOnClickListener(new StartClickListener());
    }

    class StartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(StartingActivity.this, SecondActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and every activity below it in the task with the
        // same affinity, so back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }
}
