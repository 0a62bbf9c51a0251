/*
 * Runs a two-stage account login. A background request sends the typed account name and password,
 * and when the server answers with state "1" a DeepLoginControl is started with the returned
 * username, token and the device IMEI. Only after that second stage reports code 1 is the account
 * stored locally, the session set in UserHelper, the floating account-switch view shown and the
 * success callbacks fired. Every failure closes the loading dialog, shows a toast, reports code 2
 * to the caller and calls the global login-fail callback. The fields hold the current call's
 * inputs and results, so each login() call overwrites them.
 */
package com.veltanex.channel.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.bean.response.LoginResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.control.deep.DeepLoginControl;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.database.UserInfoDao;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.util.DataTransformUtil;
import com.veltanex.channel.util.TelephoneUtil;
import com.veltanex.channel.util.ToastUtil;

public class LoginControl
    extends BaseControl
{

    /**
     * First-stage server response for the current call. login() resets it to null, and it is set
     * only when state is "1"; the deep-login callback takes its success path only while it is
     * non-null.
     */
    private LoginResponse   sdkLoginResponse;
    private String          userName;
    private String          passwd;
    /**
     * Task for the first stage, kept so cancelTask() can stop it when a new login starts.
     */
    private BaseAsyncTask mBaseAsyncTask;
    private ActionCallBack mActionCallBack;
    /**
     * Second-stage controller, replaced each time a first stage is accepted; cancelTask() cancels
     * it too.
     */
    private DeepLoginControl mDeepLoginControl;

    public LoginControl(Context context) {
        super(context);
    }
    
    /**
     * Starts a login whose result reaches mActionCallBack as 1 with the first-stage LoginResponse,
     * or as 2 with null. Calling it again while a login is running cancels the earlier request and
     * any deep login before the new task is built.
     */
    public void login(String userName, String passwd, ActionCallBack mActionCallBack){
        this.mActionCallBack = mActionCallBack;
        this.userName = userName;
        this.passwd = passwd;
        // Cleared so a deep-login result cannot be paired with a response kept from an earlier
        // call.
        this.sdkLoginResponse = null;
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new RequestCallBack() {
            
            // A successful request still counts as a failure here unless the response is non-null
            // with state "1". For example, state "0" shows the server's message, or the fixed
            // network message when that message is empty. On the accepted path the loading dialog
            // stays open, because deepActionCallBack closes it.
            @Override
            public void onResponse(int resultCode, String resultMessage, Object resultData) {
                if(resultCode == BaseAsyncTask.RESULT_SUCCESS){
                    LoginResponse loginResponse = (LoginResponse) resultData;
                    if(loginResponse!=null&&loginResponse.getState().equals("1")){
                        LoginControl.this.sdkLoginResponse = loginResponse;
                        mDeepLoginControl = new DeepLoginControl(mContext);
                        // The username and token passed on are the server's, not the account name
                        // the user typed.
                        mDeepLoginControl.deepLogin(sdkLoginResponse.getUsername(), sdkLoginResponse.getToken(),
                                TelephoneUtil.getIMEI(mContext),deepActionCallBack);
                        
                    }else{
                        DialogManager.getInstance().closeLoadingDialog();
                        if(TextUtils.isEmpty(resultMessage)){
                            ToastUtil.showToast(mContext,"登陆异常，请检查网络是否正常，稍后重试！",Toast.LENGTH_SHORT);
                        }else{
                            ToastUtil.showToast(mContext,resultMessage,Toast.LENGTH_SHORT);
                        }
                        if(LoginControl.this.mActionCallBack != null){
                            LoginControl.this.mActionCallBack.onActionResult(2, null);
                        }
                        if(CallBackManager.getInstance().getLoginCallBack()!=null){
                            CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                        }
                    }
                }else{
                    DialogManager.getInstance().closeLoadingDialog();
                    if(TextUtils.isEmpty(resultMessage)){
                        ToastUtil.showToast(mContext,"登陆异常，请检查网络是否正常，稍后重试！",Toast.LENGTH_SHORT);
                    }else{
                        ToastUtil.showToast(mContext,resultMessage,Toast.LENGTH_SHORT);
                    }
                    if(LoginControl.this.mActionCallBack != null){
                        LoginControl.this.mActionCallBack.onActionResult(2, null);
                    }
                    if(CallBackManager.getInstance().getLoginCallBack()!=null){
                        CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                    }
                }
            }
            
            // Any error in the request is replaced by a BaseYLException carrying the fixed network
            // message, so listeners see one message and not the underlying cause.
            @Override
            public Object doInBackground() throws BaseYLException {
                try {
                    return RequestApi.toLogin(LoginResponse.class, LoginControl.this.userName, LoginControl.this.passwd, mContext);
                } catch (Exception ex) {
                    throw new BaseYLException("登陆异常，请检查网络是否正常，稍后重试！");
                }
            }

            @Override
            public void onPreExecute() {
                
            }
        });
        // When the check is true, the task goes to the shared thread pool so it can run alongside
        // other AsyncTasks; otherwise plain execute() is used.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute();
        }
    }

    /**
     * Does nothing for a first-stage task that has finished or was never created, but still
     * cancels the deep-login controller whenever one exists.
     */
    public void cancelTask() {
        if (mBaseAsyncTask != null && mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mBaseAsyncTask.onCancel();
        }
        if(mDeepLoginControl != null){
            mDeepLoginControl.cancelTask();
        }
    }
    
    /**
     * Receives the second-stage result. Code 1 with a stored first-stage response commits the
     * session; anything else is handled as a failure, and data is read as the message string.
     */
    private ActionCallBack deepActionCallBack = new ActionCallBack(){

        @Override
        public void onActionResult(int resultCode, Object data) {
            DialogManager.getInstance().closeLoadingDialog();
            if(resultCode == 1&&sdkLoginResponse!=null){
                LoginResponse respData = (LoginResponse) data;
                // The old-user data is saved and the record inserted before any callback runs, so
                // the stored account already exists when listeners react.
                DataTransformUtil.saveOldUserDataString(userName,passwd);
                UserInfoDao userInfoDao = new UserInfoDao(mContext);
                UserInfo userInfo = new UserInfo();
                userInfo.setAccount(userName);
                userInfo.setUserName(sdkLoginResponse.getUsername());
                userInfo.setPassword(passwd);
                userInfo.setToken(sdkLoginResponse.getToken());
                userInfo.setGameToken(sdkLoginResponse.getGameToken());
                userInfo.setGameId(sdkLoginResponse.getGameId19196());
                userInfo.setGameName(sdkLoginResponse.getGamename());
                // Stored as the current millisecond count turned into a string.
                userInfo.setLastLoginTime(System.currentTimeMillis() + "");
                userInfoDao.insert(userInfo);
                if(mActionCallBack != null){
                    // The caller gets the first-stage response, while the global listener below
                    // gets the deep-login username and token.
                    mActionCallBack.onActionResult(1, sdkLoginResponse);
                }
                // UserHelper keeps two identities: the account record built from the first stage,
                // and a separate one holding the deep-login credentials.
                UserHelper.setUserInfo(new UserInfo(userInfo, false));
                UserHelper.setDeepUserInfo(new UserInfo(respData.getUsername(),
                        respData.getToken()));
                FloatWindowManager.getInstance().showAccountSwitchFloatView(mContext);
                if(CallBackManager.getInstance().getLoginCallBack()!=null){
                    CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(new UserInfo(respData.getUsername(),
                            respData.getToken()));
                }
            }else{
                String resultMessage = (String) data;
                if(TextUtils.isEmpty(resultMessage)){
                    ToastUtil.showToast(mContext,"登陆异常，请检查网络是否正常，稍后重试！",Toast.LENGTH_SHORT);
                }else{
                    ToastUtil.showToast(mContext,resultMessage,Toast.LENGTH_SHORT);
                }
                if(mActionCallBack != null){
                    mActionCallBack.onActionResult(2, null);
                }
                if(CallBackManager.getInstance().getLoginCallBack()!=null){
                    CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                }
            }
            
        }
        
    };
}
