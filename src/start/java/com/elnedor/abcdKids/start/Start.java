package com.elnedor.abcdKids.start;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the app under Robolectric as a device in landscape would, with the content
 * server's stand-in up. It launches the manifest's launcher, prints the screen shown, then taps each
 * view id name given as an argument in order and prints the screen after each tap; the words
 * {@code offline} and {@code online} turn the device's network off and on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.taps", String.join(" ", args));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ContentServer.start();
        Device device = new Device();
        device.launch();
        device.completeVideos();
        device.print();
        for (String id : System.getProperty("start.taps", "").trim().split("\\s+")) {
            if (id.isEmpty()) continue;
            if (id.equals("offline") || id.equals("online")) {
                System.out.println("-- " + id);
                device.online(id.equals("online"));
                Thread.sleep(1100); // the app's timers look at the network once a second
                device.settle();
            } else {
                System.out.println("-- tap " + id);
                device.tap(id);
            }
            device.print();
        }
    }
}
