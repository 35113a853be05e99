package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * A channel plug-in, named in the meta-data SY_CHANNEL_CLASS.
 */
public interface ChannelIntercept {
    void setUtilFactory(UtilFactory utilFactory);

    String channel();
}
