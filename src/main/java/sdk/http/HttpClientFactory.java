/*
 * Builds an Apache HttpClient whose pooled connection manager sends http over plain sockets and
 * https through a nested layered factory. That factory opens a plain TCP connection and wraps it
 * in a TLS socket from the platform default SSLSocketFactory. It then completes the handshake and
 * checks the host name with HttpsURLConnection's default verifier before returning the socket.
 * Each call builds a new client with its own pool.
 */
package sdk.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import sdk.model.SdkConstants;

/**
 * The storage service's HTTP client, with the configured connect and socket timeouts. TLS goes
 * through the platform's socket factory and hostname check (Android's own org.apache.http.conn.ssl
 * classes shadow those of HttpClient's SSL factory).
 */
public final class HttpClientFactory {
	private HttpClientFactory() {
	}

	public static HttpClient createHttpClient() {
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(SdkConstants.defaultConnectTimeout)
				.setSocketTimeout(SdkConstants.defaultSocketTimeout)
				.build();
		PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", new PlatformTlsSocketFactory())
						.build());
		// Automatic retries are off, so a failed request reaches the caller at once.
		return HttpClientBuilder.create().setConnectionManager(manager).setDefaultRequestConfig(config)
				.disableAutomaticRetries().build();
	}

	private static final class PlatformTlsSocketFactory implements LayeredConnectionSocketFactory {
		@Override
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
				InetSocketAddress localAddress, HttpContext context) throws IOException {
			Socket plain = PlainConnectionSocketFactory.getSocketFactory().connectSocket(connectTimeout, socket, host,
					remoteAddress, localAddress, context);
			// The host name, not the resolved address, is passed as the TLS target, so the
			// certificate check compares against the name the caller asked for.
			return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			// autoClose is true: closing the TLS socket also closes the plain socket beneath it.
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
			// The handshake must finish before the session is read, because the verifier needs the
			// peer certificates it provides.
			ssl.startHandshake();
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
				// On a mismatch the socket is closed before throwing, so no unverified connection
				// stays open.
				ssl.close();
				throw new SSLPeerUnverifiedException("Host name '" + target + "' does not match the certificate");
			}
			return ssl;
		}
	}
}
