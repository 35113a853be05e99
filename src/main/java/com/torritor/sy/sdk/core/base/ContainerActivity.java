/*
 * Hosts one fragment in the sy_container view; smallContainer sizes that view from the screen's
 * pixel size, and a back press goes first to the fragment shown there.
 */
package com.torritor.sy.sdk.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.web.SyBaseFragment;
import com.torritor.sy.sdk.core.web.third.LoadConfig;

/**
 * Activity holding one page fragment in a container that fills the window or a centred part of it.
 */
public class ContainerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the sy_container view that getContainer and smallContainer read.
        setContentView(R.layout.sy_activity_container);
    }

    public View getContainer() {
        return findViewById(R.id.sy_container);
    }

    public int getContainerId() {
        return R.id.sy_container;
    }

    /**
     * NORMAL fills the window; SMALL takes 60% and MEDIUM_SMALL 80% of each side, centred.
     */
    public void smallContainer(LoadConfig.SizeType sizeType) {
        View container = getContainer();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (sizeType == null || sizeType == LoadConfig.SizeType.NORMAL) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Any non-null type other than NORMAL and SMALL gets 0.8; on a 1080×2340 screen SMALL
            // gives 648×1404.
            float ratio = sizeType == LoadConfig.SizeType.SMALL ? 0.6f : 0.8f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The cast truncates, so fractional pixels are dropped.
            params.width = (int) (metrics.widthPixels * ratio);
            params.height = (int) (metrics.heightPixels * ratio);
        }
        container.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContainerId());
        // A SyBaseFragment that returns true consumes the press; otherwise the default back
        // handling runs.
        if (fragment instanceof SyBaseFragment && ((SyBaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
