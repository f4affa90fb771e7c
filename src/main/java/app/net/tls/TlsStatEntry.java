package app.net.tls;

/** One TLS handshake statistic handed to the report parameters (CommonParams.onTlsStat), which keep none. */
public class TlsStatEntry {
}
