/*
 * Lifecycle events that a SyLifecycle-annotated method lists in its value array, named after the
 * matching activity callbacks.
 */
package com.torritor.sy.sdk.core.utils.lifecycle;

public enum SyLifeType {
    initActivity, onCreate, onStart, onResume, onPause, onStop, onRestart, onDestroy, onNewIntent,
    onActivityResult, onRequestPermissionsResult, onConfigurationChanged, onBackPressed
}
