package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * Two init overloads, one taking the Application and one taking an activity, a SyInitConfig and a
 * Runnable callback, plus a debug switch.
 */
public interface CoreModel extends ModelFactory {
    void init(Application application);

    void init(Activity activity, SyInitConfig config, Runnable callback);

    void setDebug(boolean debug);
}
