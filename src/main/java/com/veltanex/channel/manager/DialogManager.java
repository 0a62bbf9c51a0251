/*
 * Tracks at most one instance of each SDK dialog kind in a field, with show and close methods per
 * kind and, for most kinds, an is-showing query. Most show methods close any tracked dialog of
 * that kind and build a new one from the given Context. Except for login and account registration,
 * they also register a dismiss listener that calls the matching close method. Close dismisses the
 * dialog and nulls the field, so a dismissal from any source leaves the field empty. LoadingDialog
 * and ExitLoginDialog instead reuse a tracked instance, and closeAllDialog and isAfterLandingShow
 * sweep the per-kind methods.
 */
package com.veltanex.channel.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.ChoosePhotoFromCallBack;
import com.veltanex.channel.dialog.LoadingDialog;
import com.veltanex.channel.dialog.afterlogin.CancelPayOverDialog;
import com.veltanex.channel.dialog.afterlogin.ChoosePhotoFromDialog;
import com.veltanex.channel.dialog.afterlogin.ExitGameDialog;
import com.veltanex.channel.dialog.afterlogin.ExitLoginDialog;
import com.veltanex.channel.dialog.afterlogin.NoticeDialog;
import com.veltanex.channel.dialog.afterlogin.PayCancelDialog;
import com.veltanex.channel.dialog.afterlogin.PayRecordDialog;
import com.veltanex.channel.dialog.afterlogin.SwitchAccountDialog;
import com.veltanex.channel.dialog.beforelogin.LoginDialog;
import com.veltanex.channel.dialog.beforelogin.RegByAccountDialog;

public class DialogManager {
    /**
     * Dialogs are kept in static fields except mExitLoginDialog, which lives on the instance.
     * Since getInstance hands out one DialogManager, both kinds act as one shared slot per dialog
     * kind.
     */
    private static LoadingDialog mLoadingDialog;
    private static LoginDialog mLoginDialog;
    private static RegByAccountDialog mRegByAccountDialog;
    private static NoticeDialog mNoticeDialog;
    private static SwitchAccountDialog mSwitchAccountDialog;
    private static ExitGameDialog mExitGameDialog;
    private static PayRecordDialog mPayRecordDialog;
    private static ChoosePhotoFromDialog mChoosePhotoFromDialog;
    private static PayCancelDialog mPayCancelDialog;
    private static CancelPayOverDialog mCancelPayOverDialog;
    private ExitLoginDialog mExitLoginDialog;

    private static DialogManager mDialogManager;

