/*
 * Listener for the popup's Print item: any action it receives calls iprint_l.printer_b.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 右ボタンのPrintで１頁分のテスト印刷をする
public class iprint_popup_menu_l implements ActionListener{
	iprint_l	iprint_n;
public iprint_popup_menu_l(iprint_l iprint){
	iprint_n=iprint;
}
public void actionPerformed(ActionEvent e) {
	iprint_n.printer_b();
}
}
