/*
 * Builds the form-encoded request for each account, verification, payment and role-reporting call
 * of the channel back end, then turns the reply into an object. Every method fills a fresh
 * NameValuePair list. Most add the PID, a millisecond time string and an MD5 flag over values that
 * include PKEY. The list goes to HttpToolkit.doPost with a fixed URL, and the returned text goes
 * with the caller's class to HttpToolkit.dataSwitch. The methods are static and share no state, so
 * they can be called in any order. Each waits for its own request and passes any exception
 * straight to the caller.
 */
package com.veltanex.channel.http;

import android.content.Context;
import android.text.TextUtils;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.PayInfoWrapper;
import com.veltanex.channel.bean.response.ResultWrapper;
import com.veltanex.channel.constant.HttpConstants;
import com.veltanex.channel.constant.YDContants;
import com.veltanex.channel.util.Md5Util;
import com.veltanex.channel.util.TelephoneUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestApi {

	/**
	 * The branch never runs because Boolean.FALSE unboxes to false; it only leaves a reference to
	 * AntilazyLoad. Every method here is static, so no instance is needed to call them.
	 */
	public RequestApi() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * Logs in with a user name and password, and sends the device IMEI read from the context. The
	 * flag is the MD5 of username, time, PID and PKEY joined with no separator. For username "a"
	 * and time "1000", the hashed text is "a1000" followed by PID and PKEY.
	 */
	public static ResultWrapper toLogin(Class<?> clazz, String username,String password,Context context) throws Exception {
		// Time is read once, so the time field and the text hashed into flag always carry the same
		// value.
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("introduction",YDContants.INTRODUCTION));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("pid",YDContants.PID));
		params.add(new BasicNameValuePair("imei",TelephoneUtil.getIMEI(context)));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(username+time+YDContants.PID+YDContants.PKEY)));
		String result = HttpToolkit.doPost(HttpConstants.LOGIN_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}

	/**
	 * Registers an account. When isOneReg is true the type is "1"; otherwise the type is "3" and
	 * the verification code is sent too. Device model, phone number and IMEI from TelephoneUtil
	 * are added along with the source and other ids.
	 */
	public static ResultWrapper toRegister(Class<?> clazz, String username,String password,String code,Context context,boolean isOneReg) throws Exception {
		String type = "1";
		if(!isOneReg)
		{
			type = "3";
		}
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username",username));
		params.add(new BasicNameValuePair("password",password));
		params.add(new BasicNameValuePair("type",type));

		// This branch is reached only when isOneReg is false, so the code field is added only in
		// that case.
		if(type.equals("3"))
		{
			params.add(new BasicNameValuePair("code",code));
			if(isOneReg)
			{
				params.add(new BasicNameValuePair("ignore_code","1"));
			}
		}

		params.add(new BasicNameValuePair("otherid",YDContants.OTHER));  //添加参数
		params.add(new BasicNameValuePair("sourceid",YDContants.SOURCEID)); //添加参数
		params.add(new BasicNameValuePair("pid",YDContants.PID));
		params.add(new BasicNameValuePair("imei",TelephoneUtil.getIMEI(context)));
		params.add(new BasicNameValuePair("unit",TelephoneUtil.getDeviceModel()));
		params.add(new BasicNameValuePair("phone",TelephoneUtil.getPhoneNum(context)));
		params.add(new BasicNameValuePair("introduction",YDContants.INTRODUCTION));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(username+time+YDContants.PID+YDContants.PKEY)));
		String result = HttpToolkit.doPost(HttpConstants.REGISTER_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}

	/**
	 * Asks for a verification code for a phone number. The flag hashes the phone number where the
	 * other calls use a user name, followed by time, PID and PKEY.
	 */
	public static ResultWrapper getCode(Class<?> clazz, String phoneNum) throws Exception {
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phoneNum));
		params.add(new BasicNameValuePair("pid",YDContants.PID));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(phoneNum+time+YDContants.PID+YDContants.PKEY)));
		String result = HttpToolkit.doPost(YDContants.GET_VERIFY_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
	
	/**
	 * Sends the phone number and the code the user entered so they can be checked; the flag is
	 * built the same way as in getCode.
	 */
	public static ResultWrapper checkCode(Class<?> clazz, String phoneNum, String verify)  throws Exception {
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phoneNum));
		params.add(new BasicNameValuePair("code", verify));
		params.add(new BasicNameValuePair("pid",YDContants.PID));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(phoneNum+time+YDContants.PID+YDContants.PKEY)));
		String result = HttpToolkit.doPost(YDContants.CHECK_PHONE_CODE_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
	
	/**
	 * Fetches account details using the same username-based flag as toLogin; the password is
	 * posted but is not part of the hash.
	 */
	public static ResultWrapper getUserInfo(Class<?> clazz, String userName, String password)  throws Exception {
		String pid = YDContants.PID;
		String pkey = YDContants.PKEY;
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("username", userName));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(userName+time+pid+pkey)));
		String result = HttpToolkit.doPost(YDContants.GET_USER_INFO_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
	
	/**
	 * Requests carousel entries for a class index, and a null or empty index becomes "0". Only the
	 * class and the PID are sent, with no time or flag.
	 */
	public static ResultWrapper getAdvanceInfo(Class<?> clazz,String index) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("carousel_class", TextUtils.isEmpty(index)?"0":index));
		params.add(new BasicNameValuePair("pid", YDContants.PID));
		String result = HttpToolkit.doPost(YDContants.GET_EXIT_INFO, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
	
	/**
	 * Lists payment entries for a user, with listFlag fixed at "2" and the user name sent as
	 * payname; the flag still hashes that user name.
	 */
	public static ResultWrapper searchPayList(Class<?> clazz, String username) throws Exception {
		String pid = YDContants.PID;
		String pkey = YDContants.PKEY;
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("listFlag", "2"));
		params.add(new BasicNameValuePair("payname", username));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(username+time+pid+pkey)));
		String result = HttpToolkit.doPost(HttpConstants.PAY_LIST, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
	
	/**
	 * Pages through a user's payment records, sending page and limit as decimal strings; for
	 * example, page 2 and limit 20 become "2" and "20". The PID is sent twice, as pid and as
	 * gameID.
	 */
	public static ResultWrapper searchPayRecordList(Class<?> clazz, String username, int page, int limit) throws Exception {
		String pid = YDContants.PID;
		String pkey = YDContants.PKEY;
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("gameID", pid));
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("limit", limit+""));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(username+pid+pid+pkey)));
		String result = HttpToolkit.doPost(YDContants.PAY_RECORD_LIST_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
	
	/**
	 * Reports a role's id, name and server number for a user, using the username-based flag.
	 */
	public static ResultWrapper submitGameData(Class<?> clazz, String userName, String roleId, String roleName, String serverNum) throws Exception {
		String pid = YDContants.PID;
		String pkey = YDContants.PKEY;
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("username", userName));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("roleid",roleId));
		params.add(new BasicNameValuePair("rolename",roleName));
		params.add(new BasicNameValuePair("serverNum",serverNum));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(userName+time+pid+pkey)));
		String result = HttpToolkit.doPost(YDContants.SUBMIT_GAME_DATA, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
	
	/**
	 * Requests payment parameters for the order held in wrapper, and returns the raw dataSwitch
	 * result without casting it to ResultWrapper. mode and cps are fixed values, and the IMEI is
	 * sent twice, as imei and as ext1. The amount is turned into text by string concatenation.
	 */
	public static Object getPayParams(Class<?> clazz, Context context, PayInfoWrapper wrapper) throws Exception {
		String pid = YDContants.PID;
		String pkey = YDContants.PKEY;
		String time = System.currentTimeMillis() + "";
		String imei = TelephoneUtil.getIMEI(context);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", wrapper.getUserName()));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("time", time));
		params.add(new BasicNameValuePair("mode", "1"));
		params.add(new BasicNameValuePair("cps", "2"));
		params.add(new BasicNameValuePair("imei", imei));
		params.add(new BasicNameValuePair("ext1", imei));
		params.add(new BasicNameValuePair("serverNum", wrapper.getServerNum()));  //游戏服务器ID
		params.add(new BasicNameValuePair("bank", wrapper.getBank()));  //银行类型
		params.add(new BasicNameValuePair("playerName",wrapper.getPlayerName()));
		params.add(new BasicNameValuePair("extra",wrapper.getExtra()));
		params.add(new BasicNameValuePair("amount",wrapper.getAmount()+""));
		params.add(new BasicNameValuePair("order",wrapper.getOrder()));
		params.add(new BasicNameValuePair("productName",wrapper.getProductName()));
		// Pay method 4 is the only one that adds card amount, number and password; every other
		// method leaves those fields out.
		if(wrapper.getPayMethod() == 4){
			params.add(new BasicNameValuePair("cardAmount",wrapper.getCardAmount()));
			params.add(new BasicNameValuePair("cardNum",wrapper.getCardNum()));
			params.add(new BasicNameValuePair("cardPwd",wrapper.getCardPwd()));
		}
		params.add(new BasicNameValuePair("vouType",wrapper.getVouType()));
		params.add(new BasicNameValuePair("deduction",wrapper.getDeduction()));
		params.add(new BasicNameValuePair("vouKey",wrapper.getVouKey()));
		// The flag hashes the wrapper's user name, which is the same value sent in the username
		// field above.
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(wrapper.getUserName()+time+pid+pkey)));
		String result = HttpToolkit.doPost(HttpConstants.PAYMENT_URL, params);
		return HttpToolkit.dataSwitch(result, clazz);
	}

	/**
	 * Logs in with an external openid and token for the fixed channel "veltanex". Unlike the other
	 * logins, the flag includes no user value and hashes only PID, time and PKEY.
	 */
	public static Object deepLogin(Class<?> clazz,String openId,String accessToen,String imei) throws Exception {
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("openid", openId));
		params.add(new BasicNameValuePair("token", accessToen));
		params.add(new BasicNameValuePair("imei",imei));
		params.add(new BasicNameValuePair("channel","veltanex"));
		params.add(new BasicNameValuePair("pid",YDContants.PID));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(YDContants.PID+time+YDContants.PKEY)));
		String result = HttpToolkit.doPost(HttpConstants.DEEP_LOGIN_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}

	/**
	 * Creates an order for a game-side order id and sends the money text exactly as given. The
	 * role is URL-encoded before it goes into the list, and the flag uses the user name.
	 */
	public static Object deepCreateOrder(Class<?> clazz,String cpOrderId,String userName,String money,String ext,String serverId,String role) throws Exception {
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid",YDContants.PID));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("order",cpOrderId));
		params.add(new BasicNameValuePair("username",userName));
		// URLEncoder.encode without a charset argument uses the platform default encoding.
		params.add(new BasicNameValuePair("role", URLEncoder.encode(role)));
		params.add(new BasicNameValuePair("serverNum",serverId));
		params.add(new BasicNameValuePair("extra",ext));
		params.add(new BasicNameValuePair("amount",money));
		params.add(new BasicNameValuePair("channel","veltanex"));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(userName+time+YDContants.PID+YDContants.PKEY)));
		String result = HttpToolkit.doPost(HttpConstants.DEEP_CREATE_ORDER_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}

	/**
	 * Reports a role's level and server for the channel. The flag is only PID, time and PKEY, so
	 * the user name is sent but not hashed.
	 */
	public static ResultWrapper deepSubmitGameData(Class<?> clazz, String userName, String level, String role, String server) throws Exception {
		String pid = YDContants.PID;
		String pkey = YDContants.PKEY;
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("username", userName));
		params.add(new BasicNameValuePair("time",time));
		params.add(new BasicNameValuePair("role",URLEncoder.encode(role)));
		params.add(new BasicNameValuePair("level",level));
		params.add(new BasicNameValuePair("server",server));
		params.add(new BasicNameValuePair("channel","veltanex"));
		params.add(new BasicNameValuePair("flag",Md5Util.MD5(pid+time+pkey)));
		String result = HttpToolkit.doPost(HttpConstants.DEEP_SUBMITROLE_URL, params);
		return (ResultWrapper)HttpToolkit.dataSwitch(result, clazz);
	}
}
