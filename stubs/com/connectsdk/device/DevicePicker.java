// Stand-in for Connect SDK's DevicePicker, which no registry serves: the SDK's own device-picker dialog; the app lists devices itself and never opens one.
package com.connectsdk.device;

import android.app.Activity;

public class DevicePicker {
    public DevicePicker(Activity activity) {
    }

    /** Closes the picker dialog; none is ever open here, so there is nothing to close. */
    public void cancelPicker() {
    }
}
