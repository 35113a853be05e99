/*
 * Reads the exit notice's account, explanation and image from the global preferences, under the
 * keys held in AppExitImpl. It always sets the chosen ExitEvent as the result under ActUtil.KEY
 * before finishing.
 */
package com.torritor.sy.sdk.core.fun.exit.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * The native exit page: the cached exit notice, an exit and a stay button. Started for a result,
 * it only hands the choice back; otherwise exit ends the app.
 */
public class ExitActivity extends Activity {
    public static final String TAG = "sy-exit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sy_activity_exit);
        SharedPreferences sp = SyGlobalUtils.syUtil().activity().globalSP();
        ((TextView) findViewById(R.id.sy_exit_account)).setText(sp.getString(AppExitImpl.SP_CACHE_ACCOUNT, ""));
        ((TextView) findViewById(R.id.sy_exit_explain)).setText(sp.getString(AppExitImpl.SP_CACHE_EXPLAIN, ""));
        // The image defaults to null and is loaded only when non-empty.
        String image = sp.getString(AppExitImpl.SP_CACHE_IMAGE, null);
        if (!TextUtils.isEmpty(image)) {
            SyIMG.get().with(this).load(image).into(findViewById(R.id.sy_exit_image));
        }
        findViewById(R.id.sy_exit_btn_exit).setOnClickListener(v -> choose(ExitEvent.EXIT));
        findViewById(R.id.sy_exit_btn_stay).setOnClickListener(v -> choose(ExitEvent.STAY));
    }

    private void choose(ExitEvent event) {
        Log.d(TAG, "ExitActivity: " + event);
        // The result is set before any exit step and before finish, so a caller waiting for a
        // result receives it.
        setResult(RESULT_OK, new Intent().putExtra(ActUtil.KEY, event));
        // getCallingActivity is null when the page was not started for a result. Only then does
        // EXIT close all activities and end the app; STAY, or any caller waiting for a result,
        // just finishes this page.
        if (event == ExitEvent.EXIT && getCallingActivity() == null) {
            SyGlobalUtils.event().finishAllActivity();
            SyGlobalUtils.syUtil().exitApp(this);
        }
        finish();
    }
}
