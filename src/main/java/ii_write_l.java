/*
 * Writes text lines to one file at a time. open_b picks the charset and line ending and opens the
 * file, write_b adds a line plus its ending, and close_v releases the file. sw records whether a
 * file is open, so open_b refuses a second open and write_b refuses to write before an open.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class ii_write_l {

	/**
	 * Line ending added by write_b, chosen in open_b.
	 */
	String record_end_s;
	final String UNIX_RECORD_END_S="\n";
	final String WINDOWS_RECORD_END_S="\r\n";

	ii_z_l z_n;
	int sw=0;
	public String file_s="";
	FileOutputStream FileStream_n=null;
	OutputStreamWriter StreamWriter_n=null;

	public ii_write_l(ii_z_l z_nx) {
		z_n=z_nx;
	}

	/**
	 * Writes the line and its ending one character at a time. On failure it closes the file, and
	 * err_s gives the character position reached.
	 */
	public boolean write_b(String line_s) {
		if (0==sw) {
			z_n.err_s="WRITE?_OPEN is not found";
			return false;
		}
		int pos=0;
		try {
			String tmp_s=line_s+record_end_s;
			for(pos=0;pos<tmp_s.length();pos++) {
				StreamWriter_n.write(tmp_s.charAt(pos));
			}
		} catch (Exception e) {
			close_v();
			z_n.err_s="WRITE?("+file_s+") is not right ("+z_n.message_s(e)+"/"+pos+")";
			return false;
		}
		return true;
	} //write_b

	/**
	 * spec_s may be "charset,ending". The charset "/" means the platform default, empty means
	 * UTF-8, and anything else is taken as a charset name. Ending "U" gives \n, empty gives \n
	 * unless os_c is 'W', and any other value gives \r\n.
	 */
	public boolean open_b(String file_s,String open_s,String spec_s) {
		String encode_s="";
		String[] open_sx=z_n.split_sx(spec_s,',');
		if (1<z_n.count(open_sx)) {
			spec_s=z_n.trim_s(open_sx[0]);
			encode_s=z_n.trim_s(z_n.to_upper_s(open_sx[1]));
		}

		if (1==sw) {
			z_n.err_s="WRITE?_OPEN{"+file_s+"} is not right (Already open)";
			return false;
		}
		if (z_n.equal_b(encode_s,"") && 'W' != z_n.os_c || z_n.equal_b(encode_s,"U")) record_end_s=UNIX_RECORD_END_S;
		else record_end_s=WINDOWS_RECORD_END_S;
		this.file_s=file_s;
		try {
			// An empty open_s refuses an existing file; "ADD" appends, and any other value
			// overwrites.
			if (z_n.equal_b(open_s,"") && new File(this.file_s).exists()) {
				z_n.err_s="{"+this.file_s+"} is found";
				return false;
			}
			FileStream_n=new FileOutputStream(this.file_s,z_n.equal_b(open_s,"ADD"));
			if (z_n.equal_b(spec_s,"/")) StreamWriter_n=new OutputStreamWriter(FileStream_n);
			else StreamWriter_n=new OutputStreamWriter(FileStream_n,z_n.equal_b(spec_s,"")?"UTF-8":spec_s);
		} catch (Exception e) {
			z_n.err_s="WRITE?_OPEN{"+this.file_s+"} is not right ("+z_n.message_s(e)+")";
			close_v();
			return false;
		}
		sw=1;
		return true;

	} //open_b

	/**
	 * Safe to call when nothing is open; each stream is closed separately so one failure does not
	 * keep the other open. False, with err_s set, when the buffered lines could not be written out.
	 */
	public boolean close_v() {
		boolean ok_b=true;
		try {
			if (null!=StreamWriter_n) {
				StreamWriter_n.close();
				StreamWriter_n=null;
			}
		} catch (Exception e) {
			z_n.err_s="WRITE?_CLOSE{"+file_s+"} is not right ("+z_n.message_s(e)+")";
			ok_b=false;
		}
		try {
			if (null!=FileStream_n) {
				FileStream_n.close();
				FileStream_n=null;
			}
		} catch (Exception e) {}
		sw=0;
		return ok_b;
	} //close_v

} //ii_write_l
