import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

/**
 * The common object every class gets: the program's settings and state, and null-safe helpers
 * that never throw on a bad index.
 */
public class ii_z_l{
  public String main_program_s="",exe_name_s="";
  /**
   * 'U' unless os.name starts with "Windows", then 'W'.
   */
  public char   os_c='U';
  /**
   * "/home" unless on Windows, where it is the SystemDrive variable.
   */
  public String dir_s=File.separator,os_drive_s="/home";
  public String font_s="Monospaced";
  public Font   Font_n;

  public String  err_s="",err3_s="";
  /**
   * Set by the number conversions: false when the last one failed. It is shared, so read it right
   * after the call.
   */
  public boolean return_b=true;
  public int     sw_cgi=0,sw_mouse=0;
  public String  person_s="",system_s="",test_s="",lang_s="",job_s="",inp_out_s="";
  public String  cgi_info_s="",cgi_info_begin_s="",cgi_info_job_s="",cgi_info_end_s="";

  // Database settings, set by the program before it creates ii_sql2_l; user_id_s and password_s
  // are the login that sql_usr uses.
  public char   db_c=' ';
  public String server_name_s="",instance_s="",user_id_s="",password_s="";
  public int    timeout_connect=30,timeout_sql=0;
  // Database results
  public int    db_affected_cnt=0,db_column_cnt=0,db_record_cnt=0,db_cancel=-1,sql_limit=0;
  public String db_error_s="",db_i_error_s="",sql_s="",sql_old_s="";

  public ii_z_l(String main_program_s){
    this.main_program_s=main_program_s;
    exe_name_s=main_program_s;
    // A missing os.name counts as not Windows.
    if(starts_with_b(System.getProperty("os.name"),"Windows")){
      os_c='W';
      os_drive_s=environment_s("SystemDrive");
    }
    Font_n=new Font(font_s,Font.PLAIN,16);
  }

  // ---- strings ----
  public int length(String s){
    return null==s?0:s.length();
  }
  public char get_c(String s,int i){
    // ' ' for a position outside s, and for a null s.
    return 0>i||length(s)<=i?' ':s.charAt(i);
  }
  public String substring_s(String s,int start){
    // From start to the end, e.g. substring_s("abcdef",2) is "cdef".
    return substring_s(s,start,length(s)-start);
  }
  /** The part of s from start, length chars long, clipped to s. */
  public String substring_s(String s,int start,int length){
    // end is worked out before start is clipped, so a negative start shortens the result:
    // ("abc",-1,3) gives "ab".
    int end=start+length;
    if(0>start)start=0;
    if(length(s)<end)end=length(s);
    // A null s or an empty range gives "".
    return start>=end?"":s.substring(start,end);
  }
  public int index(String s,char c){
    return null==s?-1:s.indexOf(c);
  }
  public int index(String s,String find_s){
    return null==s||null==find_s?-1:s.indexOf(find_s);
  }
  public int last_index(String s,char c){
    return null==s?-1:s.lastIndexOf(c);
  }
  /** The first position at or after from that holds any of cx, or -1. */
  public int index_any(String s,char[] cx,int from){
    // A negative from counts as 0; a null s gives -1.
    for(int i=0>from?0:from;length(s)>i;i++){
      for(char c:cx){
        if(c==s.charAt(i))return i;
      }
    }
    return -1;
  }
  public char[] to_char_array(String s){
    return null==s?new char[0]:s.toCharArray();
  }
  public String to_upper_s(String s){
    return null==s?null:s.toUpperCase();
  }
  public String to_lower_s(String s){
    return null==s?null:s.toLowerCase();
  }
  public String trim_s(String s){
    return null==s?null:s.trim();
  }
  public String trim_start_s(String s){
    return null==s?null:s.replaceAll("^\\s+","");
  }
  public String trim_end_s(String s){
    return null==s?null:s.replaceAll("\\s+$","");
  }
  public boolean starts_with_b(String s,String prefix_s){
    return null!=s&&null!=prefix_s&&s.startsWith(prefix_s);
  }
  public boolean ends_with_b(String s,String suffix_s){
    return null!=s&&null!=suffix_s&&s.endsWith(suffix_s);
  }
  /** True when s begins with prefix_s. */
  public boolean equal_left_b(String prefix_s,String s){
    return starts_with_b(s,prefix_s);
  }
  public String replace_s(String s,String from_s,String to_s){
    return null==s?null:s.replace(from_s,to_s);
  }
  /** Splits at every c; empty fields, trailing ones too, are kept. */
  public String[] split_sx(String s,char c){
    // e.g. "a,,b," gives "a","","b",""; "" gives one empty field; null gives none.
    ArrayList<String> a=new ArrayList<String>();
    if(null==s)return new String[0];
    int b=0,i;
    while(-1!=(i=s.indexOf(c,b))){
      a.add(s.substring(b,i));
      b=i+1;
    }
    a.add(s.substring(b));
    return a.toArray(new String[0]);
  }
  /** True when s equals any of sx; null equals only null. */
  public boolean equal_b(String s,String... sx){
    // With no sx, false.
    for(String s2:sx){
      if(Objects.equals(s,s2))return true;
    }
    return false;
  }
  public boolean equal_b(int n,int... nx){
    for(int n2:nx){
      if(n==n2)return true;
    }
    return false;
  }
  public String pad_end_s(String s,int n){
    return pad_end_s(s,n,' ');
  }
  public String pad_end_s(String s,int n,char c){
    // Never cuts: an s already n long or longer comes back whole.
    StringBuilder b=new StringBuilder(null==s?"":s);
    while(n>b.length())b.append(c);
    return b.toString();
  }
  public String pad_start_s(String s,int n){
    StringBuilder b=new StringBuilder(null==s?"":s);
    while(n>b.length())b.insert(0,' ');
    return b.toString();
  }
  public String message_s(Exception e){
    // Some exceptions have no message, so the class name stands in.
    return null==e.getMessage()?e.getClass().getName():e.getMessage();
  }
  public String environment_s(String name_s){
    // null when the variable is not set.
    return System.getenv(name_s);
  }

