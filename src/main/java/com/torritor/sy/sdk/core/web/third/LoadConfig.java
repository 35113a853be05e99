/*
 * Holds the settings for one third-party web page launch. It is built around a fixed URL and has
 * chainable setters. The whole object is Serializable so it can be placed in an Intent and read
 * back by the activity. The activity reads the size type, the back listener and the back-to-finish
 * flag. It rejects configs with an empty URL.
 */
package com.torritor.sy.sdk.core.web.third;

import java.io.Serializable;

public class LoadConfig implements Serializable {

    /**
     * 返回事件监听
     */
    private BackPressedListener backPressedListener;

    /**
     * 窗口大小
     */
    private SizeType sizeType = SizeType.NORMAL;

    /**
     * 窗口的宽
     */
    private int widthPixels = -1;


    /**
     * 窗口的高
     */
    private int heightPixels = -1;

    /**
     * 是否可以通过返回按钮关闭界面
     */
    private boolean isCanBackToFinishActivity = true;


    /**
     * The screen orientation that WebEventActivity requests, by its manifest name.
     */
    private String orientationStatus = "behind";

    /**
     * 加载的链接
     */
    private final String url;

    /**
     * 是否是从一键登录跳转过来的
     */
    private boolean isFromBoxOneKeyLogin = false;

    /**
     * The URL cannot be changed after construction; ThirdAntiCheatWebActivity.load refuses a null
     * or empty one.
     */
    public LoadConfig(String url) {
        this.url = url;
    }

    public String getOrientationStatus() {
        return orientationStatus;
    }

    public void setOrientationStatus(String orientationStatus) {
        this.orientationStatus = orientationStatus;
    }

    public String getUrl() {
        return url;
    }

    public SizeType getSizeType() {
        return sizeType;
    }

    /**
     * 设置窗口的大小
     *
     * @param sizeType 默认：SizeType.NORMAL，
     *                 SizeType.SMALL     小
     *                 SizeType.MEDIUM_SMALL  中小
     */
    public LoadConfig setSizeType(SizeType sizeType) {
        // Each setter returns this so calls chain, as in new
        // LoadConfig(url).setFromBoxOneKeyLogin(true).
        this.sizeType = sizeType;
        return this;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    /**
     * 设置窗口的宽
     *
     * @param widthPixels px，默认：-1
     */
    public LoadConfig setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
        return this;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    /**
     * 设置窗口的高
     *
     * @param heightPixels px，默认：-1
     */
    public LoadConfig setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
        return this;
    }

    public boolean isCanBackToFinishActivity() {
        return isCanBackToFinishActivity;
    }

    /**
     * 设置点击返回按钮，是否要关闭窗口
     *
     * @param canBackToFinishActivity 默认：true 点击返回按钮关闭窗口
     */
    public LoadConfig setCanBackToFinishActivity(boolean canBackToFinishActivity) {
        // The activity reads this only when no back listener is set; false makes the back key do
        // nothing.
        isCanBackToFinishActivity = canBackToFinishActivity;
        return this;
    }


    public boolean getFromBoxOneKeyLogin() {
        return isFromBoxOneKeyLogin;
    }

    /**
     * 设置一键登录来源
     */
    public LoadConfig setFromBoxOneKeyLogin(boolean fromOneKeyLogin) {
        isFromBoxOneKeyLogin = fromOneKeyLogin;
        return this;
    }

    public BackPressedListener getOnBackPressedListener() {
        return backPressedListener;
    }

    /**
     * 设置点击返回按钮的监听事件
     * 如果设置了，则点击返回按钮只会触发监听事件，不是走关闭窗口的流程
     *
     * @param backPressedListener 点击返回按钮的监听事件
     */
    public LoadConfig setOnBackPressedListener(BackPressedListener backPressedListener) {
        // The listener is stored in the serialized config, so it must itself be serializable along
        // with any state it holds.
        this.backPressedListener = backPressedListener;
        return this;
    }

    /**
     * 窗口的大小
     */
    public enum SizeType {
        /**
         * The activity passes the chosen value to smallContainer when it lays out the window.
         */
        NORMAL, SMALL, MEDIUM_SMALL
    }
}
