// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here. It keeps the
// SDK's state in memory, logs what it is asked and answers as the SDK does; pay always answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {

    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK SDK = new UCGameSDK();

    private UCCallbackListener<String> logoutListener;
    private UCOrientation orientation;
    private UCLoginFaceType loginFaceType;
    private boolean initialized;
    private String sid;
    private boolean floatButtonCreated;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
        this.loginFaceType = loginFaceType;
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "initSDK " + info + " orientation=" + orientation + " loginUI=" + loginFaceType
                + " logLevel=" + logLevel + " debugMode=" + debugMode);
        initialized = true;
        listener.callback(0, "init ok");
    }

    public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!initialized) {
            listener.callback(-10, "not initialized");
            return;
        }
        // The session id is a random UUID made on the device rather than one issued by UC's
        // servers after a sign-in, so it means nothing outside this process.
        sid = UUID.randomUUID().toString();
        Log.i(TAG, "login sid=" + sid);
        listener.callback(0, "login ok");
    }

    public void login(Context context, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
            String gameAccountTitle) throws UCCallbackListenerNullException {
        login(context, listener);
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        if (!initialized) {
            logoutListener.callback(-10, "not initialized");
        } else if (sid == null) {
            logoutListener.callback(-11, "not logged in");
        } else {
            Log.i(TAG, "logout sid=" + sid);
            sid = null;
            logoutListener.callback(0, "logout ok");
        }
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        floatButtonCreated = true;
        Log.i(TAG, "float button created");
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible)
            throws UCCallbackListenerNullException {
        Log.i(TAG, floatButtonCreated ? "float button shown at " + x + "," + y + " visible=" + visible
                : "float button not created");
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        Log.i(TAG, "float button destroyed");
    }

    public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        int code = !initialized ? -10 : sid == null ? -11 : 0;
        Log.i(TAG, "enterUserCenter " + code);
        listener.callback(code, "");
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "pay " + info + " unpaid");
        listener.callback(-500, null);
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> listener.callback(-702, "exit"))
                .setNegativeButton("继续游戏", (dialog, which) -> listener.callback(-703, "continue"))
                .show();
    }
}
