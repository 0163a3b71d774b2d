/*
 * Tests the choice-list window of a keyed field inside a full program setup. field() logs in,
 * shows a form window, builds the program stack and its current field, and then creates the list
 * window. Each test fills the list with listbox(0, 0, 0) and then steers it by key codes or by
 * typed text checked through position_b. The last test checks the program stack alone: pushing and
 * dropping programs, and that dropping one closes its write file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The choice list of a form field and the program stack, joined as a form program joins them, under a display. */
class ListboxTest {
  /**
   * A fresh folder for each test, used as the login's work folder.
   */
  @TempDir Path dir;
  ii_z_l z;
  ii_z_mt_l mt;
  ii_listbox_l lb;
  /**
   * Server kind handed to login; selectFillsTheListFromTheDatabase sets it to 'P' and then 'L'
   * before calling field().
   */
  char db_c = ' ';

  /** A program with its form window, keying a field of type1_s that is length0 long and checked by check1_s/check2_s. */
  ii_listbox_l field(String type1_s, int length0, String check1_s, String check2_s, String data_s) {
    // Each call logs in afresh and overwrites z, mt and lb, so one test can call field() again for
    // a new case.
    z = SqlTest.login("LISTBOX", dir, db_c, "i_test");
    mt = new ii_z_mt_l(z);
    mt.form_n = new ii_form_l(z, mt);
    // The form sits at y=30 and is shown; valueListShowsUnderTheFormWithTheCurrentValueChosen
    // expects the list 22 pixels below the form's top.
    mt.form_n.setBounds(40, 30, 820, 300);
    mt.form_n.setVisible(true);
    // Kept only for its effect on mt: the lines below read mt.program_n, which this constructor
    // sets, as programStack shows.
    new ii_program_list_l(z, mt);
    // The field's value is data_s, with length0 as both lengths; check1_s holds plain values or
    // ranges, and check2_s holds value,comment pairs or a SELECT.
    mt.program_n.now_n = new ii_data_l("F", data_s, type1_s, 0, 0, length0, length0, 0, z);
    mt.program_n.now_n.check1_s = check1_s;
    mt.program_n.now_n.check2_s = check2_s;
    lb = new ii_listbox_l(z, mt);
    return lb;
  }

  @AfterEach
  void close() {
    // The null checks cover programStack, which never calls field(), and the first pass of the
    // loop that calls close() by hand.
    if (null != lb) lb.dispose();
    if (null != mt) mt.form_n.dispose();
  }

  List<String> items() {
    // Each entry is a bare value or value=comment.
    return List.of(lb.listbox2_n.getItems());
  }

  boolean passes(String key_s) {
    // Puts key_s in the keyboard buffer; position_b then tells whether it passes the field's
    // check, and also selects the matching entry and sets comment_s.
    mt.program_n.keyboard_n.auto_v(1, key_s);
    return lb.position_b();
  }

  @Test
  void valueListShowsUnderTheFormWithTheCurrentValueChosen() {
    field(" ", 1, "A, B,C", "", "B");
    // A return of 0 means a list is shown; "A, B,C" loses its spaces, and the current value B is
    // chosen at index 1.
    assertEquals(0, lb.listbox(0, 0, 0));
    assertEquals(List.of("A", "B", "C"), items());
    assertTrue(lb.isShowing());
    assertEquals(mt.form_n.getY() + 22, lb.getY());
    assertEquals(1, lb.listbox2_n.getSelectedIndex());

    // Pairs from check2_s become value=comment entries, and the value 2 chooses index 1.
    field(" ", 1, "", "1,One,2,Two", "2");
    assertEquals(0, lb.listbox(0, 0, 0));
    assertEquals(List.of("1=One", "2=Two"), items());
    assertEquals(1, lb.listbox2_n.getSelectedIndex());
  }

  @Test
  void keysChooseAndEnterStoresTheValue() {
    field(" ", 2, "", "1,One,2,Two,10,Ten", "2");
    lb.listbox(0, 0, 0);
    // Key code 34 moves from 2 to 10 and fills the buffer and comment_s; from the last entry it
    // wraps to 1, and 33 wraps back.
    assertTrue(lb.key_down_b(34));
    assertEquals("10", mt.program_n.keyboard_n.key_s());
    assertEquals("Ten", lb.comment_s);
    assertTrue(lb.key_down_b(34), "PageDown wraps");
    assertEquals("1", mt.program_n.keyboard_n.key_s());
    assertTrue(lb.key_down_b(33), "PageUp wraps");
    assertEquals("10", mt.program_n.keyboard_n.key_s());
    // One more key 33 goes from 10 to 2, and key code 10 writes that value into the field.
    lb.key_down_b(33);
    lb.key_down_b(10);
    assertEquals("2", mt.program_n.now_n.data_s, "Enter stores the chosen value in the field");
    assertEquals("Two", lb.comment_s);

    // In a one-column field, moving up from an empty value would reach 10, which does not fit, so
    // the key is refused and the buffer stays empty.
    field(" ", 1, "", "1,One,10,Ten", "");
    lb.listbox(0, 0, 0);
    assertFalse(lb.key_down_b(33), "10 is longer than the field");
    assertEquals("", mt.program_n.keyboard_n.key_s());
  }

