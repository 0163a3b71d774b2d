/*
 * Paints the iprint window by handing its Graphics to iprint_l.display_b. It paints only when the
 * layout has been read outside REAL mode, or when an error exists.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

// iprintの描画面：キーとマウスはiprint_lのリスナーに届く（軽量・フォーカス無し）
public class iprint2_l extends Component{
	ii_z_l	z_n;
	iprint_l	iprint_n;
public iprint2_l(String args[],ii_z_l z,iprint_l iprint){
	z_n=z;
	iprint_n=iprint;
	setFocusable(false);
}
public void paint(Graphics g) {
	// レイアウトを読み終えたかエラーが有る時だけ描く
	// REALの画面はエラーだけ：描けば印刷中の頁のデータを読んでしまう
	if (0!=iprint_n.sw_paint && iprint_n.REAL!=iprint_n.control || 0!=iprint_n.sw_error) {
		iprint_n.g_n=(Graphics2D)g;
		iprint_n.display_b();
	}
}
}
