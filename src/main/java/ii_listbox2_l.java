import java.awt.List;

/**
 * The list inside ii_listbox_l.
 */
public class ii_listbox2_l extends List{
  ii_z_l    z_n;
  ii_z_mt_l z_mt_n;
  // How many times per showing ii_listbox_l hands the focus back to the form.
  public int sw_listbox_focus=0,focus_count=1;

  /**
   * Keeps the common objects it is handed.
   */
  public ii_listbox2_l(ii_z_l ii_z_,ii_z_mt_l ii_z_mt_){
    z_n   =ii_z_;
    z_mt_n=ii_z_mt_;
  }
}
