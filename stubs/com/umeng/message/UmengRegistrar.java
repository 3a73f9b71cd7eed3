// Stand-in for Umeng push's registrar: it gives the registration id that PushAgent.enable() kept,
// or "" before any registration.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    static final String PREFS = "umeng_push";
    static final String REGISTRATION_ID = "registration_id";

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
    }
}
