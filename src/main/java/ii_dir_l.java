/*
 * Walks the entries of one directory, returning only files when the selector is 'F' and only
 * directories for any other character. open_b lists the directory and sets sw. Each next_b call
 * then yields one matching name and its modified time in yyyyMMddHHmmssSSS form, and closes the
 * walk when entries run out.
 */
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ii_dir_l {
    ii_z_l z_n; int sw = 0, cnt = 0, dir = 0; char dir_file_c; File[] File_nx; SimpleDateFormat sdf_n = new SimpleDateFormat( "yyyyMMddHHmmssSSS", Locale.JAPAN ); // IT IS JAPAN
    public String dir_file_s = "", last_write_time_s = "";
    public ii_dir_l( ii_z_l z_n ) { this.z_n = z_n; }
    /**
     * Skips entries of the wrong kind; after the last one it resets the state and returns false.
     */
    public boolean next_b() { while( ( 0 != sw ) && ( cnt < File_nx.length ) ) { if( ( ( 'F' == dir_file_c ) ? File_nx[ cnt ].isFile() : File_nx[ cnt ].isDirectory() ) ) { dir_file_s = File_nx[ cnt ].getName(); last_write_time_s = sdf_n.format( File_nx[ cnt ].lastModified() ); ++cnt; return true; } ++cnt; } close_v(); return false; }
    public boolean open_b( String dir_s, char dir_file_c ) {
        // Appends z_n.dir_s when the path is empty or does not end with that separator's first
        // character.
        this.dir_file_c = dir_file_c; close_v(); if( ( 0 == z_n.length( dir_s ) ) || ( z_n.get_c( z_n.dir_s, 0 ) != z_n.get_c( dir_s, ( z_n.length( dir_s ) - 1 ) ) ) ) { dir_s += z_n.dir_s; } dir = z_n.length( dir_s );
        try{ File f = new File( dir_s ); if( f.isDirectory() == false ) { z_n.err_s = "DIR{" + dir_s + "} is not Directory"; return false; } else { File_nx = f.listFiles(); if( null == File_nx ) { z_n.err_s = "DIR{" + dir_s + "} is not right"; return false; } } }
        catch( Exception e ) { z_n.err_s = "DIR{" + dir_s + "} is not right(" + z_n.message_s( e ) + ")"; return false; }
        sw = 1; return true; }
    public void close_v() { if( 0 != sw ) { cnt = 0; sw = 0; dir = 0; dir_file_s = ""; last_write_time_s = ""; } }
};
