/*
 * Tests iprint_l, the layout printer. It writes a layout CSV and a tab-separated data TXT into a
 * temp work folder, then builds iprint_l with a mode (TEST, TEST_DATA, REAL or none) and optional
 * page arguments. Pages are compared pixel by pixel: print() or display_b() draws on a white 700
 * by 900 image on the event thread. A TEXT-only TEST_DATA layout serves as the expected picture
 * for a DATA layout. A background thread answers modal dialogs, and every opened window is
 * disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** IPRINT as main starts it, under a display; pages are read by calling print() as PrinterJob does. */
class IprintTest {
  @TempDir Path dir;
  int files;
  List<iprint_l> opened = new ArrayList<>();

  /**
   * Every layout starts with one line style named thin and one char style named s, which later
   * rows refer to by name.
   */
  static final String SETS = "LINE_SET,thin,0.3,0\nCHAR_SET,s,4,,\n";

  /**
   * Each call uses a fresh name (F0, F1, …), so the layouts in one test never overwrite each
   * other. A null data argument writes no TXT file.
   */
  iprint_l open(String mode, String layout, String data, String... pages) throws Exception {
    Path tmp = Files.createDirectories(dir.resolve("I/TMP"));
    String name = "F" + files++;
    Files.writeString(tmp.resolve(name + ".CSV"), layout);
    if (null != data) Files.writeString(tmp.resolve(name + ".TXT"), data);
    ii_z_l z = new ii_z_l("IPRINT");
    // Puts I/TMP inside the temp directory, so iprint finds the files by their bare names.
    z.os_drive_s = dir.toString();
    List<String> args = new ArrayList<>(List.of(mode, name + ".TXT", name + ".CSV"));
    args.addAll(List.of(pages));
    // An empty mode passes no arguments at all, which gives the help page.
    iprint_l ip = new iprint_l(mode.isEmpty() ? new String[0] : args.toArray(new String[0]), z);
    opened.add(ip);
    return ip;
  }

  @AfterEach
  void close() {
    // Disposes every window a test opened, so AWT frames do not pile up across tests.
    opened.forEach(Window::dispose);
  }

  /**
   * Returns the live int array behind a TYPE_INT_RGB image, so anything drawn later through g[0]
   * shows up in it without copying.
   */
  static int[] image(Graphics2D[] g) {
    BufferedImage img = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
    g[0] = img.createGraphics();
    g[0].setColor(Color.WHITE);
    g[0].fillRect(0, 0, 700, 900);
    g[0].setColor(Color.BLACK);
    return ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
  }

