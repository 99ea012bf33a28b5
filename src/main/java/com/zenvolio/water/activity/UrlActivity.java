/*
 * Shows the page named by the intent's "url" extra in a WebView with JavaScript enabled, and uses
 * no presenter. Page titles go into the header unless they start with "http". Every link the page
 * follows loads in the same WebView.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.HeaderView;

public class UrlActivity extends BaseActivity {
  @BindView(R.id.webwiew)
  WebView webView;
  @BindView(R.id.headerView)
  HeaderView headerView;

  @Override
  protected BasePresenter createPresenter() {
    // Null because this screen makes no requests of its own.
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.webview;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //获取url
    String url = getIntent().getStringExtra("url");
    Logger.logMessage("==========================>" + url);

    webView.getSettings().setJavaScriptEnabled(true);
    final WebChromeClient chromeClient = new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title beginning with "http" is a URL rather than a page title, so the header keeps its
        // previous text.
        if (!title.startsWith("http")) {
          headerView.setTitleText(title);
        }
      }
    };

    WebViewClient viewClient = new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps navigation inside this WebView instead of
        // handing it to another app.
        webView.loadUrl(url);
        return true;
      }
    };
    webView.setWebViewClient(viewClient);
    webView.setWebChromeClient(chromeClient);

    webView.loadUrl(url);
  }
}
