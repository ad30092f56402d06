// Stand-in for the https servers: answers CONNECT (the JVM's https proxy setting) and ends TLS with a certificate made for the test run.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The tunnel decrypts each https request and hands it, as plain http with its Host header, to
 * {@link StandInServer}, whose routes answer it. The certificate is made by the JDK's keytool when the
 * tunnel starts; a test trusts it through {@link #trustingSocketFactory()}.
 */
public class HttpsStandIn {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static HttpsStandIn instance;

    private final ServerSocket serverSocket;
    private final SSLContext serverContext;
    private final SSLContext clientContext;

    private HttpsStandIn() throws Exception {
        File store = File.createTempFile("stand-in", ".p12");
        store.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=stand-in", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);

        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "https-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static synchronized HttpsStandIn get() {
        if (instance == null) {
            try {
                instance = new HttpsStandIn();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Points the JVM's https proxy setting at the tunnel. */
    public HttpsStandIn useAsHttpsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(serverSocket.getLocalPort()));
        return this;
    }

    /** a socket factory that trusts the tunnel's certificate, for the test to install */
    public SSLSocketFactory trustingSocketFactory() {
        return clientContext.getSocketFactory();
    }

    private void accept() {
        while (true) {
            try {
                final Socket client = serverSocket.accept();
                Thread worker = new Thread(() -> tunnel(client), "https-stand-in-tunnel");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket raw = client) {
            String head = readHead(raw.getInputStream());
            if (!head.startsWith("CONNECT ")) {
                raw.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            raw.getOutputStream().flush();
            SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(raw, null, true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            try (Socket plain = new Socket("127.0.0.1", StandInServer.get().port())) {
                Thread upstream = new Thread(() -> pipe(tls, plain), "https-stand-in-up");
                upstream.setDaemon(true);
                upstream.start();
                pipe(plain, tls);
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        return head.toString("US-ASCII");
    }
}
