/*
 * Stands in for the app's "gate" socket server (push messages and stock discussion), reached by
 * comm.DataService / socket.SocketConn at the address the backend's /api/loginserver.ashx hands out
 * (set Backend.gateServer = "127.0.0.1:" + gate.port() before the app starts). JDK only, 127.0.0.1,
 * free port; state in memory.
 *
 * Frames: [4 length incl. itself][2 cmd]..., integers little-endian.
 *   11000 login            -> 11001 (client id at body[6..10]), then 11002/11021 "apps online" (3 verify, 4 msg, 6 ml)
 *   12000 verify           -> 12001
 *   11002/10002 register   -> 11002/10002 <tkregister_response/>
 *   11002/10003 JSON       -> discussion: subscribe, query (a page of history before mid, with the room's online
 *                             count and each post's online flag: its poster in the room), post, unsubscribe;
 *                             posts are stored per room (sub_type + code) and pushed to the room's other members
 *                             (post_notify); joins and leaves push user_num_notify. Post refusals: longer than
 *                             MAX_LEN characters -> -54, within MIN_GAP_MS of the user's last post -> -57.
 *   10000 heartbeat        -> nothing
 */
package replacement.gate;

import replacement.backend.Backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a loopback socket server on a port picked at construction and accepted once start() is
 * called; one thread per connection reads length-prefixed little-endian frames and answers by the
 * 2-byte command in handle. Discussion JSON inside 11002/10003 frames goes to discuss, which keys
 * rooms as sub_type + ":" + code and keeps posts, room members and each uid's last post time in
 * maps that all connections share. A connection gets post_notify pushes only after it subscribes
 * to a room. When a read fails, run removes the connection from every room in its joined list, and
 * leave pushes the new count to the members who remain.
 */
public class GateServer {
    public static final int MAX_LEN = 140;
    public static final long MIN_GAP_MS = 2000;

    private final ServerSocket server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final AtomicInteger mids = new AtomicInteger(1);
    /** room -> posts, oldest first */
    public final Map<String, List<Map<String, Object>>> posts = new ConcurrentHashMap<>();
    /** room -> connections that joined it */
    final Map<String, List<Conn>> rooms = new ConcurrentHashMap<>();
    final Map<String, Long> lastPost = new ConcurrentHashMap<>();
    final List<Conn> conns = new CopyOnWriteArrayList<>();

    public GateServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public int port() { return server.getLocalPort(); }

    /** How many connections are in the room (sub_type + ":" + code). */
    public int members(String room) { return rooms.getOrDefault(room, List.of()).size(); }

    public GateServer start() {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    new Thread(c, "gate-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "gate-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
        for (Conn c : conns) c.close();
    }

    static byte[] le(int v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (v >>> (8 * i));
        return b;
    }

    static int le(byte[] b, int off, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) v |= (b[off + i] & 0xff) << (8 * i);
        return v;
    }

    class Conn implements Runnable {
        final Socket s;
        final int id = ids.incrementAndGet();
        final List<String> joined = new CopyOnWriteArrayList<>();
        /** the uid that subscribed over this connection */
        volatile String uid = "";

        Conn(Socket s) { this.s = s; }

        void close() {
            try { s.close(); } catch (IOException ignored) { }
        }

        public void run() {
            try (DataInputStream in = new DataInputStream(s.getInputStream())) {
                while (true) {
                    byte[] len = new byte[4];
                    in.readFully(len);
                    byte[] body = new byte[le(len, 0, 4) - 4];
                    in.readFully(body);
                    handle(body);
                }
            } catch (Exception e) {
                for (String room : joined) leave(room, this);
                conns.remove(this);
                close();
            }
        }

