/*
 * Tests error reporting through the event proxy's throwErr, which sends log/exception with the
 * message and a trace prefixed by the module name and tells a listener when it is done. It also
 * tests the crash handler installed by sdk().init, which shows a toast and kills the process even
 * when the crash happens on the main thread.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import android.os.Process;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.testing.DemoTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import static com.torritor.stub.server.StandInServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SyErrorImplTest extends DemoTestBase {

    @Test
    public void theReportCarriesItsModuleLineAndTheListenerIsToldAlsoOnFailure() throws Exception {
        startMain();
        int[] done = {0};
        // After settle(4) the counter must be exactly 1, so the listener runs once per report.
        SyGlobalUtils.event().throwErr("pay", new IllegalStateException("boom"), () -> done[0]++);
        RecordedRequest r = server.awaitRequest("log/exception", 2000);
        settle(4);
        assertEquals(1, done[0]);
        assertEquals("boom", field(r, "msg"));
        // The trace is the module name, then the exception line, then a stack frame from this test
        // class.
        assertTrue(field(r, "trace").startsWith("pay\njava.lang.IllegalStateException: boom\n\tat " + getClass().getName()));

        // With the server shut down the request fails, yet the listener still runs and the count
        // reaches 2; a null module is accepted.
        server.shutdown();
        SyGlobalUtils.event().throwErr(null, new IllegalStateException(), () -> done[0]++);
        settle();
        assertEquals(2, done[0]);
    }

    @Test
    public void aCrashOnTheMainThreadShowsTheNoticeThoughItsLooperHasStopped() throws Exception {
        // Clearing the default handler first ensures that the handler read back after init is the
        // one init installed.
        Thread.setDefaultUncaughtExceptionHandler(null);
        SyGlobalUtils.sdk().init(app());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        // Polls in 100 ms steps, up to 20 tries for the toast and 50 for the kill, because the
        // handler call does not wait for either.
        for (int i = 0; i < 20 && lastToast() == null; i++) Thread.sleep(100);
        assertEquals("很抱歉,程序出现异常,即将退出.", lastToast());
        for (int i = 0; i < 50 && !ShadowProcess.wasKilled(Process.myPid()); i++) Thread.sleep(100);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
