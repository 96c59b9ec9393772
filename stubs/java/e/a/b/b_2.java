// Stand-in for socket.io's IO.socket as the decompiled code names it: opens (does not connect) a socket of
// the served io.socket.client (1.0.2) with the short method names the code uses.
package e.a.b;

import java.net.URI;
import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.emitter.Emitter;

public class b_2 {

    /** IO.socket(url) with a connection of its own (as with forceNew): the socket for the url's namespace. */
    public static AppSocket a(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String nsp = uri.getPath();
        if (nsp == null || nsp.isEmpty()) {
            nsp = "/";
        }
        IO.Options options = new IO.Options();
        if (uri.getRawQuery() != null) {
            options.query = uri.getRawQuery();
        }
        Manager manager = new Manager(uri, options);
        return new AppSocket(manager, nsp, options);
    }

    /** The served Socket, plus `a` = emit and `c` = on. */
    public static class AppSocket extends io.socket.client.Socket {

        public AppSocket(Manager io, String nsp, Manager.Options opts) {
            super(io, nsp, opts);
        }

        /** emit */
        public Emitter a(String event, Object... args) {
            return emit(event, args);
        }

        /** on */
        public Emitter c(String event, Emitter.Listener listener) {
            return on(event, listener);
        }
    }
}
