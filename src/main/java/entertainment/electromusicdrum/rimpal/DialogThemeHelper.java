package entertainment.electromusicdrum.rimpal;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogThemeHelper {

    public static ContextThemeWrapper createDialogContext(Context context) {
        if (Build.VERSION.SDK_INT > 23) {
            ContextThemeWrapper wrapper =
                    new ContextThemeWrapper(context,
                            android.R.style.ThemeOverlay_Material_Dialog);
            return wrapper;
        } else if (Build.VERSION.SDK_INT > 21) {

            ContextThemeWrapper wrapper =
                    new ContextThemeWrapper(context,
                            android.R.style.Theme_Material_Light_Dialog);
            return wrapper;
        } else if (Build.VERSION.SDK_INT > 14) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                    android.R.style.Theme_Holo_Light_Dialog);
            return wrapper;
        } else if (Build.VERSION.SDK_INT > 11) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                    android.R.style.Theme_Holo_Dialog);
            return wrapper;
        } else {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                    android.R.style.Theme_Dialog);
            return wrapper;
        }
    }

}
