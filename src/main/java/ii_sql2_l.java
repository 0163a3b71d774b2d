/*
 * Runs SQL text over one JDBC connection kept open across calls and returns rows either as a flat
 * list of strings or as delimited lines in a file. The constructor builds the connection URL from
 * the database letter in z_n. sql() logs in lazily, handles BEGIN TRAN, COMMIT and ROLLBACK
 * itself, and executes anything else, walking every result set. It reports a return code of 0 or 5
 * plus status fields on z_n, with sql_error mapping vendor codes to the kinds EXIST, NOT_EXIST and
 * DUPLICATE_KEY. transaction and close_v end an open transaction, and closing lets the next call
 * log in again.
 */
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ii_sql2_l {
	ii_z_l z_n;
	ii_z_mt_l z_mt_n;



	/**
	 * sw_sql is ON while Connection_n and Statement_n are open; sw_transaction is 1 between a
	 * BEGIN TRAN and its commit or rollback, while auto-commit is off.
	 */
	int pos,sw_sql=0,sw_transaction=0;
	int column,sw_file,OFF=0,ON=1;
	String user_id_s="";
	String out_s;
	String connection_s="";
	ii_write_l write_n;

	String[] dbtype_sx={"date","date_time","timestamp","timestamp with time zone","timestamptz","DATE","DATETIME","TIMESTAMP",
	"DBTYPE_DATE","DBTYPE_DBDATE","DBTYPE_DBTIME","DBTYPE_DBTIMESTAMP","DBTYPE_FILETIME"};



	/**
	 * Builds connection_s for the database letter z_n.db_c; letters with no branch keep the plain
	 * "Server=name;" form. For 'P' with system "ABC" the URL ends in
	 * "/i_abc?Encoding=UNICODE&Timeout=" followed by the connect timeout.
	 */
	public ii_sql2_l(ii_z_l z_nx,ii_z_mt_l z_mt_nx) {
		z_n=z_nx;
		z_mt_n=z_mt_nx;

		write_n=new ii_write_l(z_n);

		if (OFF != sw_sql) close_v(0);
		connection_s="Server="+z_n.server_name_s+";";
		if ('D' == z_n.db_c) {
			// The Firebird path uses forward slashes when the instance starts with "/" and
			// backslashes otherwise.
			String dir_s="\\";
			if (z_n.equal_b(z_n.substring_s(z_n.instance_s,0,1),"/")) dir_s="/";
			connection_s="jdbc:firebirdsql:"+z_n.server_name_s+"/3050:"+z_n.instance_s+dir_s+"I"+dir_s+ "DATABASE"+dir_s+z_n.system_s+".I"+
			dir_s+"I_"+z_n.system_s+".FDB" + sep1_s +
			"connect timeout="+z_n.timeout_connect+sep2_s+
			"encoding=UTF8" + sep3_s;
		} else if ('F' == z_n.db_c) {
		} else if ('H' == z_n.db_c) {
			connection_s="jdbc:hitachi:hirdb://DBID=22200,DBHOST="+z_n.server_name_s;
		} else if ('I' == z_n.db_c) {
			connection_s="jdbc:db2://"+z_n.server_name_s+":50000/"+"IA"+z_n.system_s;
		} else if ('L' == z_n.db_c) {
			connection_s="jdbc:mysql://"+z_n.to_lower_s(z_n.server_name_s)+"/mysql" + sep1_s +
			"Connect Timeout="+z_n.timeout_connect+sep2_s+
			"Charset=utf8" + sep3_s;
		} else if ('M' == z_n.db_c) {
			connection_s="jdbc:sqlserver://"+z_n.server_name_s+(z_n.equal_b(z_n.instance_s,"")?"":"\\"+z_n.instance_s)+";Connect Timeout="+z_n.timeout_connect+";";
		} else if ('O' == z_n.db_c) {
			connection_s="jdbc:oracle:thin:@"+z_n.server_name_s+":"+"1521"+"/" +z_n.to_lower_s(z_n.instance_s);
		} else if ('P' == z_n.db_c) {
			connection_s="jdbc:postgresql://"+z_n.server_name_s+"/"+"i_"+z_n.to_lower_s(z_n.system_s)+"?Encoding=UNICODE&Timeout="+z_n.timeout_connect;
		}
		sw_sql=OFF;
	} //ii_sql2_l

	/**
	 * rc is the return code of the current call: 0 on success, set to 5 by error. The sep strings
	 * join the extra URL options.
	 */
	int rc=0;
	String sep1_s="?",sep2_s="&",sep3_s="";
	Driver Driver_n=null;
	Connection Connection_n=null;
	String class_for_name_s="";
	ResultSet ResultSet_n=null;
	ResultSetMetaData ResultSetMetaData_n=null;
	Statement Statement_n=null;
	boolean result_set_b;
	int sw_Class_forName=0;

	String exception_s="";

	/**
	 * Returns 0 or 5. Rows come back flattened: each column value of each row is appended to
	 * array_list_n in order, so 3 rows of 2 columns give 6 strings. A kind starting with FILE
	 * writes one delimited line per row to file_s instead.
	 */
	public int sql(ArrayList array_list_n,String kind_s,String user_id_sx,String password_s,String sql_sx,String file_s,String file_open_s,String spec_s) {
		String null_s="";
		rc=0;
		z_n.db_cancel=-1;

		z_n.db_error_s="";
		z_n.db_i_error_s="";

		try {
			// Only kind SQL empties the list first; other kinds append to what it already holds.
			if (z_n.equal_b(kind_s,"SQL")) z_n.clear_v(array_list_n);

			// A different user id needs a new login, so the open connection is closed, committing
			// any open transaction, and opened again below.
			if (OFF != sw_sql && !z_n.equal_b(user_id_sx,user_id_s)) {
				close_v(0,"(CHANGE USER)");
			}
			user_id_s=user_id_sx;
			z_mt_n.trace_v(0,"#sql("+user_id_s+"):"+sql_sx);
			if (OFF == sw_sql) {
				DriverManager.setLoginTimeout(z_n.timeout_connect);

				// exception_s names the step in progress, so a non-SQL exception can report where
				// it failed.
				exception_s="getConnection(...)";
				// Opens the connection only when none is open; the switch is set to ON only once
				// it is open, so after a refused login the next call tries again.
				Connection_n = DriverManager.getConnection(connection_s, user_id_sx, password_s);
				sw_sql=ON;
				exception_s="setAutoCommit(...)";
				Connection_n.setAutoCommit(0 == sw_transaction);
				exception_s="createStatement()";
				Statement_n = Connection_n.createStatement();
				exception_s="setsetQueryTimeout(...)";
				Statement_n.setQueryTimeout(z_n.timeout_sql);
			}

			if (z_n.starts_with_b(kind_s,"FILE")) {
				sw_file=ON;
				if (!write_n.open_b(file_s,file_open_s,spec_s)) return error(sql_sx);
			} else sw_file=OFF;

			String sql_upper_s=z_n.to_upper_s(sql_sx);
			// BEGIN, then spaces, then TRAN starts a transaction only when none is open, so a
			// nested BEGIN TRAN does nothing. Other BEGIN text falls through and is executed.
			// COMMIT and ROLLBACK are recognised only with a trailing space.
			if (z_n.starts_with_b(sql_upper_s,"BEGIN ")) {
				pos=6;
				while (z_n.length(sql_sx)>pos && ' '==z_n.get_c(sql_sx,pos)) pos++;

				if (z_n.starts_with_b(z_n.substring_s(sql_upper_s,pos),"TRAN")) {
					if (0==sw_transaction) {
						z_mt_n.trace_v(0,"#####(BEGIN TRANSACTION)#####");
						exception_s="setAutoCommit(false)";
						Connection_n.setAutoCommit(false);
						sw_transaction = 1;
					}
					return fin();
				}

			} else if (z_n.starts_with_b(sql_upper_s,"COMMIT ")) {
				if (0!=transaction(0,"")) return error(sql_sx);
				return fin();
			} else if (z_n.starts_with_b(sql_upper_s,"ROLLBACK ")) {
				if (0!=transaction(1,"")) return error(sql_sx);
				return fin();
			}
			z_n.sql_old_s=z_n.sql_s;
			z_n.sql_s=sql_sx;
			exception_s="execute(SQL)";
			result_set_b=Statement_n.execute(sql_sx);

			z_n.db_affected_cnt=0;
			z_n.db_column_cnt=0;
			z_n.db_record_cnt=0;
			z_n.db_error_s="";
			z_n.db_i_error_s="";
			// 0: read the next result set, 1: read the next row, 2: read the next column
			int state=0;
			// Every result set of one call must have the same column count as the first, because
			// all rows go into one flat list or file layout.
			int column_cnt_back=0;
			// Taken before any result set is read; by JDBC it is -1 when the first result is a
			// result set.
			z_n.db_affected_cnt=Statement_n.getUpdateCount();
			int long_column_no=-2;
			String lob_s="";
			while (result_set_b) {
				if (0>=state) {
					exception_s="getResultSet()";
					ResultSet_n = Statement_n.getResultSet();

					exception_s="getMetaData()";
					ResultSetMetaData_n = ResultSet_n.getMetaData();

					exception_s="getColumnCount()";
					z_n.db_column_cnt = ResultSetMetaData_n.getColumnCount();
					if (0 == column_cnt_back) {
						column_cnt_back=z_n.db_column_cnt;
					} else if (column_cnt_back!=z_n.db_column_cnt) {
						z_n.err_s="COLUMN_CNT "+column_cnt_back+"->"+z_n.db_column_cnt;
						return error(sql_sx);
					}

					exception_s="getColumnName(...)";
					// db_cancel gets the zero-based index of a column named Z_CANCEL in any letter
					// case, or -1 when there is none.
					z_n.db_cancel=-1;
					pos=0;

					while (z_n.db_column_cnt>pos) {
						if(z_n.equal_b(z_n.to_upper_s(ResultSetMetaData_n.getColumnName(pos+1)),"Z_CANCEL")) {
							z_n.db_cancel=pos; break;
						}
						pos++;
					}
				}

				exception_s="next()";
				if (1>=state) {

					// sql_limit, when nonzero, stops reading once that many rows are counted; fin
					// sets it back to 0, so a limit covers a single call.
					if (0!=z_n.sql_limit && z_n.sql_limit<=z_n.db_record_cnt) return fin();
					boolean result_set_next_ret=ResultSet_n.next();
					long_column_no=-2;
					if (!result_set_next_ret) {

						exception_s="getMoreResults()";
						// Moving to the next result set returns to state 0, so its metadata and
						// column count are read again.
						if (Statement_n.getMoreResults()) {
							state=0;
							continue;
						}

						return fin();
					}
					z_n.db_record_cnt=z_n.db_record_cnt + 1;

					column=0;
					out_s="";
				}

				if (column>=z_n.db_column_cnt) {
					state=1;
					continue;
				}

				// For Oracle, once per row the first LONG column is found and its value is read
				// ahead of the other columns. long_column_no then holds its one-based number, or
				// -1 when no column is LONG.
				if ('O' == z_n.db_c && long_column_no==-2) {
					for (int j = 0; j < z_n.db_column_cnt; j++) {
						if (z_n.equal_b(ResultSetMetaData_n.getColumnTypeName(j + 1), "LONG")) {
							long_column_no=j + 1;
							lob_s=ResultSet_n.getString(j + 1);
							if(lob_s==null) {
								lob_s="";
								break;
							}
							lob_s=z_n.trim_end_s(lob_s);
							break;
						}
						long_column_no = -1;
					}
				}
				String trim_value_s="";
				if ('O' == z_n.db_c && long_column_no== column+1) {
					trim_value_s=lob_s;
				} else if(ResultSet_n.getString(column + 1)==null)  {
					trim_value_s=null_s;
				} else {
					trim_value_s=z_n.trim_end_s(ResultSet_n.getString(column + 1));
					// For column types starting with date or time, only the digits are kept. A
					// value with 14 digits of date and time and a one-digit fraction gives 15
					// digits, which are padded below to 17.
					if (z_n.starts_with_b(z_n.to_lower_s(ResultSetMetaData_n.getColumnTypeName(column + 1)),"date")
					|| z_n.starts_with_b(z_n.to_lower_s(ResultSetMetaData_n.getColumnTypeName(column + 1)),"time")) {
						String work_s=trim_value_s;
						trim_value_s="";
						for(int c_pos=0;z_n.length(work_s)>c_pos;c_pos++) {
							if('0' <= z_n.get_c(work_s,c_pos) && '9' >= z_n.get_c(work_s,c_pos)) trim_value_s+=z_n.get_c(work_s,c_pos);
						}
						// A fraction of one or two digits is padded with zeros to three (milliseconds).
						if (15==z_n.length(trim_value_s)) trim_value_s=trim_value_s+"00";
						if (16==z_n.length(trim_value_s)) trim_value_s=trim_value_s+"0";
					}
				}
				column=column+1;

				// In file mode each value is CSV-formatted, and the separator chosen by csv_out_s
				// goes between values. The finished line is written after the last column.
				if (OFF==sw_file) {
					z_n.add_v(array_list_n,trim_value_s);
				}
				else {
				    ii_zz_l sep_l=new ii_zz_l();
					out_s=out_s+z_n.csv_out_s(sep_l,trim_value_s,file_s);
					if (column!=z_n.db_column_cnt) {
						out_s=out_s + sep_l.s;
					} else if (!write_n.write_b(out_s)) return error(sql_sx);
				}
				state=2;
			} //result_set_b
			return fin();
		}
		catch (SQLException sqlException) {
			// SQL errors set db_error_s and the mapped kind in db_i_error_s; other exceptions put
			// the failing step from exception_s into err_s.
			sql_error(sqlException);

			return error(sql_sx);
		} catch(Exception e) {
			z_n.err_s=exception_s+":"+z_n.message_s(e);
			return error(sql_sx);
		}
	} //sql


	/**
	 * Runs sql_sx as kind "SQL" into array_list_n with the login that the program set on z_n.
	 */
	public int sql_usr(ArrayList array_list_n,String sql_sx,String spec_s) {
		return sql(array_list_n,"SQL",z_n.user_id_s,z_n.password_s,sql_sx,"","",spec_s);
	}

	/**
	 * Marks an error that has no vendor code: db_error_s is the database letter plus "?", e.g.
	 * "M?".
	 */
	int error_set(String sql_s) {
		z_n.db_error_s=""+z_n.db_c+"?";
		z_n.db_i_error_s="ERROR";
		return error(sql_s);
	}

	/**
	 * Every failure path ends here. rc becomes 5, and the statement text is kept in err3_s unless
	 * sw_cgi is set, in which case err3_s is left empty.
	 */
	int error(String err3_s) {
		rc=5;
		if (z_n.sw_cgi != 0) {
			z_n.err3_s="";
		} else {
			z_n.err3_s=err3_s;
		}
		return fin();
	}

	/**
	 * Shared exit: the file writer is closed on every return, and a failed close turns the result
	 * into 5 even after a successful query.
	 */
	int fin() {
		if (!write_n.close_v()) rc=5;
		z_n.sql_limit=0;
		return rc;
	}

	/**
	 * db_error_s is the database letter followed by the vendor error code. For example, 'M' with
	 * code 2627 gives "M2627", which maps to DUPLICATE_KEY. db_i_error_s stays ERROR when no
	 * listed code matches.
	 */
	void sql_error(SQLException sqlException) {
		z_n.err_s="";
		z_n.db_i_error_s="ERROR";
		z_n.db_error_s=""+z_n.db_c+sqlException.getErrorCode();
		z_n.err_s = sqlException.getMessage();
		// Firebird messages are flattened to one line and trimmed to the text after "Dynamic SQL
		// Error ". When they contain "SQL error code = ", the fifth space-separated word becomes
		// the code.
		if ('D' == z_n.db_c) {
			z_n.err_s=z_n.replace_s(z_n.replace_s(z_n.err_s,"\r\n"," "),"\n"," ");
			if (z_n.starts_with_b( z_n.err_s,"GDS Exception. ")) z_n.err_s=z_n.substring_s(z_n.err_s,26);
			pos=z_n.index(z_n.err_s,"Dynamic SQL Error ");
			if (-1 != pos) z_n.err_s=z_n.substring_s(z_n.err_s,pos+18);
			if(-1 != z_n.index(z_n.err_s,"SQL error code = ")) {
				String[] sql_error_sx=z_n.split_sx(z_n.err_s,' ');
				z_n.db_error_s="D"+sql_error_sx[4];
			}
			if (z_n.equal_b(z_n.db_error_s,"D-?")) {
				if (-1 != z_n.index( z_n.err_s," already exists")) {
					z_n.db_i_error_s="EXIST";
				} else if (-1 != z_n.index(z_n.err_s," does not exist")
				|| -1 != z_n.index(z_n.err_s," not found")) {
					z_n.db_i_error_s="NOT_EXIST";
				} else if (-1 != z_n.index(z_n.err_s,"violation of PRIMARY or UNIQUE KEY constrain")) {
					z_n.db_i_error_s="DUPLICATE_KEY";
				}
			}
			if (z_n.equal_b(z_n.db_error_s,"D-204","D-607")) {
				z_n.db_i_error_s="NOT_EXIST";
			}
		} else if ('F' == z_n.db_c) {
			if (z_n.equal_b(z_n.db_error_s,"F-3003","F-3100","F-3505","F-4061","F-4675")) z_n.db_i_error_s="EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"F-3101","F-3600")) z_n.db_i_error_s="NOT_EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"F-???")) z_n.db_i_error_s="DUPLICATE_KEY";
		} else if ('H' == z_n.db_c) {
			if (z_n.equal_b(z_n.db_error_s,"H-601","H-664")) z_n.db_i_error_s="EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"H-204","H-529","H-656")) z_n.db_i_error_s="NOT_EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"H-803")) z_n.db_i_error_s="DUPLICATE_KEY";
		} else if ('I' == z_n.db_c) {
			if (z_n.equal_b(z_n.db_error_s,"I-454","I-601")) z_n.db_i_error_s="EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"I-204")) z_n.db_i_error_s="NOT_EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"I-803")) z_n.db_i_error_s="DUPLICATE_KEY";
		} else if ('L' == z_n.db_c) {
			// MySQL code 1396 counts as EXIST or NOT_EXIST depending on whether the message names
			// a CREATE or a DROP operation.
			if (z_n.equal_b(z_n.db_error_s,"L1050") ||
			z_n.equal_b(z_n.db_error_s,"L1396") && -1 != z_n.index(z_n.err_s,"Operation CREATE ")) {
				z_n.db_i_error_s="EXIST";
			} else if (z_n.equal_b(z_n.db_error_s,"L1008","L1051","L1091","L1146","L1305","L1360") ||
			z_n.equal_b(z_n.db_error_s,"L1396") && -1 != z_n.index(z_n.err_s,"Operation DROP ")) {
				z_n.db_i_error_s="NOT_EXIST";
			} else if (z_n.equal_b(z_n.db_error_s,"L1062")) {
				z_n.db_i_error_s="DUPLICATE_KEY";
			}
		} else if ('M' == z_n.db_c) {
			if (z_n.equal_b(z_n.db_error_s,"M2714","M1801","M15023","M15025","M15026","M15061")) z_n.db_i_error_s="EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"M208","M3701","M3727","M15007","M15012")) z_n.db_i_error_s="NOT_EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"M2627","M3621")) z_n.db_i_error_s="DUPLICATE_KEY";
		} else if ('O' == z_n.db_c) {
			if (z_n.equal_b(z_n.db_error_s,"O955","O1543","O1920")) z_n.db_i_error_s="EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"O942","O959","O1418","O1918","O2443","O4043","O4080")) z_n.db_i_error_s="NOT_EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"O1")) z_n.db_i_error_s="DUPLICATE_KEY";
		} else if ('P' == z_n.db_c) {
			// PostgreSQL is keyed by SQLSTATE instead of the vendor code, e.g. "P23505" for a
			// unique violation.
			z_n.db_error_s=""+z_n.db_c+sqlException.getSQLState();
			if (z_n.equal_b(z_n.db_error_s,"P42710","P42P06","P42P07")) z_n.db_i_error_s="EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"P3F000","P42704","P42883","P42P01")) z_n.db_i_error_s="NOT_EXIST";
			else if (z_n.equal_b(z_n.db_error_s,"P23505")) z_n.db_i_error_s="DUPLICATE_KEY";
		}
	}

	/**
	 * onoff 0 commits, 1 rolls back, -1 does nothing; the flag is always cleared and auto-commit
	 * is set back on, and a failure returns 5 with the error in z_n.
	 */
	public int transaction(int onoff,String note_s) {
		int rc=0;

		if (-1==onoff) return 0;
		if (1==sw_transaction) {
			try {
				if (0==onoff) {
					z_mt_n.trace_v(0,"#####(COMMIT TRANSACTION)"+note_s+"#####");
					Connection_n.commit();
				} else {
					z_mt_n.trace_v(0,"#####(ROLLBACK TRANSACTION)"+note_s+"#####");
					Connection_n.rollback();
				}
				exception_s="setAutoCommit(true)";
				Connection_n.setAutoCommit(true);
			} catch (SQLException sqlException) {
				sql_error(sqlException);
				rc=5;
				// After a failed commit or rollback, auto-commit is still restored, and a second
				// failure there is ignored.
				try {
					Connection_n.setAutoCommit(true);
				} catch (Exception exception) {}
			} catch (Exception exception) {
				z_n.err_s=exception_s+":"+z_n.message_s(exception);
				rc=5;
			}
			sw_transaction=0;
		}
		return rc;
	}

	public void close_v(int onoff) {
		close_v(onoff,"");
	}

	/**
	 * Ends any open transaction as onoff says, then closes the connection, ignoring any failure,
	 * and clears sw_sql so the next sql() call logs in again.
	 */
	public void close_v(int onoff,String note_s) {
		transaction(onoff, note_s);
		if (OFF!=sw_sql) {
			try {
				Connection_n.close();
			} catch (Exception e) {
			}
		}

		sw_sql=OFF;

	}




}
