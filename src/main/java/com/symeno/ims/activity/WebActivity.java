/*
 * Shows one web page in an in-app browser screen. onCreate reads a url and a share flag from the
 * launching Intent and closes at once when the url is null or empty. Otherwise it wires the views,
 * configures the WebView and loads the page. Page titles flow from the chrome client into the
 * title bar, link taps load in the same view, and the optional right-hand icon opens a share
 * sheet. The activity passes its resume, pause and destroy on to the WebView.
 */
package com.symeno.ims.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.LogUtils;
import com.mob.MobSDK;
import com.symeno.ims.R;
import com.symeno.ims.base.BaseActivity;
import com.symeno.ims.data.SpUtils;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    protected WebView mWebView;
    protected String mUrl;
    private TextView titles;
    private ImageView ivBack;
    private ImageView ivTitleRightAction;

    /**
     * Read from the Intent before initViews runs, because initViews uses it to decide whether the
     * share icon is shown and clickable.
     */
    protected boolean isNeedRightAction;

    @Override
    protected void initID() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        isNeedRightAction = getIntent().getBooleanExtra("isNeedRightAction", false);
        mUrl = getIntent().getStringExtra("url");
        // A missing or empty url ends the activity here. Calling finish() in onCreate skips
        // onStart, onResume and onPause, so only onDestroy ever sees the unset WebView.
        if (mUrl == null || mUrl.equals("")) {
            finish();
            return;
        }
        // initViews must run first because initWebView uses mWebView and the title view that it
        // looks up.
        initViews();
        initWebView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mWebView.loadUrl(mUrl);
        // A null extension means the X5 core did not load and the page runs without it, so the
        // scroll bar and forced zoom are set only when the extension is present.
        IX5WebViewExtension ix5 = mWebView.getX5WebViewExtension();
        if (ix5 == null) {
            LogUtils.d("X5内核未加载成功");
        } else {
            LogUtils.d("X5内核加载成功");
            ix5.setVerticalScrollBarEnabled(true);
            ix5.setForceEnableZoom(true);
        }
    }

    private void initViews() {
        titles = findViewById(R.id.title);
        mWebView = findViewById(R.id.webView);
        ivBack = findViewById(R.id.iv_back);
        ivTitleRightAction = findViewById(R.id.iv_title_right_action);
        ivBack.setOnClickListener(this);
        // When the flag is false the icon keeps its layout defaults and gets no listener, so
        // onClick never receives its id.
        if (isNeedRightAction) {
            ivTitleRightAction.setOnClickListener(this);
            ivTitleRightAction.setVisibility(View.VISIBLE);
            ivTitleRightAction.setImageResource(R.mipmap.ic_share);
        }
    }

    protected void shareWebPage() {
        // The shared link carries the id stored in SpUtils as the pid query value, and the same
        // link serves as both the title link and the page link.
        String shareUrl = "https://go.app.example/html/anchortj/AppActiveShare.html?pid=" + SpUtils.Companion.getINSTANCE().getId();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("示例应用");
        oks.setTitleUrl(shareUrl); // QQ空间和QQ标题链接
        oks.setText("点击领取50元奖励，马上注册成为主播，享受更多主播福利。");//分享内容
        oks.setImageUrl("https://go.app.example/static/img/logo.png");
        oks.setUrl(shareUrl); // url仅在微信（包括好友和朋友圈）中使用
// 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false); //是否缩放工具
        webSettings.setUseWideViewPort(true);//打开页面时， 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setDisplayZoomControls(false); //设置是否禁用WebView显示缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.requestFocus();
        mWebView.setWebViewClient(new MyWebViewClient());
        WebChromeClient myWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Each title the page reports replaces the bar text, so the bar follows navigation
                // from page to page.
                titles.setText(title);
            }
        };
        mWebView.setWebChromeClient(myWebChromeClient);
    }

    /**
     * Static, so the client holds no reference to the activity. Every link the page opens is
     * loaded back into the same WebView instead of leaving the app.
     */
    static class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回true，不会创建浏览器加载该url
            view.loadUrl(url);// loadurl跳转
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the share icon register this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_title_right_action:
                shareWebPage();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // mWebView is unset when onCreate finished early for a missing url.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
