/**
 * The shortest CGI program: its page lists the fields it received. A web server starts it through
 * a script named like test_JA_ABCD801234.cgi, with the system name as its one argument.
 */
public class icgi_l{
  public static void main(String[] arg_sx){
    ii_z_l    z_n=new ii_z_l("ICGI");
    ii_z_mt_l z_mt_n=new ii_z_mt_l(z_n);
    ii_cgi_l  cgi_n=new ii_cgi_l(z_n,z_mt_n);
    // begin_b checks SCRIPT_NAME and the arguments; when it fails, the field list is skipped.
    if(cgi_n.begin_b(z_n.environment_s("SCRIPT_NAME"),arg_sx)){
      cgi_n.body_v();
      // Every value is escaped before it goes into the page.
      cgi_n.console_write_v("SYSTEM="+cgi_n.escape_s(z_n.system_s)+"<br>JOB="+cgi_n.escape_s(z_n.job_s)+"<br>");
      for(int i=0;z_n.count(z_mt_n.common_a)>i;i++){
        ii_data_l data_n=(ii_data_l)z_n.get_n(z_mt_n.common_a,i);
        cgi_n.console_write_v(cgi_n.escape_s(data_n.name_s)+"="+cgi_n.escape_s(data_n.data_s)+"<br>");
      }
    }
    // Runs even when begin_b failed, so an error page is closed too.
    cgi_n.end_v();
  }
}
