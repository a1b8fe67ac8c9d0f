package com.vallaria.freetubi.flimbox.utils.udid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.UUID;

public class UdidHelper {
    private static String sUdid;

    /**
     * The device id sent to the server: the MD5 of the Android id, or of a random id kept in preferences when
     * there is none.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getUDID(Context context) {
        if (sUdid != null) return sUdid;
        SharedPreferences prefs = context.getSharedPreferences("udid", Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = prefs.getString("UDID", null);
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
                prefs.edit().putString("UDID", androidId).apply();
            }
        }
        return sUdid = Utils.cryptMd5(androidId);
    }
}
