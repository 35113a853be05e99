/*
 * Installs a process-wide crash handler and sends exception reports to the SDK's log endpoint. On
 * a crash, the handler reports it through throwErr, shows a notice on its own Looper thread, then
 * after a delay passes the crash to the previously installed handler and exits the app. throwErr
 * builds a single trace text from the throwable and its causes, adds device and version details,
 * and enqueues the request.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SySystemUncaughtException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;
import com.torritor.sy.sdk.core.listener.RequestFinishListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SyErrorImpl implements SyErrorEvent {
    public static final String TAG = "sy-err";

    private final UtilFactory utilFactory;

    public SyErrorImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void syErrorInitApplication(Application application) {
        // This is read before the new handler is installed; reading it afterwards would return the
        // new handler, which would then call itself.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (t, e) -> {

            Log.e(TAG, "system Uncaught Exception", e);

            // The report is queued first, so it is already under way during the three-second wait
            // below.
            throwErr(
                    SySystemUncaughtException.make(t, e, application)

            );

            // A Toast needs a thread with a running Looper. The crashing thread may be the main
            // thread, whose looper has stopped, so the notice gets a thread and a Looper of its own.
            new Thread(() -> {
                Looper.prepare();
                Toast.makeText(application, "\u5f88\u62b1\u6b49,\u7a0b\u5e8f\u51fa\u73b0\u5f02\u5e38,\u5373\u5c06\u9000\u51fa.", Toast.LENGTH_LONG).show();
                Looper.loop();
            }).start();


            // Wait a moment so the report and the toast can go out, then hand over to the previous handler and exit
            new Thread(() -> {
                try {
                    Thread.sleep(3000);

                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                // If no handler was installed before this one, the crash goes to no other handler
                // and the app only exits.
                if (defaultUncaughtExceptionHandler != null) {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }

                SyGlobalUtils.syUtil().exitApp(application);
            }).start();

        };
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    @Override
    public void throwErr(String moduleName, Throwable t, RequestFinishListener listener) {
        try {

            // This may be null for throwables created without a message; it is sent as is.
            String msg = t.getMessage();

            StringWriter stringWriter = new StringWriter();

            PrintWriter pw = new PrintWriter(stringWriter);
            // The full trace is written first. Then the loop below writes each cause, walking down
            // getCause, as its own trace after it.
            t.printStackTrace(pw);
            Throwable cause = t.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);

                cause = cause.getCause();
            }
            pw.close();


            // For example, moduleName "pay" gives "pay\n" followed by the traces, while a null or
            // empty name gives only the traces.
            String trace = (!TextUtils.isEmpty(moduleName) ? moduleName + "\n" : "") + stringWriter.toString();
            // Both callbacks call the listener, so the caller learns the request ended whether it
            // succeeded or failed.
            utilFactory.http().log().throwErr(
                    new SyExceptionReq().setAppKey(utilFactory.base().appKey())
                            .setGameVersion(utilFactory.base().getAppVersionName())
                            .setSdkVersion(utilFactory.base().getSdkVersion())
                            .setMavenVersion("3.3.20")
                            .setDeviceType(Build.MODEL)
                            .setNetwork(utilFactory.http().netWorkType())
                            .setOp(utilFactory.http().getOperator())
                            .setOs("android")
                            .setOsVersion(Build.VERSION.RELEASE)
                            .setTrace(trace)
                            .setMsg(msg)
            ).enqueue(new EntityCallback<ResponseBody>() {
                @Override
                public void onResponse(ResponseBody resp) throws Exception {
                    listener.finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    listener.finish();
                }
            });
        } catch (Throwable throwable) {
            // An exception while building or queuing the report is only printed here, and the
            // listener is not called in that case.
            throwable.printStackTrace();
        }
    }

}
