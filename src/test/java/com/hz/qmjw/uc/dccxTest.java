/*
 * Drives the dccx activity under Robolectric, first through its normal start-up and then through
 * the static entry points, and checks each effect through the log lines the SDK classes write, the
 * intents it starts and the dialogs it shows. startGame builds a fresh activity before every test,
 * and that start-up initialises the SDK and logs in, so UCGameSDK's singleton already holds a sid
 * when a test body begins. logs() joins ShadowLog's messages and assertInOrder finds the expected
 * fragments in sequence; a test calls ShadowLog.reset() when it needs only the output that
 * follows. sdkField reads and writes UCGameSDK's private fields by reflection, either to force a
 * state such as an uninitialised SDK or to fetch the logout listener dccx registered.
 */
package com.hz.qmjw.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.umeng.message.UmengRegistrar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;

/** Each job starts from dccx as Android starts it, then goes through the entry point that native code calls. */
@RunWith(RobolectricTestRunner.class)
public class dccxTest {

    private dccx activity;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so the SDK start-up and the
        // first login have already run and logged before the test body starts.
        activity = Robolectric.buildActivity(dccx.class).setup().get();
    }

    /** The log lines since the last reset, one a line, in order. */
    private static String logs() {
        // Only the message text is kept, without tag or level, so the assertions match on text
        // alone.
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    /**
     * Each part is searched for from one past where the previous part began, and indexOf's -1
     * fails the next > at check. So the parts must appear in the given order, a part named twice
     * must appear twice, and a part may begin inside the text of the one before it.
     */
    private static void assertInOrder(String logs, String... parts) {
        int at = -1;
        for (String part : parts) {
            int next = logs.indexOf(part, at + 1);
            assertTrue("missing or out of order: " + part + "\n" + logs, next > at);
            at = next;
        }
    }

    /**
     * getDeclaredField throws NoSuchFieldException for an unknown name, which fails the calling
     * test.
     */
    private static Field sdkField(String name) throws Exception {
        Field field = UCGameSDK.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void startInitialisesTheSdksLogsInAndShowsTheGameView() {
        // Read after setup, so this is the sid from the login that start-up performed.
        String sid = UCGameSDK.defaultSDK().getSid();
        // The order is analytics, then SDK init, then the login callback, then push start, then
        // push registration. The init line is built from GameParamInfo.toString and the
        // orientation, login UI and log level the activity set beforehand.
        assertInOrder(logs(), "analytics initialised",
                "initSDK cpId=0 gameId=0 serverId=0 exitDialog=true checkLogin=false orientation=PORTRAIT"
                        + " loginUI=USE_WIDGET logLevel=DEBUG debugMode=false",
                "loginCallBack sid=" + sid + " shortSid=0", "onAppStart", "enabled, registration id");
        // The GL view asks for 5,6,5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        assertTrue(logs().contains("EGL config 5,6,5,0,16,8"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void loginHandsTheSidToNativeCodeThenShowsTheFloatButton() throws Exception {
        ShadowLog.reset();
        // This is the static route native code takes. The expected order puts creating and showing
        // the float button after the login callback.
        dccx.showUserLoginView();
        assertInOrder(logs(), "loginCallBack sid=" + UCGameSDK.defaultSDK().getSid() + " shortSid=0",
                "float button created", "float button shown at 100,50 visible=true");

        ShadowLog.reset();
        // With initialized set to false, UCGameSDK.login answers -10. The expected initSDK line
        // before the login callback shows that dccx reacts by initialising again and then logging
        // in.
        sdkField("initialized").set(UCGameSDK.defaultSDK(), false);
        activity.openLoginDialog();
        assertInOrder(logs(), "initSDK", "loginCallBack sid=");
    }

    @Test
    public void logoutNoticeReopensLoginOrInitsAgain() throws Exception {
        // This is the listener dccx registered, so codes can be sent to it directly without
        // calling logout().
        @SuppressWarnings("unchecked")
        UCCallbackListener<String> notice = (UCCallbackListener<String>) sdkField("logoutListener").get(UCGameSDK.defaultSDK());
        ShadowLog.reset();
        // -11 is UCGameSDK.logout's not-logged-in answer: the expected result is a new login with
        // the float button left in place.
        notice.callback(-11, "");
        assertFalse(logs().contains("float button destroyed"));
        assertTrue(logs().contains("loginCallBack sid="));

        ShadowLog.reset();
        // 0 means logged out: the float button is destroyed and then a new login starts.
        notice.callback(0, "");
        assertInOrder(logs(), "float button destroyed", "loginCallBack sid=");

        ShadowLog.reset();
        // -10 means not initialised: the SDK is initialised again before the login.
        notice.callback(-10, "");
        assertInOrder(logs(), "initSDK", "loginCallBack sid=");

        ShadowLog.reset();
        // UCGameSDK never sends -2. The expected logout sid= line shows that dccx then calls
        // logout itself; its 0 answer leads to the destroy-and-login path.
        notice.callback(-2, "");
        assertInOrder(logs(), "logout sid=", "float button destroyed", "loginCallBack sid=");
    }

    @Test
    public void logoutEndsTheSessionAndLogsInAgain() {
        String sid = UCGameSDK.defaultSDK().getSid();
        ShadowLog.reset();
        dccx.userCallLogout();
        // getSid() in the last part is evaluated after userCallLogout returns, so it gives the new
        // session's sid.
        assertInOrder(logs(), "logout sid=" + sid, "float button destroyed",
                "loginCallBack sid=" + UCGameSDK.defaultSDK().getSid());
        // Each login draws a new random UUID, so a different sid shows that a new session started
        // and the old one was not kept.
        assertFalse(sid.equals(UCGameSDK.defaultSDK().getSid()));
    }

    @Test
    public void paymentHandsTheOrderToTheSdk() throws Exception {
        // The amount 6.0 and serverId 0 appear in the order, grade is empty and customInfo is
        // "callback". UCGameSDK.pay always answers -500, which is why the line ends "unpaid".
        dccx.userSubmitPayment(3, 6.0f, "CP001", "r1", "Bob");
        assertTrue(logs().contains("pay order=CP001 roleId=r1 roleName=Bob grade= amount=6.0"
                + " notifyUrl=http://pay.example/DCManager/UCNotify serverId=0 customInfo=callback unpaid"));

        // TEST_PAY is a private static flag of dccx. With it set, a 30.0 payment is sent as 0.01.
        Field testPay = dccx.class.getDeclaredField("TEST_PAY");
        testPay.setAccessible(true);
        testPay.set(null, true);
        try {
            dccx.userSubmitPayment(3, 30.0f, "CP002", "r2", "Ann");
            assertTrue(logs().contains("pay order=CP002 roleId=r2 roleName=Ann grade= amount=0.01"));
        } finally {
            // The flag is cleared in finally, so later tests send the amounts they pass in.
            testPay.set(null, false);
        }
    }

    @Test
    public void roleDataGoesToTheSdk() {
        // The five strings become a JSON object sent under type loginGameRole. The expected text
        // fixes the key order, which follows the order in which Android's JSONObject had the keys
        // put in. The Chinese success message must come after it.
        dccx.sdkSubmitExtendData("r1", "Bob", "12", "s3", "Zone 3");
        assertInOrder(logs(), "submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":\"Bob\",\"roleLevel\":\"12\","
                + "\"zoneId\":\"s3\",\"zoneName\":\"Zone 3\"}", "提交游戏扩展数据功能调用成功");
    }

    @Test
    public void userCenterOpensOrAsksForLogin() throws Exception {
        ShadowLog.reset();
        dccx.showUserCenter();
        // When a session is logged in, enterUserCenter answers 0 and nothing else is logged;
        // assertEquals checks the whole log.
        assertEquals("enterUserCenter 0\n", logs());

        // logout() throws without a listener. A no-op listener replaces dccx's so the session ends
        // without dccx logging in again on code 0.
        UCGameSDK.defaultSDK().setLogoutNotifyListener((code, msg) -> { });
        UCGameSDK.defaultSDK().logout();
        ShadowLog.reset();
        dccx.showUserCenter();
        // The -11 answer makes dccx start a login.
        assertInOrder(logs(), "enterUserCenter -11", "loginCallBack sid=");
    }

    /**
     * Returns the data of the VIEW intent that openGameBBS started. If no intent was started,
     * getAction throws a NullPointerException and the test fails.
     */
    private String opened(String url) {
        dccx.openGameBBS(url);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void forumOpensInTheBrowser() {
        assertEquals("http://bbs.example/t/1", opened("http://bbs.example/t/1"));
        assertEquals("https://bbs.example/t/2", opened("bbs.example/t/2"));
        assertEquals("https://www.baidu.com/", opened(""));
        dccx.openGameBBS(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceTokenIsThePushRegistrationId() {
        // Start-up ran PushAgent.enable, which saved a registration id, and getDeviceToken prefers
        // that id.
        String id = UmengRegistrar.getRegistrationId(activity);
        assertFalse(id.isEmpty());
        assertEquals(id, dccx.getDeviceToken());
    }

    @Test
    public void deviceTokenFallsBackInOrder() {
        // Clearing umeng_push removes the registration id, so each following step falls through in
        // turn: device id, then Wi-Fi MAC, then ANDROID_ID, then a generated value.
        activity.getSharedPreferences("umeng_push", 0).edit().clear().commit();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("860000000000001");
        assertEquals("860000000000001", dccx.getDeviceToken());

        shadowOf(telephony).setDeviceId(null);
        WifiManager wifi = activity.getSystemService(WifiManager.class);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("00:1a:2b:3c:4d:5e");
        assertEquals("00:1a:2b:3c:4d:5e", dccx.getDeviceToken());

        shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", dccx.getDeviceToken());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // Only the shape is checked: 35 followed by 13 digits, 15 digits in all.
        assertTrue(dccx.getDeviceToken().matches("35\\d{13}"));
    }

    @Test
    public void sharedPathIsTheExternalFilesFolder() {
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), dccx.getSharedPath());
    }

    @Test
    public void backKeyAsksWhetherToExit() {
        ShadowLog.reset();
        // Back opens the dialog built by UCGameSDK.exitSDK. Its negative button answers -703, the
        // game keeps running, and the float button stays.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle() runs whatever the click posted to the main looper before the assertion checks the
        // log.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(logs().contains("float button destroyed"));

        activity.onBackPressed();
        // The test JVM must not really exit. This SecurityManager allows everything except exit,
        // which it turns into a SecurityException that carries the exit status.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(activity.getMainLooper()).idle();
            // Reached only if clicking the positive button never called exit.
            throw new AssertionError("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
        // The float button was destroyed before the exit call was made.
        assertTrue(logs().contains("float button destroyed"));
    }
}
