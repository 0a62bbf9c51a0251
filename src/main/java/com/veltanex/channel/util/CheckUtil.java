/*
 * Static input checks for the login, registration and order flows, plus a network check and an
 * input filter that blocks spaces. Each string check returns at the first rule that fails, so
 * callers show one message at a time and treat an empty result as a pass.
 */
package com.veltanex.channel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.veltanex.channel.bean.PayOrderInfo;

/**
 * Input rules. Each check answers "" when the value passes, else the message to show.
 */
public class CheckUtil {

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the service is missing or when there is no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** the first problem with what the order flow sends */
    public static String checkPayParamsVaild(PayOrderInfo info) {
        // Rules are checked in a fixed order: null, order id, user name, amount, server number,
        // player name, product name. An order that lacks both an order id and a user name reports
        // only the order id.
        if (info == null) {
            return "订单信息不能为空";
        }
        if (TextUtils.isEmpty(info.getOrder())) {
            return "订单号不能为空";
        }
        if (TextUtils.isEmpty(info.getUserName())) {
            return "用户名不能为空";
        }
        // Zero and negative amounts both fail.
        if (info.getAmount() <= 0) {
            return "充值金额必须大于0";
        }
        if (TextUtils.isEmpty(info.getServerNum())) {
            return "服务器编号不能为空";
        }
        if (TextUtils.isEmpty(info.getPlayerName())) {
            return "角色名不能为空";
        }
        if (TextUtils.isEmpty(info.getProductName())) {
            return "商品名称不能为空";
        }
        return "";
    }

    /** keeps spaces out of what is typed or pasted */
    public static void inputFilterSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text as it is; otherwise the text without spaces
                // replaces it, so pasted "ab cd" becomes "abcd". Only the plain space character is
                // removed, and setFilters replaces any filters the field already had.
                String text = source.subSequence(start, end).toString();
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        }});
    }

    /** the account given at login */
    public static String checkAccountVaild(String account) {
        if (TextUtils.isEmpty(account)) {
            return "请输入账号";
        }
        // Only the length is checked, 4 to 20 characters inclusive, with any characters allowed:
        // "abc" fails and "abcd" passes.
        if (account.length() < 4 || account.length() > 20) {
            return "账号长度为4-20位";
        }
        return "";
    }

    /** a new account: 6-20 letters or digits, beginning with a letter */
    public static String checkNomalAccountVaild(String account) {
        if (TextUtils.isEmpty(account)) {
            return "请输入账号";
        }
        // One letter followed by 5 to 19 letters or digits gives 6 to 20 in all: "a12345" passes,
        // while "1abcde" and "abc12" fail.
        if (!account.matches("^[a-zA-Z][a-zA-Z0-9]{5,19}$")) {
            return "账号须以字母开头，由6-20位字母或数字组成";
        }
        return "";
    }

    public static String checkPasswdVaild(String passwd) {
        if (TextUtils.isEmpty(passwd)) {
            return "请输入密码";
        }
        // Only the length is checked, 6 to 20 characters inclusive.
        if (passwd.length() < 6 || passwd.length() > 20) {
            return "密码长度为6-20位";
        }
        return "";
    }
}
