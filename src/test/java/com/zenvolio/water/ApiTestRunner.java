/*
 * The constructor starts the server before any sandbox loads app classes, so the base URL property
 * is already set when the app first reads it. createClassLoaderConfig keeps the server package and
 * this runner on the JVM's own loader. beforeTest clears two static fields inside each sandbox,
 * and classBlock reloads the server's state before a class's tests run.
 */
package com.zenvolio.water;

import com.zenvolio.water.stubapi.StubApiServer;
import com.zenvolio.water.utils.ActivityManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric with the API stand-in: one server for the JVM (AppConfig builds its URLs once, from the
 * base URL setting), loaded outside the sandbox so that tests and server share it, its state reloaded
 * from the seed before each test class.
 */
public class ApiTestRunner extends RobolectricTestRunner {
    private static StubApiServer server;

    public ApiTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        api();
    }

    public static synchronized StubApiServer api() {
        // The synchronized null check starts the server only once per JVM; every later call
        // returns the same instance.
        if (server == null) {
            server = StubApiServer.start(0, null);
            System.setProperty("water.baseUrl", server.baseUrl());
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Without these exclusions Robolectric would load its own copy of the server and of this
        // runner inside each sandbox, and the tests would see a separate static server field from
        // the one the constructor started.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.zenvolio.water.stubapi")
                .doNotAcquireClass(ApiTestRunner.class)
                .build();
    }

    /** Each test starts with no screen left on the app's stack and taps enabled (ButterKnife keeps both static). */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The sandbox's copies of these classes are the ones app code uses, so the fields are set
        // there and not on the copies this runner's loader sees.
        setStatic(sandbox.bootstrappedClass(ActivityManager.class), "activities", null);
        setStatic(sandbox.bootstrappedClass(DebouncingOnClickListener.class), "enabled", true);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Override
    protected Statement classBlock(RunNotifier notifier) {
        Statement block = super.classBlock(notifier);
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The reset runs once before a class's tests, so tests within one class see each
                // other's changes to the server state.
                api().reset();
                block.evaluate();
            }
        };
    }
}
