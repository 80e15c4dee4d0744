/*
 * Shows a web page in a WebView inside this screen, taking the address and header title from the
 * launching intent. onCreate normalizes the address, then find() binds the views, sets up the
 * WebView through initWebView() and loads the address. The same find() runs again when page script
 * calls the bridge's goHelp. MyWebViewClient shows the progress layout during each page load,
 * while MyWebChromeClient moves an HTML video's full-screen view over the window content and back,
 * sharing mCustomView and fullJudge with the activity.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velnofen.youyi.R;

/**
 * 网页加载
 */
public class WebActivity extends BaseActivity {

	/**
	 * Address to load, normalized in onCreate before find() uses it.
	 */
	private String url;
	private String title;

	private WebView wview; // 网页加载控件
	/**
	 * Non-null exactly while a full-screen custom view is attached to the window content;
	 * MyWebChromeClient uses it to refuse a second one.
	 */
	private View mCustomView = null; // 视频界面的View
	private FrameLayout mContentView; // 放网页的View
	private LinearLayout mProgressbarLayout;

	private MyWebChromeClient myWebChromeClient;

	/**
	 * True from entering full screen in onShowCustomView until onHideCustomView clears it.
	 */
	private boolean fullJudge = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_main);
		// 获取网址
		url = getIntent().getStringExtra("web_url");
		if (url != null) {
			if (url.length() > "http".length()) {
				if (!"http".equals(url.substring(0, "http".length()))) {
					url = "http://" + url;
				}
			}
		} else {
			// A missing extra falls back to a fixed home page.
			url = "http://www.baidu.com";
		}
		// 获取标题
		title = getIntent().getStringExtra("title");
		// 显示标题头
		initHeaderTitle(title);
		// 初始后退键
		initBack();
		// 变量定义
		find();
	}

	/**
	 * 进行变量定义
	 */
	private void find() {
		mContentView = (FrameLayout) findViewById(R.id.main_content);
		mProgressbarLayout = (LinearLayout) findViewById(R.id.progressbar_layout);
		wview = (WebView) findViewById(R.id.webview_player);
		// Settings, clients and the bridge are applied before loadUrl below, so the first load
		// already uses them.
		initWebView();

		// Hardware acceleration is requested for the window only on API 14 and up.
		if (getPhoneAndroidSDK() >= 14) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		try {
			wview.loadUrl(url, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings settings = wview.getSettings();
		settings.setJavaScriptEnabled(true);//支持javaScript
		settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持js弹出窗口
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setDomStorageEnabled(true);
		// Both the HTTP cache mode and the app cache are off, so pages are not served from cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAppCacheEnabled(false);
		myWebChromeClient = new MyWebChromeClient();
		wview.setWebChromeClient(myWebChromeClient);
		wview.setWebViewClient(new MyWebViewClient());

		// Bridge object exposed to page script under the name XinMai; only its
		// @JavascriptInterface methods are callable from the page.
		final class JsObject {
			@JavascriptInterface
			@Override
			public String toString() {
				// Gives "mobile" when page script converts the bridge object to a string.
				return "mobile";
			}

			/**
			 * Calling this from the page re-runs find(), which applies the settings again and
			 * reloads the starting address.
			 */
			@JavascriptInterface
			public void goHelp() {
				// 桥接方法在 JavaBridge 线程上被调用，网页控件只能在 UI 线程上操作
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						find();
					}
				});
			}
		}

		wview.addJavascriptInterface(new JsObject(), "XinMai");
		// Loads an empty HTML document so the view starts blank until find() loads the real
		// address.
		wview.loadData("", "text/html", null); // 清空
	}

	/**
	 * 获取手机的Android SDK版本号
	 */
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onPause() {
		wview.reload();
		super.onPause();
		wview.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wview.onResume();
	}

	/**
	 * 网页视窗客户端
	 */
	class MyWebChromeClient extends WebChromeClient {

		private CustomViewCallback mCustomViewCallback;
		/**
		 * Orientation restored on hide; replaced with the activity's current orientation each time
		 * full screen starts.
		 */
		private int mOriginalOrientation = Configuration.ORIENTATION_PORTRAIT;

		/**
		 * The two-argument form forwards to the three-argument one with the last saved
		 * orientation, then still calls the base implementation.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// if a view already exists then immediately terminate the new one
			onShowCustomView(view, mOriginalOrientation,
					callback);
			super.onShowCustomView(view, callback);
			return;
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {

			if (mCustomView != null) {
				// 如果当前已经显示视频窗口，关闭显示的视频窗口
				callback.onCustomViewHidden();
				return;
			} else if (getPhoneAndroidSDK() >= 14) {
				fullJudge = true;
				mCustomView = view;
				mCustomViewCallback = callback;
				// The orientation read here is applied again just below and restored in
				// onHideCustomView.
				mOriginalOrientation = getRequestedOrientation();
				/**
				 * 进入全屏模式，隐藏掉原来的网页的View，视频的View盖在窗口的内容上
				 */
				mContentView.setVisibility(View.INVISIBLE);
				((FrameLayout) findViewById(android.R.id.content)).addView(view);
				setRequestedOrientation(mOriginalOrientation);
			}
		}

		@Override
		public void onHideCustomView() {
			// The page container is shown again even when no custom view was attached.
			fullJudge = false;
			mContentView.setVisibility(View.VISIBLE);
			if (mCustomView != null) {
				mCustomView.setVisibility(View.GONE);
				((FrameLayout) findViewById(android.R.id.content)).removeView(mCustomView);
				mCustomView = null;
				try {
					// Notifies the WebView that its custom view is gone; an exception from the
					// callback is only logged.
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
					e.printStackTrace();
				}
				setRequestedOrientation(mOriginalOrientation);

			}
		}
	}

	/**
	 * 网页客户端
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The progress layout stays visible from each page start until that page finishes.
			mProgressbarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressbarLayout.setVisibility(View.GONE);
			wview.setVisibility(View.VISIBLE);
		}
	}

}