    /**
     * Created on the first call and returned unchanged afterwards; the private constructor leaves
     * every dialog field null.
     */
    public static DialogManager getInstance() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    private DialogManager() {
        // 永不执行，仅引用AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    //关闭所有定义的Dialog
    public void closeAllDialog() {
        // Every close method checks its field for null before dismissing, so this sweep works
        // whatever subset is open and leaves all eleven dialog fields null.
        closeLoadingDialog();
        closeLoginDialog();
        closeRegByAccountDialog();
        closeNoticeDialog();
        closeSwitchAccountDialog();
        closeExitGameDialog();
        closePayRecordDialog();
        closeChoosePhotoFromDialog();
        closePayCancelDialog();
        closeCancelPayOverDialog();
        closeExitLoginDialog();
    }

    //是否有登录后的dialog正在显示
    public boolean isAfterLandingShow() {
        // Checks seven dialogs in turn and returns true at the first one showing. LoadingDialog,
        // LoginDialog, RegByAccountDialog and ExitGameDialog are not consulted, so if only one of
        // them is open the result is false.
        if (isNoticeDialogShow()) {
            return true;
        }
        if (isSwitchAccountDialogShow()) {
            return true;
        }
        if (isPayRecordDialogShow()) {
            return true;
        }
        if (isChoosePhotoFromDialogShow()) {
            return true;
        }
        if (isPayCancelDialogShow()) {
            return true;
        }
        if (isCancelPayOverDialogShow()) {
            return true;
        }
        if (isExitLoginDialogShow()) {
            return true;
        }
        return false;
    }

    // ======================================= LoadingDialog ============================================ //
    public LoadingDialog showLoadingDialog(Context mContext, CharSequence message) {
        // A tracked LoadingDialog is reused, so the Context of this call is then ignored and the
        // same object is returned; only a cleared field leads to a new dialog built from this
        // Context.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        // The listener is set again on every call. Dismissing the tracked dialog from anywhere runs
        // closeLoadingDialog, which clears the field, so the next show builds a new LoadingDialog.
        // A replaced dialog's late dismissal leaves the new one alone.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                // This instance initializer of the anonymous listener holds the same never-taken
                // branch as the constructors, so the listener class references AntilazyLoad as
                // well.
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mLoadingDialog)
                    closeLoadingDialog();
            }
        });
        mLoadingDialog.show();
        // A null or empty message leaves the dialog's current text, for example the text set by an
        // earlier call on a reused dialog.
        if (!TextUtils.isEmpty(message)) {
            mLoadingDialog.setMessage(message);
        }
        return mLoadingDialog;
    }

    // 更新说明
    public void setLoadingDialogMessage(CharSequence message) {
        // A message sent while no loading dialog is tracked and showing is dropped, not kept for
        // the next show.
        if ((mLoadingDialog != null) && (mLoadingDialog.isShowing()))
            mLoadingDialog.setMessage(message);
    }

    /**
     * Behaves like the CharSequence overload, including reuse of a tracked dialog, but takes a
     * string resource id.
     */
    public LoadingDialog showLoadingDialog(Context mContext, int messageID) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mLoadingDialog)
                    closeLoadingDialog();
            }
        });
        mLoadingDialog.show();
        // As in the CharSequence overload, the message is applied after show(), once the view exists.
        if(messageID!=0) //传值为0时默认不改dialog中的文字
            mLoadingDialog.setMessage(messageID);
        return mLoadingDialog;
    }

    public void closeLoadingDialog() {
        // Dismisses only a showing dialog but nulls the field in every case, so a tracked dialog
        // that is not showing is simply forgotten and the next show builds a fresh one.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    // ======================================= LoginDialog ============================================ //
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoginDialog showLoginDialog(Context mContext, String username, String password) {
        // Any tracked login dialog is closed first, so each call shows a newly built LoginDialog
        // carrying this username and password rather than refreshing the old one.
        if (mLoginDialog != null) {
            closeLoginDialog();
        }
        // No dismiss listener is set, so the field is cleared only through closeLoginDialog,
        // directly or via closeAllDialog. This kind has no is-showing query.
        mLoginDialog = new LoginDialog(mContext, username, password);
        mLoginDialog.customShow();
        return mLoginDialog;
    }

    public void closeLoginDialog() {
        if (mLoginDialog != null) {
            mLoginDialog.customDismiss();
        }
        mLoginDialog = null;
    }

    // ======================================= Register By Account ============================================ //
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RegByAccountDialog showRegByAccountDialog(Context mContext) {
        // Same close-then-build pattern as the login dialog, using customShow and customDismiss
        // with no dismiss listener, so only closeRegByAccountDialog or closeAllDialog clears the
        // field.
        if (mRegByAccountDialog != null) {
            closeRegByAccountDialog();
        }
        mRegByAccountDialog = new RegByAccountDialog(mContext);
        mRegByAccountDialog.customShow();
        return mRegByAccountDialog;
    }

    public void closeRegByAccountDialog() {
        if (mRegByAccountDialog != null) {
            mRegByAccountDialog.customDismiss();
        }
        mRegByAccountDialog = null;
    }

    // ======================================= NoticeDialog ============================================ //
    public NoticeDialog showNoticeDialog(Context mContext, String content) {
        // Replacing an open notice goes through closeNoticeDialog, so the old dialog is dismissed
        // and the field emptied before the new one is assigned.
        if (mNoticeDialog != null) {
            closeNoticeDialog();
        }
        mNoticeDialog = new NoticeDialog(mContext, content);
        // Here show runs before the listener is attached, the reverse of the loading dialog's
        // order.
        mNoticeDialog.show();
        mNoticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check ties the listener to the current field, so a dismissal of a
                // dialog that is no longer tracked, such as one just replaced, cannot clear the
                // newer dialog.
                if (dialog == mNoticeDialog)
                    closeNoticeDialog();
            }
        });
        return mNoticeDialog;
    }

    /**
     * False when nothing is tracked; otherwise the dialog's own isShowing decides, so a tracked
     * dialog that is not showing also gives false.
     */
    public boolean isNoticeDialogShow() {
        if (mNoticeDialog == null) {
            return false;
        }
        return mNoticeDialog.isShowing();
    }

    public void closeNoticeDialog() {
        if (mNoticeDialog != null) {
            // Dismiss runs without an isShowing check, unlike closeLoadingDialog; the field is
            // then cleared so the next showNoticeDialog builds a new dialog.
            mNoticeDialog.dismiss();
        }
        mNoticeDialog = null;
    }

    // ======================================= SwitchAccountDialog ============================================ //
    public SwitchAccountDialog showSwitchAccountDialog(Context mContext) {
        // SwitchAccount, ExitGame, PayRecord, ChoosePhotoFrom, PayCancel and CancelPayOver follow
        // the notice dialog's steps: close any tracked one, build anew, show, then attach a
        // listener that clears the field on dismissal.
        if (mSwitchAccountDialog != null) {
            closeSwitchAccountDialog();
        }
        mSwitchAccountDialog = new SwitchAccountDialog(mContext);
        mSwitchAccountDialog.show();
        mSwitchAccountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mSwitchAccountDialog)
                    closeSwitchAccountDialog();
            }
        });
        // Returned so the caller can work with the dialog directly; only closing through the
        // manager, or a dismissal seen by the listener, clears the field.
        return mSwitchAccountDialog;
    }

    public boolean isSwitchAccountDialogShow() {
        if (mSwitchAccountDialog == null) {
            return false;
        }
        return mSwitchAccountDialog.isShowing();
    }

    public void closeSwitchAccountDialog() {
        if (mSwitchAccountDialog != null) {
            mSwitchAccountDialog.dismiss();
        }
        mSwitchAccountDialog = null;
    }

    // ======================================= ExitGameDialog ============================================ //
    public ExitGameDialog showExitGameDialog(Context mContext) {
        if (mExitGameDialog != null) {
            closeExitGameDialog();
        }
        mExitGameDialog = new ExitGameDialog(mContext);
        mExitGameDialog.show();
        mExitGameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mExitGameDialog)
                    closeExitGameDialog();
            }
        });
        return mExitGameDialog;
    }

    public boolean isExitGameDialogShow() {
        if (mExitGameDialog == null) {
            return false;
        }
        return mExitGameDialog.isShowing();
    }

    public void closeExitGameDialog() {
        if (mExitGameDialog != null) {
            mExitGameDialog.dismiss();
        }
        mExitGameDialog = null;
    }

    // ======================================= PayRecordDialog ============================================ //
    public PayRecordDialog showPayRecordDialog(Context mContext) {
        if (mPayRecordDialog != null) {
            closePayRecordDialog();
        }
        mPayRecordDialog = new PayRecordDialog(mContext);
        mPayRecordDialog.show();
        mPayRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mPayRecordDialog)
                    closePayRecordDialog();
            }
        });
        return mPayRecordDialog;
    }

    public boolean isPayRecordDialogShow() {
        if (mPayRecordDialog == null) {
            return false;
        }
        return mPayRecordDialog.isShowing();
    }

    public void closePayRecordDialog() {
        if (mPayRecordDialog != null) {
            mPayRecordDialog.dismiss();
        }
        mPayRecordDialog = null;
    }

    // ======================================= ChoosePhotoFromDialog ============================================ //
    public ChoosePhotoFromDialog showChoosePhotoFromDialog(Context mContext, ChoosePhotoFromCallBack callBack) {
        if (mChoosePhotoFromDialog != null) {
            closeChoosePhotoFromDialog();
        }
        // Each call's callback goes only to the dialog built in that call; the dialog it replaces
        // has already been dismissed.
        mChoosePhotoFromDialog = new ChoosePhotoFromDialog(mContext, callBack);
        mChoosePhotoFromDialog.show();
        mChoosePhotoFromDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mChoosePhotoFromDialog)
                    closeChoosePhotoFromDialog();
            }
        });
        return mChoosePhotoFromDialog;
    }

    public boolean isChoosePhotoFromDialogShow() {
        if (mChoosePhotoFromDialog == null) {
            return false;
        }
        return mChoosePhotoFromDialog.isShowing();
    }

    public void closeChoosePhotoFromDialog() {
        if (mChoosePhotoFromDialog != null) {
            mChoosePhotoFromDialog.dismiss();
        }
        mChoosePhotoFromDialog = null;
    }

    // ======================================= PayCancelDialog ============================================ //
    public PayCancelDialog showPayCancelDialog(Context mContext, ActionCallBack actionCallBack) {
        if (mPayCancelDialog != null) {
            closePayCancelDialog();
        }
        mPayCancelDialog = new PayCancelDialog(mContext, actionCallBack);
        mPayCancelDialog.show();
        mPayCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mPayCancelDialog)
                    closePayCancelDialog();
            }
        });
        return mPayCancelDialog;
    }

    public boolean isPayCancelDialogShow() {
        if (mPayCancelDialog == null) {
            return false;
        }
        return mPayCancelDialog.isShowing();
    }

    public void closePayCancelDialog() {
        if (mPayCancelDialog != null) {
            mPayCancelDialog.dismiss();
        }
        mPayCancelDialog = null;
    }

    // ======================================= CancelPayOverDialog ============================================ //
    public CancelPayOverDialog showCancelPayOverDialog(Context mContext, ActionCallBack actionCallBack) {
        if (mCancelPayOverDialog != null) {
            closeCancelPayOverDialog();
        }
        // As with PayCancelDialog, the ActionCallBack belongs to this new dialog alone.
        mCancelPayOverDialog = new CancelPayOverDialog(mContext, actionCallBack);
        mCancelPayOverDialog.show();
        mCancelPayOverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mCancelPayOverDialog)
                    closeCancelPayOverDialog();
            }
        });
        return mCancelPayOverDialog;
    }

    public boolean isCancelPayOverDialogShow() {
        if (mCancelPayOverDialog == null) {
            return false;
        }
        return mCancelPayOverDialog.isShowing();
    }

    public void closeCancelPayOverDialog() {
        if (mCancelPayOverDialog != null) {
            mCancelPayOverDialog.dismiss();
        }
        mCancelPayOverDialog = null;
    }

    // ======================================= ExitLoginDialog ============================================ //
    public void showExitLoginDialog(Context mContext, View.OnClickListener actionCallBack) {
        // A tracked ExitLoginDialog is reused, so the click listener passed here takes effect only
        // when the field was null; to swap it, closeExitLoginDialog has to run first.
        if (mExitLoginDialog == null) {
            mExitLoginDialog = new ExitLoginDialog(mContext, actionCallBack);
        }
        // Attached before show and set again on each call, like the loading dialog's listener, so
        // a reused dialog still clears the field when dismissed.
        mExitLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mExitLoginDialog)
                    closeExitLoginDialog();
            }
        });
        mExitLoginDialog.show();
    }

    public boolean isExitLoginDialogShow() {
        if (mExitLoginDialog == null) {
            return false;
        }
        return mExitLoginDialog.isShowing();
    }

    public void closeExitLoginDialog() {
        // Dismisses only when showing, like closeLoadingDialog, and clears the field either way,
        // so the next show builds a dialog with the listener then supplied.
        if (mExitLoginDialog != null && mExitLoginDialog.isShowing()) {
            mExitLoginDialog.dismiss();
        }
        mExitLoginDialog = null;
    }
}
