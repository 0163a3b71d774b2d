import java.awt.Point;
import java.util.ArrayList;

/**
 * The running program's shared state: its database, program stack, form window and common data.
 */
public class ii_z_mt_l{
  ii_z_l    z_n;
  public ii_sql2_l         sql_n;
  public ii_program_l      program_n;
  public ii_form_l         form_n;
  public Object            mouse_paint_n;
  public int               sw_focus=0,sw_on_keyboard=0;
  public boolean           sw_on_listbox_b=false;
  public ArrayList         common_a=new ArrayList();

  public ii_z_mt_l(ii_z_l ii_z_){
    z_n=ii_z_;
    // ii_sql2_l is made here, so the database settings in z_n must be set before this.
    sql_n=new ii_sql2_l(z_n,this);
  }
  public void trace_v(int level,String s){
    log_v("TRACE_",s);
  }
  public void error_log_v(String s){
    log_v("ERROR_",s);
  }
  /** A log that cannot be written leaves err_s as it was. */
  void log_v(String kind_s,String s){
    // Kept and restored so that writing a log never changes err_s.
    String err_s=z_n.err_s;
    ii_write_l write_n=new ii_write_l(z_n);
    // e.g. ERROR_ICGI.TXT in the work folder; the CGI test finds one line for each error logged.
    if(write_n.open_b(z_n.get_tmp_file_s(kind_s+z_n.main_program_s+".TXT"),"ADD","")){
      write_n.write_b(s);
      write_n.close_v();
    }
    z_n.err_s=err_s;
  }
  /** Splits s at its first '='; false when s has no '='. */
  public boolean name_value_b(ii_zz_l name_n,ii_zz_l value_n,String s){
    // Only the first '=' splits: "a=b=c" gives "a" and "b=c".
    int i=z_n.index(s,'=');
    if(-1==i){
      return false;
    }
    name_n.s=z_n.substring_s(s,0,i);
    value_n.s=z_n.substring_s(s,i+1);
    return true;
  }
  /** Sets the value of the named common data, adding it when missing. */
  public ii_data_l common_set_data_n(String name_s,String value_s){
    ii_data_l data_n;
    for(int i=0;z_n.count(common_a)>i;i++){
      data_n=(ii_data_l)z_n.get_n(common_a,i);
      // The stored name is compared with name_s in upper case.
      if(z_n.equal_b(data_n.name_s,z_n.to_upper_s(name_s))){
        data_n.data_s=value_s;
        return data_n;
      }
    }
    data_n=new ii_data_l(name_s,value_s,"",z_n);
    z_n.add_v(common_a,data_n);
    return data_n;
  }
  public boolean edit_b(ii_zz_l out_n,String s){
    out_n.s=s;
    return true;
  }
  public Point window_point_n(){
    // form_n must be set before these three are used.
    return form_n.getLocation();
  }
  public int x_geta_java(){
    return form_n.getInsets().left;
  }
  public int y_geta_java(){
    return form_n.getInsets().top;
  }
}
