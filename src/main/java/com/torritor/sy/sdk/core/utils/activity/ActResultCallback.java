/*
 * Callback given a result code and its data Intent, the pair an Android activity result carries.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.content.Intent;

public interface ActResultCallback {
    void onResult(int resultCode, Intent data);
}