  // ---- lists ----
  @SuppressWarnings("unchecked")
  public void add_v(ArrayList a,Object o){
    a.add(o);
  }
  public Object get_n(ArrayList a,int i){
    // null for an index out of range, the same as a stored null.
    return 0>i||count(a)<=i?null:a.get(i);
  }
  public int count(ArrayList a){
    return null==a?0:a.size();
  }
  public int count(Object[] ax){
    return null==ax?0:ax.length;
  }
  public int index(ArrayList a,String s){
    return null==a?-1:a.indexOf(s);
  }
  public void clear_v(ArrayList a){
    // a must not be null here, unlike count.
    a.clear();
  }
  public void remove_v(ArrayList a,int i){
    if(0<=i&&count(a)>i)a.remove(i);
  }

  // ---- numbers ----
  public int to_int(String s){
    return to_int(s,10);
  }
  public int to_int(String s,int radix){
    try{
      // Cleared first so an earlier failure does not linger after a good parse.
      return_b=true;
      return Integer.parseInt(trim_s(s),radix);
    }catch(Exception e){
      // 0 is also a valid result, so only return_b tells a failure apart.
      return_b=false;
      return 0;
    }
  }
  /** An integer; sign_c '-' allows a minus sign, '+' does not. */
  public int to_int(String s,char sign_c,int default_i,int err){
    BigDecimal d=to_decimal_d(s,sign_c,decimal_d(default_i),err);
    try{
      // intValueExact throws on a fraction or on a value outside int, e.g. "1.5" or "3000000000",
      // and the default is given.
      if(return_b)return d.intValueExact();
    }catch(ArithmeticException e){
      not_number_v(s,err);
    }
    return default_i;
  }
  public double to_double_o(String s,double default_d,int err){
    BigDecimal d=to_decimal_d(s,'-',null,err);
    return return_b?d.doubleValue():default_d;
  }
  /** A decimal; type_c '-' allows a minus sign, '+' does not. */
  public BigDecimal to_decimal_d(String s,char type_c,BigDecimal default_d,int err){
    return_b=true;
    try{
      BigDecimal d=new BigDecimal(trim_s(s));
      // With '+', any leading minus is refused, "-0" too; a null or unparsable s ends up here as
      // well.
      if('+'!=type_c||!starts_with_b(trim_s(s),"-"))return d;
    }catch(NumberFormatException|NullPointerException e){
    }
    not_number_v(s,err);
    return default_d;
  }
  void not_number_v(String s,int err){
    return_b=false;
    // Only err 1 sets err_s; other values just clear return_b.
    if(1==err)err_s="{"+s+"} is not number";
  }
  public BigDecimal decimal_d(int i){
    return BigDecimal.valueOf(i);
  }
  public String to_string_s(BigDecimal d){
    return d.toPlainString();
  }
  public String to_string_s(double d){
    // valueOf goes through Double.toString, so 0.1 gives "0.1", not the long binary value.
    return BigDecimal.valueOf(d).toPlainString();
  }
  public String to_string_s(ArrayList<Byte> byte_nx){
    byte[] bx=new byte[byte_nx.size()];
    for(int i=0;bx.length>i;i++)bx[i]=byte_nx.get(i);
    // The bytes are read as UTF-8.
    return new String(bx,StandardCharsets.UTF_8);
  }
  /** Plain form of a number: trailing fraction zeros and a bare point dropped. */
  public String numeric_revision_s(String s){
    // Without a point nothing changes, so "100" keeps its zeros; "12.500" gives "12.5", "3.000"
    // gives "3".
    if(-1==index(s,'.'))return s;
    s=s.replaceAll("0+$","");
    return ends_with_b(s,".")?substring_s(s,0,length(s)-1):s;
  }
  /** Thousands commas in the integer part. */
  public String comma_s(String s){
    // e.g. "-1234567.89" gives "-1,234,567.89"; the sign and the fraction are copied as they are.
    int b=starts_with_b(s,"-")||starts_with_b(s,"+")?1:0,e=index(s,'.');
    if(-1==e)e=length(s);
    StringBuilder out=new StringBuilder(substring_s(s,0,b));
    for(int i=b;e>i;i++){
      out.append(get_c(s,i));
      if(e-1>i&&0==(e-1-i)%3)out.append(',');
    }
    return out.append(substring_s(s,e)).toString();
  }
  /**
   * 0 when the relation of a to b is one the flags ask for (gt: a>b, eq: a==b, lt: a<b), 1 when
   * not, 9 when a or b cannot be compared as type_c ('+','-' numeric, 'F' floating, else text).
   */
  public int compare(ii_zz_l out_n,String a,char type_c,int gt,int eq,int lt,String b){
    int c;
    // null gives 9 before any parsing.
    if(null==a||null==b)return 9;
    try{
      if('+'==type_c||'-'==type_c){
        // compareTo ignores scale, so "1.0" and "1" are equal.
        c=new BigDecimal(trim_s(a)).compareTo(new BigDecimal(trim_s(b)));
      }else if('F'==type_c){
        c=Double.compare(Double.parseDouble(a),Double.parseDouble(b));
      }else{
        // Text order is by char value and case-sensitive.
        c=a.compareTo(b);
      }
    }catch(NumberFormatException e){
      return 9;
    }
    // e.g. gt=1, eq=1, lt=0 asks for a>=b.
    return 0<c&&1==gt||0==c&&1==eq||0>c&&1==lt?0:1;
  }

