/*
 * Hosts a WebView with JavaScript turned on. initView configures the view and initData then loads
 * the URL into it. The back key steps through the page history before leaving, while the up arrow
 * closes the screen at once.
 */
package com.work.library.activity.web;

import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.work.jdwork.R;
import com.work.library.base.BaseActivity;

/** Shows the web page of extra "url" with extra "title" as the title. */
public class AgentWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("title"));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // This relies on BaseActivity running initView before initData, so mWebView is already set
        // here.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
