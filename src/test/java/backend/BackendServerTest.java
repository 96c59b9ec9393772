/*
 * Tests the BackendServer rules the call screen relies on: status pairs two users but never a user
 * with itself, a fourth status by a waiting user opens a fresh room, a third socket in a room gets
 * only "full", and block without a target bans the last partner. Its static helpers post, room,
 * drain and peer are also used by CallTest and AudioRoutingTest, and drain must run first wherever
 * a test needs the next two status calls to pair.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanlevio.languages.translatorfree.Backend;
import com.lanlevio.languages.translatorfree.Constant;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend stand-in's rules the call screen rests on, through plain HTTP and socket.io clients. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    /**
     * Sends the form as the request body (setDoOutput makes HttpURLConnection use POST) and parses
     * the reply body as JSON; an error status makes getInputStream throw, which fails the caller.
     */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    public static String room(String user) throws Exception {
        // Every status call for a user returns the room that user is placed in.
        return post("status", "user_id=" + user).getString("room_id");
    }

    /** Pairs away rooms where someone (left by earlier tests) waits alone, so the next two status calls pair. */
    public static void drain() throws Exception {
        while (true) {
            // Each round uses two fresh ids; the loop ends only when they land in the same room,
            // and it has no iteration limit.
            String t = "t" + System.nanoTime(), u = "u" + System.nanoTime();
            if (room(t).equals(room(u))) {
                return;
            }
            post("block", "user_id=" + t + "&block_user_id=" + u);
        }
    }

    /** A second phone: a plain socket.io client in the room, recording "event arg" for the events named. */
    public static Socket peer(String room, List<String> got, String... events) throws Exception {
        IO.Options o = new IO.Options();
        // forceNew gives each peer its own connection, so several peers in one test are separate
        // sockets on the server.
        o.forceNew = true;
        Socket s = IO.socket(Constant.getSocketUrl(), o);
        for (String e : events) {
            // Listeners are registered before connect so that no early event is missed; an event
            // without arguments is recorded with an empty argument.
            s.on(e, a -> got.add(e + " " + (a.length > 0 ? a[0] : "")));
        }
        s.connect();
        s.emit("create or join", room);
        return s;
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void statusPairsTwoUsersButNeverOneWithItself() throws Exception {
        // After drain, a waits alone in r1 and b joins it; c then gets a new room r2, and asking
        // again as c gives r3, not r2, so c never meets itself; d then joins c's r3.
        drain();
        String r1 = room("a" + System.nanoTime());
        assertEquals(r1, room("b" + System.nanoTime()));
        String c = "c" + System.nanoTime();
        String r2 = room(c);
        assertNotEquals(r1, r2);
        String r3 = room(c);
        assertNotEquals(r2, r3);
        assertEquals(r3, room("d" + System.nanoTime()));
    }

    @Test
    public void aThirdSocketFindsTheRoomFull() throws Exception {
        String room = "full" + System.nanoTime();
        List<String> one = new CopyOnWriteArrayList<>(), two = new CopyOnWriteArrayList<>(), three = new CopyOnWriteArrayList<>();
        // Each peer waits for the previous server reply before the next socket joins, which fixes
        // the order created, join, full.
        Socket a = peer(room, one, "created", "join", "full");
        assertTrue(Backend.await(() -> one.contains("created " + room)));
        Socket b = peer(room, two, "created", "join", "full");
        assertTrue(Backend.await(() -> one.contains("join " + room) && two.contains("join " + room)));
        Socket c = peer(room, three, "created", "join", "full");
        assertTrue(Backend.await(() -> three.contains("full " + room)));
        // The third socket receives only "full": no created and no join.
        assertEquals(1, three.size());
        a.disconnect();
        b.disconnect();
        c.disconnect();
    }

    @Test
    public void blockWithoutTargetBlocksTheLastPartner() throws Exception {
        drain();
        String a = "a" + System.nanoTime(), b = "b" + System.nanoTime();
        assertEquals(room(a), room(b));
        // a blocks with no target, so the block falls on b, a's last partner; b's next status is
        // refused with the configured message, and a itself stays unblocked.
        assertTrue(post("block", "user_id=" + a).getBoolean("status"));
        JSONObject banned = post("status", "user_id=" + b);
        assertFalse(banned.getBoolean("status"));
        assertEquals(BackendServer.BLOCK_MESSAGE, banned.getString("block_message"));
        assertFalse(Backend.server.isBlocked(a));
    }
}
