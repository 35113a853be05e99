package com.torritor.sy.sdk.core.web.pay;

import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.third.SyThirdWebViewClient;

/**
 * Client of the pay page: load state, and wallet links (not http(s)) handed to the wallet app.
 */
public class SyPayWebViewClient extends SyThirdWebViewClient {

    public SyPayWebViewClient(SDKWebView webView, WebFragment.CallApi callApi) {
        super(webView, callApi);
    }
}
