/*
 * Sends a role's name, id and server number for a user to the server in a background task. It
 * reports the outcome only through the ActionCallBack: 1 with the ResultWrapper when state is "1",
 * and 2 with null otherwise. Unlike the login and register flows, it shows no dialog or toast and
 * calls no global callback. Starting a new submission cancels one that has not finished.
 */
package com.veltanex.channel.control;

import android.content.Context;
import android.os.AsyncTask;

import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.ResultWrapper;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;

public class SubmitRoleControl
    extends BaseControl
{

    private BaseAsyncTask mBaseAsyncTask;
    private ActionCallBack mActionCallBack;

    public SubmitRoleControl(Context context) {
        super(context);

    }
    
    /**
     * The parameters are captured by the anonymous callback and not stored in fields.
     */
    public void submitRoleData(String userName,String roleId,String roleName,String serverNum,
            ActionCallBack mActionCallBack){
        this.mActionCallBack = mActionCallBack;
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new RequestCallBack() {
            
            @Override
            public void onResponse(int resultCode, String resultMessage, Object resultData) {
                // Both a failed request and a response whose state is not "1" give code 2, so the
                // caller cannot tell them apart.
                if(resultCode == BaseAsyncTask.RESULT_SUCCESS){
                    ResultWrapper submitRoleDataResponse = (ResultWrapper) resultData;
                    if(submitRoleDataResponse!=null&&submitRoleDataResponse.getState().equals("1")){
                        if(SubmitRoleControl.this.mActionCallBack != null){
                            SubmitRoleControl.this.mActionCallBack.onActionResult(1, submitRoleDataResponse);
                        }
                    }else{
                        if(SubmitRoleControl.this.mActionCallBack != null){
                            SubmitRoleControl.this.mActionCallBack.onActionResult(2, null);
                        }
                    }
                }else{
                    if(SubmitRoleControl.this.mActionCallBack != null){
                        SubmitRoleControl.this.mActionCallBack.onActionResult(2, null);
                    }
                }
            }
            
            @Override
            public Object doInBackground() throws BaseYLException {
                try {
                    // Any failure becomes a BaseYLException with a fixed message, hiding the cause
                    // from the caller.
                    return RequestApi.submitGameData(ResultWrapper.class, userName, roleId, roleName, serverNum
                            );
                } catch (Exception ex) {
                    throw new BaseYLException("提交角色信息失败！");
                }
            }

            @Override
            public void onPreExecute() {
                
            }
        });
        // Uses the shared thread pool when the check passes, and execute() otherwise.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute();
        }
    }

    /**
     * There is no second stage here, so only mBaseAsyncTask is cancelled, and only while it has
     * not finished.
     */
    public void cancelTask() {
        if (mBaseAsyncTask != null && mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mBaseAsyncTask.onCancel();
        }
    }
}
