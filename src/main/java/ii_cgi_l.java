/*
 * Runs one CGI request. It writes the HTTP header and an HTML head with colour classes, checks the
 * path for a real/test flag, a language code and a job code, and then reads parameters from
 * QUERY_STRING or a POST body. Each name=value pair is percent-decoded and stored through the
 * shared z_n and z_mt_n objects. z_n.sw_cgi tracks page state: 0 means nothing written, 1 means
 * head written, 2 means body opened, 3 means page closed. This keeps the head, body tag and
 * closing tags from being written twice. Failures print a red block and go to the error log.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ii_cgi_l {
    ii_z_l z_n; ii_z_mt_l z_mt_n; BufferedReader in_n; PrintStream out_n;
    public void console_write_v( String set_s ) { out_n.println( set_s ); }
    // HTML-escapes request text before it is echoed into the page
    String escape_s( String set_s ) { if( null == set_s ) { return null; } return set_s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" ); }
    public boolean begin_b( String path_s, String[] arg_sx ) {
        // Only the first call writes the header and stylesheet; later calls only parse the request
        // again.
        if( 0 == z_n.sw_cgi ) {
            z_n.sw_cgi = 1; try{ out_n = new PrintStream( System.out, true, "UTF-8" ); in_n = new BufferedReader( new InputStreamReader( System.in ) ); } catch( UnsupportedEncodingException e ) { } catch( Exception e2 ) { }
            console_write_v( "Content-Type: text/html;" ); console_write_v( "" ); console_write_v( "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">" );
            console_write_v( "<style type=\"text/css\"><!--" );
            console_write_v( ".bold,.BOLD{font-weight:bold}" );
            console_write_v( ".black,.BLACK{color:white;background:black}" );
            console_write_v( ".silver,.SILVER{color:black;background:silver}" );
            console_write_v( ".gray,.GRAY{color:white;background:gray}" );
            console_write_v( ".white,.WHITE{color:black;background:white}" );
            console_write_v( ".maroon,.MAROON{color:white;background:maroon}" );
            console_write_v( ".red,.RED{color:white;background:red}" );
            console_write_v( ".purple,.PURPLE{color:white;background:purple}" );
            console_write_v( ".fuchsia,.FUCHSIA{color:black;background:fuchsia}" );
            console_write_v( ".green,.GREEN{color:white;background:green}" );
            console_write_v( ".lime,.LIME{color:black;background:lime}" );
            console_write_v( ".olive,.OLIVE{color:white;background:olive}" );
            console_write_v( ".yellow,.YELLOW{color:black;background:yellow}" );
            console_write_v( ".navy,.NAVY{color:white;background:navy}" );
            console_write_v( ".blue,.BLUE{color:white;background:blue}" );
            console_write_v( ".teal,.TEAL{color:white;background:teal}" );
            console_write_v( ".aqua,.AQUA{color:black;background:aqua}" );
            console_write_v( "--></style>" );
        }
        String error_s = "???", buf_s2; z_n.person_s = " (CGI)";
        // Exactly one command argument, the system name, is required.
        if( 1 != z_n.count( arg_sx ) ) { abort_v( "(CGI) ....exe SYSTEM_NAME" ); return false; } else { z_n.system_s = z_n.to_upper_s( arg_sx[ 0 ] ); }
        z_n.cgi_info_s = path_s;
        // j is the index just after the last '/', and i2 is the last '.'. The file name must hold
        // a 5-character "real_"/"test_" prefix, a 2-character language, a '_' at j+7 and a
        // 10-character job at j+8, so the dot must be at or after j+18.
        int j = z_n.last_index( path_s, '/' ); ++j; int i2 = z_n.last_index( path_s, '.' );
        if( -1 == i2 ) { abort_v( "PATH_INFO(" + error_s + ")" ); return false; }
        if( ( j + 18 ) > i2 ) { error_s = "length"; abort_v( "PATH_INFO(" + error_s + ")" ); return false; }
        // For ".../test_JA_ABCD801234.cgi", begin is everything through "test_JA_", the job is
        // "ABCD801234" and end is ".cgi".
        z_n.cgi_info_begin_s = z_n.substring_s( path_s, 0, j + 8 ); z_n.cgi_info_job_s = z_n.to_upper_s( z_n.substring_s( path_s, ( j + 8 ), 10 ) ); z_n.cgi_info_end_s = z_n.substring_s( path_s, i2 );
        if( true == z_n.equal_b( "real_", z_n.substring_s( z_n.cgi_info_begin_s, j, 5 ) ) ) { z_n.test_s = "REAL"; }
        else if( true == z_n.equal_b( "test_", z_n.substring_s( z_n.cgi_info_begin_s, j, 5 ) ) ) { z_n.test_s = "TEST"; }
        else { error_s = "real/test"; abort_v( "PATH_INFO(" + error_s + ")" ); return false; }
        if( '_' != z_n.get_c( z_n.cgi_info_begin_s, ( j + 7 ) ) ) { error_s = "not(_)"; abort_v( "PATH_INFO(" + error_s + ")" ); return false; }
        z_n.lang_s = z_n.to_upper_s( z_n.substring_s( z_n.cgi_info_begin_s, ( j + 5 ), 2 ) );
        if( false == job_b( z_n.cgi_info_job_s ) ) { error_s = "JOB"; abort_v( "PATH_INFO(" + error_s + ")" ); return false; }
        // Any method other than GET, including a missing one, is treated as a body read of
        // CONTENT_LENGTH characters.
        String method_s = z_n.environment_s( "REQUEST_METHOD" ); if( null == method_s ) { method_s = ""; }
        if( true == z_n.equal_b( method_s, "GET" ) ) {
            buf_s2 = z_n.environment_s( "QUERY_STRING" ); if( null == buf_s2 ) { buf_s2 = ""; }
        } else {
            buf_s2 = z_n.environment_s( "CONTENT_LENGTH" ); if( null == buf_s2 ) { buf_s2 = ""; }
            if( false == z_n.equal_b( buf_s2, "" ) ) {
                i2 = z_n.to_int( buf_s2 ); buf_s2 = "";
                // Reads one character at a time; a read exception stops the loop and keeps the
                // text read so far.
                try{ for( j = 0; j < i2; j++ ) { buf_s2 = buf_s2 + ( "" + ( (char)( in_n.read() ) ) ); } } catch( Exception e3 ) { }
            }
        }
        if( false == z_n.equal_b( buf_s2, "" ) ) {
            // The query is split on '&'; each piece is split into name and value, then both halves
            // are decoded before use.
            String[] buf_sx = z_n.split_sx( buf_s2, '&' ); ii_zz_l out_n = new ii_zz_l(), out2_n = new ii_zz_l();
            for( int i = 0; i < z_n.count( buf_sx ); i++ ) {
                if( false == z_mt_n.name_value_b( out_n, out2_n, buf_sx[ i ] ) ) { error_s = "NAME=VALUE[" + escape_s( buf_sx[ i ] ) + "]"; abort_v( error_s ); return false; }
                if( false == decode_b( out_n, out_n.s ) ) { error_s = "ENCODE NAME[" + escape_s( buf_sx[ i ] ) + "]"; abort_v( error_s ); return false; }
                if( false == decode_b( out2_n, out2_n.s ) ) { error_s = "ENCODE VALUE[" + escape_s( buf_sx[ i ] ) + "]"; abort_v( error_s ); return false; }
                // A decoded name with no '=' is upper-cased and stored as is. Otherwise the name
                // is treated as a comma list of name=value pairs, which are stored without
                // upper-casing.
                if( -1 == z_n.index( out_n.s, '=' ) ) { if( false == common_set_data_n( z_n.to_upper_s( out_n.s ), out2_n.s ) ) { return false; } }
                else { String[] buf_sx2 = z_n.split_sx( out_n.s, ',' ); for( j = 0; j < z_n.count( buf_sx2 ); j++ ) { z_mt_n.name_value_b( out_n, out2_n, buf_sx2[ j ] ); if( false == common_set_data_n( out_n.s, out2_n.s ) ) { return false; } } }
            }
        }
        return true;
    }
    /**
     * _JOB is handled here: the upper-cased value must pass job_b, which also sets z_n.job_s. Any
     * other name goes to z_mt_n.
     */
    boolean /* 値合否 */common_set_data_n( String name_s, String value_s ) {
        if( true == z_n.equal_b( name_s, "_JOB" ) ) { name_s = z_n.to_upper_s( value_s ); if( false == job_b( name_s ) ) { abort_v( "_JOB[" + escape_s( name_s ) + "]" ); return false; } z_n.job_s = name_s; }
        else { z_mt_n.common_set_data_n( name_s, value_s ); }
        return true;
    }
    public ii_cgi_l( ii_z_l z_n, ii_z_mt_l z_mt_n ) { this.z_n = z_n; this.z_mt_n = z_mt_n; }
    /**
     * Accepts a 10-character job: four letters A-Z, then "80", then four digits, for example
     * "ABCD801234". A first letter of W, X or Y is rejected because it lies strictly between 'V'
     * and 'Z'. On success the job is also stored in z_n.job_s.
     */
    public boolean /* 値合否 */ job_b( String job_s ) { int i;
        if( 10 != z_n.length( job_s ) ) { return false; }
        if( 'V' < z_n.get_c( job_s, 0 ) ) { if( 'Z' > z_n.get_c( job_s, 0 ) ) { return false; } }
        for( i = 0; i < 4; ++i ) { if( 'A' > z_n.get_c( job_s, i ) || 'Z' < z_n.get_c( job_s, i ) ) { return false; } }
        if( '8' != z_n.get_c( job_s, 4 ) || '0' != z_n.get_c( job_s, 5 ) ) { return false; }
        for( i = 6; i < 10; ++i ) { if( '0' > z_n.get_c( job_s, i ) || '9' < z_n.get_c( job_s, i ) ) { return false; } } z_n.job_s = job_s; return true;
    }
    /**
     * Each '%' takes the next two characters as a hex byte, '+' becomes a space, and any other
     * character is cast to a byte. "a%41+b" gives a, A, space, b. A truncated escape such as "%4"
     * at the end returns false.
     */
    boolean /* 値合否 */decode_b( ii_zz_l out_n, String str_s ) { int i2;
        ArrayList<Byte> byte_nx = new ArrayList<Byte>(); for( i2 = 0; i2 < z_n.length( str_s ); ) {
            if( '%' == z_n.get_c( str_s, i2 ) ) { i2 += 3; if( ( i2 ) > z_n.length( str_s ) ) { return false; } else { z_n.add_v( byte_nx, ( (byte)( z_n.to_int( z_n.substring_s( str_s, ( i2 - 2 ), 2 ), 16 ) ) ) ); } }
            else { z_n.add_v( byte_nx, ( (byte)( '+' == z_n.get_c( str_s, i2 ) ? ' ' : z_n.get_c( str_s, i2 ) ) ) ); ++i2; }
        }
        try{ out_n.s = z_n.trim_s( new String( z_n.to_string_s( byte_nx ).getBytes( "UTF-8" ), "UTF-8" ) ); } catch( Exception Exception_n ) { }
        return true;
    }
    public void test_v() { if( false == z_n.equal_b( z_n.test_s, "REAL" ) ) {
            console_write_v( "<div class=\"purple\">" ); console_write_v( "*(test)*(test)*(test)*(test)*(test)*(test)*(test)*(test)*(test)*(test)*<br>" ); console_write_v( "*(test)*(test)*(test)*(test)*(test)*(test)*(test)*(test)*(test)*(test)*</div>" ); } }
    /**
     * Moves state 1 to 2 once, opening the body and showing the purple test banner unless the mode
     * is REAL.
     */
    public void body_v() { if( 1 == z_n.sw_cgi ) { z_n.sw_cgi = 2; console_write_v( "</head><body>" ); test_v(); } }
    /**
     * Calls body_v first, so a page that never opened its body still gets one before the closing
     * banner and tags.
     */
    public void end_v() { body_v(); if( 2 == z_n.sw_cgi ) { z_n.sw_cgi = 3; test_v(); console_write_v( "</body></html>" ); } }
    /**
     * Non-fatal: shows the message but logs nothing and leaves the page open.
     */
    public void error_v( String message_s ) { body_v(); console_write_v( "<br><div class=\"red\">" + message_s + "</div>" ); }
    /**
     * Also records the message through z_mt_n.error_log_v; every validation failure in begin_b
     * returns false right after calling this.
     */
    public void abort_v( String message_s ) { body_v();
        console_write_v( "<div class=\"red\">" );
        console_write_v( "********************************************************************************<br>" );
        console_write_v( "**********************( program error )********************************************<br>" );
        console_write_v( message_s + "<br>" );
        console_write_v( "********************************************************************************<br>" );
        console_write_v( "********************************************************************************</div>" );
        z_mt_n.error_log_v( message_s );
    }
};
