/*
 * Tests igeturl_l in a separate JVM. Its arguments are an output file, a URL, an optional status
 * file and an optional proxy given as address:port. HttpServer instances on loopback serve a
 * random body, or echo back the request URI to act as a proxy. The status file gets !!! on
 * success, or ??? followed by the URL and the exception message on failure.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** igeturl run as its user runs it, against an HTTP server on loopback. */
class IgeturlTest {
  @TempDir Path dir;

  /**
   * Standard streams are inherited, and exit code 0 is required even when the download fails,
   * because failure is reported only through the status file.
   */
  static void run(String... args) throws Exception {
    List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), "igeturl_l"));
    cmd.addAll(List.of(args));
    assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
  }

  @Test
  void downloadsTheBodyByteForByte() throws Exception {
    // The length is not a whole number of 2048-byte blocks, and the seeded Random makes the bytes
    // the same on every run.
    byte[] body = new byte[5 * 2048 + 100];
    new Random(1).nextBytes(body);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/f", t -> {
      t.sendResponseHeaders(200, body.length);
      t.getResponseBody().write(body);
      t.close();
    });
    server.start();
    try {
      run(dir.resolve("out").toString(), "http://127.0.0.1:" + server.getAddress().getPort() + "/f",
          dir.resolve("status").toString());
    } finally {
      server.stop(0);
    }
    assertArrayEquals(body, Files.readAllBytes(dir.resolve("out")));
    assertEquals("!!!\n", Files.readString(dir.resolve("status")));
  }

  @Test
  void aProxyGivenAsAddressAndPort() throws Exception {
    HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    proxy.createContext("/", t -> {
      // The proxy answers with the request URI it received. An HTTP request sent through a proxy
      // carries the absolute URL, so out holds the target URL even though example.invalid never
      // resolves.
      byte[] body = t.getRequestURI().toString().getBytes();
      t.sendResponseHeaders(200, body.length);
      t.getResponseBody().write(body);
      t.close();
    });
    proxy.start();
    try {
      run(dir.resolve("out").toString(), "http://example.invalid/page", dir.resolve("status").toString(),
          "127.0.0.1:" + proxy.getAddress().getPort());
    } finally {
      proxy.stop(0);
    }
    assertEquals("!!!\n", Files.readString(dir.resolve("status")));
    assertEquals("http://example.invalid/page", Files.readString(dir.resolve("out")));
  }

  @Test
  void unreadableUrlsAreReported() throws Exception {
    Path status = dir.resolve("status");
    run(dir.resolve("out").toString(), "nourl", status.toString());
    assertEquals("??? URL(nourl) no protocol: nourl\n", Files.readString(status));
    // Nothing is expected to listen on loopback port 1, so the connection is refused.
    run(dir.resolve("out").toString(), "http://127.0.0.1:1/f", status.toString());
    assertTrue(Files.readString(status).startsWith("??? URL(http://127.0.0.1:1/f) Connection refused"));
    // Neither failing URL creates the output file.
    assertFalse(Files.exists(dir.resolve("out")));
  }

  @Test
  void fewerThanTwoArgumentsWriteTheUsageToTheDefaultStatusFile() throws Exception {
    // With no status argument the usage goes to I/TMP/IGETURL.TXT under /home, the non-Windows
    // work drive. This test writes to that real path.
    Path status = Path.of("/home/I/TMP/IGETURL.TXT");
    Files.createDirectories(status.getParent());
    Files.deleteIfExists(status);
    run(dir.resolve("out").toString());
    assertEquals("???  OUTPUT_FILE INPUT_URL [ERROR_FILE(!!!=OK) [PROXY_SERVER(ADDRESS:PORT)]]\n", Files.readString(status));
  }
}
