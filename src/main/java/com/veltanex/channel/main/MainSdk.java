/*
 * Static entry points through which a host game drives the SDK. authorization unpacks the resource
 * package, sets up crash handling and image loading, and migrates old user data. It then stores
 * the configuration in YDContants and sets the isInited flag that login checks. Callbacks the game
 * passes in are kept in CallBackManager and read later by the login, pay, logout and exit flows,
 * so each must be set before the flow that uses it. Login state comes from UserHelper; pay
 * requires it and creates an order through DeepCreateOrderControl before opening the pay center.
 */
package com.veltanex.channel.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseCrashHandler;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.AppInformation;
import com.veltanex.channel.bean.PayOrderInfo;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.bean.response.DeepCreateResponse;
import com.veltanex.channel.callback.AuthCallBack;
import com.veltanex.channel.callback.ExitCallBack;
import com.veltanex.channel.callback.LoginCallBack;
import com.veltanex.channel.callback.LogoutAccountCallBack;
import com.veltanex.channel.callback.PayCallBack;
import com.veltanex.channel.callback.RegisterCallBack;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.constant.FileConstants;
import com.veltanex.channel.constant.YDContants;
import com.veltanex.channel.control.deep.DeepCreateOrderControl;
import com.veltanex.channel.control.deep.DeepSubmitRoleControl;
import com.veltanex.channel.database.AppSharedPreferences;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.database.UserInfoDao;
import com.veltanex.channel.database.old.OldUserInfoDao;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.manager.TipManager;
import com.veltanex.channel.manager.YDActivityManager;
import com.veltanex.channel.receiver.HomeListenerReceiver;
import com.veltanex.channel.util.CheckUtil;
import com.veltanex.channel.util.DataTransformUtil;
import com.veltanex.channel.util.FileUtil;
import com.veltanex.channel.util.Md5Util;
import com.veltanex.channel.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * All members but the constructor are static; the state lives in isInited, YDContants and the
 * manager singletons, so an instance holds nothing.
 */
