/*
 * Tests the CGI example the way a web server would run it, and also in-process. run starts icgi_l
 * in a new JVM and feeds it a GET environment or a POST body. page swaps standard input and output
 * to capture the error pages from ii_cgi_l.begin_b. The test and real script prefixes are told
 * apart by a banner that appears twice or not at all. The job-code and percent-decoding rules are
 * checked directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The CGI example run as a web server runs it: environment, body on standard input, page on standard output. */
class CgiTest {
  @TempDir Path dir;
  /**
   * %E6%97%A5 is the UTF-8 percent encoding of 日 and + stands for a space, so the page shows
   * NAME=日 x, with the field name uppercased. _JOB supplies the JOB line.
   */
  static final String QUERY = "name=%E6%97%A5+x&_JOB=ABCE800001";
  static final String BANNER = "<div class=\"purple\">";

  /**
   * Runs icgi_l with this classpath and the one argument sys. Closing standard input lets a POST
   * read reach the end of the body. The whole page is read before the zero exit code is asserted.
   */
  static String run(String script_s, Map<String, String> env, String body_s) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), "icgi_l", "sys");
    pb.environment().putAll(env);
    pb.environment().put("SCRIPT_NAME", script_s);
    Process p = pb.start();
    p.getOutputStream().write(body_s.getBytes(StandardCharsets.UTF_8));
    p.getOutputStream().close();
    String page = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor());
    return page;
  }

  /**
   * split with limit -1 keeps trailing empty pieces, so pieces minus one is the count even when s
   * ends with part.
   */
  static int count(String s, String part) {
    return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }

  @Test
  void getShowsTheFieldsWithTestBanners() throws Exception {
    String page = run("/cgi-bin/test_JA_ABCD801234.cgi", Map.of("REQUEST_METHOD", "GET", "QUERY_STRING", QUERY), "");
    assertTrue(page.startsWith("Content-Type: text/html;\n\n<!DOCTYPE html>"), page);
    assertTrue(page.contains("SYSTEM=SYS<br>JOB=ABCE800001<br>\nNAME=日 x<br>"), page);
    assertEquals(2, count(page, BANNER));
    assertTrue(page.endsWith("</body></html>\n"));
  }

  @Test
  void postReadsTheBody() throws Exception {
    String page = run("/cgi-bin/test_JA_ABCD801234.cgi",
        Map.of("REQUEST_METHOD", "POST", "CONTENT_LENGTH", "" + QUERY.length()), QUERY);
    assertTrue(page.contains("SYSTEM=SYS<br>JOB=ABCE800001<br>\nNAME=日 x<br>"), page);
    assertEquals(2, count(page, BANNER));
  }

  @Test
  void realPathHasNoBanner() throws Exception {
    String page = run("/cgi-bin/real_JA_ABCD801234.cgi", Map.of("REQUEST_METHOD", "GET", "QUERY_STRING", QUERY), "");
    assertTrue(page.contains("NAME=日 x<br>"), page);
    assertEquals(0, count(page, BANNER));
  }

  /** Runs ii_cgi_l in this process, with its environment from env, and gives the page. */
  String page(String path_s, String query_s, String... args) {
    // The anonymous subclass replaces environment_s, so this run sees only a GET with query_s,
    // whatever the real environment holds.
    ii_z_l z = new ii_z_l("ICGI") {
      public String environment_s(String name_s) {
        return Map.of("REQUEST_METHOD", "GET", "QUERY_STRING", query_s).get(name_s);
      }
    };
    // Moves the work folder I/TMP, and with it ERROR_ICGI.TXT, into the temp directory.
    z.os_drive_s = dir.toString();
    PrintStream out = System.out;
    InputStream in = System.in;
    ByteArrayOutputStream page = new ByteArrayOutputStream();
    // Standard streams are swapped for the in-process run and always restored in finally, so a
    // failing assertion does not leave System.out captured.
    try {
      System.setOut(new PrintStream(page));
      System.setIn(new ByteArrayInputStream(new byte[0]));
      ii_cgi_l cgi_n = new ii_cgi_l(z, new ii_z_mt_l(z));
      // Every path used here is an error, so begin_b answers false; end_v still runs to close the
      // page.
      assertFalse(cgi_n.begin_b(path_s, args));
      cgi_n.end_v();
    } finally {
      System.setOut(out);
      System.setIn(in);
    }
    return page.toString(StandardCharsets.UTF_8);
  }

  @Test
  void errorsGiveTheProgramErrorBlockAndALogLine() throws Exception {
    Files.createDirectories(dir.resolve("I/TMP"));
    // Each row holds a script path, a query, and the message line expected inside the error block.
    // The query cases show that an unsplittable pair, a bad escape and a bad _JOB each echo the
    // value HTML-escaped.
    String[][] cases = {
        {"/x/test_JA_AB.cgi", "", "PATH_INFO(length)"},
        {"/x/test_JA_ABCD801234", "", "PATH_INFO(???)"},
        {"/x/demo_JA_ABCD801234.cgi", "", "PATH_INFO(real/test)"},
        {"/x/test_JAXABCD801234.cgi", "", "PATH_INFO(not(_))"},
        {"/x/test_JA_WBCD801234.cgi", "", "PATH_INFO(JOB)"},
        {"/x/test_JA_ABCD701234.cgi", "", "PATH_INFO(JOB)"},
        {"/x/test_JA_ABCD801234.cgi", "a=1&<b>", "NAME=VALUE[&lt;b&gt;]"},
        {"/x/test_JA_ABCD801234.cgi", "a=%4", "ENCODE VALUE[a=%4]"},
        {"/x/test_JA_ABCD801234.cgi", "_JOB=abc<", "_JOB[ABC&lt;]"}};
    for (String[] c : cases) {
      String page = page(c[0], c[1], "sys");
      assertTrue(page.contains("( program error )"), c[2]);
      assertTrue(page.contains("<br>\n" + c[2] + "<br>\n"), page);
    }
    // Two arguments instead of one give the usage line.
    assertTrue(page("/x/test_JA_ABCD801234.cgi", "", "a", "b").contains("(CGI) ....exe SYSTEM_NAME<br>"));
    // The nine cases plus the usage page each add one line, so the log holds cases plus one.
    assertEquals(cases.length + 1, Files.readAllLines(dir.resolve("I/TMP/ERROR_ICGI.TXT")).size());
  }

  @Test
  void jobAndDecodeRules() {
    ii_z_l z = new ii_z_l("ICGI");
    ii_cgi_l cgi_n = new ii_cgi_l(z, new ii_z_mt_l(z));
    // The test expects W or Y as the first letter, a pair other than 80 after the four letters, a
    // wrong length, a non-digit and a lowercase letter to be refused.
    for (String job : new String[] {"ABCD801234", "VBCD800000", "ZZZZ809999"}) assertTrue(cgi_n.job_b(job), job);
    for (String job : new String[] {"WBCD801234", "YBCD801234", "ABCD811234", "ABCD80123", "ABCD80123X", "aBCD801234"}) {
      assertFalse(cgi_n.job_b(job), job);
    }
    ii_zz_l out_n = new ii_zz_l();
    // Both + signs become spaces and %41 becomes A; lowercase hex %e6%97%a5 is accepted as UTF-8
    // and gives 日.
    assertTrue(cgi_n.decode_b(out_n, "+%41%e6%97%a5+b+"));
    assertEquals("A日 b", out_n.s);
    // An escape cut short at the end makes decode_b return false.
    assertFalse(cgi_n.decode_b(out_n, "ab%4"));
  }
}
