/*
 * Starts StandInServer.java as a separate JVM on a system-chosen port with the given network name,
 * and learns the port from its first output line. A daemon thread then copies every later line
 * into output, and the photo and ads URL properties are pointed at that port. Closing destroys the
 * process and waits for it to exit.
 */
package com.obratro.android.skychord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Runs the stand-in server (stubs/server) on a free port, as the README runs it, and keeps what it prints. */
public class StandIn implements AutoCloseable {
    public final int port;
    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final Process process;

    public StandIn(String network) throws IOException {
        String java = System.getProperty("java.home") + "/bin/java";
        // Port argument 0 lets the OS pick a free port; stderr is merged so one reader sees
        // everything the server prints.
        process = new ProcessBuilder(java, "stubs/server/StandInServer.java", "0", network)
                .redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Read on this thread before the pump starts, so output never contains this line; if the
        // server prints nothing, readLine returns null and the constructor throws.
        String first = reader.readLine();
        // For example "listening on 51234, ..." becomes 51234; a line not in this form fails in
        // parseInt.
        port = Integer.parseInt(first.replaceAll("listening on (\\d+),.*", "$1"));
        Thread pump = new Thread(() -> {
            try {
                for (String line; (line = reader.readLine()) != null; ) output.add(line);
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a read blocked on a live server never keeps the test JVM running; the loop
        // ends when the process output closes.
        pump.setDaemon(true);
        pump.start();
        System.setProperty("skychord.photo.url", "http://127.0.0.1:" + port + "/finger_img/");
        System.setProperty("skychord.ads.url", "http://127.0.0.1:" + port + "/v2/");
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        // Waiting for exit means the port has been released once close returns, which the
        // server-down ads test relies on.
        process.waitFor();
    }
}
