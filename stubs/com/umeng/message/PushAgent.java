// Stand-in for Umeng push, a service that can't be had here: enable() registers the device once,
// keeping a new registration id in the app's SharedPreferences for UmengRegistrar.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context.getApplicationContext());
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }

    public void enable() {
        SharedPreferences prefs = context.getSharedPreferences(UmengRegistrar.PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(UmengRegistrar.REGISTRATION_ID, "").isEmpty()) {
            prefs.edit().putString(UmengRegistrar.REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        Log.i("PushAgent", "enabled, registration id " + UmengRegistrar.getRegistrationId(context));
    }
}
