/*
 * Everything is wired in onCreate. The layout is shown without a window title, and the title-bar
 * back view finishes the activity. The WebView gets JavaScript, a plain WebViewClient and a
 * WebChromeClient that forwards page titles, and then loads the url extra. onDestroy releases the
 * WebView.
 */
package com.quanotor.payment.generalflow.browser;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;

/**
 * SDK内的网页页面：加载启动时"url"参数的地址，标题栏显示网页标题，返回键关闭页面
 */
public class GeneralBrowserActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jdpay_general_browser_activity);

        // Declared final because the anonymous WebChromeClient below captures it to show page
        // titles.
        final TextView titleText = (TextView) findViewById(R.id.jdpay_sdk_browser_title_txt);
        findViewById(R.id.jdpay_sdk_browser_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 网页内的链接仍在本页面打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });

        String url = getIntent().getStringExtra("url");
        // An absent or empty extra leaves the WebView blank instead of loading an empty address.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity's own teardown; onCreate always assigns the
        // field before returning.
        webView.destroy();
        super.onDestroy();
    }
}
