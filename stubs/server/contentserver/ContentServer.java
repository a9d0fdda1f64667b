/*
 * Stand-in for the app's content server (the real one is not rebuilt here). It serves a folder on
 * this machine: over HTTP it answers the app's update-date requests from the folder's
 * dates.properties (keys book, language, stotra, media, json and jsonName), records the push
 * registrations posted to it and answers 200 to any other request (the app's connectivity
 * check, which comes through it as the JVM's HTTP proxy); over FTP (Apache FtpServer) it serves the folder's files to one user.
 *
 * Start: java -cp <test class path> contentserver.ContentServer <folder> [httpPort] [ftpPort]
 */
package contentserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class ContentServer {
    /** The registrations posted so far, each as its form fields. */
    public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final File folder;
    private final ServerSocket http;
    private final FtpServer ftp;

    public ContentServer(File folder, int httpPort, int ftpPort, String user, String password) throws Exception {
        this.folder = folder;
        http = new ServerSocket(httpPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!http.isClosed()) {
                try (Socket socket = http.accept()) {
                    handle(socket);
                } catch (IOException e) {
                    // a closed server or a broken request: go on with the next one
                }
            }
        }, "content-server-http");
        accept.setDaemon(true);
        accept.start();

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(ftpPort);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveExternalAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(folder.getAbsolutePath());
        factory.getUserManager().save(account);
        ftp = factory.createServer();
        ftp.start();
    }

    public int httpPort() {
        return http.getLocalPort();
    }

    public void stop() throws IOException {
        http.close();
        ftp.stop();
    }

    private String date(String key) throws IOException {
        Properties dates = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, "dates.properties"))) {
            dates.load(in);
        }
        return dates.getProperty(key, "");
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** One HTTP/1.x request on the socket: request line, headers, a body of Content-Length bytes. */
    private void handle(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] request = readLine(in).split(" ");
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
        }
        byte[] bytes = new byte[length];
        for (int read = 0; read < length; ) read += Math.max(0, in.read(bytes, read, length - read));
        String body = new String(bytes, StandardCharsets.UTF_8);
        // a proxy request names the whole address, e.g. "http://www.google.com"
        String path = request.length > 1 ? URI.create(request[1]).getPath() : "";
        String answer = "OK";
        if (path.endsWith("/getBookUpdateDate.php")) {
            answer = date("book");
        } else if (path.endsWith("/getLangUpdateDate.php")) {
            answer = date("language");
        } else if (path.endsWith("/getStotraUpdateDate.php")) {
            answer = date("stotra");
        } else if (path.endsWith("/getMediaUpdateDate.php")) {
            answer = date("media");
        } else if (path.endsWith("/getJSONName.php")) {
            // dates are yyyy-MM-dd, so they compare as text
            answer = date("json").compareTo(form(body).get("updateDate")) > 0 ? date("jsonName") : "NA";
        } else if (path.endsWith("/register.php")) {
            registrations.add(form(body));
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream response = socket.getOutputStream();
        response.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        response.write(out);
        response.flush();
    }

    public static void main(String[] args) throws Exception {
        ContentServer server = new ContentServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080,
                args.length > 2 ? Integer.parseInt(args[2]) : 21, "shlok", "shlok");
        System.out.println("content server: http 127.0.0.1:" + server.httpPort() + ", ftp 127.0.0.1:"
                + (args.length > 2 ? args[2] : "21") + " serving " + args[0]);
    }
}