public class MainSdk {
    public MainSdk() {
        // Boolean.FALSE unboxes to false, so the println never runs; the block only leaves a
        // reference to AntilazyLoad in the code. The anonymous callbacks in pay use the same
        // pattern.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /** SDK是否已经处于初始化成功状态  **/
    private static boolean isInited = false;

    /**
     * 初始化崩溃处理者
     * @param context
     */
    private static void initCrashHandle(Context context) {
        BaseCrashHandler mBaseCrashHandler= BaseCrashHandler.getInstance();
        mBaseCrashHandler.init(context);
    }

    /**
     * 初始化imageloder
     * @param context
     */
    private static void iniImageLoader(Context context) {
        // This guard stops repeated authorization calls from configuring the shared loader a
        // second time.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(context);
        ImageLoader.getInstance().init(config);
        // Turns off the library's logging globally, right after the first setup.
        L.disableLogging();
    }

    /**
     * 资源解压到私有资源路径
     *
     * @param context
     * @throws BaseYLException
     */
    private static void initResourceApk(Context context, String unzipUrl) throws BaseYLException {
        try {
            // There are two sources. With no ResApkPath the package is copied out of the app's
            // assets; otherwise it is copied from the given file. Both write to the same target
            // under the app's private files directory.
            if (TextUtils.isEmpty(unzipUrl)) { // 目录为空说说明打进包内(正常打包流程)
                String resdir = context.getApplicationContext().getFilesDir()
                        .getAbsolutePath()
                        + File.separator + FileConstants.YD_RES_URI;
                File resFile = new File(resdir);
                if (resFile.exists()) {
                    // An existing copy is kept only when its MD5 equals the fixed expected digest.
                    // On any mismatch it is deleted and the asset is copied again, so an
                    // up-to-date copy is never rewritten.
                    if (!Md5Util.getMd5ByFile(resFile).equals("99E8B80EE872884559C9DBD92A9F11EE")){
                        resFile.delete();
                        FileUtil.assetFile2Out(context, FileConstants.YD_RES_NAME, resdir);
                    }
                } else {
                    FileUtil.assetFile2Out(context, FileConstants.YD_RES_NAME, resdir);
                }
            } else {
                File assetsFile = new File(unzipUrl);
                // A missing path or a directory fails at once; authorization turns the exception
                // into onAuthFailed.
                if (!assetsFile.isFile() || !assetsFile.exists()) { // 外部资源文件路径不存在，初始化失败
                    throw new BaseYLException(0, "示例资源包初始化异常");
                }

                String resdir = context.getApplicationContext().getFilesDir()
                        .getAbsolutePath()
                        + File.separator + FileConstants.YD_RES_URI;
                File resFile = new File(resdir);
                if (resFile.exists()) {
                    // There is no fixed digest here. The external file and the existing copy are
                    // both hashed, so any change to the external file replaces the copy.
                    if (!Md5Util.getMd5ByFile(assetsFile).equals(Md5Util.getMd5ByFile(resFile))) { // 资源包md5不同
                        resFile.delete();
                        FileUtil.inputFile2Out(context, unzipUrl, resdir);
                    }
                } else {
                    FileUtil.inputFile2Out(context, unzipUrl, resdir);
                }
            }

        } catch (Exception e) {
            // Every failure, including I/O errors and the BaseYLException thrown above, is
            // rethrown as one BaseYLException with code 0, so the caller handles a single failure
            // type.
            e.printStackTrace();
            throw new BaseYLException(0, "示例资源包初始化异常");
        }
    }

    /**
     * 数据迁移
     *
     * @param context
     */
    private static void dataBaseMove(Context context) {
        try {
            // The isMoveUserData flag makes the old-database migration one-shot. It is saved as
            // true at the end even when there was nothing to move.
            boolean isMoveUserData = AppSharedPreferences.getInstance(context).loadBooleanKey(AppSharedPreferences.isMoveUserData,false);
            String pathName = "YL_SDK";
            String path = context.getDatabasePath(pathName).getPath();
            File dbFile = new File(path);
            // dbFile is never null after new File, so the test reduces to: the old database exists
            // and has not been migrated yet.
            if (dbFile != null && dbFile.exists() && !isMoveUserData) {
                OldUserInfoDao oldUserInfoDao = new OldUserInfoDao(context);
                List<UserInfo> oldUserInfos = oldUserInfoDao.getUserInfoList();
                // Each account from the old database is inserted into the new store. An empty list
                // skips opening the new database.
                if (oldUserInfos.size()>0){
                    UserInfoDao userInfoDao = new UserInfoDao(context);
                    for (UserInfo userInfo : oldUserInfos) {
                        userInfoDao.insert(userInfo);
                    }
                    userInfoDao.closeDataBase();
                }

                AppInformation appInfo = oldUserInfoDao.searchAPPInfo();
                // Old app info is carried into preferences only when its introduction is
                // non-empty. authorization later reads these three keys as fallbacks.
                if (!TextUtils.isEmpty(appInfo.getIntroduction())){
                    AppSharedPreferences.getInstance(context).saveKey("SOURCEID", appInfo.getSouceid());
                    AppSharedPreferences.getInstance(context).saveKey("INTRODUCTION",appInfo.getIntroduction());
                    AppSharedPreferences.getInstance(context).saveKey(AppSharedPreferences.OTHER,appInfo.getOther());
                }
                oldUserInfoDao.closeDataBase();
            }
            // This check runs on every call because the isMoveUserData flag doesn't guard it. If
            // the file holds non-empty JSON, its username and password become one account through
            // insertOldData.
            File file = new File(Environment.getExternalStorageDirectory(), "yx19196.txt");
            if (file.exists()) {
                String data = DataTransformUtil.readOldUserDataString();
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsObj = new JSONObject(data);
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAccount((String)jsObj.get("username"));
                    userInfo.setPassword((String)jsObj.get("password"));
                    UserInfoDao userInfoDao = new UserInfoDao(context);
                    userInfoDao.insertOldData(userInfo);
                    userInfoDao.closeDataBase();
                }
            }
            AppSharedPreferences.getInstance(context).saveBooleanKey(AppSharedPreferences.isMoveUserData,true);
        } catch (Exception e) {
            // Failures are only logged, so migration never stops authorization. An exception skips
            // the flag save above, so the migration is tried again on the next call.
            e.printStackTrace();
        }
    }

