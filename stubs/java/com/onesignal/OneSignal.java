package com.onesignal;

import android.content.Context;

/** Stand-in for the push service: does nothing. */
public class OneSignal {
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
