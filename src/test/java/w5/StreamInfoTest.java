/*
 * Tests StreamInfo against a local StreamServer. refreshed serves the given titles on a free port,
 * points StreamInfo at its /live path, refreshes once and closes the server. The tests cover
 * splitting at the first " - ", a title without an artist, a stream that sends no metadata, and a
 * connection that is refused.
 */
package w5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.StreamServer;

import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;

public class StreamInfoTest {

    private StreamInfo refreshed(String... titles) throws IOException {
        // try-with-resources closes the server after refresh, so the returned info holds only what
        // was read while it ran.
        try (StreamServer server = new StreamServer(0, 60000, titles)) {
            StreamInfo info = new StreamInfo();
            info.setUrl(new URL("http://127.0.0.1:" + server.getPort() + "/live"));
            info.refresh();
            return info;
        }
    }

    @Test
    public void artistAndTitleAreSplitAtTheFirstSeparator() throws IOException {
        StreamInfo info = refreshed("Grupo Emanuel - Eres fiel - en vivo");
        assertEquals("Grupo Emanuel", info.getArtist());
        assertEquals("Eres fiel - en vivo", info.getTitle());
    }

    @Test
    public void aTitleWithoutSeparatorHasNoArtist() throws IOException {
        StreamInfo info = refreshed("Programa de la manana");
        assertEquals("", info.getArtist());
        assertEquals("Programa de la manana", info.getTitle());
    }

    @Test
    public void aStreamWithoutMetadataGivesNoArtistSoTheServiceSkipsIt() throws IOException {
        // With no titles the server sends neither an icy-metaint header nor metadata blocks.
        assertNull(refreshed().getArtist());
    }

    @Test(expected = IOException.class)
    public void aRefusedConnectionThrows() throws IOException {
        int port;
        // Binding to port 0 and closing at once leaves a port that most likely has no listener, so
        // the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        StreamInfo info = new StreamInfo();
        info.setUrl(new URL("http://127.0.0.1:" + port + "/live"));
        info.refresh();
    }
}
