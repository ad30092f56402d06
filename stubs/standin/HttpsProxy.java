// Stand-in for the TLS end of the https servers: answers the proxy CONNECT and ends TLS with a certificate made for the test run.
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
import java.security.cert.Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The JVM's https.proxyHost / https.proxyPort point here: each CONNECT tunnel ends TLS with a key pair that the JDK's
 * keytool makes at the first use, and the plain requests go on to the {@link StandInServer}, which reads the Host
 * header. A test trusts the certificate with {@link #clientSocketFactory()}.
 */
public class HttpsProxy {

    private static final char[] PASSWORD = "standin".toCharArray();
    private static HttpsProxy instance;

    private final ServerSocket serverSocket;
    private final SSLContext serverContext;
    private final Certificate certificate;
    private final int httpPort;

    private HttpsProxy(StandInServer server) throws Exception {
        File keyStoreFile = File.createTempFile("standin", ".p12");
        keyStoreFile.delete();
        keyStoreFile.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-keysize", "2048", "-alias", "standin", "-dname", "CN=standin", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD);
        }
        certificate = keyStore.getCertificate("standin");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        httpPort = server.port();
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "https-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the proxy once and points the JVM's https proxy setting at it. */
    public static synchronized HttpsProxy use(StandInServer server) {
        if (instance == null) {
            try {
                instance = new HttpsProxy(server);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.serverSocket.getLocalPort()));
        return instance;
    }

    /** A socket factory that trusts this run's certificate (for the test to install). */
    public SSLSocketFactory clientSocketFactory() {
        try {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("standin", certificate);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void accept() {
        while (true) {
            try {
                final Socket client = serverSocket.accept();
                Thread tunnel = new Thread(() -> tunnel(client), "https-tunnel");
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket socket = client) {
            String head = readHead(socket.getInputStream());
            if (!head.startsWith("CONNECT ")) {
                socket.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            socket.getOutputStream().flush();
            SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(socket, "127.0.0.1", socket.getPort(), true);
            tls.setUseClientMode(false);
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort)) {
                Thread up = new Thread(() -> pipe(tls, plain), "https-tunnel-up");
                up.setDaemon(true);
                up.start();
                pipe(plain, tls);
            }
        } catch (IOException e) {
            // the client closed the tunnel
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
            to.shutdownOutput();
        } catch (IOException | RuntimeException e) {
            // one side closed
        }
    }

    /** The proxy request's head, byte by byte so that no TLS byte is taken. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            String text = head.toString("US-ASCII");
            if (text.endsWith("\r\n\r\n")) {
                return text;
            }
        }
        return head.toString("US-ASCII");
    }

    private static void readAll(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        while (in.read(buffer) > 0) {
            // keytool's output
        }
    }
}
