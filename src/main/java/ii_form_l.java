import java.awt.Frame;
import java.awt.event.KeyEvent;

/**
 * A program's form window; main_v is its key entry.
 */
public class ii_form_l extends Frame{
  ii_z_l    z_n;
  ii_z_mt_l z_mt_n;

  public ii_form_l(ii_z_l ii_z_,ii_z_mt_l ii_z_mt_){
    z_n   =ii_z_;
    z_mt_n=ii_z_mt_;
  }
  public void set_focus_v(){
    requestFocus();
  }
  /** Enter, Tab and Down store the keyed text in the current field; Esc puts its value back. */
  public void main_v(int key,boolean shift_b,int count){
    ii_program_l program_n=z_mt_n.program_n;
    if(z_n.equal_b(key,KeyEvent.VK_ENTER,KeyEvent.VK_TAB,KeyEvent.VK_DOWN)){
      // The keyed text goes through set_i into the current field now_n.
      program_n.now_n.set_i(program_n.keyboard_n.key_s(),z_n);
    }else if(KeyEvent.VK_ESCAPE==key){
      // Esc refills the keyboard from the field's stored value, dropping what was keyed.
      program_n.keyboard_n.auto_v(1,program_n.now_n.data_s);
    }
  }
}
