/*
 * Serves a small HTML form on port 8686 of the LAN; a request to /search carrying the right
 * four-digit code starts the live player with the given text and records the sender's address as
 * paired. start opens the socket and a daemon accept thread, each connection gets its own thread,
 * and stop closes the socket to end that loop. The open panel learns of each pairing through the
 * weak callback in RemoteSessionHolder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nashmi4k.iptv.R;
import com.vortex4k.code.PlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The remote control's web page on the LAN: the shown code and a search text open the live player. */
public final class RemoteServer {
    public static final int PORT = 8686;
    /**
     * Addresses that sent a right code; as a set, a device pairing again counts once, and it is
     * synchronized because connection threads add to it.
     */
    private static final Set<String> paired = Collections.synchronizedSet(new HashSet<>());
    private static ServerSocket socket;
    private static String code;

    public static synchronized void start() {
        // Only one server runs at a time: a second start while running keeps the first socket and
        // code.
        if (socket != null) return;
        try {
            socket = new ServerSocket(PORT);
        } catch (Exception e) {
            return;
        }
        // nextInt(9000) gives 0 to 8999, so the code runs from 1000 to 9999 and is always four
        // digits; it is set before the thread starts, so handle never sees it unset.
        code = String.valueOf(1000 + new SecureRandom().nextInt(9000));
        // The loop keeps its own socket reference, so after a stop and a new start the old loop
        // still checks the old, closed socket and exits.
        ServerSocket s = socket;
        Thread t = new Thread(() -> serve(s));
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void stop() {
        try {
            if (socket != null) socket.close();
        } catch (Exception ignored) {
        }
        socket = null;
    }

    public static String code() {
        return code;
    }

    public static int paired() {
        return paired.size();
    }

    public static void forget() {
        paired.clear();
    }

    /** The page's address: the device's LAN IPv4, else 127.0.0.1. */
    public static String url() {
        String ip = "127.0.0.1";
        try {
            // With several non-loopback IPv4 addresses, the last one listed wins.
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(n.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) ip = a.getHostAddress();
        } catch (Exception ignored) {
        }
        return "http://" + ip + ":" + PORT;
    }

    private static void serve(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket c = s.accept();
                // One thread a connection, so a client that sends nothing holds up no other.
                new Thread(() -> {
                    try (c) {
                        handle(c);
                    } catch (Exception ignored) {
                    }
                }).start();
            } catch (Exception ignored) {
            }
        }
    }

    private static void handle(Socket c) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
        String first = in.readLine(), header = first;
        // Read the headers out, so closing does not reset the connection.
        while (header != null && !header.isEmpty()) header = in.readLine();
        // A request line looks like GET /search?code=1234&q=news HTTP/1.1; its second
        // space-separated part is the path and query.
        Uri uri = Uri.parse(first.split(" ")[1]);
        Context ctx = AppState.appContext;
        int msg = 0;
        if ("/search".equals(uri.getPath())) {
            if (!code.equals(uri.getQueryParameter("code"))) {
                reply(c, "403 Forbidden", page(ctx, R.string.remote_wrong));
                return;
            }
            paired.add(c.getInetAddress().getHostAddress());
            // The application context is not an activity, so the new-task flag is needed to start
            // one from it.
            ctx.startActivity(new Intent(ctx, PlayerActivity.class).putExtra("INITIAL_MODE", 0)
                    .putExtra("REMOTE_SEARCH", uri.getQueryParameter("q")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The callback may be gone once the panel has closed or been collected; then only the
            // page answers.
            RemoteCallback cb = RemoteSessionHolder.current == null ? null : RemoteSessionHolder.current.get();
            if (cb != null) cb.onPaired();
            msg = R.string.remote_sent;
        }
        // Any other path, such as the form's own page at /, answers 200 with an empty message.
        reply(c, "200 OK", page(ctx, msg));
    }

    private static String page(Context ctx, int msg) {
        return "<html><meta name=viewport content='width=device-width'><h3>" + ctx.getString(R.string.remote_title)
                + "</h3><p>" + (msg == 0 ? "" : ctx.getString(msg)) + "</p><form action=/search>"
                + ctx.getString(R.string.remote_code) + "<br><input name=code inputmode=numeric><br>"
                + ctx.getString(R.string.remote_search) + "<br><input name=q><br><button>"
                + ctx.getString(R.string.ok) + "</button></form></html>";
    }

    private static void reply(Socket c, String status, String body) throws Exception {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = c.getOutputStream();
        // Content-Length counts the UTF-8 bytes, not characters, so non-ASCII strings from the
        // resources are sized right.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(b);
    }
}
