/*
 * Tracks whether the last page load succeeded with two flags. A start clears both, an error sets
 * loadError, and a finish sets loadSuccess from it and then runs the optional finish listener. The
 * constructor installs StateClient; a WebViewClient set later must call the same three methods, or
 * the flags stop changing.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torritor.lib.jsbridge.proxy.SyWeb;

/**
 * The SDK's page view. Its clients report the main page's load through onLoadStart/onLoadError/onLoadFinish.
 */
public class SDKWebView extends SyWeb {
    private Runnable pageLoadFinishListener;
    private boolean loadError;
    private boolean loadSuccess;

    public SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new StateClient(this));
    }

    public void setDebug(boolean debug) {
        // The debugging switch is static and process-wide, so it applies to every WebView in the
        // app, not just this one.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public void setPageLoadFinishListener(Runnable listener) {
        pageLoadFinishListener = listener;
    }

    public boolean isWebViewLoadSuccess() {
        return loadSuccess;
    }

    public void onLoadStart() {
        loadError = false;
        loadSuccess = false;
    }

    public void onLoadError() {
        loadError = true;
    }

    public void onLoadFinish() {
        // Example: start, error, finish gives false; start, finish gives true; a finish with no
        // start before it keeps any earlier error.
        loadSuccess = !loadError;
        if (pageLoadFinishListener != null) {
            pageLoadFinishListener.run();
        }
    }

    /**
     * Sets the view's load state from the main page's start, error and finish.
     */
    public static class StateClient extends WebViewClient {
        protected final SDKWebView webView;

        public StateClient(SDKWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webView.onLoadStart();
        }

        /**
         * The newer error callback's default implementation forwards only main-frame errors to
         * this one, so a failed image or script does not mark the load as failed.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webView.onLoadError();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webView.onLoadFinish();
        }
    }
}
