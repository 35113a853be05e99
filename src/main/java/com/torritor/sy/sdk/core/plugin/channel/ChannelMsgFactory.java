/*
 * Base for channel plugins: a subclass supplies a tag and a raw parameter string, and channel()
 * turns them into one message by splitting the parameter at its underscore. setUtilFactory must
 * run before channel() or getContext(), since the context comes from the stored factory.
 */
package com.torritor.sy.sdk.core.plugin.channel;

import android.content.Context;
import android.text.TextUtils;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;

public abstract class ChannelMsgFactory implements ChannelIntercept {

    protected UtilFactory utilFactory;

    @Override
    public void setUtilFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public Context getContext(){
        return utilFactory.application();
    }

    @Override
    public String channel() {
        return getChannelMsg(channelTag());
    }

    // 参数形如 "a_b"：a 含渠道标识时返回 "a#b"，否则返回 "b#null#a"
    private String getChannelMsg(String type) {
        String msg = "null";
        try {
            // Any exception from here on, including one from a factory that was never set or a
            // null tag, is caught below and leaves the result as "null".
            String param = getChannelSdkParam(getContext());
            if (!TextUtils.isEmpty(param) && param.contains("_")) {
                // With tag "x": "ax_b" gives "ax#b", "a_b" gives "b#null#a", "_b" gives "b#null#";
                // "a_b_c" and "a_" (split drops the trailing empty part) fail the length check and
                // leave "null".
                String[] par = param.split("_");
                if (2 == par.length) {
                    if (TextUtils.isEmpty(par[0]) || !par[0].contains(type)) {
                        msg = par[1].trim() + "#null#" + par[0].trim();
                    } else {
                        msg = par[0].trim() + "#" + par[1].trim();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After reporting, execution falls through to the return, so a failure inside this
            // method reaches callers only as "null".
            SyGlobalUtils.event().throwErr("获取渠道参数异常", e);
        }
        return msg;
    }

    // 获取渠道的标识，修改返回内容
    protected abstract String channelTag();

    // 获取渠道SDK需要的参数，修改返回内容
    protected abstract String getChannelSdkParam(Context context);
}
