/**
 * Value holder handed to a method that gives back a String, an int or a float.
 */
public class ii_zz_l{
  public String s="";
  public int    i=0;
  public float  f=0;
  /**
   * Starts empty and zero, so an untouched field reads that way.
   */
  public ii_zz_l(){
  }
}
