/*
 * Shows a web page in a WebView, taking the address from the "web_url" extra and the header title
 * from "title". onCreate normalises the URL, then find locates the views, calls initWebView and
 * loads the URL. MyWebViewClient shows the progress layout while a page loads, and
 * MyWebChromeClient handles full-screen custom views. It hides mContentView, adds the view to the
 * content frame, and shares mCustomView and fullJudge with the activity. A bridge object
 * registered as "XinMai" lets page scripts call goHelp, which runs find again on the UI thread.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velnofen.youyi.R;

public class Web2Activity extends BaseActivity {
	private FrameLayout mContentView;
	private LinearLayout mProgressbarLayout;
	private WebView wview;
	private MyWebChromeClient myWebChromeClient;
	/**
	 * Non-null only while a full-screen custom view is attached; onShowCustomView sets it and
	 * onHideCustomView clears it.
	 */
	private View mCustomView = null;
	private String url;
	private String title;
	/**
	 * Set to true while a custom view is shown and reset to false on hide.
	 */
	private boolean fullJudge = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_main);
		url = getIntent().getStringExtra("web_url");
		if (url != null) {
			if (url.length() > 4) {
				String head = url.substring(0, 4);
				if (!"http".equals(head)) {
					url = "http://" + url;
				}
			}
		}else{
			url ="http://www.baidu.com";
		}
		title = getIntent().getStringExtra("title");
		initHeaderTitle(title);
		initBack();
		find();
	}

	/**
	 * Runs from onCreate and again from goHelp. Each run reapplies the WebView settings and the
	 * bridge, then loads url again.
	 */
	private void find() {
		mContentView = (FrameLayout) this.findViewById(R.id.main_content);
		mProgressbarLayout = (LinearLayout) this
				.findViewById(R.id.progressbar_layout);
		wview = (WebView) this.findViewById(R.id.webview_player);
		initWebView();
		// 开启硬件加速
		if (getPhoneAndroidSDK() >= 14) {
			// Window hardware acceleration is requested only when the reported SDK level is 14 or
			// higher.
			this.getWindow().setFlags(
					android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		try {
			// Passes null for the extra headers. Any exception is printed and the activity stays
			// open.
			wview.loadUrl(url, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = wview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(false);
		myWebChromeClient = new MyWebChromeClient();
		wview.setWebChromeClient(myWebChromeClient);
		wview.setWebViewClient(new MyWebViewClient());
		// Local bridge class. Because toString is annotated, page scripts can call it and get
		// "mobile".
		class JsObject {
			@Override
			@JavascriptInterface
			public String toString() {
				return "mobile";
			}

			@JavascriptInterface
			public void goHelp() {
				// called on the JavaBridge thread; the WebView may only be touched on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Web2Activity.this.find();
					}
				});
			}
		}
		wview.addJavascriptInterface(new JsObject(), "XinMai");
		wview.loadData("", "text/html", null);
	}

	/**
	 * Returns Build.VERSION.SDK_INT, or 0 if reading it throws NumberFormatException.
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
		// Reloads the current page before the activity and the WebView are paused.
		wview.reload();
		super.onPause();
		wview.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wview.onResume();
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the requested URL in this same WebView, then returns the superclass result.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mProgressbarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressbarLayout.setVisibility(View.GONE);
			wview.setVisibility(View.VISIBLE);
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		/**
		 * Starts as portrait. It is replaced by the activity's requested orientation when a custom
		 * view is shown, and reapplied when the view is hidden.
		 */
		private int mOriginalOrientation;
		private CustomViewCallback mCustomViewCallback;
		public MyWebChromeClient() {
			super();
			mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Forwards to the three-argument overload with the stored orientation, then calls the
			// superclass version.
			onShowCustomView(view, mOriginalOrientation, callback);
			super.onShowCustomView(view, callback);
		}
		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			// Only one custom view is kept at a time. A second request is dismissed at once
			// through its callback.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// Below SDK 14 the view is neither shown nor stored, and its callback is not kept.
			if (getPhoneAndroidSDK()>=14) {
				fullJudge = true;
				mCustomView = view;
				mCustomViewCallback = callback;
				mOriginalOrientation = Web2Activity.this.getRequestedOrientation();
				mContentView.setVisibility(View.INVISIBLE);
				((FrameLayout) findViewById(android.R.id.content)).addView(view);
				Web2Activity.this.setRequestedOrientation(mOriginalOrientation);
			}
		}

		@Override
		public void onHideCustomView() {
			fullJudge = false;
			mContentView.setVisibility(View.VISIBLE);
			if (mCustomView != null) {
				mCustomView.setVisibility(View.GONE);
				((FrameLayout) findViewById(android.R.id.content)).removeView(mCustomView);
				mCustomView = null;
				try {
					// Exceptions from the stored callback are printed, so the orientation is still
					// restored afterwards.
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Web2Activity.this.setRequestedOrientation(mOriginalOrientation);
			}
		}
	}
}
