package com.torritor.sy.sdk.core.web.pay;

import android.os.Bundle;

import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * Hosts the pay page; the PayInfo of the intent becomes the page's argument, the page's result
 * code this activity's result.
 */
public class PayActivity extends ContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PayFragment fragment = new PayFragment();
            fragment.setArguments(ActUtil.makeBundle(ActUtil.getSerializable(PayInfo.class, getIntent())));
            getSupportFragmentManager().beginTransaction()
                    .replace(getContainerId(), fragment)
                    .commit();
        }
    }
}
