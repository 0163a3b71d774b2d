/*
 * A popup dialog lists the allowed values for the current input field and writes the one picked
 * into the keyboard buffer. listbox() fills data_a from the field's check2_s or check1_s, then
 * sizes and places the dialog and sets sw to 2. check2_s can be a comma list or a SELECT query,
 * either giving value/comment pairs. check1_s can be a plain comma list, or a pattern containing
 * '(' that is kept in check1_s for check_b and not shown as a list. Key and mouse events from
 * listbox2_n, and the outside calls key_down_b and position_b, all end in set_b or check_b. The
 * shared offset holds the data_a entries per row (1 or 2), 0 in pattern mode and -1 when nothing
 * was built.
 */
import java.awt.Dialog;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Objects;

public class ii_listbox_l extends Dialog implements KeyListener,MouseListener,FocusListener{
  ii_z_l    z_n;
  ii_z_mt_l z_mt_n;
  
  /**
   * x and y are the dialog's offsets from z_mt_n.window_point_n(), and xl and yl are its pixel
   * size; col is the number of visible rows; check_cnt and check_c are the read cursor and last
   * delimiter used by check_word_b.
   */
  int x,xl,y,yl,col=0,length_max,check_cnt;
  char check_c;
  /**
   * Index 0 holds the widest value and index 1 the widest comment, both in form_length units.
   */
  int[] length_max_ix=new int[2];
  Point point;
  public ArrayList data_a=new ArrayList();
  public int    offset=-1;
  /**
   * Row number, that is the data_a index divided by offset, of the chosen or paged-to row; -1 when
   * none.
   */
  public int    now_cnt=-1;
  /**
   * 0 when idle, 1 in pattern mode (offset 0), 2 once a list has been built.
   */
  public int    sw=0;
  /**
   * The second column of the row last taken or located, or "" when rows have a single column.
   */
  public String comment_s="";
  /**
   * The check1_s pattern with a closing "}" appended, so that check_word_b always finds a final
   * delimiter.
   */
  public String check1_s="";
  
  ii_listbox2_l listbox2_n;
  ScrollPane ScrollPane_n;
  