    /**
     * 注册home键广播
     */
    private static void initHomeListener(Context context) {
        // Registration is skipped while getHomeListenerReceiver() is non-null. The application
        // context keeps the receiver from being tied to the calling activity.
        // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast Android sends when system dialogs are
        // dismissed, for example by the Home key.
        if(HomeListenerReceiver.getHomeListenerReceiver()==null){
            HomeListenerReceiver mHomeListenerReceiver=HomeListenerReceiver.getInstance();
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.getApplicationContext().registerReceiver(mHomeListenerReceiver, filter);
        }
    }

    public static boolean isLogin() {
        // Login state depends only on UserHelper holding a user; logoutAccount sets it back to
        // null.
        return UserHelper.getUserInfo()!=null;
    }

    public static boolean isInited()
    {
        return isInited;
    }

    /**
     * 返回热更新SDK版本号
     * @return
     */
    public static String getFixSDKVersion() {
        return "1.0";
    }
    public static String getSDKVersion() {
        return "1.0";
    }

    /**
     * 获取用户信息
     * @return
     */
    public static UserInfo getUserInfo() {
        // Builds a new UserInfo from UserHelper's deep user info on every call. Returns null when
        // no deep user info is held.
        if (UserHelper.getDeepUserInfo() == null) {
            return null;
        } else {
            return new UserInfo(UserHelper.getDeepUserInfo(), false);
        }
    }

    /**
     * 注册登出回调
     * @param mLogoutAccountCallBack
     */
    public static void registerLogoutCallBack( LogoutAccountCallBack mLogoutAccountCallBack) {
        // The callback is only stored here. logoutAccount reads it after clearing state, so it
        // must be registered before logout to be notified.
        CallBackManager.getInstance().setLogoutAccountCallBack(mLogoutAccountCallBack);
    }

