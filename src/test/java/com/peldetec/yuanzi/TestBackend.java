package com.peldetec.yuanzi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The backend stand-in for the tests: one server for the test JVM, the app pointed at it through the
 * backend.url setting, its data reset before each test.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static BackendServer start() throws java.io.IOException {
        if (server == null) {
            server = new BackendServer();
            server.start(0);
            System.setProperty("backend.url", server.url());
        } else {
            settleCalls();
            server.reset();
        }
        // ARouter keeps the Application it was first started with; each test has its own (one a process on a device).
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
            // The default EventBus outlives a test too, with the screens of earlier tests still registered: each test gets a new one.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * Lets the calls an earlier test left queued or running (the app's one HTTP client outlives a test) be answered from
     * its data: once the data is read again, its token is unknown, and the 401 would log the next test out.
     */
    private static void settleCalls() {
        try {
            java.lang.reflect.Field instance = com.peldetec.yuanzi.module.common.net.BaseRetrofitClient.class
                    .getDeclaredField("baseRetrofitClient");
            instance.setAccessible(true);
            Object client = instance.get(null);
            if (client == null) {
                return;
            }
            java.lang.reflect.Field retrofit = client.getClass().getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(client)).callFactory())
                    .dispatcher();
            long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.nanoTime() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seeded user in as the login screen leaves it: a new token in PrefTool. */
    public static String login(long userId) {
        String token = server.store().newToken(server.store().user(userId));
        com.peldetec.yuanzi.module.common.utils.PrefTool.putString("token", token);
        com.peldetec.yuanzi.module.common.utils.PrefTool.putString("userid", String.valueOf(userId));
        return token;
    }

    /** Checks the condition between two of the stand-in's answers, never while one is being computed. */
    private static boolean holds(BooleanSupplier condition) {
        if (server == null) {
            return condition.getAsBoolean();
        }
        synchronized (server) {
            return condition.getAsBoolean();
        }
    }

    /** Runs the main looper, where the answers arrive, until the condition holds (30 s at most: a loaded machine answers slowly). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!holds(condition)) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