  // ---- display width ----
  /** 0 for a mark drawn over the previous char, 1 for a half-width char, 2 for a full-width one. */
  public int kind_code(char c){
    int type=Character.getType(c);
    // A low surrogate counts 0 and a high one 2, so a surrogate pair takes two columns.
    if(Character.NON_SPACING_MARK==type||Character.ENCLOSING_MARK==type||Character.FORMAT==type
     ||Character.isLowSurrogate(c)){
      return 0;
    }
    if(0x1100<=c&&0x115F>=c||0x2E80<=c&&0xA4CF>=c&&0x303F!=c||0xAC00<=c&&0xD7A3>=c
     ||0xF900<=c&&0xFAFF>=c||0xFE30<=c&&0xFE4F>=c||0xFF00<=c&&0xFF60>=c||0xFFE0<=c&&0xFFE6>=c
     ||is_surrogate_b(c)){
      return 2;
    }
    return 1;
  }
  public int form_length(String s){
    int n=0;
    // e.g. "aあ" is 3 columns.
    for(int i=0;length(s)>i;i++)n+=kind_code(s.charAt(i));
    return n;
  }
  /** s cut to n columns. */
  public String set_form_length_s(String s,int n){
    int i,w=0;
    for(i=0;length(s)>i;i++){
      w+=kind_code(s.charAt(i));
      // Stops before the char that would pass n, so a full-width char over the edge is dropped:
      // ("aあ",2) gives "a".
      if(n<w)break;
    }
    return substring_s(s,0,i);
  }
  public boolean is_surrogate_b(char c){
    return Character.isHighSurrogate(c);
  }

