/*
 * Shows the web page from the "url" intent extra under a title bar that takes the page's own
 * title. Link taps are intercepted: APK links go to an outside viewer, search-result links load in
 * place, and any other link opens another screen through TipManager. For numbered game pages on
 * the starting host, the user's game token is appended first. A load error stores the failing URL
 * and shows a bundled error page, whose script can call obj.reloadURL to post a message that
 * reloads the stored URL.
 */
package com.veltanex.channel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseActivity;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.manager.TipManager;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.channel.util.LogUtil;
import com.veltanex.channel.util.SettingUtil;

public class YXWebGameCenterActivity extends BaseActivity implements View.OnClickListener {

	private View contentView, titleBar;

	private TextView tvTitle;

	private ImageView ivBack;

	private WebView webView;

	private LinearLayout layoutContent;

	/**
	 * gameURL is the starting page and supplies the host that token links must match; reloadURL
	 * holds the last URL that failed to load.
	 */
	private String gameURL, reloadURL;

	public YXWebGameCenterActivity() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(this).getLayoutView("yl_yx_webview");
		initView();
		initListener();
		initData();
		setContentView(contentView);
	}

	private void initView() {
		titleBar = ReflectResource.getInstance(this).getWidgetView(contentView, "win_bar");
		ivBack = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "win_back");
		tvTitle = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "win_title");
		webView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "frag_card_webview");
		layoutContent = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "layout_content");
		titleBar.setVisibility(View.VISIBLE);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		SettingUtil.setCommonWebSetting(webView.getSettings());
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	private void initListener() {
		ivBack.setOnClickListener(this);
		// Page script reaches InJavaScriptLoacalObj under the name obj, and only its annotated
		// reloadURL method is callable.
		webView.addJavascriptInterface(new InJavaScriptLoacalObj(), "obj");
		webView.setWebChromeClient(new WebChromeClient() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				tvTitle.setText(title);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			/**
			 * 自行决定怎样重定向替换当前浏览的页面
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 游戏中心跳转到游戏资讯中心如果是apk类型的访问则直接从系统浏览器下载
				if (url.endsWith(".apk")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				} else {
					if (!url.contains("search_result")) {
						String regex = "^[0-9]*$";
						String tokenURL = null;
						// 只给游戏中心自己域名下的链接附加 Token
						if (url.indexOf("/game/") != -1 && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(gameURL).getHost())) {
							// The token is added only when the link contains "/game/" and has the
							// same host as the starting page. The text after the first "/game/",
							// up to the first dot, must be all digits. With token abc, a link
							// ending /game/123.html gets ?Token=abc, or &Token=abc if it already
							// has a query. It stays unchanged when the stored token is empty.
							String gamePath = url.split("/game/", -1)[1];
							String gameId = gamePath.split("\\.")[0];
							// "/game/" 后到第一个 "." 之间为纯数字时附加 Token
							if (gameId.matches(regex))
								tokenURL = url + (TextUtils.isEmpty(UserHelper.getUserInfo().getGameToken()) ? ""
										: (url.contains("?") ? "&" : "?") + "Token=" + UserHelper.getUserInfo().getGameToken());
						}

						// The log records the link without the token, while TipManager receives
						// the tokened link when one was built.
						String plainURL = url;
						url = tokenURL != null ? tokenURL : url;
						LogUtil.out("1-游戏资讯页面URL：" + plainURL);
						TipManager.tipToYXWebGameCenterActivity(YXWebGameCenterActivity.this, url);
					} else {
						LogUtil.out("2-游戏资讯页面URL：" + url);
						// Only links containing "search_result" load inside this WebView.
						view.loadUrl(url);
					}
				}

				// Returning true in every branch stops the WebView from loading the tapped URL
				// itself; it loads a page only through the explicit loadUrl call.
				return true;

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The failing URL is stored before the error page replaces it, because the page's
				// reload request loads this stored value.
				YXWebGameCenterActivity.this.reloadURL = failingUrl;
				view.loadUrl("file:///android_asset/19196error.html");
			}

		});
	}

	private void initData() {
		gameURL = getIntent().getStringExtra("url");
		webView.loadUrl(gameURL);
	}

	class InJavaScriptLoacalObj {

		InJavaScriptLoacalObj() {
			if (Boolean.FALSE) {
				System.out.println(AntilazyLoad.class);
			}
		}

		@JavascriptInterface
		public void reloadURL() {
			// JavaScript interface methods run off the main thread, so the reload is posted as
			// message 2 to the handler. The handler was created with the activity on the main
			// thread.
			Message msg = handler.obtainMessage();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	protected Handler handler = new Handler() {
		{
			if (Boolean.FALSE) {
				System.out.println(AntilazyLoad.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 重新加载错误链接
			case 2:
				webView.loadUrl(YXWebGameCenterActivity.this.reloadURL);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// ivBack is the only view registered with this listener, so any click here closes the
		// screen.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the activity's own teardown, the WebView is cleared, detached from layoutContent
		// and then destroyed.
		webView.clearFormData();
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearView();
		layoutContent.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
	}
}
