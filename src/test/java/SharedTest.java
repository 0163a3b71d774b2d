/*
 * Tests the file, folder, version and data helpers inside a temporary work folder, and each test
 * gets its own common object from z(). Writing and reading are checked as a round trip: ii_write_l
 * writes the lines and readAll reads them back with ii_read_l until read() stops returning 0.
 * Further tests check the writer's open modes, the reader's handling of a byte order mark and
 * carriage returns, folder listing by kind and the VERSION argument check. The last tests cover
 * the length, decimal and sign rules of set_i and the parsing of colour text.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SharedTest {
  @TempDir Path dir;

  ii_z_l z() {
    ii_z_l z = new ii_z_l("IPRINT");
    // Points the work folder at the temporary folder, so helpers such as version_b write inside
    // it.
    z.os_drive_s = dir.toString();
    return z;
  }

  List<String> readAll(ii_z_l z, String file_s) {
    ii_read_l read_n = new ii_read_l(z);
    // An empty second argument is the usual open here; readNone below shows a missing file is
    // refused.
    assertTrue(read_n.open_b(file_s, ""));
    List<String> lines = new ArrayList<>();
    while (0 == read_n.read()) lines.add(read_n.data_s);
    // Once the loop has ended, read() goes on returning 1 rather than 0.
    assertEquals(1, read_n.read());
    read_n.close_v();
    return lines;
  }

  @Test
  void writeThenReadBack() throws Exception {
    ii_z_l z = z();
    String f = dir.resolve("A.TXT").toString();
    ii_write_l write_n = new ii_write_l(z);
    assertTrue(write_n.open_b(f, "", ""));
    assertTrue(write_n.write_b("one"));
    // Files.readString below decodes UTF-8, so this line shows the writer writes UTF-8.
    assertTrue(write_n.write_b("日本"));
    write_n.close_v();
    assertEquals(List.of("one", "日本"), readAll(z, f));

    // An empty mode only creates a file: an existing one is refused, and err_s says it is found.
    assertFalse(write_n.open_b(f, "", ""), "an empty mode refuses an existing file");
    assertTrue(z.err_s.contains("is found"));
    // Mode ADD appends; with ",W" the new line ends in \r\n, while the earlier lines keep \n.
    assertTrue(write_n.open_b(f, "ADD", ",W"));
    write_n.write_b("two");
    write_n.close_v();
    assertEquals("one\n日本\ntwo\r\n", Files.readString(dir.resolve("A.TXT")));
    // Mode OT overwrites the file, and ",U" ends each line with \n.
    assertTrue(write_n.open_b(f, "OT", ",U"));
    write_n.write_b("new");
    write_n.close_v();
    assertEquals("new\n", Files.readString(dir.resolve("A.TXT")));
    // Writing after close_v fails and leaves this message in err_s.
    assertFalse(write_n.write_b("closed"));
    assertEquals("WRITE?_OPEN is not found", z.err_s);
  }

  @Test
  void readSkipsByteOrderMarkAndCarriageReturns() throws Exception {
    ii_z_l z = z();
    Path f = dir.resolve("B.TXT");
    Files.write(f, "\uFEFFa\r\n\r\nb\tc".getBytes(StandardCharsets.UTF_8));
    assertEquals(List.of("a", "", "b\tc"), readAll(z, f.toString()));

    ii_read_l read_n = new ii_read_l(z);
    // read() on a reader that was never opened returns 5.
    assertEquals(5, read_n.read());
    assertEquals("READ?_OPEN is not found", z.err_s);
    // A missing file is refused, and err_s starts with this prefix followed by the path.
    assertFalse(read_n.open_b(dir.resolve("NONE.TXT").toString(), ""));
    assertTrue(z.err_s.startsWith("READ?_OPEN{"));
  }

  @Test
  void dirListsFilesOrFolders() throws Exception {
    ii_z_l z = z();
    Files.writeString(dir.resolve("f.txt"), "x");
    Files.createDirectory(dir.resolve("sub"));
    ii_dir_l dir_n = new ii_dir_l(z);
    List<String> files = new ArrayList<>(), folders = new ArrayList<>();
    // 'F' lists only files and 'D' only folders; a trailing slash on the path makes no difference.
    assertTrue(dir_n.open_b(dir.toString(), 'F'));
    while (dir_n.next_b()) files.add(dir_n.dir_file_s);
    assertTrue(dir_n.open_b(dir.toString() + "/", 'D'));
    while (dir_n.next_b()) folders.add(dir_n.dir_file_s);
    assertEquals(List.of("f.txt"), files);
    assertEquals(List.of("sub"), folders);
    // A file given in place of a folder is refused.
    assertFalse(dir_n.open_b(dir.resolve("f.txt").toString(), 'F'));
    assertTrue(z.err_s.endsWith("is not Directory"));
    File unlisted = new File("/proc/1/fdinfo"); // a folder that this machine lists to no one
    // Runs only where the folder exists but list() returns null; err_s then shows the path with a
    // slash added.
    if (unlisted.isDirectory() && null == unlisted.list()) {
      assertFalse(dir_n.open_b(unlisted.getPath(), 'F'));
      assertEquals("DIR{/proc/1/fdinfo/} is not right", z.err_s);
    }
  }

  @Test
  void versionWritesItsFileOnlyForVersionVersion() throws Exception {
    ii_z_l z = z();
    Files.createDirectories(dir.resolve("I/TMP"));
    // Only the argument pair version then VERSION writes the file; a lone VERSION or TEST VERSION
    // returns false.
    assertFalse(ii_version_l.version_b(new String[] {"VERSION"}, z));
    assertFalse(ii_version_l.version_b(new String[] {"TEST", "VERSION"}, z));
    assertTrue(ii_version_l.version_b(new String[] {"version", "VERSION"}, z));
    // The file goes under the work folder in I/TMP, named after the main program given to ii_z_l.
    assertEquals("6", Files.readString(dir.resolve("I/TMP/VERSION_IPRINT.TXT")).trim());
  }

  @Test
  void dataSetChecksLengthsAndSigns() {
    ii_z_l z = z();
    // A text field of length 3: "abcd" returns 5, is cut to "abc", and err_s names the field and
    // the value.
    ii_data_l text = new ii_data_l("T", "", "", 0, 0, 3, 3, 0, z);
    assertEquals(0, text.set_i("ab", z));
    assertEquals(5, text.set_i("abcd", z));
    assertEquals("abc", text.data_s);
    assertTrue(z.err_s.startsWith("Length Over[T=abcd]"));
    // 日本 needs four columns, so only 日 fits in three.
    assertEquals(5, text.set_i("日本", z), "a full-width char takes two columns");
    assertEquals("日", text.data_s);

    // Lengths 6 and 5 with 2 decimals: trailing zeros go (123.40 becomes 123.4), and an extra
    // decimal is cut with a return of 5 (123.456 becomes 123.45).
    ii_data_l plus = new ii_data_l("N", "", "+", 0, 0, 6, 5, 2, z);
    assertEquals(0, plus.set_i("123.40", z));
    assertEquals("123.4", plus.data_s);
    assertEquals(5, plus.set_i("123.456", z));
    assertEquals("123.45", plus.data_s);
    // 1234.5 has too many whole digits and returns 9 with an overflow error.
    assertEquals(9, plus.set_i("1234.5", z));
    assertTrue(z.err_s.startsWith("Over Flow"));
    // Under '+' a minus sign, a letter or empty text returns 9.
    assertEquals(9, plus.set_i("-1", z), "'+' takes no minus sign");
    assertEquals(9, plus.set_i("1x", z));
    assertEquals(9, plus.set_i("", z));

    ii_data_l minus = new ii_data_l("M", "", "-", 0, 0, 6, 5, 2, z);
    // Under '-' a leading minus is allowed, and -123.45 still fits the same lengths.
    assertEquals(0, minus.set_i("-123.45", z), "the sign is not counted");
    ii_data_l whole = new ii_data_l("W", "", "-", 0, 0, 6, 5, 0, z);
    // With 0 decimals the fraction is cut: 12.5 is stored as 12 with a return of 5.
    assertEquals(5, whole.set_i("12.5", z));
    assertEquals("12", whole.data_s);

    // The short constructor with type 'F' stores 1.5 as given and rejects x with 9.
    ii_data_l real = new ii_data_l("F", "", "F", z);
    assertEquals(0, real.set_i("1.5", z));
    assertEquals("1.5", real.data_s);
    assertEquals(9, real.set_i("x", z));
  }

  @Test
  void colorFromRgbText() {
    ii_z_l z = z();
    ii_data_l data = new ii_data_l(z);
    // Each of R, G and B is read as a number and capped at 255, so B300 gives 255; lower-case
    // letters work too.
    assertEquals(new Color(10, 20, 255), data.set_color_Brush_n("R10G20B300", z));
    assertEquals(new Color(1, 2, 3), data.set_color_Brush_n("r1g2b3", z));
    // Empty text gives white, and text without all three parts gives the colour named by its first
    // letter, here red.
    assertEquals(Color.WHITE, data.set_color_Brush_n("", z));
    assertEquals(Color.RED, data.set_color_Brush_n("R10G20", z), "too short: the first letter's colour");
  }
}
