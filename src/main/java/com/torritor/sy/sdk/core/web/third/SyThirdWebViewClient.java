/*
 * Lets http and https links load in the web view and sends every other link to the system as a
 * view intent. The load state comes from the StateClient base.
 */
package com.torritor.sy.sdk.core.web.third;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * Client of third-party pages: keeps the load state and hands links that are not http(s) to the app that opens them.
 */
public class SyThirdWebViewClient extends SDKWebView.StateClient {

    public SyThirdWebViewClient(SDKWebView webView, WebFragment.CallApi callApi) {
        super(webView);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Null and http(s) URLs return false, so the web view loads them itself.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is set because the view's context need not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            // If starting fails, e.g. no app handles the link, it is only logged; true is still
            // returned, so the web view never loads the link itself.
            Log.d(WebFragment.TAG, "请求链接错误: " + e.getMessage());
        }
        return true;
    }
}
