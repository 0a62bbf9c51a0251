/*
 * Shows a payment sheet for the order passed in the launching intent, loads the pay methods for
 * that order's user, and lets the user pick one from a grid before paying. onCreate builds the
 * views, data, callbacks and listeners, then starts the pay-list request; its callback fills both
 * method lists. A grid tap moves the chosen method out of the grid and into the header, and the
 * pay button hands a PayInfoWrapper to PayControl. Results come back through payOverCallBack or
 * through the broadcast receiver, and every outcome closes the loading dialog, finishes the
 * activity and notifies the callback held by CallBackManager.
 */
package com.veltanex.channel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.adapter.PayTypeAdapter;
import com.veltanex.channel.base.BaseActivity;
import com.veltanex.channel.bean.PayInfo;
import com.veltanex.channel.bean.PayInfoWrapper;
import com.veltanex.channel.bean.PayOrderInfo;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.control.GetPayInfoControl;
import com.veltanex.channel.control.pay.PayControl;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.channel.util.ToastUtil;
import com.veltanex.channel.widget.PayGridview;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PayCenterActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View contentView;

	private TextView tvTitle, moneyText, gameText, accountText, sumText, sumProcesstText;

	private ImageView imgClose, arrowPay;

	private RelativeLayout calculateLayout, paymodLayout;

	private PayGridview gridView;

	private Button payBtn;

	private View viewLine, payView;

	private PayOrderInfo mPayOrderInfo;

	/**
	 * payInfoList keeps every method the server returned, in server order. currentPayInfoList
	 * backs the grid adapter and holds the same entries minus the selected one, so it is only
	 * cleared and refilled in place on the object the adapter was built with.
	 */
	private ArrayList<PayInfo> payInfoList, currentPayInfoList;

	PayTypeAdapter mPayTypeAdapter;

	// 上次选择项
	private int lastPosition = -1;

	// 当前选择的支付方式对象
	private PayInfo selectPayInfo;

	/**
	 * Each pay or list request gets a new control object, and any earlier one is cancelled first;
	 * onDestroy cancels whichever is still held.
	 */
	private PayControl mPayControl;

	private GetPayInfoControl mGetPayInfoControl;

	/**
	 * Both callbacks are built in initCallBack, which onCreate runs before the list request and
	 * before any listener can reach pay().
	 */
	private ActionCallBack payOverCallBack;
	private ActionCallBack getPayInfoCallBack;

	public PayCenterActivity() {
		// Boolean.FALSE unboxes to false, so the print never runs and the branch only references
		// AntilazyLoad; the same block recurs in the anonymous classes below.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		contentView = ReflectResource.getInstance(this).getLayoutView("yl_activity_paycenter");
		setContentView(contentView);
		// Taps outside the window do not close it, so the sheet is left only through the close
		// icon, the back key or a pay outcome.
		setFinishOnTouchOutside(false);
		// initView must run first because initData attaches the adapter to gridView. initData must
		// run before the request because it reads mPayOrderInfo from the "order_info" extra, and
		// without that extra the request call dereferences null.
		initView();
		initData();
		initCallBack();
		initListener();

		DialogManager.getInstance().showLoadingDialog(this, "正在加载...");
		// 一定放到初始化完成，dialog弹出之后
		if (mGetPayInfoControl != null) {
			mGetPayInfoControl.cancelTask();
		}
		mGetPayInfoControl = new GetPayInfoControl(this);
		mGetPayInfoControl.getPayListInfo(mPayOrderInfo.getUserName(), getPayInfoCallBack);
	}

	private void initView() {
		tvTitle = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_title");
		imgClose = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_close");
		moneyText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_money");
		gameText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_game");
		accountText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_account");
		gridView = (PayGridview) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_grid");
		viewLine = ReflectResource.getInstance(this).getWidgetView(contentView, "view_line");
		payView = ReflectResource.getInstance(this).getWidgetView(contentView, "pay");
		payBtn = (Button) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_pay");

		paymodLayout = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(contentView,
				"recharge_pay_mod");
		sumText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_sum");
		sumProcesstText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView,
				"recharge_sum_process");
		calculateLayout = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(contentView,
				"recharge_calculate");
		arrowPay = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_arrow_2");

		viewLine.setVisibility(View.GONE);
		// An empty ColorDrawable is transparent, so the grid draws no default selection highlight.
		gridView.setSelector(new ColorDrawable());
	}

	/**
	 * Besides reading the order, this registers mWXpayCallBack for the "wx_pay_callback_action"
	 * broadcast, and onDestroy unregisters it.
	 */
	private void initData() {
		// 获取支付订单对象
		mPayOrderInfo = (PayOrderInfo) getIntent().getSerializableExtra("order_info");

		payInfoList = new ArrayList<>();
		currentPayInfoList = new ArrayList<>();
		mPayTypeAdapter = new PayTypeAdapter(this, currentPayInfoList);
		gridView.setAdapter(mPayTypeAdapter);
		// 注册微信回调广播
		registerReceiver(mWXpayCallBack, new IntentFilter("wx_pay_callback_action"));

	}

	private void initListener() {
		imgClose.setOnClickListener(this);
		paymodLayout.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		imgClose.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	private void refreshPayData() {
		// The pattern groups thousands and forces two decimals, so an amount of 1234.5 shows as
		// "1,234.50元".
		DecimalFormat df = new DecimalFormat("#,##0.00");
		// 设置订单相关数据
		moneyText.setText(df.format(mPayOrderInfo.getAmount()) + "元");
		gameText.setText("游 戏：" + UserHelper.getUserInfo().getGameName());
		accountText.setText("帐 号：" + mPayOrderInfo.getUserName());
		// The sum field uses plain string concatenation, without the grouping or fixed decimals
		// used above.
		sumText.setText(mPayOrderInfo.getAmount() + "");
		mPayTypeAdapter.notifyDataSetChanged();
	}

	private void clickOtherPayLayout() {
		// isShown also checks ancestors. Each tap flips the grid's visibility and sets the arrow
		// to the matching direction.
		if (gridView.isShown()) {
			arrowPay.setImageDrawable(ReflectResource.getInstance(this).getDrawable("arrow_down"));
			gridView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			arrowPay.setImageDrawable(ReflectResource.getInstance(this).getDrawable("arrow_up"));
		}
	}

	/**
	 * Runs after each grid selection. It reveals the pay area, shows the amount area for every
	 * method except id 3, puts the method name in the title and enables the button.
	 */
	private void refreshCurrentPayType() {
		payView.setVisibility(View.VISIBLE);
		// id 为 3 的支付方式不显示充值档位界面
		if (selectPayInfo.getId() == 3) {
			calculateLayout.setVisibility(View.GONE);
		} else {
			calculateLayout.setVisibility(View.VISIBLE);
		}
		tvTitle.setText(selectPayInfo.getPayname());
		payBtn.setEnabled(true);
		payBtn.setText("立即支付");
	}

	private void pay() {
		// A payment is sent when no PayControl exists yet, or whenever the selected method has id
		// 6; otherwise the cancel-payment dialog is shown. selectPayInfo must already be set by a
		// grid tap.
		if (mPayControl == null || selectPayInfo.getId() == 6) {
			DialogManager.getInstance().showLoadingDialog(PayCenterActivity.this, "正在支付中...");
			PayInfoWrapper wrapper = new PayInfoWrapper();
			wrapper.setAmount(mPayOrderInfo.getAmount());
			wrapper.setUserName(mPayOrderInfo.getUserName());
			wrapper.setOrder(mPayOrderInfo.getOrder());
			wrapper.setServerNum(mPayOrderInfo.getServerNum());
			wrapper.setPlayerName(mPayOrderInfo.getPlayerName());
			wrapper.setExtra(mPayOrderInfo.getExtra());
			wrapper.setProductName(mPayOrderInfo.getProductName());
			wrapper.setPayMethod(selectPayInfo.getId());
			// The method id picks the bank code sent with the order. Ids 5, 2, 1, 6 and 4 each map
			// to a fixed code, and any other id, such as 3, leaves the bank unset.
			switch (wrapper.getPayMethod()) {
			case 5:// 每付
				wrapper.setBank("SDKMSPAY");
				break;
			case 2:// 盛付通
				wrapper.setBank("SFTSDK");
				break;
			case 1:// 支付宝sdk
				wrapper.setBank("ALISDK");
				break;
			case 6:// 微信
				wrapper.setBank("WXSDK");
				break;
			case 4:// 点卡
				wrapper.setBank("SFTCARDH5");
				break;
			default:
				break;
			}
			if (mPayControl != null) {
				mPayControl.cancelTask();
			}
			mPayControl = new PayControl(this);
			mPayControl.pay(wrapper, payOverCallBack);
		} else {
			showCancelPayDialog();
		}
	}

	private void showCancelDiaolg() {
		// Whatever the dialog reports, the activity finishes and a cancel is reported;
		// callBackCancel calls finish again.
		DialogManager.getInstance().showPayCancelDialog(this, new ActionCallBack() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onActionResult(int what, Object obj) {
				finish();
				callBackCancel();
			}
		});

	}

	private void initCallBack() {
		getPayInfoCallBack = new ActionCallBack() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onActionResult(int resultCode, Object object) {
				DialogManager.getInstance().closeLoadingDialog();
				if (resultCode == 1) {
					// Result code 1 means success, and the object must then be an ArrayList of
					// PayInfo. Both lists get the full set, and nothing is selected until the user
					// taps the grid.
					ArrayList<PayInfo> list = (ArrayList<PayInfo>) object;
					payInfoList.clear();
					payInfoList.addAll(list);
					currentPayInfoList.clear();
					currentPayInfoList.addAll(list);
					refreshPayData();
				} else {
					// Without a method list the sheet cannot be used, so it closes and reports a
					// cancel.
					ToastUtil.showToast("获取支付列表失败，请稍后重试", PayCenterActivity.this);
					finish();
					callBackCancel();
				}
			}
		};

		payOverCallBack = new ActionCallBack() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onActionResult(int resultCode, Object object) {
				// Codes 5 and 6 end the flow with success or failure, code 3 shows the
				// cancel-payment dialog, code 1 passes its String object to alipayOver, and other
				// codes are ignored.
				switch (resultCode) {
				case 5:// 支付成功
					callBackSuccess();
					return;
				case 6:// 支付失败
					callBackFail();
					return;
				case 3:
					showCancelPayDialog();
					break;
				case 1:
					String rsa = (String) object;
					alipayOver(rsa);
					break;
				default:
					break;
				}
			}
		};

	}

	public void alipayOver(String rsa) {
	}

	public void msfPayOver(String code) {
	}

	public void cardPayOver(String code) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens the cancel dialog instead of closing the screen
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCancelDiaolg();
			return true;
		}
		return false;
	}

	// 支付成功
	private void callBackSuccess() {
		// Each outcome method follows the same order: close the loading dialog, finish, then
		// notify CallBackManager's pay callback if one is set.
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if (CallBackManager.getInstance().getPayCallBack() != null) {
			CallBackManager.getInstance().getPayCallBack().onPaySuccess();
		}
	}

	// 支付失败
	private void callBackFail() {
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if (CallBackManager.getInstance().getPayCallBack() != null) {
			CallBackManager.getInstance().getPayCallBack().onPayFailed();
		}
	}

	// 已经发起充值请求到第三方服务器
	private void callBackChecking() {
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if (CallBackManager.getInstance().getPayCallBack() != null) {
			CallBackManager.getInstance().getPayCallBack().onPayChecking();
		}
	}

	// 支付取消
	private void callBackCancel() {
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if (CallBackManager.getInstance().getPayCallBack() != null) {
			CallBackManager.getInstance().getPayCallBack().onPayCancel();
		}
	}

	private void showCancelPayDialog() {
		// Any result from this dialog is treated as a cancellation.
		DialogManager.getInstance().closeLoadingDialog();
		DialogManager.getInstance().showCancelPayOverDialog(PayCenterActivity.this, new ActionCallBack() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onActionResult(int what, Object obj) {
				callBackCancel();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == gridView.getId()) {
			if (!viewLine.isShown()) {
				viewLine.setVisibility(View.VISIBLE);
			}
			payBtn.setBackgroundDrawable(ReflectResource.getInstance(this).getDrawable("recharge_btn"));
			// 已选中的项不在网格中显示，位置需要换算回完整列表的下标
			if (lastPosition == -1) {
				lastPosition = position;
			} else {
				// Grid positions index currentPayInfoList, which lacks the previous choice, so
				// positions at or past it shift up by one. With A, B, C, D: tapping 1 picks B and
				// the grid shows A, C, D. Tapping 1 again gives 1 >= 1, so index 2 and C is
				// picked. The grid then shows A, B, D, and tapping 0 gives 0 < 2, so index 0 and A
				// is picked.
				if (position >= lastPosition) {
					lastPosition = position + 1;
				} else {
					lastPosition = position;
				}
			}
			// The grid list is rebuilt from the full list each time and only the new choice is
			// removed, so the previous choice returns to the grid.
			currentPayInfoList.clear();
			currentPayInfoList.addAll(payInfoList);
			selectPayInfo = new PayInfo(payInfoList.get(lastPosition));
			currentPayInfoList.remove(lastPosition);
			mPayTypeAdapter.notifyDataSetChanged();
			refreshCurrentPayType();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == imgClose.getId()) {
			showCancelDiaolg();
		} else if (id == paymodLayout.getId()) {
			clickOtherPayLayout();
		} else if (id == payBtn.getId()) {
			pay();
		}
	}

	// 微信支付回调
	private BroadcastReceiver mWXpayCallBack = new BroadcastReceiver() {
		{
			if (Boolean.FALSE) {
				System.out.println(AntilazyLoad.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "return_code" extra decides the outcome. CANCEL opens the cancel-payment dialog,
			// SUCCESS and FAIL end the flow, and any other value or a missing extra does nothing.
			String return_code = intent.getStringExtra("return_code");
			if ("CANCEL".equals(return_code)) {
				// 支付关闭
				showCancelPayDialog();
			} else if ("SUCCESS".equals(return_code)) {
				// 支付成功
				callBackSuccess();
			} else if ("FAIL".equals(return_code)) {
				// 支付失败
				callBackFail();
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes all three dialogs this activity can open and cancels both controls.
		DialogManager.getInstance().closeLoadingDialog();
		DialogManager.getInstance().closePayCancelDialog();
		DialogManager.getInstance().closeCancelPayOverDialog();
		if (mPayControl != null) {
			mPayControl.cancelTask();
		}
		if (mGetPayInfoControl != null) {
			mGetPayInfoControl.cancelTask();
		}
		// The field initializer always sets mWXpayCallBack, so this removes the receiver
		// registered in initData.
		if (mWXpayCallBack != null) {
			unregisterReceiver(mWXpayCallBack);
		}
	}

}