    /**
     * 游戏初始化
     *
     * @param context
     */
    public static void authorization(Context context, HashMap<String, String> authInfo, AuthCallBack mAuthCallBack) {
        // The callback is stored before any work so that both failure paths and the success path
        // can reach it through CallBackManager.
        CallBackManager.getInstance().setAuthCallBack(mAuthCallBack);
        try {
            // Integer.parseInt throws on a missing or non-numeric Screentype, which ends in the
            // generic catch as an auth failure. Boolean.parseBoolean instead gives false for
            // anything but "true" in any case, so a missing FullScreen key simply means false.
            int Screentype = Integer.parseInt(authInfo.get("Screentype"));
            boolean FullScreen = Boolean.parseBoolean(authInfo.get("FullScreen"));
            boolean Switch = Boolean.parseBoolean(authInfo.get("Switch"));
            String pid = authInfo.get("Pid");
            String pkey = authInfo.get("PKey");
            String version = authInfo.get("Version");
            String INTRODUCTION = authInfo.get("Introduction");
            String SOURCEID = authInfo.get("SourceId");
            String OTHER = authInfo.get("Other");
            String RESPATH = authInfo.get("ResApkPath");

            // Order matters. A resource failure aborts before YDContants is touched, so isInited
            // stays false. dataBaseMove must run before the preference reads below, because it may
            // fill INTRODUCTION, OTHER and SOURCEID from the old database.
            initCrashHandle(context);
            initResourceApk(context, RESPATH);
            iniImageLoader(context);
            dataBaseMove(context);

            YDContants.PID = pid;
            YDContants.PKEY = pkey;
            YDContants.FULL_SCREEN = FullScreen;
            YDContants.SCREEN_TYPE = Screentype;
            YDContants.SWITCH_FUNCTION = Switch;
            YDContants.PACKAGE_NAME = context.getPackageName();

            String introductionStr = AppSharedPreferences.getInstance(context).loadKey("INTRODUCTION");
            String otherStr = AppSharedPreferences.getInstance(context).loadKey(AppSharedPreferences.OTHER);
            String souceidStr = AppSharedPreferences.getInstance(context).loadKey("SOURCEID");

            // When the caller's Introduction is empty or "0" and the stored one is real, all three
            // stored values replace the caller's, even an Other or SourceId that was passed. For
            // example, Introduction "0" with stored "abc" gives "abc"; Introduction "xyz" always
            // wins.
            if ((TextUtils.isEmpty(INTRODUCTION) || INTRODUCTION.equals("0")) && (!TextUtils.isEmpty(introductionStr) && !introductionStr.equals("0"))){
                INTRODUCTION = introductionStr;
                OTHER = otherStr;
                SOURCEID = souceidStr;
            }
            // The chosen values are written back so the next authorization can fall back to them.
            AppSharedPreferences.getInstance(context).saveKey("SOURCEID", SOURCEID);
            AppSharedPreferences.getInstance(context).saveKey("INTRODUCTION",INTRODUCTION);
            AppSharedPreferences.getInstance(context).saveKey(AppSharedPreferences.OTHER,OTHER);

            YDContants.INTRODUCTION = INTRODUCTION;
            YDContants.SOURCEID = SOURCEID;
            YDContants.OTHER = OTHER;
        } catch (BaseYLException ex) {
            ex.printStackTrace();
            // Both catch paths leave isInited false and skip the home receiver. login then only
            // shows a toast until a later authorization succeeds.
            isInited = false;
            // 授权结果回调
            if (CallBackManager.getInstance().getAuthCallBack() != null) {
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            isInited = false;
            // 授权结果回调
            if (CallBackManager.getInstance().getAuthCallBack() != null) {
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
            return;
        }
        // isInited is set only after every step has succeeded, and it is what login checks.
        isInited = true;
        initHomeListener(context);
        // 授权结果回调
        if (CallBackManager.getInstance().getAuthCallBack() != null) {
            CallBackManager.getInstance().getAuthCallBack().onAuthSuccess();
        }
    }

    /**
     * 登陆
     * @param activity
     * @param mLoginCallBack    登录回调
     * @param mRegisterCallBack 注册回调
     */
    public static void login(Activity activity, LoginCallBack mLoginCallBack,
                               RegisterCallBack mRegisterCallBack) {
        // Without a successful authorization nothing is stored and neither callback is ever
        // called; the user only sees a toast.
        if (isInited()) {
            //设置回调
            CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
            CallBackManager.getInstance().setRegisterCallBack(mRegisterCallBack);
            //检测网络连接
            if (!CheckUtil.checkNetworkConnection(activity)) {
                // With no network, the login callback that was just stored is told to fail at
                // once.
                CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                return;
            }
            // SWITCH_FUNCTION, taken from the Switch auth key, chooses automatic login over the
            // manual flow.
            if (YDContants.SWITCH_FUNCTION) {
                //自动登录
                UserHelper.autoLogin(activity);
            } else {
                // 手动登录
                UserHelper.login(activity);
            }
        } else {
            ToastUtil.showToast("请联系客服：DEMO has not auth", activity);
        }
    }

    /**
     * 游戏充值
     * @param mActivity 游戏主界面
     * @param mPayOrderInfo   充值信息
     * @param mPayCallBack 充值成功失败的回调
     */
    public static void pay(final Activity mActivity, final PayOrderInfo mPayOrderInfo, final PayCallBack mPayCallBack) {
        // Pay requires a logged-in user; otherwise it only shows a toast and calls no callback.
        if (!isLogin()) {
            ToastUtil.showToast("请联系客服：DEMO has not logged", mActivity);
            return;
        }
        //检测充值参数是否有效
        String checkResult = CheckUtil.checkPayParamsVaild(mPayOrderInfo);
        // A non-empty check result is an error message. It is shown as a toast and reported as a
        // cancel, not a failure, before any callback is stored or the dialog is shown.
        if (!TextUtils.isEmpty(checkResult)) {
            ToastUtil.showToast(checkResult,mActivity);
            mPayCallBack.onPayCancel();
            return ;
        }

        //设置支付回调,充值完成后会调用用户设置的回调告知游戏充值结果
        CallBackManager.getInstance().setPayCallBack(mPayCallBack);
        //显示正在跳转安全支付Dialog
        final Dialog dialog = DialogManager.getInstance().showLoadingDialog(mActivity, "正在跳转安全支付...");
        //执行创建订单方法，该分两种情况：
        //1.创建订单成功，跳转到支付中心
        //2.创建订单失败，用消息通知失败原因
        final DeepCreateOrderControl mDeepCreateOrderControl = new DeepCreateOrderControl(mActivity);
        // Both branches of the result handler close the loading dialog first.
        mDeepCreateOrderControl.deepCreateOrder(mPayOrderInfo, new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public  void onActionResult(int resultCode, Object result) {
                //关闭正在跳转安全支付Dialog
                DialogManager.getInstance().closeLoadingDialog();
                // resultCode 1 means success and carries a DeepCreateResponse. Any other code
                // carries a String message; if that is empty, a generic message is shown instead.
                if (resultCode == 1) {
                    //返回订单信息
                    DeepCreateResponse response = (DeepCreateResponse) result;
                    //跳转至支付中心
                    PayOrderInfo payOrderInfo = new PayOrderInfo(mPayOrderInfo);
                    // The server order id and the current user name are set on a new PayOrderInfo
                    // built from the caller's order, which is then handed to the pay center.
                    payOrderInfo.setOrder(response.getOrderid());
                    payOrderInfo.setUserName(UserHelper.getUserInfo().getUserName());
                    TipManager.tipToPayCenterActivity(mActivity, payOrderInfo);
                } else {
                    //充值失败回调
                    String failMessage = (String) result;
                    if (TextUtils.isEmpty(failMessage)) {
                        ToastUtil.showToast(mActivity,"支付异常，请稍后重试！", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(mActivity, failMessage, Toast.LENGTH_SHORT);
                    }
                    if (mPayCallBack != null) {
                        //支付失败回调
                        mPayCallBack.onPayFailed();
                    }
                }
            }
        });
        // Cancelling the loading dialog cancels the pending order task and reports onPayCancel
        // instead of a pay result.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // 取消创建订单任务
                mDeepCreateOrderControl.cancelTask();
                if (mPayCallBack != null) {
                    mPayCallBack.onPayCancel();
                }
            }
        });
    }


    /**
     * 关闭SDK所加载的所有View
     * @param activity
     */
    public static void closeSdkFloatWindow(Activity activity) {
        // Releases every floating view the manager holds; showSdkFloatWindow can show them again.
        FloatWindowManager.getInstance().releaseAllViews();
    }
    /**
     * 显示sdk所加载的所有View
     * @param activity
     */
    public static void showSdkFloatWindow(Activity activity) {
        // 横幅公告Dialog没有关闭的话不允许加载	View
        if (!DialogManager.getInstance().isAfterLandingShow()) {
            // Floating windows stay hidden while the post-login announcement dialog is showing.
            FloatWindowManager.getInstance().showCurrentFloatWindow(activity);
        }
    }

    /**
     * 提交角色信息，可在用户登录成功，创角/登录游戏/升级时回调
     * @param grade 用户升到的等级,Int
     * @param balance 当前账户元宝余额,Int
     * @param vip VIP等级,Int
     * @param partyName 公会名称,String
     * @param roleName 角色名字,String
     */
    public static void submitUserGameRole(Context context, String grade, String balance, String vip, String partyName, String roleName) {
        DeepSubmitRoleControl deepSubmitRoleControl = new DeepSubmitRoleControl(context);
        // This needs a logged-in user, because the user name is read from
        // UserHelper.getUserInfo().
        deepSubmitRoleControl.submitRoleData(UserHelper.getUserInfo().getUserName(), grade, roleName, partyName, null);
    }

    public static void logoutAccount(){
        /**
         * 1.清除登录用户信息
         * 2.清除所有Activity
         * 3.清除全局所有Dialog
         * 4.关闭所有浮窗
         */
        //1.清除登录用户信息
        UserHelper.setUserInfo(null);
        // User state is cleared first, so isLogin() and getUserInfo() already report logged out by
        // the time the game's onLogout runs.
        UserHelper.setDeepUserInfo(null);
        //2.清除所有Activity
        YDActivityManager.getInstance().closeAllActivity();
        //3.清除全局所有Dialog
        DialogManager.getInstance().closeAllDialog();
        //4.关闭所有浮窗
        FloatWindowManager.getInstance().releaseAllViews();
        // 注销回调
        if (CallBackManager.getInstance().getLogoutAccountCallBack() != null)
            CallBackManager.getInstance().getLogoutAccountCallBack().onLogout();
    }

    /**
     * 游戏退出
     * @param context
     */
    public static void exit(final Context context, final ExitCallBack mExitCallBack) {
        // 设置退出回调
        CallBackManager.getInstance().setExitCallBack(mExitCallBack);
        // Only the exit dialog is shown here; the ExitCallBack is stored but not called by this
        // method.
        DialogManager.getInstance().showExitGameDialog(context);
    }
}
