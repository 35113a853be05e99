package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;

/**
 * Two ad calls, each taking the calling activity and request params; only the show call takes a
 * listener for when play finishes.
 */
public interface AdModel extends ModelFactory {
    void preloadStimulateAd(Activity activity, RequestParams params);

    void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener);
}
