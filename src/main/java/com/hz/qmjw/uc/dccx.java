/*
 * Runs the Cocos2d-x game activity and bridges native game code to the UC game SDK and Umeng push.
 * onCreate stores the instance in the static dccx_, which the static entry points called from
 * native code rely on, then initializes the SDK. A successful init opens login, and a successful
 * login passes the session id to native code through loginCallBack before creating and showing the
 * float button. Static methods forward native requests for login, payment, role data, the user
 * center, logout and opening a web page to instance methods. SDK status -10 re-runs initialization
 * and -11 reopens login wherever those codes are handled.
 */
package com.hz.qmjw.uc;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class dccx extends Cocos2dxActivity implements View.OnClickListener {

    private static final String TAG = "Dccx";

    /**
     * When true, openPayDialog charges 0.01 instead of the requested price.
     */
    private static boolean TEST_PAY = false;
    /**
     * Set in onCreate; the static native entry points dereference it, so they must not run before
     * onCreate.
     */
    private static dccx dccx_;

    /**
     * Listener handed to pay in openPayDialog; its callback takes no action on the status code or
     * the order.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() { // 支付回调监听
        @Override
        public void callback(int statuscode, OrderInfo orderInfo) {
        }
    };

    static {
        // Loads the native game library when the class loads, before any instance exists, so the
        // native methods declared at the end resolve.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobClickCppHelper.init(this);
        // Must be assigned before ucSdkInit, because the init code passes dccx_ to initSDK and its
        // callbacks call dccx_.openLoginDialog.
        dccx_ = this;

        ucSdkInit();
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //友盟推送注册
        mPushAgent.onAppStart(); 
        mPushAgent.enable();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * 
     * UCSDK相关
     * 
     */

    private void ucSdkInit() {
        // The logout listener is registered before initSDK, so logout notifications are handled
        // from the moment the SDK starts.
        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String msg) {
                            // Logout codes: -10 re-initializes, -11 reopens login, 0 removes the
                            // float button and reopens login, and -2 issues an explicit logout;
                            // other codes are only logged.
                            Log.e("UCGameSDK", "游戏接收到用户退出通知。" + msg + statuscode);
                            if (statuscode == -10) {
                                // Re-entering ucSdkInit registers a fresh logout listener and runs
                                // initSDK again, whose success callback then reopens login.
                                ucSdkInit();
                            }
                            if (statuscode == -11) {
                                dccx_.openLoginDialog();
                            }
                            if (statuscode == 0) {
                                // 将游戏切换至游戏登录页面
                                ucSdkDestoryFloatButton();
                                dccx_.openLoginDialog();
                            }
                            if (statuscode == -2) {
                                ucSdkLogout();
                            }
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                }

                try {
                    GameParamInfo gpi = new GameParamInfo();
                    gpi.setCpId(UCSdkConfig.cpId);
                    gpi.setGameId(UCSdkConfig.gameId);
                    gpi.setServerId(UCSdkConfig.serverId);
                    
                    //开启或关闭退出SDK提示框，打开登录面板前是否检查登录状态
                    gpi.setFeatureSwitch(new FeatureSwitch( true, false ));
                    
                    //横竖屏设置
                    //UCOrientation.LANDSCAPE代表游戏为横屏游戏，UCOrientation.PORTRAIT代表游戏为竖屏游戏
                    //UCLoginFaceType.USE_WIDGET代表使用自定义登录界面，UCLoginFaceType.USE_NORMAL代表使用noraml的登录界面
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
                    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
                    // The log level is fixed at DEBUG, while the debug environment flag comes from
                    // UCSdkConfig.debugMode.
                    UCGameSDK.defaultSDK().initSDK(dccx_, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode + "\n");

                            switch (code) {
                            // Only code 0 leads to login; any other init result is logged and
                            // leaves the player without a login prompt.
                            case 0:
                                // 初始化成功后打开登录界面
                                dccx_.openLoginDialog();
                                break;

                            default:
                                break;
                            }
                        }

                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //game verify uc login
    private String verifyGameUser(String username, String password) {
        // A matching pair yields a fixed session id and any other pair an empty string, which the
        // login hook treats as failure; username must not be null.
        String sid = "";
        if( username.equals(password) )
            sid = "00000000-0000-0000-0000-000000000000";
        return sid;
    }

    private void ucSdkLogin() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Chooses between the SDK's own login and login with a game-account hook; with
                    // false, login is called without the hook and title.
                    final boolean gameAccountEnable = false;
                    final String gameAccountTitle = "全民君王";

                    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
                            // On success the session id reaches native code with the short id "0",
                            // then the float button is created and shown; both post runnables to
                            // the UI thread, so creation runs before showing.
                            if (code == 0) {
                                // 成功回调
                                String sid = UCGameSDK.defaultSDK().getSid();
                                Log.d(TAG, "Dccx UCGameSDK sid =" + sid);

                                loginCallBack(sid, "0");
                                ucSdkCreateFloatButton();
                                ucSdkShowFloatButton();
                            }
                            // Re-initializing leads back here, because a successful init calls
                            // openLoginDialog.
                            if (code == -10) {
                                ucSdkInit();
                            }
                        }
                    };

                    if( gameAccountEnable )
                    {
                        IGameUserLogin gameUserLoginHook = new IGameUserLogin(){
                            public GameUserLoginResult process(String userName, String passWord) {
                                GameUserLoginResult galr = new GameUserLoginResult();
                                String sid = verifyGameUser( userName, passWord );
                                // A non-null, non-empty id gives result 0 with that id; anything
                                // else gives -201 with an empty id.
                                if( sid != null && sid != "" && sid.length() > 0 ){
                                    galr.setLoginResult(0);//验证成功
                                    galr.setSid( sid );
                                } else {
                                    galr.setLoginResult(-201);//验证失败
                                    galr.setSid( "" );
                                }
                                return galr;
                            }
                        };
                        UCGameSDK.defaultSDK().login(dccx_, loginCallbackListener, gameUserLoginHook, gameAccountTitle);
                    } else {
                        UCGameSDK.defaultSDK().login(dccx_, loginCallbackListener);
                    }    
                 
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } 
            }
        });
        
    }

    /**
     * 退出游戏，显示UCSDK的退出框。
     */
    private void ucSdkExit() {
        UCGameSDK.defaultSDK().exitSDK(dccx_, new UCCallbackListener<String>() {
            @Override
            public void callback(int code, String msg) {
                // Only code -702 ends the process; -703 and any other code keep the game running.
                if (-703 != code && -702 == code) { // 用户确认退出游戏
                    System.exit(0);
                }
            }
        });
    }

    /**
     * 注销当前UC账号
     */
    private void ucSdkLogout() {
        // A null-listener exception from logout is ignored without logging.
        try {
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
        }
    }

    private void ucSdkCreateFloatButton() {

        // Posted to the UI thread; runnables run in posting order, so a create posted before a
        // show finishes first.
        dccx_.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    UCGameSDK.defaultSDK().createFloatButton(dccx_, new UCCallbackListener<String>() {

                        @Override
                        public void callback(int statuscode, String data) {

                            Log.d("SelectServerActivity`floatButton Callback",
                                    "statusCode == " + statuscode + "  data == " + data);
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void ucSdkShowFloatButton() {
        dccx_.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Places the button at 100, 50, with true passed as the final flag.
                    UCGameSDK.defaultSDK().showFloatButton(dccx_, 100, 50, true);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void ucSdkDestoryFloatButton() {
        dccx_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Used by the logout listener before login reopens and by the back-press exit
                // path.
                UCGameSDK.defaultSDK().destoryFloatButton(dccx_);
            }
        });

    }

    private void ucSdkEnterUserCenter() {
        try {
            // Opened with the application context; -10 re-initializes, -11 starts login, and other
            // codes are ignored.
            UCGameSDK.defaultSDK().enterUserCenter(getApplicationContext(), new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String data) {
                    switch (statuscode) {
                    case -10: // UC SDK 没有初始化
                        ucSdkInit();
                        break;
                    case -11: // 未登录
                        ucSdkLogin();
                        break;
                    default:
                        break;
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed(){
        // super is not called, so back never finishes the activity directly; the SDK exit dialog
        // decides, and only code -702 removes the float button and exits.
        UCGameSDK.defaultSDK().exitSDK(dccx_, new UCCallbackListener<String>() {
            @Override
            public void callback(int code, String msg) {
                if (-703 != code && -702 == code) { // 用户退出游戏
                    Log.e("UCGameSDK","退出SDK");
                    dccx.this.ucSdkDestoryFloatButton();
                    System.exit(0);
                }
            }
        });
    }

    //供jni调用
    public static void openGameBBS(String in_oStrURL)
    {
        try{
            Log.e(TAG,"openGameBBS path:"+in_oStrURL);
            // An empty argument is replaced by a default page; a null argument throws here and is
            // caught below.
            if( in_oStrURL.isEmpty() ){
                in_oStrURL = "https://www.baidu.com/";
            }

            if( !in_oStrURL.startsWith("http", 0) )
                in_oStrURL = "https://"+in_oStrURL;
            Log.e(TAG,"openGameBBS2 path:"+in_oStrURL);
            
            Uri uri = Uri.parse( in_oStrURL );
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Any failure, including no app able to view the URI, is caught and only printed.
            dccx_.startActivity(it);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Native entry points from here down forward to instance methods on dccx_.
     */
    public static void showUserLoginView() {
        dccx_.openLoginDialog();
    }

    public void openLoginDialog() {
        ucSdkLogin();
    }

    public static void userSubmitPayment(int serverIndex, float price, String orderID, String roleID, String roleName) {
        Log.e("充值", roleName);
        dccx_.openPayDialog(serverIndex, price, orderID, roleID, roleName);
    }

    //uc submit order
    public void openPayDialog(int serverIndex, float price, String orderID, String roleID, String roleName ) {
    
        PaymentInfo pInfo = new PaymentInfo();
        // Fixed custom info and server id 0; the game's order id becomes the CP transaction number
        // and the grade is empty.
        pInfo.setCustomInfo("callback");
        pInfo.setServerId(0);
        pInfo.setTransactionNumCP(orderID);
        pInfo.setRoleId(roleID);
        pInfo.setRoleName(roleName);
        pInfo.setGrade( "" );
        pInfo.setNotifyUrl( UCSdkConfig.NotifyUrl );
        // With TEST_PAY set, a price of 6.0 is sent as 0.01; otherwise the price passes through
        // unchanged.
        float t_fPrice = price;
        if( TEST_PAY )
            t_fPrice = 0.01f;
        pInfo.setAmount(t_fPrice);
        try {
            // The result goes to payResultListener; a null-listener exception is ignored.
            UCGameSDK.defaultSDK().pay(getApplicationContext(),pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }
        return;
    }

    /**
     * 提交角色登录数据给UC SDK
     */
    //供jni调用
    public static void sdkSubmitExtendData(String RoleId, String RoleName, String RoleLv, String ServerId, String ServerName){
        dccx_.ucSdkSubmitExtendData(RoleId, RoleName, RoleLv, ServerId, ServerName);
    }
    private void ucSdkSubmitExtendData(String RoleId
                            ,String RoleName
                            ,String RoleLv
                            ,String ServerId
                            ,String ServerName){
        System.out.println("");
        try {
            // Every field, the level included, is sent as a string under the "loginGameRole"
            // event.
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", RoleId); //角色id
            jsonExData.put("roleName", RoleName);  //角色名称
            jsonExData.put("roleLevel", RoleLv);  //角色等级
            jsonExData.put("zoneId", ServerId); //游戏区id  
            jsonExData.put("zoneName", ServerName); //游戏区名称   
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
            Log.e("UCGameSDK","提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
        }
    }

    public static void showUserCenter() {
        dccx_.openUcenterDialog();
    }

    public void openUcenterDialog() {
        ucSdkEnterUserCenter();
    }

    public static void userCallLogout() {
        dccx_.logout();
    }

    public void logout() {
        ucSdkLogout();
    }

    @Override
    public void onClick(View v) {
    }

    public static String getDeviceToken() {
        // Fallback order: Umeng registration id, then telephony device id, MAC address, ANDROID_ID
        // and finally an id built from Build fields; only the Umeng path returns without logging.
        String t_oDeviceToken = UmengRegistrar.getRegistrationId(dccx_);
        if( t_oDeviceToken != null && !t_oDeviceToken.equals("")){
            System.out.println("tokenKey = " + t_oDeviceToken);
        } else {
            String t_oStrDeviceToken = "";

            TelephonyManager TelephonyMgr = (TelephonyManager)dccx_.getSystemService(TELEPHONY_SERVICE);
            if( TelephonyMgr != null ) {
                t_oStrDeviceToken = TelephonyMgr.getDeviceId();
            }

            if( t_oStrDeviceToken == null || t_oStrDeviceToken.equals("") ) {
                WifiManager wm = (WifiManager) dccx_.getSystemService(WIFI_SERVICE);
                if( wm != null ) {
                    t_oStrDeviceToken = wm.getConnectionInfo().getMacAddress();
                    // Android 6+ hides the MAC behind a fixed placeholder shared by all devices.
                    if( "02:00:00:00:00:00".equals(t_oStrDeviceToken) ) {
                        t_oStrDeviceToken = "";
                    }
                }
            }

            if( t_oStrDeviceToken == null || t_oStrDeviceToken.equals("") ) {
                t_oStrDeviceToken = Settings.Secure.getString(dccx_.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            if( t_oStrDeviceToken == null || t_oStrDeviceToken.equals("") ) {
                // Builds 15 characters: "35" followed by 13 digits, each the last digit of a Build
                // field's length, e.g. a BRAND of length 12 contributes 2; the string start makes
                // + concatenate rather than add.
                t_oStrDeviceToken = "35" + 
                    Build.BOARD.length()%10+ Build.BRAND.length()%10 + 
                    Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
                    Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
                    Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
                    Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
                    Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
                    Build.USER.length()%10 ;
            }

            Log.e(TAG,"t_oStrDeviceToken = [" + t_oStrDeviceToken + "]");
            return t_oStrDeviceToken;
        }
        return t_oDeviceToken;
    }

    public static String getSharedPath() {
        // Uses the static Cocos2dxActivity context rather than dccx_ and returns the absolute path
        // of the app's external files directory.
        String t_oStrDirPath = getContext().getExternalFilesDir(null).getAbsolutePath();
        Log.e(TAG,"t_oStrDirPath = [" + t_oStrDirPath + "]");
        return t_oStrDirPath;
    }

    /**
     * Implemented in the native library; login passes the SDK session id and "0" as the short id.
     */
    public native void loginCallBack(String sid, String shortSid);

    public native void payCallBack(String notifyStr);

    public native String receivePrivateKey();

}
