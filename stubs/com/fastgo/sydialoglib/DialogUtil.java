// Stand-in for sydialoglib's DialogUtil, which no registry serves: one spinner dialog per activity, opened and closed by the activity (or a context that wraps it).
package com.fastgo.sydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

public final class DialogUtil {
    private static final WeakHashMap<Activity, Dialog> DIALOGS = new WeakHashMap<>();

    private DialogUtil() {
    }

    public static Dialog createLoadingDialog(Context context) {
        return show(findActivity(context));
    }

    public static Dialog createLoadingDialog(Activity activity) {
        return show(activity);
    }

    public static Dialog createExchangerLoadingDialog(Activity activity) {
        return show(activity);
    }

    public static Dialog createCommitLoadingDialog(Activity activity) {
        return show(activity);
    }

    public static void closeLoadingDialog(Context context) {
        closeLoadingDialog(findActivity(context));
    }

    public static void closeLoadingDialog(Activity activity) {
        if (activity == null) return;
        Dialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) dialog.dismiss();
    }

    /** Reuses the dialog already showing for the activity; nothing is shown for a finishing activity. */
    private static Dialog show(Activity activity) {
        DIALOGS.keySet().removeIf(Activity::isDestroyed);
        if (activity == null || activity.isFinishing()) return null;
        Dialog dialog = DIALOGS.get(activity);
        if (dialog != null && dialog.isShowing()) return dialog;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        Dialog shown = dialog;
        dialog.setOnDismissListener(d -> {
            if (DIALOGS.get(activity) == shown) DIALOGS.remove(activity);
        });
        DIALOGS.put(activity, dialog);
        dialog.show();
        return dialog;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