  /** One page drawn through print(), as the printer would get it. */
  static int[] page(iprint_l ip, int index, int expected) throws Exception {
    Graphics2D[] g = new Graphics2D[1];
    int[] px = image(g), rc = new int[1];
    // print is called on the event thread; the lambda cannot throw checked exceptions, so they are
    // rethrown wrapped.
    EventQueue.invokeAndWait(() -> {
      try {
        rc[0] = ip.print(g[0], new PageFormat(), index);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    assertEquals(expected, rc[0]);
    return px;
  }

  static int[] page(iprint_l ip) throws Exception {
    int[] px = page(ip, 0, Printable.PAGE_EXISTS);
    // The mask drops the top byte, so any pixel that is not pure white counts as drawn.
    assertTrue(Arrays.stream(px).anyMatch(p -> (p & 0xFFFFFF) != 0xFFFFFF), "something is drawn");
    return px;
  }

  /** What the window shows. */
  static int[] screen(iprint_l ip) throws Exception {
    Graphics2D[] g = new Graphics2D[1];
    int[] px = image(g);
    EventQueue.invokeAndWait(() -> {
      // Sets g_n and calls display_b, the same steps iprint2_l.paint takes.
      ip.g_n = g[0];
      ip.display_b();
    });
    return px;
  }

  static void key(iprint_l ip, int code) throws Exception {
    // The synthetic key press goes straight to keyPressed, so no window focus is needed.
    EventQueue.invokeAndWait(() -> ip.keyPressed(new KeyEvent(ip, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  /**
   * Scans rows y0 to y1-1 for a blue channel below 128, that is, anything clearly darker than the
   * white background.
   */
  static boolean dark(int[] px, int y0, int y1) {
    for (int i = y0 * 700; i < y1 * 700; i++) if ((px[i] & 0xFF) < 128) return true;
    return false;
  }

  /** Answers the next dialog that shows: presses the button with this label, or closes it. */
  static AtomicBoolean answer(String label) {
    AtomicBoolean seen = new AtomicBoolean();
    new Thread(() -> {
      for (int i = 0; i < 300 && !seen.get(); i++) {
        for (Window w : Window.getWindows()) {
          if (w instanceof Dialog && w.isShowing()) {
            seen.set(true);
            Button b = w instanceof iprint_dialog_l ? button((Container) w, label) : null;
            // The button is found off the event thread, but it is pressed or the dialog disposed
            // on the event thread.
            EventQueue.invokeLater(() -> {
              if (null == b) w.dispose();
              else b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
            });
          }
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          return;
        }
      }
    }).start();
    return seen;
  }

  /**
   * Depth-first search through nested containers, because the dialog's buttons sit inside a panel.
   */
  static Button button(Container c, String label) {
    for (Component k : c.getComponents()) {
      if (k instanceof Button && label.equals(((Button) k).getLabel())) return (Button) k;
      if (k instanceof Container && null != button((Container) k, label)) return button((Container) k, label);
    }
    return null;
  }

  @Test
  void noModeShowsTheHelpInRows() throws Exception {
    iprint_l ip = open("", "", null);
    int[] px = page(ip);
    // Points per millimetre, close to 72/25.4, so rows are checked in millimetres from the top of
    // the page.
    double mm = 2.8346438;
    assertTrue(dark(px, (int) (10 * mm), (int) (14 * mm)), "first row");
    assertTrue(dark(px, (int) (250 * mm), (int) (254 * mm)), "row 60");
    assertFalse(dark(px, 0, (int) (9 * mm)), "nothing above the first row");
  }

  @Test
  void testModeDrawsEachPageAndKeysStepAndMove() throws Exception {
    String box = SETS + "BOX,thin,10,10,50,30\n";
    // abc and xyz are TEXT-only layouts that picture the two data lines as the first and second
    // pages.
    iprint_l ip = open("TEST", box + "DATA,s,0,10,40,0,\n", "abc\nxyz\n");
    iprint_l abc = open("TEST_DATA", box + "TEXT,abc,s,0,10,40,0,\n", null);
    iprint_l xyz = open("TEST_DATA", box + "TEXT,xyz,s,0,10,40,0,\n", null);
    int[] before = screen(ip);
    assertArrayEquals(screen(abc), before);
    key(ip, KeyEvent.VK_ENTER);
    assertArrayEquals(screen(xyz), screen(ip));
    key(ip, KeyEvent.VK_ENTER);
    // Enter steps to the next page and wraps from the last page back to the first.
    assertArrayEquals(before, screen(ip), "back to the first page after the last");

    key(ip, KeyEvent.VK_RIGHT);
    int[] right = screen(ip);
    // Right shifts the view: each row of before from x=40 must equal the same row of right from
    // x=0.
    for (int y = 0; y < 900; y++) {
      assertArrayEquals(Arrays.copyOfRange(before, y * 700 + 40, y * 700 + 700),
          Arrays.copyOfRange(right, y * 700, y * 700 + 660), "10 mm to the left, row " + y);
    }
    key(ip, KeyEvent.VK_INSERT);
    assertFalse(Arrays.equals(right, screen(ip)), "zoomed");
    key(ip, KeyEvent.VK_END);
    // Insert zooms; End undoes only the zoom and keeps the shift, while Home undoes the shift as
    // well.
    assertArrayEquals(right, screen(ip), "End resets the zoom only");
    key(ip, KeyEvent.VK_HOME);
    assertArrayEquals(before, screen(ip));
    key(ip, KeyEvent.VK_ENTER);
    // After stepping to the second page, printing page 0 of ip gives the xyz page, so the print
    // follows the page shown.
    assertArrayEquals(page(xyz), page(ip), "the page shown is the page printed");
    key(ip, KeyEvent.VK_ESCAPE);
    assertFalse(ip.isDisplayable());
  }

  @Test
  void testDataMakesUpItsData() throws Exception {
    // In TEST_DATA, DATA rows get made-up contents. The first, of width 10, becomes ten 1s; the
    // second, a D field of width 8, becomes the date 2222-22-22.
    iprint_l ip = open("TEST_DATA", SETS + "DATA,s,0,10,10,10,\nDATA,s,0,10,20,8,D\n", null);
    assertArrayEquals(page(open("TEST_DATA", SETS + "TEXT,1111111111,s,0,10,10,0,\nTEXT,2222-22-22,s,0,10,20,0,\n", null)),
        page(ip));
  }

  @Test
  void realPrintsPagesStartToStopThenEnds() throws Exception {
    String layout = SETS + "DATA,s,0,10,10,0,\n";
    AtomicBoolean dialog = answer("");
    // Arguments 2 and 3 select data pages 2 to 3 of four. So print index 0 is p2, index 1 is p3,
    // and index 2 is NO_SUCH_PAGE.
    iprint_l ip = open("REAL", layout, "p1\np2\np3\np4\n", "2", "3");
    assertTrue(dialog.get(), "the print dialog is shown first");
    int[] p2 = page(open("TEST_DATA", SETS + "TEXT,p2,s,0,10,10,0,\n", null));
    int[] p3 = page(open("TEST_DATA", SETS + "TEXT,p3,s,0,10,10,0,\n", null));
    assertArrayEquals(p2, page(ip));
    assertArrayEquals(p2, page(ip), "a page asked for again is read again");
    assertArrayEquals(p3, page(ip, 1, Printable.PAGE_EXISTS));
    page(ip, 2, Printable.NO_SUCH_PAGE);
    // err_a holds one entry before any error is added, since the error cases read their errors
    // from index 1.
    assertEquals(1, ip.err_a.size());
  }

  @Test
  void anEmptyTextReadsItsOwnDataField() throws Exception {
    AtomicBoolean dialog = answer("");
    // Fields within a record are tab-separated. The DATA row takes a, and the empty TEXT row takes
    // the next field, b.
    iprint_l ip = open("REAL", SETS + "DATA,s,0,10,10,0,\nTEXT,,s,0,10,20,0,\n", "a\tb\nc\td\n", "1", "2");
    assertTrue(dialog.get());
    String page = SETS + "TEXT,%s,s,0,10,10,0,\nTEXT,%s,s,0,10,20,0,\n";
    int[] p1 = page(open("TEST_DATA", String.format(page, "a", "b"), null));
    int[] p2 = page(open("TEST_DATA", String.format(page, "c", "d"), null));
    assertArrayEquals(p1, page(ip));
    assertArrayEquals(p1, page(ip), "a page asked for again is read again");
    assertArrayEquals(p2, page(ip, 1, Printable.PAGE_EXISTS));
    assertArrayEquals(p2, page(ip, 1, Printable.PAGE_EXISTS));
    assertEquals(1, ip.err_a.size(), String.valueOf(ip.err_a));
  }

  @Test
  void layoutErrorsAreListed() throws Exception {
    iprint_l ip = open("TEST", SETS + "FOO,1\nBOX,nosuch,1,2,3,4\nDATA,nochar,0,1,1,0,\nTEXT,a,s,x,1,1,0,\nVERSION,7\n"
        + "OFFSET,1\nPAPER\n", "a\n");
    assertEquals(List.of("★エラーが有ります★Esc=終了", "(3) FOO FOO ?", "(4) BOX Line name \"nosuch\" is not found",
        "(5) DATA Char name \"nochar\" is not found", "(6) TEXT {x} is not number", " version 6 < 7 Error",
        "(8) OFFSET Count(2)", "(9) PAPER Count(1)"), ip.err_a);
    page(ip);

    // These errors appear only while drawing, so each page is drawn before err_a.get(1) is read.
    String[][] drawn = {
        {"CODE39,ab,0.3,10,10,10,3,0,1", " code39 convert error (a)"},
        {"JAN,123,0.33,15,10,10", " jan length 8 or 13 error (123)"},
        {"IMAGE,none.png,1,1,10,10", " IMAGE FILE(" + dir.resolve("I/TMP/none.png") + ") NOT FOUND"}};
    for (String[] c : drawn) {
      ip = open("TEST", c[0] + "\n", "x\n");
      page(ip, 0, Printable.PAGE_EXISTS);
      assertEquals(c[1], ip.err_a.get(1));
    }
  }

  @Test
  void dataThatDoesNotFitThePagesIsAnError() throws Exception {
    String two = SETS + "DATA,s,0,10,10,0,\nDATA,s,0,10,20,0,\n";
    // The layout has two DATA fields per page, so these data lines do not fill whole pages; with a
    // page argument the count error is listed as the layout is opened.
    assertEquals("データ[1] Page End data Count Error", open("TEST", two, "a\tb\tc\nd\n", "2").err_a.get(1));
    assertEquals("データ[1] Data Count Error", open("TEST", two, "a\tb\n", "2").err_a.get(1));
    // With no page argument, the three-field record is checked only while pages are drawn.
    iprint_l ip = open("TEST", two, "a\tb\tc\n");
    page(ip, 0, Printable.PAGE_EXISTS);
    page(ip, 0, Printable.PAGE_EXISTS);
    assertTrue(ip.err_a.contains(" Page End data Count(2) Error"));
  }

  @Test
  void dataEdits() throws Exception {
    // Worked edits as expected below. '+' of width 12 turns 1234567.5 into " 1,234,567.5". D turns
    // 20240131 into 2024-01-31 and Y into 31-01-2024. Z turns 12.00 into "   12". '.' turns 3.00
    // into "  3" and -1234.50 into "-1,234.50". R pads ab to "    ab".
    iprint_l ip = open("TEST", SETS
        + "DATA,s,0,10,10,12,+\nDATA,s,0,10,20,10,D\nDATA,s,0,10,30,10,Y\nDATA,s,0,10,40,8,Z\nDATA,s,0,10,50,6,.\n"
        + "DATA,s,0,10,60,6,.\nDATA,s,0,10,70,6,R\n",
        "1234567.5\t20240131\t20240131\t12.00\t3.00\t-1234.50\tab\n");
    assertArrayEquals(page(open("TEST_DATA", SETS
        + "TEXT,\" 1,234,567.5\",s,0,10,10,0,\nTEXT,2024-01-31,s,0,10,20,0,\nTEXT,31-01-2024,s,0,10,30,0,\n"
        + "TEXT,\"   12\",s,0,10,40,0,\nTEXT,\"  3\",s,0,10,50,0,\nTEXT,\"-1,234.50\",s,0,10,60,0,\n"
        + "TEXT,\"    ab\",s,0,10,70,0,\n", null)), page(ip));
  }

  @Test
  void barcodesGetTheirCheckCharacter() throws Exception {
    // Code 39 adds the modulo-43 check: A=10, B=11, 1 and 2 sum to 24, which is O in the table,
    // and the text is framed by *. JAN adds 4 to 490123456789 and 7 to 4901234.
    String code = "CODE39,%s,0.3,10,10,10,3,0,1\nJAN,%s,0.33,10,40,20\nJAN,%s,0.33,10,70,20\n";
    assertArrayEquals(page(open("TEST_DATA", String.format(code, "*AB12O*", "4901234567894", "49012347"), null)),
        page(open("TEST_DATA", String.format(code, "AB12", "490123456789", "4901234"), null)));
  }

  @Test
  void occursAndOffsetCopies() throws Exception {
    Path png = dir.resolve("I/TMP/p.png");
    Files.createDirectories(png.getParent());
    BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
    // A single red pixel, so a misplaced image copy changes the picture.
    img.setRGB(2, 2, 0xFF0000);
    ImageIO.write(img, "png", png.toFile());
    // The expected layout spells out every copy: two blocks 100 mm apart, each with three rows 10
    // mm apart. DATA takes a0 to a2 in the first block and b0 to b2 in the second. BOX, X_LINE and
    // Y_LINE list extra rectangles and positions on one row.
    iprint_l ip = open("TEST", SETS + "OFFSET,0,0,100,0\nOCCURS,2,0,10\nTEXT,t,s,0,10,10,0,\nDATA,s,0,20,10,0,\n"
        + "BOX,thin,5,8,15,14,30,8,40,14\nX_LINE,thin,5,15,40,16,17\nY_LINE,thin,50,8,14,52,54\n"
        + "ARC,thin,60,8,70,14,0,180\nIMAGE,p.png,75,8,85,14\n",
        "a0\ta1\ta2\nb0\tb1\tb2\n");
    StringBuilder expected = new StringBuilder(SETS);
    for (int block = 0; block < 2; block++) {
      for (int n = 0; n < 3; n++) {
        int x = 100 * block, y = 10 * n;
        expected.append(String.format("TEXT,t,s,0,%d,%d,0,\nTEXT,%s,s,0,%d,%d,0,\n", x + 10, y + 10, "ab".charAt(block) + "" + n, x + 20, y + 10))
            .append(String.format("BOX,thin,%d,%d,%d,%d\nBOX,thin,%d,%d,%d,%d\n", x + 5, y + 8, x + 15, y + 14, x + 30, y + 8, x + 40, y + 14))
            .append(String.format("X_LINE,thin,%d,%d,%d,%d,%d\nY_LINE,thin,%d,%d,%d,%d,%d\n", x + 5, y + 15, x + 40, y + 16, y + 17, x + 50, y + 8, y + 14, x + 52, x + 54))
            .append(String.format("ARC,thin,%d,%d,%d,%d,0,180\nIMAGE,p.png,%d,%d,%d,%d\n", x + 60, y + 8, x + 70, y + 14, x + 75, y + 8, x + 85, y + 14));
      }
    }
    assertArrayEquals(page(open("TEST_DATA", expected.toString(), null)), page(ip));
  }

  @Test
  void verticalTextAsksWhetherToEnd() throws Exception {
    // A vertical row (TEXT_V or DATA_FIX_V) makes iprint ask whether to end. No drops that row and
    // goes on, so only h is drawn; Yes disposes the window.
    AtomicBoolean asked = answer("いいえ");
    iprint_l ip = open("TEST_DATA", SETS + "TEXT_V,v,s,0,10,10,0,\nTEXT,h,s,0,10,20,0,\n", null);
    assertTrue(asked.get());
    assertTrue(ip.isDisplayable(), "No goes on");
    assertArrayEquals(page(open("TEST_DATA", SETS + "TEXT,h,s,0,10,20,0,\n", null)), page(ip));
    asked = answer("はい");
    ip = open("TEST_DATA", SETS + "DATA_FIX_V,s,0,10,10,0,\n", null);
    assertTrue(asked.get());
    assertFalse(ip.isDisplayable(), "Yes ends");
  }

  @Test
  void printMenuOpensThePrintDialog() throws Exception {
    iprint_l ip = open("TEST_DATA", SETS + "TEXT,h,s,0,10,20,0,\n", null);
    // Item 0 of the popup is Print. Its action opens the print dialog and adds no entry to err_a.
    MenuItem print = ip.popup_menu_n.getItem(0);
    assertEquals("Print", print.getLabel());
    AtomicBoolean dialog = answer("");
    print.getActionListeners()[0].actionPerformed(new ActionEvent(print, ActionEvent.ACTION_PERFORMED, "Print"));
    assertTrue(dialog.get());
    assertEquals(1, ip.err_a.size());
  }
}