        synchronized void frame(byte[]... parts) {
            int n = 4;
            for (byte[] p : parts) n += p.length;
            try {
                OutputStream out = s.getOutputStream();
                out.write(le(n, 4));
                for (byte[] p : parts) out.write(p);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        /** 11002 routed frame with an inner command and payload. */
        void routed(int cmd2, byte[] payload) {
            frame(le(11002, 2), le(0, 4), le(id, 4), le(payload.length + 10, 4), le(cmd2, 2), le(payload.length, 4), payload, new byte[] {0});
        }

        void json(Map<String, Object> m) {
            routed(10003, Backend.Json.write(m).getBytes(StandardCharsets.UTF_8));
        }

        void handle(byte[] b) {
            int cmd = le(b, 0, 2);
            if (cmd == 11000) {
                frame(le(11001, 2), le(0, 4), le(id, 4));
                byte[] apps = new byte[4 + 6];
                System.arraycopy(le(3, 4), 0, apps, 0, 4);
                System.arraycopy(le(3, 2), 0, apps, 4, 2);
                System.arraycopy(le(4, 2), 0, apps, 6, 2);
                System.arraycopy(le(6, 2), 0, apps, 8, 2);
                frame(le(11002, 2), le(0, 4), le(id, 4), le(apps.length + 6, 4), le(11021, 2), apps);
            } else if (cmd == 12000) {
                frame(le(12001, 2));
            } else if (cmd == 11002) {
                int cmd2 = le(b, 14, 2);
                int n = b.length - 20;
                while (n > 0 && b[20 + n - 1] == 0) n--;
                String text = new String(b, 20, Math.max(0, n), StandardCharsets.UTF_8);
                if (cmd2 == 10002) {
                    routed(10002, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tkregister_response/>".getBytes(StandardCharsets.UTF_8));
                } else if (cmd2 == 10003) {
                    discuss(this, text);
                }
            }
        }
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : v instanceof Double ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    void discuss(Conn c, String text) {
        Map<String, Object> q = (Map<String, Object>) Backend.Json.read(text);
        String type = s(q, "msg_type"), room = s(q, "sub_type") + ":" + s(q, "code");
        List<Map<String, Object>> history = posts.computeIfAbsent(room, k -> new CopyOnWriteArrayList<>());
        List<Conn> members = rooms.computeIfAbsent(room, k -> new CopyOnWriteArrayList<>());
        if ("subscribe".equals(type)) {
            c.uid = s(q, "uid");
            if (!members.contains(c)) { members.add(c); c.joined.add(room); }
            c.json(obj("msg_type", "subscribe_response", "result", 1, "code", s(q, "code"), "online", members.size()));
            notifyCount(room, c);
        } else if ("unsubscribe".equals(type)) {
            leave(room, c);
            c.json(obj("msg_type", "unsubscribe_response", "result", 1, "code", s(q, "code")));
        } else if ("query".equals(type)) {
            int num = (int) Double.parseDouble(s(q, "num").isEmpty() ? "20" : s(q, "num"));
            String mid = s(q, "mid");
            int end = history.size();
            if (!mid.isEmpty()) {
                end = 0;
                for (int i = 0; i < history.size(); i++) if (s(history.get(i), "mid").equals(mid)) end = i;
            }
            int from = Math.max(0, end - num);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : history.subList(from, end)) {
                Map<String, Object> post = new LinkedHashMap<>(p);
                post.put("online", members.stream().anyMatch(o -> o.uid.equals(s(p, "uid"))) ? "1" : "0");
                list.add(post);
            }
            c.json(obj("msg_type", "query_response", "code", s(q, "code"), "page", 1, "total_num", history.size(),
                    "more", from > 0 ? 1 : 0, "online", members.size(), "list", list));
        } else if ("post".equals(type)) {
            String uid = s(q, "uid"), dstr = s(q, "dstr");
            long now = System.currentTimeMillis();
            Long last = lastPost.get(uid);
            int result = dstr.length() > MAX_LEN ? -54 : last != null && now - last < MIN_GAP_MS ? -57 : 1;
            Map<String, Object> post = null;
            if (result == 1) {
                lastPost.put(uid, now);
                String mid = String.valueOf(mids.getAndIncrement());
                post = obj("uid", uid, "unm", s(q, "unm"), "time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                        "mid", mid, "bid", mid, "dstr", dstr);
                history.add(post);
            }
            c.json(obj("msg_type", "post_response", "result", result, "msg", result == 1 ? "ok" : "refused", "key", s(q, "code"),
                    "fobiden_time", result == -57 ? (int) (MIN_GAP_MS / 1000) : 0));
            if (post != null) {
                Map<String, Object> push = new LinkedHashMap<>(post);
                push.put("msg_type", "post_notify");
                for (Conn o : members) if (o != c) o.json(push);
            }
        }
    }

    void leave(String room, Conn c) {
        List<Conn> members = rooms.get(room);
        if (members != null && members.remove(c)) {
            c.joined.remove(room);
            notifyCount(room, null);
        }
    }

    void notifyCount(String room, Conn except) {
        List<Conn> members = rooms.getOrDefault(room, List.of());
        for (Conn o : members) if (o != except) o.json(obj("msg_type", "user_num_notify", "online", members.size()));
    }

    static Map<String, Object> obj(Object... kv) { return Backend.obj(kv); }
}
