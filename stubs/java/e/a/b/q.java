// Stand-in for the decompiled socket.io task that connects the socket given to it (run on the event thread).
package e.a.b;

import io.socket.client.Socket;

public class q implements Runnable {
    public final Socket a;

    public q(Socket socket) {
        this.a = socket;
    }

    @Override
    public void run() {
        a.connect();
    }
}
