/*
 * Downloads a URL into a local file and then writes a one-line status report to a second file.
 * Arguments are the output file, the URL, an optional status file and an optional HTTP proxy.
 * error_s is overwritten before each risky step, so an exception message gets the context of the
 * step that failed. On success the status line is only "!!!".
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

class igeturl_l {
    public static void main( String[] arg_sx ) {
        int length_n;
        // data_bx is a 2048-byte copy buffer; file_s is the status file used when no third
        // argument is given.
        String error_s = "??? ", file_s = "/home/I/TMP/IGETURL.TXT"; byte[] data_bx = new byte[ 2048 ];
        try{
            if( 2 <= arg_sx.length ) {
                if( 2 < arg_sx.length ) { file_s = arg_sx[ 2 ]; }
                error_s = "??? URL(" + arg_sx[ 1 ] + ")";
                URL url_n = new URL( arg_sx[ 1 ] ); URLConnection URLConnection_n; BufferedInputStream BufferedInputStream_n;
                if( arg_sx.length > 3 ) {
                    // The proxy argument is "ADDRESS:PORT", or a bare address on port 8080.
                    error_s = "??? Proxy(" + arg_sx[ 3 ] + ")"; int port_n = arg_sx[ 3 ].lastIndexOf( ':' );
                    Proxy Proxy_n = new Proxy( Proxy.Type.HTTP, port_n < 0 ? new InetSocketAddress( arg_sx[ 3 ], 8080 ) : new InetSocketAddress( arg_sx[ 3 ].substring( 0, port_n ), Integer.parseInt( arg_sx[ 3 ].substring( port_n + 1 ) ) ) );
                    URLConnection_n = url_n.openConnection( Proxy_n );
                } else { URLConnection_n = url_n.openConnection(); }
                BufferedInputStream_n = new BufferedInputStream( URLConnection_n.getInputStream() );
                FileOutputStream FileOutputStream_n = new FileOutputStream( arg_sx[ 0 ] ); BufferedOutputStream BufferedOutputStream_n = new BufferedOutputStream( FileOutputStream_n );
                // Copies until read returns -1; only length_n bytes of each chunk are written, so
                // a short final read adds no stale buffer bytes.
                while( true ) { if( -1 == ( length_n = BufferedInputStream_n.read( data_bx, 0, 2048 ) ) ) { break; } else { BufferedOutputStream_n.write( data_bx, 0, length_n ); } }
                error_s = "??? Colse()"; BufferedInputStream_n.close(); BufferedOutputStream_n.close(); error_s = "!!!";
            } else { error_s += " OUTPUT_FILE INPUT_URL [ERROR_FILE(!!!=OK) [PROXY_SERVER(ADDRESS:PORT)]]"; }
        } catch( Exception Exception_n ) { error_s += " " + Exception_n.getMessage(); }
        // Runs even when the download failed, so the status file always gets either "!!!" or the
        // last error text; false truncates any earlier report.
        try{ FileOutputStream FileOutputStream_n = new FileOutputStream( file_s, false ); OutputStreamWriter OutputStreamWriter_n = new OutputStreamWriter( FileOutputStream_n, "UTF-8" );
            // Ends the line with CRLF when the path separator is not '/', otherwise LF.
            error_s += ( '/' == File.separatorChar ? "" : "\r" ) + "\n"; // UN*X='/' MS-Windows='\'
            for( length_n = 0; length_n < error_s.length(); length_n++ ) { OutputStreamWriter_n.write( error_s.charAt( length_n ) ); } OutputStreamWriter_n.close(); FileOutputStream_n.close();
        } catch( Exception Exception_n ) { }
        // The exit status is 0 whatever happened; callers must read the status file to learn the
        // outcome.
        System.exit( 0 );
    }
};
