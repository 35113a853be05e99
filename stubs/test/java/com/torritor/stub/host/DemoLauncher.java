// Stand-in for the Android device: runs the demo app inside Robolectric, plays the SDK pages'
// part (agreement, login, pay) through the JS bridge as the page would, clicks the ids given in
// -Dclicks in order and prints the SDK's log lines, toasts, dialogs and started activities.
// Run with: mvn test -Dtest=DemoLauncher -Dclicks=btn_host_show,btn_login
package com.torritor.stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torritor.fx.lib.demo.MainActivity;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.stub.server.StandInServer;
import com.torritor.sy.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, Activity> parents = new HashMap<>();
    private final Map<Activity, Intent> forResult = new HashMap<>();
    private int logCount;
    private int toastCount;
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Activity main = controller.get();
            activities.add(main);
            settle("start");
            System.out.println("MainActivity resumed: " + !main.isFinishing() + ", buttons visible: " + visibleButtons(main.getWindow().getDecorView()));
            String clicks = System.getProperty("clicks", "");
            for (String name : clicks.split(",")) {
                if (name.trim().isEmpty()) continue;
                Activity top = activities.isEmpty() ? main : activities.get(activities.size() - 1);
                if ("back".equals(name.trim())) {
                    top.onBackPressed();
                } else if ("recreate".equals(name.trim())) {
                    activities.remove(main);
                    main = controller.recreate().get();
                    activities.add(0, main);
                } else if ("restart".equals(name.trim())) {
                    // The application object is replaced and MainActivity is rebuilt in the same
                    // JVM, so static fields and singletons keep their values, unlike a real
                    // process restart on a device, which starts with them reset.
                    System.out.println("> restart: the process ends, a new application starts");
                    for (Activity a : activities) a.finish();
                    settle("finish");
                    Application fresh = new Application();
                    ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
                            ReflectionHelpers.ClassParameter.from(Context.class, main.getApplication().getBaseContext()));
                    RuntimeEnvironment.application = fresh;
                    activities.clear();
                    controller = Robolectric.buildActivity(MainActivity.class).setup();
                    main = controller.get();
                    activities.add(main);
                } else if (name.trim().startsWith("wait")) {
                    // Only the main looper's clock is advanced, with no real sleep, so work on
                    // other threads gets no time, unlike a device, where that many seconds pass
                    // for every thread.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(name.trim().substring(4))));
                } else if (name.trim().startsWith("pick")) {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    ((Spinner) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setSelection(Integer.parseInt(name.trim().substring(4)));
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                } else {
                    int id = main.getResources().getIdentifier(name.trim(), "id", main.getPackageName());
                    View view = main.findViewById(id);
                    System.out.println("> click " + name + (view == null ? " (no such view)" : ""));
                    if (view != null) view.performClick();
                }
                settle(name);
            }
        } finally {
            server.shutdown();
        }
    }

    private String visibleButtons(View root) {
        if (root instanceof android.view.ViewGroup) {
            StringBuilder sb = new StringBuilder();
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(visibleButtons(group.getChildAt(i)));
            return sb.toString();
        }
        return root instanceof android.widget.Button && root.isShown() ? ((TextView) root).getText() + " " : "";
    }

    private void settle(String step) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            startNext();
        }
        print(step);
    }

    private void startNext() {
        for (Activity a : new ArrayList<>(activities)) {
            ShadowActivity.IntentForResult started0 = shadowOf(a).getNextStartedActivityForResult();
            if (started0 == null || started0.intent.getComponent() == null) continue;
            Intent intent = started0.intent;
            System.out.println("started activity: " + intent.getComponent().getClassName());
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(cls, intent).setup().get();
                activities.add(started);
                if (started.getRequestedOrientation() != -1) System.out.println("requested orientation: " + started.getRequestedOrientation());
                parents.put(started, a);
                if (started0.requestCode >= 0) forResult.put(started, intent);
                shadowOf(Looper.getMainLooper()).idle();
                playPage(started, intent.getDataString() + " " + intent.getExtras());
            } catch (Exception e) {
                System.out.println("could not start: " + e);
            }
        }
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            activities.remove(a);
            Intent request = forResult.remove(a);
            if (request != null) shadowOf(parents.get(a)).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
    }

    /** Answers as the SDK's web pages would. */
    private void playPage(Activity page, String what) {
        View web = page.findViewById(R.id.syWebView);
        if (web == null) return;
        Object bridge = shadowOf((android.webkit.WebView) web).getJavascriptInterface("SyJsBridge");
        if (!(bridge instanceof SyWeb.JsBridge)) return;
        SyWeb.JsBridge js = (SyWeb.JsBridge) bridge;
        String url = shadowOf((android.webkit.WebView) web).getLastLoadedUrl() + "";
        System.out.println("page loaded: " + url);
        if (url.contains("h5/agreement")) {
            js.invoke("registerPrivacyPolicy", "1");
        } else if (url.contains("h5/login")) {
            js.invoke("loginSuccess", "{\"userId\":20004,\"userName\":\"demo\",\"accessToken\":\"token-20004\",\"authorizeCode\":\"ac-20004\",\"selectAutoLogin\":true}");
        } else if (url.contains("h5/pay")) {
            js.invoke("registFunFailFunction", null);
            page.onBackPressed();
        }
    }

    private void print(String step) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logCount; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            if (item.tag != null && (item.tag.startsWith("sy") || item.tag.startsWith("fx") || item.tag.startsWith("Sy"))) {
                System.out.println("log " + "VDIWEA".charAt(Math.max(0, item.type - 2)) + "/" + item.tag + ": " + item.msg);
            }
        }
        logCount = logs.size();
        List<Toast> toasts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastCount; i < toasts.size(); i++) {
            Toast t = toasts.get(i);
            System.out.println("toast: " + (t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast()));
        }
        toastCount = toasts.size();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("-- after " + step);
    }

    private String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " | ";
        if (!(v instanceof android.view.ViewGroup)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
