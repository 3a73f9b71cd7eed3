// Stand-in for Umeng analytics for Cocos2d-x, a service that can't be had here: it logs its start.
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {

    public static void init(Context context) {
        Log.i("MobClickCpp", "analytics initialised for " + context.getPackageName());
    }
}
