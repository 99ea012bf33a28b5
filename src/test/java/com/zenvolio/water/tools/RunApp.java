/*
 * A command-line entry point that runs LaunchScreen.launch alone through JUnit. It passes the
 * chosen activity on as a system property, prints any failure traces and turns the result into the
 * exit status.
 */
package com.zenvolio.water.tools;

import com.zenvolio.water.ApiTestRunner;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The start: runs the app under Robolectric against the API stand-in on a free loopback port.
 * Usage: RunApp [activity class name]; without one, the manifest's launcher activity.
 */
public class RunApp {
    public static void main(String[] args) {
        // Set before JUnit starts, so Robolectric picks it up when it loads the Android runtime.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0 && !args[0].isEmpty()) {
            // An empty first argument is treated like no argument, so the launcher activity is
            // used.
            System.setProperty("app.activity", args[0]);
        }
        // Called only for its effect; the result is ignored.
        ApiTestRunner.api();
        Result result = new JUnitCore().run(Request.method(LaunchScreen.class, "launch"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status 1 on any failure. System.exit also ends the process even if threads started
        // during the run are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
