// Stand-in for the rewarded-video ad network (not served): an ad loads when its code id is set
// and plays through show, video complete, reward and close; every answer comes on the main thread.
package com.torritor.stub.ad;

import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    public static final int ERROR_NO_CODE_ID = 40001;

    public interface LoadListener {
        void onLoaded(RewardVideoAd ad);

        void onError(int code, String message);
    }

    public interface PlayListener {
        void onShow();

        void onVideoComplete();

        void onReward(boolean verified);

        void onClose();
    }

    private final String codeId;

    private RewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public static void load(String codeId, LoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (codeId == null || codeId.isEmpty()) {
            main.post(() -> listener.onError(ERROR_NO_CODE_ID, "ad code id is empty"));
        } else {
            main.post(() -> listener.onLoaded(new RewardVideoAd(codeId)));
        }
    }

    public String getCodeId() {
        return codeId;
    }

    public void show(PlayListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onShow);
        main.post(listener::onVideoComplete);
        main.post(() -> listener.onReward(true));
        main.post(listener::onClose);
    }
}
