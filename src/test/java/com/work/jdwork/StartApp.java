package com.work.jdwork;

import com.sun.net.httpserver.HttpServer;
import com.work.stub.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: starts the stand-in server on this machine, points the app at it and runs
 * AppLaunch, which opens the launcher activity under Robolectric and prints what it shows.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        HttpServer server = StubServer.start(0);
        System.setProperty("jdwork.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Result result = JUnitCore.runClasses(AppLaunch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop(0);
        System.out.println(result.getRunCount() - result.getFailureCount() + " passed, "
                + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
