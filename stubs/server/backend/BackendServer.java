// Stands in for the app's backend (REST API and socket.io signalling), which can't be had here.
// REST: JDK HttpServer (form-encoded POSTs, JSON replies); signalling: netty-socketio. In-memory, 127.0.0.1 only.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final String HOST = "127.0.0.1";
    public static final String BLOCK_MESSAGE = "You have been blocked for breaking the community rules.";
    public static final String PRIVACY_TEXT = "<html><body><h1>Privacy Policy</h1>"
            + "<p>This app sends your nickname and a device id to its server to pair you with another user."
            + " Video and audio go directly between the two phones and are not stored.</p></body></html>";

    // a few bytes that begin like an MP4 file (an ftyp box)
    private static final byte[] VIDEO_BYTES = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'i', 's', 'o', '2'};

    private final int apiPort;
    private final int socketPort;
    private final ObjectMapper json = new ObjectMapper();

    // configuration the tests may change
    private final List<Map<String, String>> stunServers = new ArrayList<>();
    private int videoCount = 1;
    private String blockMessage = BLOCK_MESSAGE; // null: a blocked user's reply carries no message
    private int statusRequests;

    // REST state
    private final Map<String, String> userByDevice = new HashMap<>();
    private final Set<String> blocked = new HashSet<>();
    private final Map<String, List<String>> rooms = new LinkedHashMap<>(); // room id -> users (1 waits, 2 paired)
    private final Map<String, String> lastRoom = new HashMap<>();           // user id -> room id
    private int nextUser = 1;
    private int nextRoom = 1;

    // signalling state
    private final Map<String, List<SocketIOClient>> socketRooms = new HashMap<>();
    private final Map<UUID, String> roomOfSession = new HashMap<>();

    private HttpServer http;
    private ExecutorService httpExecutor;
    private SocketIOServer socket;

    public BackendServer(int apiPort, int socketPort) {
        this.apiPort = apiPort;
        this.socketPort = socketPort;
        addStunServer("stun:127.0.0.1:3478", "", "");
    }

    // ---- configuration ----

    public synchronized void clearStunServers() {
        stunServers.clear();
    }

    public synchronized void addStunServer(String url, String unm, String psw) {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("url", url);
        s.put("unm", unm);
        s.put("psw", psw);
        stunServers.add(s);
    }

    public synchronized void setVideoCount(int count) {
        videoCount = Math.max(0, count);
    }

    public synchronized int getVideoCount() {
        return videoCount;
    }

    public String getVideoLink() {
        return "http://" + HOST + ":" + apiPort + "/videos/1.mp4";
    }

    public synchronized void setBlockMessage(String message) {
        blockMessage = message;
    }

    public synchronized int getStatusRequests() {
        return statusRequests;
    }

    public synchronized boolean isBlocked(String userId) {
        return blocked.contains(userId);
    }

    // ---- lifecycle ----

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, apiPort), 0);
        http.createContext("/", this::handle);
        httpExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpExecutor);
        http.start();

        Configuration config = new Configuration();
        config.setHostname(HOST);
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        socket = new SocketIOServer(config);
        socket.addEventListener("create or join", Object.class, (client, data, ack) -> createOrJoin(client, String.valueOf(data)));
        socket.addEventListener("message", Object.class, (client, data, ack) -> relay(client, data));
        socket.addEventListener("bye", Object.class, (client, data, ack) -> leave(client));
        socket.addDisconnectListener(this::leave);
        socket.start();
    }

    // not synchronized: netty's shutdown waits for disconnect handlers that take this lock
    public void stop() {
        SocketIOServer s;
        HttpServer h;
        ExecutorService e;
        synchronized (this) {
            s = socket;
            h = http;
            e = httpExecutor;
            socket = null;
            http = null;
            httpExecutor = null;
        }
        if (s != null) s.stop();
        if (h != null) {
            h.stop(0);
            e.shutdownNow();
        }
    }

    // ---- REST ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.equals("/register")) {
                reply(ex, 200, "application/json", json.writeValueAsBytes(register(p)));
            } else if (path.equals("/status")) {
                reply(ex, 200, "application/json", json.writeValueAsBytes(status(p)));
            } else if (path.equals("/block")) {
                reply(ex, 200, "application/json", json.writeValueAsBytes(block(p)));
            } else if (path.equals("/privacy")) {
                reply(ex, 200, "text/html; charset=utf-8", PRIVACY_TEXT.getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/videos/\\d+\\.mp4") && videoNumberOk(path)) {
                reply(ex, 200, "video/mp4", VIDEO_BYTES);
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized boolean videoNumberOk(String path) {
        String n = path.substring("/videos/".length(), path.length() - ".mp4".length());
        try {
            int i = Integer.parseInt(n);
            return i >= 1 && i <= videoCount;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private synchronized Map<String, Object> register(Map<String, String> p) {
        String device = p.getOrDefault("device_id", "");
        String id = userByDevice.get(device);
        if (id == null) {
            id = String.valueOf(nextUser++);
            userByDevice.put(device, id);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        return r;
    }

    private synchronized Map<String, Object> status(Map<String, String> p) {
        String user = p.getOrDefault("user_id", "");
        if (user.isEmpty()) user = p.getOrDefault("device_id", "");
        statusRequests++;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("video_link", getVideoLink());
        r.put("video_count", videoCount);
        r.put("video_status", videoCount > 0 ? 1 : 0);
        if (blocked.contains(user)) {
            r.put("status", false);
            if (blockMessage != null) r.put("block_message", blockMessage);
            return r;
        }
        leaveWaiting(user);
        String room = null;
        for (Map.Entry<String, List<String>> e : rooms.entrySet()) {
            if (e.getValue().size() == 1) { // someone else waits alone
                room = e.getKey();
                e.getValue().add(user);
                break;
            }
        }
        if (room == null) {
            room = "room" + nextRoom++;
            List<String> users = new ArrayList<>();
            users.add(user);
            rooms.put(room, users);
        }
        lastRoom.put(user, room);
        r.put("status", true);
        r.put("user_id", user);
        r.put("room_id", room);
        r.put("stun_server", new ArrayList<>(stunServers));
        return r;
    }

    private synchronized Map<String, Object> block(Map<String, String> p) {
        String user = p.getOrDefault("user_id", "");
        String target = p.get("block_user_id");
        if (target == null || target.isEmpty()) {
            target = null;
            List<String> users = rooms.get(lastRoom.get(user));
            if (users != null) {
                for (String u : users) {
                    if (!u.equals(user)) target = u;
                }
            }
        }
        if (target != null) {
            blocked.add(target);
            leaveWaiting(target);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        return r;
    }

    // drops a room where this user still waits alone
    private void leaveWaiting(String user) {
        rooms.values().removeIf(users -> users.size() == 1 && users.get(0).equals(user));
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- signalling ----

    private void createOrJoin(SocketIOClient client, String room) {
        String current;
        synchronized (this) {
            current = roomOfSession.get(client.getSessionId());
        }
        if (room.equals(current)) return; // already inside
        if (current != null) leave(client);
        List<SocketIOClient> peers;
        synchronized (this) {
            peers = socketRooms.computeIfAbsent(room, k -> new ArrayList<>());
            if (peers.size() >= 2) {
                client.sendEvent("full", room);
                return;
            }
            peers.add(client);
            roomOfSession.put(client.getSessionId(), room);
            peers = new ArrayList<>(peers);
        }
        client.joinRoom(room);
        if (peers.size() == 1) {
            client.sendEvent("created", room);
            client.sendEvent("log", "Client " + client.getSessionId() + " created room " + room);
        } else {
            for (SocketIOClient c : peers) {
                c.sendEvent("join", room);
            }
        }
    }

    // Map and List data (JSON objects/arrays from the client) go out again as JSON, strings as strings.
    private void relay(SocketIOClient client, Object data) {
        String room;
        List<SocketIOClient> others = new ArrayList<>();
        synchronized (this) {
            room = roomOfSession.get(client.getSessionId());
            if (room == null) return;
            for (SocketIOClient c : socketRooms.getOrDefault(room, List.of())) {
                if (!c.getSessionId().equals(client.getSessionId())) others.add(c);
            }
        }
        boolean offer = data instanceof Map && "offer".equals(((Map<?, ?>) data).get("type"));
        String event = offer ? room : "message";
        for (SocketIOClient c : others) {
            c.sendEvent(event, data);
        }
    }

    private void leave(SocketIOClient client) {
        String room;
        List<SocketIOClient> others;
        synchronized (this) {
            room = roomOfSession.get(client.getSessionId());
            if (room == null) return;
            others = leaveRoomLocked(client);
            List<String> users = rooms.get(room);
            if (!socketRooms.containsKey(room) && users != null && users.size() == 1) {
                rooms.remove(room); // its lone waiter gave up: pair nobody into it
            }
        }
        client.leaveRoom(room);
        for (SocketIOClient c : others) {
            c.sendEvent("bye", room);
        }
    }

    // removes the client from its room; returns the peers left there
    private List<SocketIOClient> leaveRoomLocked(SocketIOClient client) {
        String room = roomOfSession.remove(client.getSessionId());
        if (room == null) return List.of();
        List<SocketIOClient> peers = socketRooms.get(room);
        if (peers == null) return List.of();
        peers.removeIf(c -> c.getSessionId().equals(client.getSessionId()));
        if (peers.isEmpty()) socketRooms.remove(room);
        return new ArrayList<>(peers);
    }
}
