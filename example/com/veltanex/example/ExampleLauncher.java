/*
 * Runs the example end to end from main: starts PlatformServer, seeds one account, points the SDK
 * at it through the veltanex.server.url system property, and runs ExampleRun with JUnit. It then
 * prints every failure trace, stops the server and exits with 0 on success or 1 otherwise.
 */
package com.veltanex.example;

import com.veltanex.stub.PlatformServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the example: the server stand-in on 127.0.0.1 with the SDK's address pointed at it,
 * then the example game under Robolectric (ExampleRun), the host that Android stands in for.
 */
public class ExampleLauncher {

    public static void main(String[] args) throws Exception {
        PlatformServer server = new PlatformServer().start();
        server.addAccount("player01", "secret1");
        System.setProperty("veltanex.server.url", server.getBaseUrl());
        System.out.println("[host] platform stand-in at " + server.getBaseUrl() + ", account player01 / secret1");
        Result result = new JUnitCore().run(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[host] failed: " + failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
