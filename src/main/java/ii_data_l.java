/*
 * Holds one named field for the screen and data layers: its current value, a saved copy, its type
 * code, its layout numbers (line, column, lengths) and its display font and colours. Constructors
 * upper-case the name and turn an empty type into " ". set_i checks and stores a new value
 * according to the type. It returns 0 when accepted, 5 when the value was shortened and 9 when
 * rejected, and leaves a message in z_n.err_s for 5 and 9. set_color_Brush_n reads colours written
 * as R, G and B components.
 */
import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;

public class ii_data_l {
    public String data_s = "", data_save_s = "", name_s = "", title_s = "", select_s = "", section1_s = "", section2_s = "", check1_s = "", check2_s = "", click_s = "", message_s = "";
    public String type1_s = " ", alias_s = "", where_s = ""; public Font Font_n; public Color Brush_n, org_Brush_n, save_Brush_n; public String font_s;
    public int line = 0, column = 0, length0 = 0, length1 = 0, length2 = 0, filler = 1, left_cnt = -1; public char mark1_c = ' ', mark2_c = ' '; public String mark3_s = "", mark4_s = ""; public int mark5 = 0;
    public String dictionary_check_s = "", dictionary_table_s = "", dictionary_left_s = ""; public String input_s = "";
    public char type2_c = ' ';
    public ii_data_l() { }
    public ii_data_l( ii_z_l z_n ) { init_v( z_n ); }
    public ii_data_l( String name_s, ii_z_l z_n ) { init_v( z_n ); this.name_s = z_n.to_upper_s( name_s ); }
    public ii_data_l( String name_s, String data_s, String type_s, ii_z_l z_n ) { init_v( z_n ); this.name_s = z_n.to_upper_s( name_s ); this.data_s = data_s; this.type1_s = z_n.equal_b( type_s, "" ) ? " " : type_s; }
    public ii_data_l( String name_s, String data_s, String type_s, int line, int column, int length0, int length1, int length2, ii_z_l z_n ) { init_v( z_n ); this.name_s = z_n.to_upper_s( name_s ); this.data_s = data_s; this.type1_s = z_n.equal_b( type_s, "" ) ? " " : type_s; this.line = line; this.column = column; this.length0 = length0; this.length1 = length1; this.length2 = length2; }
    /**
     * Font and brushes are copied only when the main program is "MENU"; otherwise they stay null.
     */
    void init_v( ii_z_l z_n ) { font_s = z_n.font_s; if( z_n.equal_b( z_n.main_program_s, "MENU" ) ) { Font_n = z_n.Font_n; Brush_n = z_n.Brush_n( 'W' ); org_Brush_n = z_n.Brush_n( 'W' ); } }
    /**
     * Parses "R<r>G<g>B<b>" in that order, letters in either case, with components above 255
     * clamped. "R10G20B300" gives Color(10, 20, 255). Text of 5 characters or fewer, letters out
     * of order, or any other non-digit character falls back to z_n.Brush_n of the first character,
     * or of ' ' when empty.
     */
    public Color set_color_Brush_n( String color_s, ii_z_l z_n ) { int i1 = 0, i2 = 0, i3 = 255, i4 = 255, i5 = 255, i;
        if( 5 < z_n.length( color_s ) ) { for( i = 0; i != z_n.length( color_s ); ++i ) {
            if( 'R' == z_n.get_c( z_n.to_upper_s( color_s ), i ) ) { if( 0 == i1 ) { ++i1; i2 = i + 1; } else { break; } }
            else if( 'G' == z_n.get_c( z_n.to_upper_s( color_s ), i ) ) { if( 1 == i1 ) { i3 = z_n.to_int( z_n.substring_s( color_s, i2, ( i - i2 ) ) ); if( 255 < i3 ) { i3 = 255; } ++i1; i2 = i + 1; } else { break; } }
            else if( 'B' == z_n.get_c( z_n.to_upper_s( color_s ), i ) ) { if( 2 == i1 ) { i4 = z_n.to_int( z_n.substring_s( color_s, i2, ( i - i2 ) ) ); if( 255 < i4 ) { i4 = 255; } ++i1; i2 = i + 1; } else { break; } }
            else if( '0' > z_n.get_c( color_s, i ) || '9' < z_n.get_c( color_s, i ) ) { break; }
        } if( 3 == i1 && i == z_n.length( color_s ) ) { i5 = z_n.to_int( z_n.substring_s( color_s, ( i2 ), ( i - i2 ) ) ); if( 255 < i5 ) { i5 = 255; } return new Color( i3, i4, i5 ); }
    } return z_n.Brush_n( z_n.equal_b( color_s, "" ) ? ' ' : z_n.get_c( color_s, 0 ) );
    }
    public void color_v( String color_s, ii_z_l z_n ) { Brush_n = set_color_Brush_n( color_s, z_n ); }
    public void org_color_v( String color_s, ii_z_l z_n ) { org_Brush_n = set_color_Brush_n( color_s, z_n ); color_v( color_s, z_n ); }
    public boolean compare_save_b( String data_s, ii_z_l z_n ) {
        // True when z_n.compare, using the first character of the type, reports the new text equal
        // to data_save_s.
        if( 0 == z_n.compare( new ii_zz_l(), data_s, z_n.get_c( type1_s, 0 ), 0, 1, 0, data_save_s ) ) { return true; } else { return false; }
    }
    int under_flow( String data_s, ii_z_l z_n ) { z_n.err_s = "Under Flow[" + name_s + "=" + data_s + "]" + length2; return 5; }
    /**
     * For "+" or "-" types, i1 counts the characters before the decimal point. Extra fraction
     * digits beyond length2 are cut, and with length2 0 the whole fraction is dropped; either case
     * returns 5 through under_flow. Other types that are not "F" are fitted to length1, and any
     * change to the text returns 5.
     */
    public int set_i( String data_s, ii_z_l z_n ) { int i1 = 0, i2 = 0;
        if( z_n.equal_b( type1_s, "+", "-" ) ) { BigDecimal u1 = z_n.to_decimal_d( data_s, z_n.get_c( type1_s, 0 ), z_n.decimal_d( 0 ), 1 ); if( false == z_n.return_b ) { return 9; } else { this.data_s = z_n.numeric_revision_s( z_n.to_string_s( u1 ) ); }
            if( -1 == ( i1 = z_n.index( this.data_s, '.' ) ) ) { i1 = z_n.length( this.data_s ); } else { if( 0 != length2 ) { if( length2 < ( z_n.length( this.data_s ) - ( i1 + 1 ) ) ) { this.data_s = z_n.substring_s( this.data_s, 0, ( i1 + 1 + length2 ) ); i2 = under_flow( data_s, z_n ); } } else { this.data_s = z_n.substring_s( this.data_s, 0, i1 ); i2 = under_flow( data_s, z_n ); } } }
        else if( z_n.equal_b( type1_s, "F" ) ) { double u1 = z_n.to_double_o( data_s, 1.0, 0 ); if( false == z_n.return_b ) { return 9; } else { this.data_s = z_n.to_string_s( u1 ); } }
        else { this.data_s = data_s; if( 0 == length1 ) { return 0; } this.data_s = z_n.set_form_length_s( data_s, length1 ); if( false == z_n.equal_b( data_s, this.data_s ) ) { z_n.err_s = "Length Over[" + name_s + "=" + data_s + "]"; return 5; } return 0; }
        // Adds the fraction width and drops one for a leading minus. With length1 5 and length2 2,
        // "123.45" gives 3+2=5, which passes; "1234.5" gives 6 and returns 9.
        if( 0 != length2 ) { i1 += length2; } if( z_n.starts_with_b( data_s, "-" ) ) { --i1; }
        if( 0 != length1 ) { if( i1 > length1 ) { z_n.err_s = "Over Flow[" + name_s + "=" + data_s + "]" + length1; return 9; } } return i2;
    }
};
