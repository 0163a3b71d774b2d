/*
 * Runs SQL through ii_sql2_l on each server kind and checks what reaches the result list and the
 * common object's counters and error fields. login builds that object for this machine's server
 * and the i_test user. connect wraps it in a program object and keeps only its SQL object, and
 * table recreates a table per server kind so each test starts empty. Results come back flat: one
 * list entry per column value, row after row. The last test hands made-up SQLException values to
 * sql_error to check how each server kind's codes are mapped.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

/**
 * SQL on the PostgreSQL ('P') and MariaDB ('L') servers that test.sh starts on this machine, with
 * the login i_test/i_test.
 */
class SqlTest {
  @TempDir Path dir;
  ii_z_l z;
  ii_sql2_l sql_n;
  /**
   * Shared by every run; the size checks below show it holds only the latest call's values.
   */
  ArrayList list = new ArrayList();

  /** A program's common object set for db_c on this machine's server, with its work folder in dir. */
  static ii_z_l login(String main_program_s, Path dir, char db_c, String password_s) {
    // Also used by ListboxTest.field; the password is a parameter so that refusedLogin can try a
    // wrong one first.
    ii_z_l z = new ii_z_l(main_program_s);
    z.os_drive_s = dir.toString();
    z.db_c = db_c;
    z.server_name_s = "localhost";
    z.system_s = "TEST";
    z.user_id_s = "i_test";
    z.password_s = password_s;
    return z;
  }

  ii_sql2_l connect(char db_c, String password_s) {
    z = login("SQLTEST", dir, db_c, password_s);
    return new ii_z_mt_l(z).sql_n;
  }

  int run(String sql_s) {
    // Returns 0 on success and 5 on a database error.
    return sql_n.sql_usr(list, sql_s, "");
  }

  void table(char db_c) {
    sql_n = connect(db_c, "i_test");
    // Dropping first lets reruns start from an empty table; a failure here is ignored.
    run("DROP TABLE t_" + db_c);
    assertEquals(0, run("CREATE TABLE t_" + db_c + " (k int primary key, s varchar(20), d timestamp(3), z_cancel int)"), z.err_s);
  }

  @ParameterizedTest
  @ValueSource(chars = {'P', 'L'})
  void selectIntoTheList(char db_c) {
    table(db_c);
    assertEquals(0, run("INSERT INTO t_" + db_c + " VALUES (1,'a','2020-01-02 03:04:05.1',0),(2,'b','2020-01-02 03:04:05.12',1),"
        + "(3,'c ','2020-01-02 03:04:05.123',0)"), z.err_s);
    // db_affected_cnt holds the number of rows the INSERT wrote.
    assertEquals(3, z.db_affected_cnt);
    assertEquals(0, run("SELECT k,s,d,z_cancel FROM t_" + db_c + " ORDER BY k"), z.err_s);
    // Timestamps come back as 17 digits, from year to milliseconds (2020-01-02 03:04:05.1 gives
    // 20200102030405100), and 'c ' loses its trailing space.
    assertEquals(List.of("1", "a", "20200102030405100", "0", "2", "b", "20200102030405120", "1", "3", "c",
        "20200102030405123", "0"), list);
    assertEquals(3, z.db_record_cnt);
    assertEquals(4, z.db_column_cnt);
    // db_cancel is 3 for this SELECT and -1 for the k-only SELECT below.
    assertEquals(3, z.db_cancel);
    // sql_limit cuts the next SELECT to two rows and then stops applying, so the call after it
    // returns all three.
    z.sql_limit = 2;
    assertEquals(0, run("SELECT k FROM t_" + db_c + " ORDER BY k"));
    assertEquals(List.of("1", "2"), list);
    assertEquals(0, run("SELECT k FROM t_" + db_c + " ORDER BY k"));
    assertEquals(3, list.size(), "the limit holds for one call");
    assertEquals(-1, z.db_cancel);
  }

  @ParameterizedTest
  @ValueSource(chars = {'P', 'L'})
  void selectIntoAFile(char db_c) throws Exception {
    table(db_c);
    run("INSERT INTO t_" + db_c + " (k,s) VALUES (1,'a,\"b'),(2,'c')");
    String csv = dir.resolve("OUT.CSV").toString(), txt = dir.resolve("OUT.TXT").toString();
    String select = "SELECT k,s FROM t_" + db_c + " ORDER BY k";
    // Mode FILE writes the rows to a file instead of the list. A .CSV name gives comma-separated
    // values, quoting a value that holds a comma or quote and doubling its quote.
    assertEquals(0, sql_n.sql(list, "FILE", "i_test", "i_test", select, csv, "OT", ",U"), z.err_s);
    assertEquals("1,\"a,\"\"b\"\n2,c\n", Files.readString(Path.of(csv)));
    // With only the name changed to .TXT, values are tab-separated and not quoted.
    assertEquals(0, sql_n.sql(list, "FILE", "i_test", "i_test", select, txt, "OT", ",U"), z.err_s);
    assertEquals("1\ta,\"b\n2\tc\n", Files.readString(Path.of(txt)));
  }