  @Test
  void typedValueIsFound() {
    field(" ", 2, "", "1,One,2,Two", "");
    lb.listbox(0, 0, 0);
    assertTrue(passes("2"));
    assertEquals(1, lb.listbox2_n.getSelectedIndex());
    assertEquals("Two", lb.comment_s);
    // A value not in the list fails and clears comment_s.
    assertFalse(passes("3"));
    assertEquals("", lb.comment_s);
  }

  @Test
  void rangesCheckTheKeyedValue() {
    // Both bounds are included, and a decimal between them passes; 0, 6, 10 and the non-number x
    // fail.
    field("-", 3, "(1,5),(8,9)", "", "");
    assertEquals(1, lb.listbox(0, 0, 0), "a range pattern shows no list");
    for (String in : new String[] {"1", "3", "5", "8.5", "9"}) assertTrue(passes(in), in);
    for (String in : new String[] {"0", "6", "10", "x"}) assertFalse(passes(in), in);

    // An empty bound leaves that side open: (,0) takes -7 and 0, and (5,) takes 5 and 99.
    field("-", 3, "(,0),(5,)", "", "");
    lb.listbox(0, 0, 0);
    for (String in : new String[] {"-7", "0", "5", "99"}) assertTrue(passes(in), in);
    assertFalse(passes("3"));

    // Single values and a text range can be mixed; L falls in (K,M), while B and N match nothing.
    field(" ", 3, "A,C,(K,M)", "", "");
    lb.listbox(0, 0, 0);
    for (String in : new String[] {"A", "C", "L"}) assertTrue(passes(in), in);
    for (String in : new String[] {"B", "N"}) assertFalse(passes(in), in);

    // Text before a range makes the pattern fail, and err_s shows the piece that was refused.
    field("-", 3, "x(1,5)", "", "");
    lb.listbox(0, 0, 0);
    assertFalse(passes("3"));
    assertEquals("not Space x(", z.err_s);
  }

  @Test
  void selectFillsTheListFromTheDatabase() {
    // close() disposes the windows of the previous pass before field() builds new ones.
    for (char db : new char[] {'P', 'L'}) {
      db_c = db;
      close();
      field(" ", 2, "", "SELECT k,s FROM t_lb ORDER BY k", "");
      ArrayList list = new ArrayList();
      // The DROP may fail when there is no table yet; only the CREATE is checked.
      mt.sql_n.sql_usr(list, "DROP TABLE t_lb", "");
      assertEquals(0, mt.sql_n.sql_usr(list, "CREATE TABLE t_lb (k varchar(2), s varchar(9), n int)", ""), z.err_s);
      mt.sql_n.sql_usr(list, "INSERT INTO t_lb VALUES ('b','Bee',1),('a','Ay',2)", "");
      // The SELECT's two columns become value=comment entries in k order.
      assertEquals(0, lb.listbox(0, 0, 0), z.err_s);
      assertEquals(List.of("a=Ay", "b=Bee"), items());
      // A SELECT of three columns makes listbox return 9 and sets the error shown below.
      mt.program_n.now_n.check2_s = "SELECT k,s,n FROM t_lb";
      assertEquals(9, lb.listbox(0, 0, 0));
      assertEquals("CHECK=SELECT ...Row count(1 or 2)", z.err_s);
      // Closes this server's connection before the next server kind logs in.
      mt.sql_n.close_v(0);
    }
  }

  @Test
  void programStack() {
    // A bare setup with no login and no form, which is all the stack needs.
    z = new ii_z_l("LISTBOX");
    ii_z_mt_l mt = new ii_z_mt_l(z);
    ii_program_list_l programs = new ii_program_list_l(z, mt);
    ii_program_l base = mt.program_n;
    assertNull(base.parent_n);
    // The pushed program becomes mt.program_n, and its parent_n is the program it replaced.
    programs.add_last_v();
    ii_program_l top = mt.program_n;
    assertSame(base, top.parent_n);
    assertTrue(top.write1_n.open_b(dir.resolve("w.txt").toString(), "", ""));
    // Dropping the top program brings back its parent and closes the file the top program opened;
    // dropping the last one leaves mt.program_n null.
    programs.del_last_v();
    assertSame(base, mt.program_n);
    assertFalse(top.write1_n.write_b("x"), "the finished program's files are closed");
    programs.del_last_v();
    assertNull(mt.program_n);
  }
}
