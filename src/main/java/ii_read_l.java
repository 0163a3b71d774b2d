/*
 * Reads a text file one line per read() call. open_b opens the file with the named charset, using
 * UTF-8 for "" and the platform default for "/", and refuses when a file is already open. read()
 * returns 0 with the line in data_s, 1 at end of file with data_s empty, and 5 when nothing is
 * open or on an error, which also closes the file. close_v releases both streams.
 */
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ii_read_l{
  FileInputStream  FileStream_n  =null;
  InputStreamReader StreamReader_n=null;

  ii_z_l    z_n;
  
  /**
   * sw is 1 while a file is open; sw_first tracks the handling of the first characters and becomes
   * -1 once past them.
   */
  int sw=0,current,
      sw_first=0,sw_end=0;
  public String file_s="";
  public String data_s="";
    
  public ii_read_l(ii_z_l ii_z_){
    z_n=ii_z_;
  }
    
  public int read(){
    if(0==sw){
      z_n.err_s="READ?_OPEN is not found";
      return 5;
    }
    int    sw_stop=0,sw_floor=0;

    try{
      data_s="";
      sw_floor=0;
      while(0==sw_stop
           &&-1!=(current=StreamReader_n.read())){
        sw_floor=1;
        // A leading 65279 character is dropped.
        if(0==sw_first
          &&65279==current){
          sw_first=-1;
          continue;
        }
        // A leading 65533 is held back. If 65407 follows, both are dropped; otherwise the held
        // 65533 is put back ahead of the current character.
        if(0==sw_first){
          if(65533==current){
            sw_first++;
            continue;
          }
          sw_first=-1;
        }
        if(1==sw_first
          &&65407==current){
          sw_first=-1;
          continue;
        }
        if(1==sw_first){
          data_s+=((char)65533);
        }
        sw_first=-1;
        // CR is dropped and LF ends the line without being stored.
        if(13==current){
          continue;
        }else if(10==current){
          break;
        }
        data_s+=((char)current);
      }
      // Returns 0 when at least one character was read in this call, so a blank line ("\n") yields
      // 0 with an empty data_s. Only a read that hits end of file at once returns 1.
      if(1!=sw_stop
        &&(0!=sw_floor
          ||-1!=current)){
        return 0;
      }
      data_s="";
      return 1;//EOF
    }catch(Exception e){
      z_n.err_s="READ?_NEXT("+file_s+") is not right"
               +" ("+z_n.message_s(e)+")";
      close_v();
      return 5;
    }
  }
  public boolean open_b(String file,String charcode){
      
    if(1==sw){
      z_n.err_s="READ?_OPEN{"+file_s+"} is not right (Already open)";
      return false;
    }
    file_s=file;
    try{
      FileStream_n=new FileInputStream(file_s);
      if(z_n.equal_b(charcode,"/")){
        StreamReader_n=new InputStreamReader(FileStream_n);
      }else{
        StreamReader_n=new InputStreamReader(FileStream_n
                             ,z_n.equal_b(charcode,"")?
                             "UTF-8":charcode);
      }
    }catch(Exception e){
      z_n.err_s="READ?_OPEN{"+file_s+"} is not right"
               +" ("+z_n.message_s(e)+")";
      close_v();
      return false;
    }
    sw=1;
    // Resets the start-of-file state for each newly opened file.
    sw_first=sw_end=0;
    return true;
  }
  public void close_v(){
    try{
      if(null!=StreamReader_n){
        StreamReader_n.close();
        StreamReader_n=null;
      }
    }catch(Exception e){}
    try{
      if(null!=FileStream_n){
        FileStream_n.close();
        FileStream_n=null;
      }
    }catch(Exception e){}
    // With sw at 0, read() refuses until the next open_b.
    sw=0;
  } 
}
