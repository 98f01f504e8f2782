package host;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in (stubs/) for the station's streaming server: on 127.0.0.1, answers every GET with a
 * stream of audio bytes (silence). A request with "Icy-MetaData: 1" gets an icy-metaint header and
 * an ICY metadata block, StreamTitle='Artist - Title', after every metaint bytes; the titles come
 * from the command line and move on to the next every titleMillis. Without titles it sends no
 * metadata. Usage: StreamServer PORT [TITLE...]
 */
public class StreamServer implements Closeable {
    static final int META_INT = 8192;

    private final ServerSocket serverSocket;
    private final List<String> titles;
    private final long titleMillis;
    private final long startMillis = System.currentTimeMillis();

    public StreamServer(int port, long titleMillis, String... titles) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.titles = Arrays.asList(titles);
        this.titleMillis = titleMillis;
        Thread acceptor = new Thread(this::accept, "stream-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread client = new Thread(() -> serve(socket), "stream-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            boolean icy = false;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                icy |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            boolean metadata = icy && !titles.isEmpty();
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: Stand-in\r\n"
                    + (metadata ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] audio = new byte[META_INT];
            while (!serverSocket.isClosed()) {
                out.write(audio);
                if (metadata) {
                    // The full title block goes out after every chunk, even when the title is
                    // unchanged. ICY also allows a lone zero length byte meaning no new metadata.
                    out.write(metadataBlock(currentTitle()));
                }
                out.flush();
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException clientGone) {
            // the client hung up or the server closed
        }
    }

    private String currentTitle() {
        int index = (int) ((System.currentTimeMillis() - startMillis) / titleMillis % titles.size());
        return titles.get(index);
    }

    /** A length byte (blocks of 16) and StreamTitle='...'; padded with zeros. */
    static byte[] metadataBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        try (StreamServer server = new StreamServer(Integer.parseInt(args[0]), 30000, Arrays.copyOfRange(args, 1, args.length))) {
            System.out.println("Streaming on http://127.0.0.1:" + server.getPort() + "/");
            Thread.currentThread().join();
        }
    }
}
