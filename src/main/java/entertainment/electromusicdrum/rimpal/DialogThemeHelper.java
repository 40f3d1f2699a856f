/*
 * Wraps a context in a platform dialog theme chosen by the running Android API level, from
 * Material through Holo down to the oldest dialog theme.
 */
package entertainment.electromusicdrum.rimpal;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogThemeHelper {

    public static ContextThemeWrapper createDialogContext(Context context) {
        // Each test is strictly greater-than, so boundary levels drop one branch. API 23 gets
        // Material Light Dialog, API 21 gets Holo Light Dialog, API 14 gets Holo Dialog and API 11
        // gets Theme_Dialog.
        if (Build.VERSION.SDK_INT > 23) {
            return new ContextThemeWrapper(context, android.R.style.ThemeOverlay_Material_Dialog);
        } else if (Build.VERSION.SDK_INT > 21) {

            return new ContextThemeWrapper(context, android.R.style.Theme_Material_Light_Dialog);
        } else if (Build.VERSION.SDK_INT > 14) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        } else if (Build.VERSION.SDK_INT > 11) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog);
        } else {
            return new ContextThemeWrapper(context, android.R.style.Theme_Dialog);
        }
    }

}
