package com.torritor.sy.sdk.core.web.pay;

import android.webkit.WebChromeClient;

import com.torritor.sy.sdk.core.web.SDKWebView;

/**
 * Chrome client of the pay page; the load state comes from {@link SyPayWebViewClient}.
 */
public class SyPayWebChromeClient extends WebChromeClient {

    public SyPayWebChromeClient(SDKWebView webView) {
    }
}
