/*
 * Checks that loadJobs makes no request and returns NO while the load time stored under its key is
 * within a week, and that forcing it sends one request and returns OK. Requests are counted by an
 * interceptor added to the shared HTTP client.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrelio.huawei.AppTestBase;
import com.welrelio.huawei.core.server.HttpSender;
import com.welrelio.huawei.core.server.enums.RequestStatus;

import org.apache.http.HttpRequestInterceptor;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

public class UtilsLoaderTest extends AppTestBase {

    @Test
    public void withinWindowNoRequestUntilForced() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("test", 0);
        // loaded a minute short of a week ago: still fresh for the weekly job list
        prefs.edit().putLong("jobs", System.currentTimeMillis() - UtilsLoader.TIME_WEEK + 60000).apply();
        AtomicInteger requests = new AtomicInteger();
        // The counter is incremented for each request that goes out through the shared client.
        HttpRequestInterceptor counter = (request, context) -> requests.incrementAndGet();
        HttpSender.getHttpClient().addRequestInterceptor(counter);
        try {
            // NO together with a count of 0 shows the time check comes before any network call.
            assertEquals(RequestStatus.NO, UtilsLoader.loadJobs(app, prefs, "jobs", false));
            assertEquals(0, requests.get());
            assertEquals(RequestStatus.OK, UtilsLoader.loadJobs(app, prefs, "jobs", true));
            assertEquals(1, requests.get());
        } finally {
            // The counter is removed even if an assertion fails, so later tests send through a
            // client without it.
            HttpSender.getHttpClient().removeRequestInterceptorByClass(counter.getClass());
        }
    }
}