  // ---- barcodes ----
  /** The Code 39 modulo-43 check character. */
  public String code39_s(String s){
    String chars_s="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
    int sum=0;
    for(int i=0;length(s)>i;i++){
      // A char not in the table counts 0, as '0' does, lowercase letters too. e.g. "AB12":
      // 10+11+1+2=24, giving 'O'.
      sum+=Math.max(0,index(chars_s,s.charAt(i)));
    }
    return ""+chars_s.charAt(sum%43);
  }
  /** The JAN/EAN check digit of 7 or 12 digits. */
  public String jan_s(String s){
    int sum=0;
    for(int i=0;length(s)>i;i++){
      // Weights run 3,1,3,... from the rightmost digit. e.g. "490123456789" sums to 126, check
      // digit 4.
      sum+=Character.digit(s.charAt(length(s)-1-i),10)*(0==i%2?3:1);
    }
    // The outer %10 makes a sum ending in 0 give 0, not 10.
    return ""+(10-sum%10)%10;
  }

  // ---- files ----
  /** "" stays ""; an absolute path stays; any other name is taken inside the work folder I/TMP. */
  public String get_tmp_file_s(String name_s){
    if(equal_b(name_s,"")||new File(name_s).isAbsolute())return name_s;
    // e.g. "A.TXT" gives "/home/I/TMP/A.TXT" with the defaults.
    return os_drive_s+dir_s+"I"+dir_s+"TMP"+dir_s+name_s;
  }
  /** The value as one field of file_s, with the separator to put after it in sep_n.s. */
  public String csv_out_s(ii_zz_l sep_n,String value_s,String file_s){
    // Any name not ending in .CSV, in any case, gets a tab separator and the value unquoted.
    if(!ends_with_b(to_upper_s(file_s),".CSV")){
      sep_n.s="\t";
      return value_s;
    }
    sep_n.s=",";
    // Quoted only when it holds a comma, quote, CR or LF; a"b becomes "a""b".
    if(-1==index_any(value_s,new char[]{',','"','\r','\n'},0))return value_s;
    return "\""+replace_s(value_s,"\"","\"\"")+"\"";
  }

  // ---- screen ----
  public Color Brush_n(char c){
    switch(c){
    case 'K':return Color.BLACK;
    case 'R':return Color.RED;
    case 'G':return Color.GREEN;
    case 'B':return Color.BLUE;
    case 'Y':return Color.YELLOW;
    // Any other letter is white.
    default:return Color.WHITE;
    }
  }
  public void fill_rect_v(Graphics g,Color color_n,float x,float y,float w,float h){
    g.setColor(color_n);
    // The float values are cut toward zero.
    g.fillRect((int)x,(int)y,(int)w,(int)h);
  }
  public void beep_v(){
    try{
      Toolkit.getDefaultToolkit().beep();
    }catch(Exception e){}
  }
}
