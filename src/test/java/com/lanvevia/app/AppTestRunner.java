/*
 * JUnit builds one runner per test class, so the constructor starts BackendServer only once under
 * a class lock. It stores the server's URL in the system properties that AppConfig reads for both
 * addresses. Each test then runs with NotificationsAllowed as its lifecycle. The sandbox class
 * loader leaves stub.backend to the outer loader, so there is only one copy of the server's static
 * state.
 */
package com.lanvevia.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.BackendServer;

/**
 * Robolectric runner for every test and for the start command: starts the backend stand-in once per JVM, before the
 * application is created, and points the app's settings at it.
 */
public final class AppTestRunner extends RobolectricTestRunner {

    /**
     * This is null until the first runner starts the server; later runners see it set and skip the
     * start.
     */
    public static String baseUrl;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Locking on the class makes runners built in parallel start the server only once.
        synchronized (AppTestRunner.class) {
            if (baseUrl == null) {
                try {
                    baseUrl = BackendServer.start();
                } catch (Exception e) {
                    // Any start failure is wrapped, so JUnit reports the test class as failed
                    // instead of running tests with no server.
                    throw new InitializationError(e);
                }
                // Both addresses point at the one server, so EKQR calls reach it too.
                System.setProperty("app.baseUrl", baseUrl);
                System.setProperty("app.ekqrUrl", baseUrl);
                // Retrofit hands its callbacks to the main looper, as on a device, only when it sees Dalvik.
                System.setProperty("java.vm.name", "Dalvik");
            }
        }
    }

    // Every test starts with notifications allowed, so no dashboard opens the permission screen but the test's own.
    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return NotificationsAllowed.class;
    }

    public static final class NotificationsAllowed extends DefaultTestLifecycle {
        @Override
        public void prepareTest(Object test) {
            // The grant is made before each test, so a test that denies the permission affects
            // only itself.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        }
    }

    // The sandbox must share the one running stand-in (its state) with the test code, not load a copy of it.
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend").build();
    }
}