  public ii_listbox_l(ii_z_l ii_z_,ii_z_mt_l ii_z_mt_){
    super(ii_z_mt_.form_n);
    addFocusListener(this);
    
    z_n   =ii_z_;
    z_mt_n=ii_z_mt_;
    listbox2_n=new ii_listbox2_l(z_n,z_mt_n);
    ScrollPane_n=new ScrollPane();
    Panel panel=new Panel();
    panel.add(ScrollPane_n);
    listbox2_n.addMouseListener(this);
    listbox2_n.addKeyListener(this);
  }
  /**
   * In START or JUDGE the pick is committed as ENTER, elsewhere as TAB. Any failure while placing
   * the caret afterwards is ignored.
   */
  public void mouseReleased(MouseEvent ev){
    set_b(z_n.equal_b(z_mt_n.program_n.now_kind_s,"START","JUDGE")
         ?KeyEvent.VK_ENTER:KeyEvent.VK_TAB);
    try{
      z_mt_n.program_n.keyboard_n.caret_set_v();
    }catch(Exception e){}
  }
  public void keyPressed (KeyEvent ev){}
  public void keyTyped   (KeyEvent ev){}
  /**
   * ESCAPE hands focus back to the form without taking a value. Any key other than ENTER goes to
   * set_b as code 29, which takes the value without forwarding a key to the form.
   */
  public void keyReleased(KeyEvent ev){
    int key=ev.getKeyCode();
    if(KeyEvent.VK_ESCAPE==key){
      z_mt_n.form_n.set_focus_v();
      z_mt_n.sw_focus=1;
      return;
    }
    if(KeyEvent.VK_ENTER==key){
      set_b(KeyEvent.VK_ENTER);
    }else{
      set_b(29);
    }
  }
  /**
   * Returns false only when no list exists or when set_b or check_b reject the value. PAGE_DOWN
   * and PAGE_UP cycle now_cnt. With 10 entries and offset 2, PAGE_DOWN from row 4 gives 5, and
   * 10<=5*2 wraps it to 0. PAGE_UP from row 0 gives -1 and jumps to (10-2)/2=4.
   */
  public boolean key_down_b(int key){
    if(KeyEvent.VK_ESCAPE==key){
      z_mt_n.form_n.main_v(key,false,1);
      return true;
    }else if(0>offset){
      return false;
    }else if(0==offset){
      return check_b();
    }else if(KeyEvent.VK_PAGE_DOWN==key){
      now_cnt++;
      if(z_n.count(data_a)<=now_cnt*offset){
        now_cnt=0;
      }
    }else if(KeyEvent.VK_PAGE_UP==key){
      if(0>--now_cnt*offset){
        now_cnt=(z_n.count(data_a)-offset)/offset;
      }
    }else if(KeyEvent.VK_ENTER==key
         ||KeyEvent.VK_TAB==key
         ||KeyEvent.VK_DOWN==key){
             return set_b(key);
    }else{
      // Any other key first selects row 0 and then commits it as code 29.
      set_index_v(0);
      return set_b(29);
    }
    // The "\0" entry is the placeholder added for an empty query result, so it is never selected.
    if(!z_n.equal_b((String)z_n.get_n(data_a,now_cnt),"\0")){
      set_index_v(now_cnt);
      return set_b(29);
    }
    return true;
  }
  /**
   * Moves the highlight to the row whose value equals the keyed text, stepping through row starts
   * by offset, and loads comment_s for that row. When nothing matches, the current selection is
   * cleared and false is returned. In pattern mode only check_b decides.
   */
  public boolean position_b(){
    String s=z_mt_n.program_n.keyboard_n.key_s();
    int cnt=0;
    
    comment_s="";
    if(1==sw){
      return check_b();
    }
    for(cnt=0;z_n.count(data_a)>cnt;cnt+=offset){
      if(z_n.equal_b((String)z_n.get_n(data_a,cnt),s)){
        now_cnt=cnt/offset;
        set_index_v(now_cnt);
        if(2==offset
          &&z_n.count(data_a)>cnt+1){
          comment_s=(String)z_n.get_n(data_a,cnt+1);
        }
        return true;
      }
    }
    try{
      listbox2_n.deselect(get_index());
    }catch(Exception e){}
    return false;
  }
  /**
   * With row 3 selected and offset 2, cnt is 6: the value is data_a[6] and its comment data_a[7].
   * When nothing is selected the index is negative, and the keyed text is searched for instead. If
   * no row matches, the loop leaves cnt at or past the end and the range test returns false.
   */
  public boolean set_b(int key){
    String s;
    int    cnt=get_index()*offset;
    if(0>cnt){
      s=z_mt_n.program_n.keyboard_n.key_s();
      for(cnt=0;z_n.count(data_a)>cnt;cnt+=offset){
        if(z_n.equal_b(s,(String)z_n.get_n(data_a,cnt)))break;
      }
    }
    if(0>cnt||z_n.count(data_a)<=cnt){
      return false;
    }
    if(2==offset
      &&z_n.count(data_a)>cnt+1){
      comment_s=(String)z_n.get_n(data_a,cnt+1);
    }else{
      comment_s="";
    }
    // The value must fit the field's length0; a shorter value than length2 is allowed only for
    // type1_s "+", "-" or "F".
    if(z_mt_n.program_n.now_n.length0<z_n.length((String)z_n.get_n(data_a,cnt))){
      return false;
    }
    if(0<z_mt_n.program_n.now_n.length2
      &&z_n.length((String)z_n.get_n(data_a,cnt))<z_mt_n.program_n.now_n.length2
      &&!z_n.equal_b(z_mt_n.program_n.now_n.type1_s,"+","-","F")){
      return false;
    }
    z_mt_n.program_n.keyboard_n.auto_v(1,(String)z_n.get_n(data_a,cnt));
    // Any commit other than ENTER marks the keyboard as having been fed by the list.
    if(KeyEvent.VK_ENTER!=key){
      z_mt_n.sw_on_keyboard=1;
    }
    // auto_v may alter what it stores, so the result is checked against the keyboard text before
    // going on.
    if(!z_n.equal_b((String)z_n.get_n(data_a,cnt)
                  ,z_mt_n.program_n.keyboard_n.key_s())){
      return false;
    }
    // Keys other than 29 and Down are passed on to the form so ENTER or TAB still moves on after
    // choosing.
    if(29!=key
      &&KeyEvent.VK_DOWN!=key){
      z_mt_n.form_n.main_v(key,false,1);
      return false;
    }
    return true;
  }
  /**
   * The dialog is hidden, and sw_mouse set to 2, only when a list had been built (sw 2). The focus
   * counter is reset so that focusGained can bounce focus again.
   */
  public void clear_v(){
    if(2==sw){
      hide_v();
      z_n.sw_mouse=2;
    }
    sw=0;
    listbox2_n.sw_listbox_focus=0;
  }
  /**
   * Returns 0 when a list was built, 1 when there is nothing to list (empty check1_s or pattern
   * mode), and 9 on error. A mode of 40 builds and places the list without showing it.
   */
  public int listbox(int x_,int y_,int mode){
    ii_zz_l zz_l=new ii_zz_l();
    String  args[];
    int     cnt=0,cnt1=0,cnt2=0;
    
    listbox2_n.clear();
    clear_v();
    
    z_n.clear_v(data_a);
    comment_s="";
    check1_s="";
    offset=-1;
    now_cnt=-1;
    length_max_ix[1]=length_max_ix[0]=0;
    try{
      // edit_b expands check2_s into zz_l.s; an exception there is treated as an error, the same
      // as a false result.
      if(!z_mt_n.edit_b(zz_l,z_mt_n.program_n.now_n.check2_s)){
        return 9;
      }
    }catch(Exception e){
      return 9;
    }
    // A non-empty check2_s, or a START field, is read as value/comment pairs.
    if(!z_n.equal_b(zz_l.s,"")
     ||z_n.equal_b(z_mt_n.program_n.now_kind_s,"START")){
      offset=2;
      if(z_n.equal_left_b("SELECT ",zz_l.s)){
        // An empty result still gets one "\0" placeholder per column, so that it forms a single
        // row. The column count (1 or 2) becomes offset.
        if(0==z_mt_n.sql_n.sql_usr(data_a,zz_l.s,z_n.inp_out_s)){
          if(0==z_n.db_record_cnt){
            z_n.add_v(data_a,"\0");
            if(2==z_n.db_column_cnt){
              z_n.add_v(data_a,"\0");
            }
          }
          if(1>z_n.db_column_cnt||2<z_n.db_column_cnt){
            z_n.err_s="CHECK=SELECT ...Row count(1 or 2)";
            return 9;
          }
          offset=z_n.db_column_cnt;
        }else{
          return 9;
        }
      }else{
        // offset stays 2 here, so the comma items alternate as value, comment, value, comment.
        args=z_n.split_sx(zz_l.s,',');
        for(cnt=0;z_n.count(args)>cnt;cnt++){
          z_n.add_v(data_a,z_n.trim_s(args[cnt]));
        }
      }
    }else{//normal
      if(!z_mt_n.edit_b(zz_l,z_mt_n.program_n.now_n.check1_s)){
        return 9;
      }
      if(z_n.equal_b(zz_l.s,"")){
        return 1;
      }
      // A '(' marks a range pattern: the list is not shown and check_b judges the keyed text
      // instead.
      if(-1!=z_n.index(zz_l.s,'(')){
        check1_s=zz_l.s+"}";//add }
        sw=1;
        offset=0;
        return 1;
      }
      offset=1;
      args=z_n.split_sx(zz_l.s,',');
      for(cnt=0;z_n.count(args)>cnt;cnt++){
        z_n.add_v(data_a,z_n.trim_s(args[cnt]));
      }
    }
    cnt1=0;
    // cnt1 cycles through 0..offset-1 and picks the width slot. With offset 2, entries 0,1,2,3 go
    // to slots 0,1,0,1. The first row whose value equals the field's data_s becomes the
    // preselected row.
    for(cnt=0;z_n.count(data_a)>cnt;cnt++){
      length_max=z_n.form_length((String)z_n.get_n(data_a,cnt));
      if(0==cnt1
        &&Objects.equals(z_n.get_n(data_a,cnt),z_mt_n.program_n.now_n.data_s)){
        now_cnt=cnt/offset;
      }
      if(length_max_ix[cnt1]<length_max){length_max_ix[cnt1]=length_max;}
      cnt1++;
      if(cnt1>=offset)cnt1=0;
    }
 
    // Width is the value width plus the comment width plus 1, clamped to 12..80 characters. xl
    // uses 13 px per character (10+10/3 in integer arithmetic), so a length of 12 gives 13*13=169.
    length_max=length_max_ix[0]+length_max_ix[1]+1;
    if(length_max<12)length_max=12;
    if(80<length_max){
      length_max=80;
    }
    xl=(10+10/3)*(length_max+1);
    
    // Only the "\0" placeholder as the first entry counts as zero rows.
    cnt2=z_n.count(data_a)/offset;
    if(0<cnt2
      &&z_n.equal_b((String)z_n.get_n(data_a,0),"\0")){
      cnt2=0;
    }
    // At most 22 rows are shown, and the width grows by 20 px in that case; fewer than 3 rows
    // still give 3 rows. yl is 29 px per row plus 1, so 3 rows give 88.
    if(21<cnt2){
      col=22;
      xl+=10*2;
    }else if(3>cnt2){
      col=3;
    }else{
      col=cnt2;
    }
    y =22;
    yl=(22
       +22/3)*col+1;
    
    // Otherwise the dialog is right-aligned to an 800 px width: an xl of 169 gives x=631.
    if(80-length_max<=(y_-z_mt_n.program_n.scroll_y_offset)
     &&col+3>=x_){
      x=0;
    }else{
      x=10*80-xl;
    }
    // Each value is padded to the widest value, and in two-column mode it is followed by "=" and
    // its comment.
    for(cnt=0;z_n.count(data_a)>cnt;cnt+=offset){
      if(!z_n.equal_b((String)z_n.get_n(data_a,cnt),"\0")){
          listbox2_n.add(z_n.get_n(data_a,cnt)+
                         z_n.pad_end_s("",length_max_ix[0]-z_n.form_length((String)z_n.get_n(data_a,cnt)))
                         +(offset==1||z_n.count(data_a)<=cnt+1
                           ?""
                           :"="+z_n.get_n(data_a,cnt+1))
                        );
      }
    }
    listbox2_n.setFont(z_n.Font_n);
    setTitle(z_mt_n.program_n.now_n.title_s);
    add(listbox2_n);
    window_size_v(xl,yl);
    point=z_mt_n.window_point_n();
    // This flag is raised while the dialog is placed and shown, and lowered again afterwards.
    z_mt_n.sw_on_listbox_b=true;
    setLocation(point.x+x,
                point.y+y);
    sw=2;
    
    // Size and location are set again after showing, so that they use getInsets values taken once
    // the dialog is displayed.
    if(40!=mode){
    show_v();
    if(0<=now_cnt){
      set_index_v(now_cnt);//choose
    }
    window_size_v(xl,yl);
    
    point=z_mt_n.window_point_n();
    setLocation(point.x+x,
                point.y+y);
    }
    
    z_mt_n.sw_on_listbox_b=false;
    repaint();  
    
    return 0;
  }
  void show_v(){
    setVisible(true);
  }
  void hide_v(){
    setVisible(false);
  }
  /**
   * The row index from listbox2_n, or 0 if that call throws.
   */
  int get_index(){
    try{
      return listbox2_n.getSelectedIndex();
    }catch(Exception e){
      return 0;
    }
  }    
  void set_index_v(int index){
    try{
      listbox2_n.select(index);
    }catch(Exception e){}
  }
  /**
   * Re-anchors the dialog to the window point after the window moves; does nothing while idle.
   */
  public void move_v(){
    if(0==sw)return;
    point=z_mt_n.window_point_n();
    setLocation(point.x+x,
                point.y+y);   
  }
    
