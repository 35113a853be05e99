/*
 * Back-press callback that is Serializable so it can travel inside a LoadConfig in an Intent.
 */
package com.torritor.sy.sdk.core.web.third;

import android.content.Context;

import java.io.Serializable;

public interface BackPressedListener extends Serializable {
    /**
     * 处理返回事件
     */
    public void onBackPressed(Context context);
}
