/**
 * The text keyed into the current field, with its caret.
 */
public class ii_keyboard_l{
  String text_s="";
  int    caret=0;

  public String key_s(){
    return text_s;
  }
  /** Mode 1 replaces the text with s. */
  public void auto_v(int mode,String s){
    // Any other mode leaves the text as it is.
    if(1==mode){
      text_s=s;
    }
  }
  public void caret_set_v(){
    // Puts the caret just after the last char.
    caret=text_s.length();
  }
}
