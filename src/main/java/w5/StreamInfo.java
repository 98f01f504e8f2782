package w5;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the ICY (Shoutcast/Icecast) metadata of a stream: the StreamTitle of the first metadata
 * block, "Artist - Title".
 */
public class StreamInfo {
    private URL url;
    private String streamTitle;

    public void setUrl(URL url) {
        this.url = url;
    }

    /**
     * Asks the stream for its metadata, skips icy-metaint audio bytes and keeps the StreamTitle of
     * the block that follows. A stream without icy-metaint leaves no title.
     */
    public void refresh() throws IOException {
        // Cleared first, so a refresh that fails or finds no metadata leaves no old title behind.
        streamTitle = null;
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Without this request header, ICY servers send neither icy-metaint nor interleaved
        // metadata.
        connection.setRequestProperty("Icy-MetaData", "1");
        try {
            connection.connect();
            // icy-metaint is the count of audio bytes before each metadata block; a missing header
            // reads as 0.
            int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
            if (metaInt <= 0) {
                return;
            }
            DataInputStream in = new DataInputStream(connection.getInputStream());
            // Throws EOFException if the stream ends before the first block.
            in.readFully(new byte[metaInt]);
            // The length byte counts 16-byte units: a value of 2 means 32 bytes; 0 gives an empty
            // block and no title.
            byte[] block = new byte[in.readUnsignedByte() * 16];
            in.readFully(block);
            // Bytes are kept one to one as ISO-8859-1; MediaPlayerService re-reads them
            String metadata = new String(block, StandardCharsets.ISO_8859_1);
            String prefix = "StreamTitle='";
            int start = metadata.indexOf(prefix);
            // Searched after the prefix, so "StreamTitle='';" gives an empty title; a title
            // containing "';" is cut there.
            int end = metadata.indexOf("';", start + prefix.length());
            if (start >= 0 && end >= 0) {
                streamTitle = metadata.substring(start + prefix.length(), end);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The part after the first " - ", or the whole StreamTitle when it has none; null without metadata. */
    public String getTitle() throws IOException {
        if (streamTitle == null) {
            return null;
        }
        int separator = streamTitle.indexOf(" - ");
        // "Grupo - Canción" gives "Canción"; a second " - " stays in the title.
        return separator >= 0 ? streamTitle.substring(separator + 3) : streamTitle;
    }

    /** The part before the first " - ", "" when there is none; null without metadata. */
    public String getArtist() throws IOException {
        if (streamTitle == null) {
            return null;
        }
        int separator = streamTitle.indexOf(" - ");
        return separator >= 0 ? streamTitle.substring(0, separator) : "";
    }
}
