/*
 * Shows a web page from the "url" extra with the "title" extra in the title bar; back finishes the
 * page.
 */
package com.prilalor.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

/**
 * 网页页面：标题取 "title"，网址取 "url"（免责声明、发布规则、政策、帮助等）。
 */
public class WebViewActivity extends BaseActivity {

    private TitleFourView titleFour;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        titleFour = (TitleFourView) findViewById(R.id.webview_title);
        webView = (WebView) findViewById(R.id.webview_content);

        // A missing title extra gives null, which leaves the title blank.
        titleFour.getTvCenter().setText(getIntent().getStringExtra("title"));
        titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript is enabled for every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页面打开
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url extra, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