  @ParameterizedTest
  @ValueSource(chars = {'P', 'L'})
  void transactions(char db_c) {
    table(db_c);
    String count = "SELECT count(*) FROM t_" + db_c;
    // Transaction words match in either case and with any spacing: BEGIN TRAN, BEGIN   TRANSACTION
    // and begin tran all work.
    assertEquals(0, run("BEGIN TRAN"));
    run("INSERT INTO t_" + db_c + " (k) VALUES (1)");
    // ROLLBACK undoes row 1, so the count is 0.
    assertEquals(0, run("ROLLBACK "));
    run(count);
    assertEquals(List.of("0"), list);
    run("BEGIN   TRANSACTION");
    run("INSERT INTO t_" + db_c + " (k) VALUES (2)");
    assertEquals(0, run("COMMIT "));
    run("begin tran");
    run("INSERT INTO t_" + db_c + " (k) VALUES (3)");
    // close_v(0) with a transaction open commits it, so rows 2 and 3 remain.
    sql_n.close_v(0);
    run(count);
    assertEquals(List.of("2"), list, "committed, and committed by close_v(0)");
  }

  @Test
  void aFailedCommitIsAnError() {
    sql_n = connect('P', "i_test");
    run("DROP TABLE t_d");
    // The deferred unique check lets both duplicate inserts through, so the error only shows at
    // COMMIT.
    assertEquals(0, run("CREATE TABLE t_d (k int UNIQUE DEFERRABLE INITIALLY DEFERRED)"), z.err_s);
    run("BEGIN TRAN");
    run("INSERT INTO t_d VALUES (1),(1)");
    assertEquals(5, run("COMMIT "));
    assertEquals("DUPLICATE_KEY", z.db_i_error_s);
    run("INSERT INTO t_d VALUES (2)");
    sql_n.close_v(0);
    run("SELECT k FROM t_d");
    // After the failed COMMIT, row 2 is kept across close_v(0), so it was committed on its own.
    assertEquals(List.of("2"), list, "after the failed commit each statement commits on its own again");
  }

  @ParameterizedTest
  @ValueSource(chars = {'P', 'L'})
  void errorsAreClassified(char db_c) {
    table(db_c);
    String create = "CREATE TABLE t_" + db_c + " (k int)";
    // Creating an existing table returns 5. err3_s keeps the failed statement, db_error_s holds
    // the kind letter plus the server's code, and db_i_error_s holds the shared class.
    assertEquals(5, run(create));
    assertEquals("EXIST", z.db_i_error_s);
    assertEquals(create, z.err3_s);
    assertEquals('P' == db_c ? "P42P07" : "L1050", z.db_error_s);
    run("INSERT INTO t_" + db_c + " (k) VALUES (1)");
    assertEquals(5, run("INSERT INTO t_" + db_c + " (k) VALUES (1)"));
    assertEquals("DUPLICATE_KEY", z.db_i_error_s);
    assertEquals(5, run("DROP TABLE t_none"));
    assertEquals("NOT_EXIST", z.db_i_error_s);
    assertEquals(0, run("SELECT 1"), "the connection goes on after errors");
  }

  @ParameterizedTest
  @ValueSource(chars = {'P', 'L'})
  void refusedLogin(char db_c) {
    sql_n = connect(db_c, "wrong");
    // Cleared so the check below sees only this call's message.
    z.err_s = "";
    assertEquals(5, run("SELECT 1"));
    assertFalse(z.err_s.isEmpty());
    assertEquals("ERROR", z.db_i_error_s);
    // With the right password the next run logs in, so the failed login does not stick.
    z.password_s = "i_test";
    assertEquals(0, run("SELECT 1"), "the next call logs in again");
  }

  @Test
  void errorCodesOfTheOtherKinds() {
    // Each case sets db_c and then calls sql_error directly.
    sql_n = connect(' ', "");
    // Each row gives the server kind, the exception, the expected db_error_s and the expected
    // class. For 'D' the code is taken from the message's SQL error code (-204) when there is one,
    // otherwise from the vendor code. For 'L', code 1396 is classed by whether the message names
    // DROP or CREATE.
    Object[][] cases = {
        {'D', new SQLException("GDS Exception. 335544569. Dynamic SQL Error SQL error code = -204 Table unknown T", "42S02", 335544569), "D-204", "NOT_EXIST"},
        {'D', new SQLException("x", "23000", 335544665), "D335544665", "ERROR"},
        {'I', new SQLException("x", "42710", -601), "I-601", "EXIST"},
        {'I', new SQLException("x", "23505", -803), "I-803", "DUPLICATE_KEY"},
        {'M', new SQLException("x", "S0001", 2714), "M2714", "EXIST"},
        {'M', new SQLException("x", "S0002", 208), "M208", "NOT_EXIST"},
        {'M', new SQLException("x", "23000", 2627), "M2627", "DUPLICATE_KEY"},
        {'O', new SQLException("x", "42000", 955), "O955", "EXIST"},
        {'O', new SQLException("x", "42000", 942), "O942", "NOT_EXIST"},
        {'O', new SQLException("x", "23000", 1), "O1", "DUPLICATE_KEY"},
        {'H', new SQLException("x", "", -803), "H-803", "DUPLICATE_KEY"},
        {'L', new SQLException("Operation DROP USER failed", "HY000", 1396), "L1396", "NOT_EXIST"},
        {'L', new SQLException("Operation CREATE USER failed", "HY000", 1396), "L1396", "EXIST"}};
    for (Object[] c : cases) {
      z.db_c = (char) c[0];
      sql_n.sql_error((SQLException) c[1]);
      assertEquals(c[2], z.db_error_s);
      assertEquals(c[3], z.db_i_error_s, (String) c[2]);
    }
  }
}
