/*
 * Hosts a JavaScript-enabled WebView that the caller drives with loadUrl and clearWebView, and
 * reports each page's title to listener.
 */
package com.talrarel.earnmoney.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The interactive ad: a web page shown in the turntable's box layer and in InteractAdActivity.
 * Page titles go to the listener.
 */
public class InteractAdFragment extends Fragment {

    public interface TitleListener {
        void onTitle(String title);
    }

    public TitleListener listener;

    /**
     * Null until onCreateView runs, so loadUrl and clearWebView need the view to be created first.
     */
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that arrive while no listener is set are dropped.
                if (listener != null) {
                    listener.onTitle(title);
                }
            }
        });
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Leaves the page and its history, so the next box starts on a blank view. */
    public void clearWebView() {
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }
}