  /**
   * Reads the next token of check1_s from check_cnt up to the first character found from str. The
   * token goes in zz_l.s and the delimiter in check_c, and the cursor moves past the delimiter.
   * For "A,(1,9)}" the tokens are "A" ending at ',', "" at '(', "1" at ',' and "9" at ')'.
   */
  boolean check_word_b(ii_zz_l zz_l,String str){
    int     st=check_cnt;
    
    check_cnt=z_n.index_any(check1_s,z_n.to_char_array(str),check_cnt);
    if(-1==check_cnt){//"EOF"
      return false;
    }
    check_c=z_n.get_c(check1_s,check_cnt);
    zz_l.s=z_n.substring_s(check1_s,st,check_cnt-st);
    check_cnt++;
    return true;
  }
  boolean check_b(){// Checks the keyed value against the check1_s pattern
    ii_zz_l zz_l=new ii_zz_l();
    int     cnt=0,compare;

    check_c=' ';
    check_cnt=0;
    ii_zz_l wk_l=new ii_zz_l();
    
    // An empty pattern accepts anything.
    if(z_n.equal_b(check1_s,"")){
      return true;
    }else{
      cnt=2;
    }
    while(true){
      if(!check_word_b(zz_l,"(,}")){
        return false;
      }
      if('('==check_c){
        // A range must start an item: any text before '(' is an error.
        if(z_n.equal_b(zz_l.s,"")){
          if(check_word_b(zz_l,",)")){
            if(!z_n.equal_b(zz_l.s,"")){
              // The lower bound is compared first. A result of 0 skips the rest of the bracket up
              // to ')', and a result of 9 fails the check.
              if(0==(compare=z_n.compare(wk_l,
                                     z_mt_n.program_n.keyboard_n.key_s(),
                                     z_n.get_c(z_mt_n.program_n.now_n.type1_s,0),
                                     0,
                                     0,
                                     1,
                                     zz_l.s))){
                if(!check_word_b(zz_l,")")){
                  return false;
                }
              }else if(9==compare){
                return false;
              }
            }
            // An empty upper bound accepts; otherwise any result other than 0 or 9 accepts.
            if(','==check_c){
              if(!check_word_b(zz_l,")")){
                return false;
              }
              if(z_n.equal_b(zz_l.s,"")){return true;}
              if(0!=(compare=z_n.compare(wk_l,z_mt_n.program_n.keyboard_n.key_s(),
                                   z_n.get_c(z_mt_n.program_n.now_n.type1_s,0),
                                   1,
                                   0,
                                   0,
                                   zz_l.s))){
                if(9==compare){
                  return false;
                }else{
                  return true;
                }
              }
            }
          }else{
            return false;
          }
        }else{
          z_n.err_s="not Space "+zz_l.s+"(";
          return false;
        }
      }else{
          // A plain item that compares 0 accepts. Otherwise the check fails unless another item
          // follows after ','.
          if(0==(compare=z_n.compare(wk_l,z_mt_n.program_n.keyboard_n.key_s(),
                                 z_n.get_c(z_mt_n.program_n.now_n.type1_s,0),
                                 0,1,0,zz_l.s))){
          return true;
        }else{
          if(9==compare
            ||','!=check_c){
            return false;
          }
        }        
        cnt=0;
      }
      // While cnt is still 2, only an empty token may come before the next ',' or '}'.
      if(2==cnt){
        if(check_word_b(zz_l,",}")){
          if(!z_n.equal_b(zz_l.s,"")){
            z_n.err_s="not Space("+zz_l.s+")";
            return false;
          }
        }else{
          return false;
        }
      }
    }
  }
  /**
   * Adds the form's insets from z_mt_n, the dialog's own right and bottom insets, and a fixed 20/8
   * px margin to the content size.
   */
  public void window_size_v(int x_,int y_){
    setSize(x_+z_mt_n.x_geta_java()+getInsets().right+20,
            y_+z_mt_n.y_geta_java()+getInsets().bottom+8);
    listbox2_n.setSize(x_+20,y_+8);
  }
  public void mouseClicked(MouseEvent ev){
    set_b(KeyEvent.VK_ENTER);
  }
  public void mouseEntered(MouseEvent ev){  }
  public void mouseExited (MouseEvent ev){  }
  public void mouseMoved  (MouseEvent ev){  }
  public void mousePressed(MouseEvent ev){  }
  /**
   * Each time focus arrives, until sw_listbox_focus reaches listbox2_n.focus_count, focus is
   * passed back to the form and the counter goes up. clear_v resets it to 0.
   */
  public void focusGained(FocusEvent e) {
    if(listbox2_n.focus_count>listbox2_n.sw_listbox_focus){
      listbox2_n.sw_listbox_focus++;
      z_mt_n.form_n.set_focus_v();
      z_mt_n.sw_focus=1;
      z_n.sw_mouse=2;
    }
  }
  public void focusLost(FocusEvent e) {}
}
