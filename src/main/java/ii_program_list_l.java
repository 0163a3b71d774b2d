/*
 * Keeps a stack of ii_program_l objects, and after each call z_mt_n.program_n is its top entry or
 * null. add_last_v builds a new program, passing the previous top (or null) as its third argument,
 * and pushes it. del_last_v closes the current program's four files, pops the top and makes the
 * new top current. Both clear mouse_paint_n.
 */
import java.util.ArrayList;

public class ii_program_list_l{
  ii_z_l    z_n;
  ii_z_mt_l z_mt_n;
  public ArrayList a= new ArrayList();
  public ii_program_list_l(ii_z_l ii_z_,ii_z_mt_l ii_z_mt_){
    z_n   =ii_z_;
    z_mt_n=ii_z_mt_;
    add_last_v();
  }
  public void del_last_v(){
    if(0<z_n.count(a)){
      z_mt_n.program_n.read1_n.close_v();
      z_mt_n.program_n.read2_n.close_v();
      z_mt_n.program_n.write1_n.close_v();
      z_mt_n.program_n.write2_n.close_v();
      z_n.remove_v(a,z_n.count(a)-1);
      z_mt_n.mouse_paint_n=null;
    }
    z_mt_n.program_n=0<z_n.count(a)
                     ?(ii_program_l)z_n.get_n(a,z_n.count(a)-1)
                     :null;
  }
  public void add_last_v(){
    z_mt_n.program_n=new ii_program_l(z_n,z_mt_n,
          0<z_n.count(a)
            ?(ii_program_l)z_n.get_n(a,z_n.count(a)-1)
            :null);
    z_n.add_v(a,z_mt_n.program_n);
    z_mt_n.mouse_paint_n=null;
  }
}
