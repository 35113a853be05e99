/*
 * Holds at most one loaded RewardVideoAd, and a loading flag keeps to one load at a time.
 * showStimulateAd checks login and network, plays a ready ad at once, or parks the listener in
 * waiting and starts a load. When the load ends, onLoaded either plays for the waiter or hands it
 * reloadWhenLoaded so the listener decides, and onError fails it. Playing takes the ad out of its
 * field, so each ad shows once and the next show needs a new load.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.torritor.stub.ad.RewardVideoAd;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AdModel;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;

/**
 * Rewarded video ads: one ad is loaded ahead (preload) or on demand, and used up by one play.
 */
public class AdModelImpl implements AdModel {
    public static final String TAG = "sy-ad";

    private final UtilFactory utilFactory;
    private RewardVideoAd ad;
    /**
     * True from the start of a load until onLoaded or onError clears it; load returns early while
     * it is set.
     */
    private boolean loading = false;
    /**
     * The listener of a show that waits for the load; it plays once loaded when playWhenLoaded.
     */
    private OnInnerAdPlayFinishListener waiting;
    private boolean playWhenLoaded = false;
    /**
     * Handed to the waiting listener's reload once the load has finished.
     */
    private PreloadCallback reloadWhenLoaded;

    public AdModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
        load(params.getAdCodeId());
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        if (!utilFactory.config().isLogin()) {
            fail(listener, OnInnerAdPlayMoreListener.Error.NOT_LOGIN, -1, "还未登录");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            fail(listener, OnInnerAdPlayMoreListener.Error.NOT_NETWORK, -2, "网络不可用");
            return;
        }
        if (ad != null) {
            play(listener);
            return;
        }
        // A newer show overwrites waiting, so only the latest listener hears about the load.
        waiting = listener;
        // False on the first wait, so a finished load goes through reload instead of playing at
        // once.
        playWhenLoaded = false;
        reloadWhenLoaded = new PreloadCallback() {
            @Override
            public boolean isPreloadSuccess() {
                return ad != null;
            }

            @Override
            public void show() {
                // A ready ad plays now. Otherwise the listener waits again, this time with
                // playWhenLoaded, so the next finished load plays without another reload round.
                if (ad != null) {
                    play(listener);
                } else {
                    waiting = listener;
                    playWhenLoaded = true;
                    load(params.getAdCodeId());
                }
            }
        };
        load(params.getAdCodeId());
    }

    private static void reload(OnInnerAdPlayFinishListener listener, PreloadCallback callback) {
        // Checked in order, reload listener first. A plain finish listener gets no choice, and
        // show() runs at once.
        if (listener instanceof OnInnerAdPlayOnReloadListener) {
            ((OnInnerAdPlayOnReloadListener) listener).reload(callback);
        } else if (listener instanceof OnInnerAdPlayMoreListener) {
            ((OnInnerAdPlayMoreListener) listener).reload(callback);
        } else {
            callback.show();
        }
    }

    private void load(String codeId) {
        // Does nothing while loading or while an ad is held; the waiter is served by the running
        // load or by the held ad.
        if (loading || ad != null) {
            return;
        }
        loading = true;
        Log.d(TAG, "load: " + codeId);
        RewardVideoAd.load(codeId, new RewardVideoAd.LoadListener() {
            @Override
            public void onLoaded(RewardVideoAd loaded) {
                Log.d(TAG, "onLoaded: " + loaded.getCodeId());
                loading = false;
                ad = loaded;
                // Waiter and callback are read, then cleared before calling out, so a show() made
                // from inside reload finds no stale waiter.
                OnInnerAdPlayFinishListener listener = waiting;
                PreloadCallback callback = reloadWhenLoaded;
                waiting = null;
                reloadWhenLoaded = null;
                // Example: show with no ad starts a load, and with playWhenLoaded false the
                // finished load calls reload. If the listener then calls callback.show(), ad is
                // set and play runs.
                if (playWhenLoaded && listener != null) {
                    playWhenLoaded = false;
                    play(listener);
                } else if (callback != null && listener != null) {
                    reload(listener, callback);
                }
            }

            @Override
            public void onError(int code, String message) {
                // An error resets all waiting state; only a waiter is failed, and a failed preload
                // is only logged.
                loading = false;
                OnInnerAdPlayFinishListener listener = waiting;
                waiting = null;
                reloadWhenLoaded = null;
                playWhenLoaded = false;
                if (listener != null) {
                    fail(listener, OnInnerAdPlayMoreListener.Error.INNER_AD_ERROR, code, message);
                } else {
                    Log.e(TAG, "load: " + code + " " + message);
                }
            }
        });
    }

    private void play(OnInnerAdPlayFinishListener listener) {
        RewardVideoAd playing = ad;
        // The field is cleared before show, so the next show must load a new ad.
        ad = null;
        // A reload listener gets no per-event calls; only a more listener that is not also a
        // reload listener gets show, complete, reward and close.
        OnInnerAdPlayMoreListener more = listener instanceof OnInnerAdPlayOnReloadListener
                || !(listener instanceof OnInnerAdPlayMoreListener) ? null : (OnInnerAdPlayMoreListener) listener;
        Log.d(TAG, "play: " + playing.getCodeId());
        playing.show(new RewardVideoAd.PlayListener() {
            @Override
            public void onShow() {
                if (more != null) {
                    more.onAdShow();
                }
            }

            @Override
            public void onVideoComplete() {
                if (more != null) {
                    more.onVideoComplete();
                }
            }

            @Override
            public void onReward(boolean verified) {
                if (more != null) {
                    more.onRewardArrived(verified);
                }
            }

            @Override
            public void onClose() {
                if (more != null) {
                    more.onAdClose(true);
                }
                // playFinish runs on close for every listener type, after onAdClose(true).
                listener.playFinish();
            }
        });
    }

    private void fail(OnInnerAdPlayFinishListener listener, OnInnerAdPlayMoreListener.Error error, int code, String msg) {
        Log.e(TAG, "showStimulateAd: " + error + " " + msg);
        // The reload listener's error is matched by constant name, for example NOT_NETWORK to
        // NOT_NETWORK, so both enums must keep the same names. A plain finish listener gets no
        // failure call.
        if (listener instanceof OnInnerAdPlayOnReloadListener) {
            ((OnInnerAdPlayOnReloadListener) listener).onFailure(OnInnerAdPlayOnReloadListener.Error.valueOf(error.name()));
        } else if (listener instanceof OnInnerAdPlayMoreListener) {
            ((OnInnerAdPlayMoreListener) listener).onFailure(error, code, msg);
        }
    }
}
