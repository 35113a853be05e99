/*
 * Checks that EntityCallback routes two kinds of failure to onFailure. One is an exception thrown
 * by onResponse for a good body. The other is an HTTP 500 answer, which arrives as an
 * SyHttpIoException whose message contains the code. The service is built by HttpUtil against a
 * MockWebServer that has one good answer and one failing answer queued.
 */
package com.torritor.sy.sdk.core.http;

import android.os.Looper;

import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.http.api.SyApi;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntityCallbackTest {

    @Test
    public void throwInOnResponseAndFailedCallReachOnFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ret\":1,\"content\":true}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // A thread-safe list, because callbacks may add to it from a thread other than the polling
        // loop.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Exception thrown = new IllegalStateException("bad body");
        EntityCallback<SyResp<Boolean>> callback = new EntityCallback<SyResp<Boolean>>() {
            @Override
            public void onResponse(SyResp<Boolean> body) throws Exception {
                throw thrown;
            }

            @Override
            public void onFailure(retrofit2.Call<SyResp<Boolean>> call, Throwable t) {
                failures.add(t);
            }
        };
        SyApi api = new HttpUtil(null).service(server.url("/").toString(), SyApi.class);
        // The two calls take the two queued answers. The thrown exception is removed by identity,
        // and what remains must be the 500 failure.
        api.isVip(Collections.emptyMap()).enqueue(callback);
        api.isVip(Collections.emptyMap()).enqueue(callback);
        // Polls up to 200 times with 10 ms sleeps, idling the main looper each time so that
        // callbacks posted there run.
        for (int i = 0; i < 200 && failures.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        assertTrue(failures.remove(thrown));
        assertTrue(failures.get(0) instanceof SyHttpIoException && failures.get(0).getMessage().contains("500"));
    }
}
