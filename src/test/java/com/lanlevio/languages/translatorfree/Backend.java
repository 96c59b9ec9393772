package com.lanlevio.languages.translatorfree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend stand-in on Constant's ports, started once per JVM, and a main-looper wait. */
public final class Backend {
    public static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer(Constant.API_PORT, Constant.SOCKET_PORT);
            server.start();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies and socket events arrive on it). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
