/**
 * One running program: its files, the field being keyed and its keyboard.
 */
public class ii_program_l{
  /**
   * Each program gets its own two readers and two writers here in the constructor, so these fields
   * are set once the program exists.
   */
  ii_z_l    z_n;
  ii_z_mt_l z_mt_n;
  public ii_program_l parent_n;
  public ii_read_l    read1_n,read2_n;
  public ii_write_l   write1_n,write2_n;
  /**
   * This is the field being keyed: ii_form_l.main_v stores the keyboard text into it, and Esc
   * copies its data_s back to the keyboard.
   */
  public ii_data_l    now_n;
  public String       now_kind_s="";
  public int          scroll_y_offset=0;
  public ii_keyboard_l keyboard_n=new ii_keyboard_l();

  public ii_program_l(ii_z_l ii_z_,ii_z_mt_l ii_z_mt_,ii_program_l parent_n){
    z_n   =ii_z_;
    z_mt_n=ii_z_mt_;
    this.parent_n=parent_n;
    read1_n =new ii_read_l(z_n);
    read2_n =new ii_read_l(z_n);
    write1_n=new ii_write_l(z_n);
    write2_n=new ii_write_l(z_n);
    now_n   =new ii_data_l(z_n);
  }
}
