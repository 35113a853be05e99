/*
 * Declares the SDK's extra functions: submitting feedback, opening a link, reporting data, and
 * registering callbacks for the game's floating icon and menu.
 */
package com.torritor.sy.sdk.core.fun.extra;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;

import java.util.HashMap;

/**
 * Each method returns void, so a caller receives any outcome only through the
 * SyCallbackStatusListener it passes in. The icon and menu callbacks are registered under a
 * webTag.
 */
public interface ExtraFunctionModel extends ModelFactory {
    /*反馈*/
    void submitFeedback(SyFeedBackBean syFeedBackBean, SyCallbackStatusListener<String> listener);

    /*打开链接*/
    void openLink(String link, HashMap<String, Object> syExtra, SyCallbackStatusListener<String> listener);

    /*数据上报*/
    void dataReport(String moduleName, String methodName, HashMap<String, Object> content, SyCallbackStatusListener<String> listener);

    //设置游戏悬浮按钮监听并返回回调信息
    void setGameIconShowCallback(String webTag, SyCallbackStatusListener<HashMap<String, Object>> listener);

    //设置游戏菜单监听并返回回调信息
    void setGameMenuShowCallback(String webTag, SyCallbackStatusListener<HashMap<String, Object>> listener);
}
