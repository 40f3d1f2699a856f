/*
 * Holds navigation helpers shared by the other tests, plus checks of the start-and-menu flow. open
 * builds any activity named by an explicit intent, as the system would. fromMenu goes from the
 * manifest launcher through Start to the menu and clicks one button. It leaves the started screen
 * on the menu's shadow for the caller to read.
 */
package entertainment.electromusicdrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import entertainment.electromusicdrum.SplashExit.StartingActivity;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

    /** Starts the activity that intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        // The intent must name its component explicitly; a class that is not an Activity fails in
        // asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent makes getIntent return it, and setup brings the activity to resumed
        // and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher's Start, then the menu button with that id; returns the menu. */
    public static Activity fromMenu(int buttonId) throws Exception {
        // The launcher is taken from the manifest, so the path follows whatever activity it
        // declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = open(launch);
        start.findViewById(R.id.btn_start).performClick();
        Activity menu = open(shadowOf(start).getNextStartedActivity());
        // The click only records the started activity on the menu's shadow; nothing is opened
        // here.
        menu.findViewById(buttonId).performClick();
        return menu;
    }

    @Test
    public void launcherStartOpensMenuAndEachButtonItsScreen() throws Exception {
        // Parallel with screens: each button must start the class at the same index.
        int[] buttons = {R.id.iv_1, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8};
        Class<?>[] screens = {DrumDemoActivity.class, entertainment.electromusicdrum.rimpal.MainActivity.class,
                DrumDemoActivity4.class, DrumDemoActivity5.class, DrumDemoActivity6.class, DrumDemoActivity7.class,
                GameActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity menu = fromMenu(buttons[i]);
            assertTrue(menu instanceof SecondActivity);
            Activity screen = open(shadowOf(menu).getNextStartedActivity());
            assertEquals(screens[i], screen.getClass());
            // Only iv_1 finishes the menu when it opens its screen.
            assertEquals(buttons[i] == R.id.iv_1, menu.isFinishing());
        }
    }

    @Test
    public void backOnMenuReturnsToStartAndBackOnStartLeaves() throws Exception {
        Activity menu = Robolectric.buildActivity(SecondActivity.class).setup().get();
        menu.onBackPressed();
        // Back on the menu starts StartingActivity, which is opened here.
        Activity start = open(shadowOf(menu).getNextStartedActivity());
        assertEquals(StartingActivity.class, start.getClass());
        start.onBackPressed();
        // Back on Start finishes it.
        assertTrue(start.isFinishing());
    }
}
