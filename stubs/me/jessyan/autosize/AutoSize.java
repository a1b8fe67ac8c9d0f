// Stand-in for AndroidAutoSize, which no registry serves: scales the density so the manifest's design_width_in_dp fills the screen width; without that meta-data nothing changes.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        int designWidthDp = 0;
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) designWidthDp = meta.getInt("design_width_in_dp", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (designWidthDp <= 0) return;
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The density is always based on width here, unlike the library, which can base it on
        // design_height_in_dp instead.
        float density = (float) screen.widthPixels / designWidthDp;
        float scaledDensity = density * (screen.scaledDensity / screen.density);
        for (DisplayMetrics m : new DisplayMetrics[]{screen, activity.getApplication().getResources().getDisplayMetrics()}) {
            m.density = density;
            m.scaledDensity = scaledDensity;
            m.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
    }
}
