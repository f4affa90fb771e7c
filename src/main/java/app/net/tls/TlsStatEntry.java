package app.net.tls;

/** One TLS handshake statistic (host and time taken) handed to the report parameters. */
public class TlsStatEntry {
    public String host;
    public long handshakeMillis;
}
