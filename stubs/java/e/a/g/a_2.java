// Stand-in for socket.io's EventThread as the decompiled code names it: `a(task)` = EventThread.exec.
package e.a.g;

import io.socket.thread.EventThread;

public class a_2 {

    /** Runs the task on the socket.io event thread (at once when already on it). */
    public static void a(Runnable task) {
        EventThread.exec(task);
    }
}
