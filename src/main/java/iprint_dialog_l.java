/*
 * Asks a yes/no question in a modal dialog centred on its owner. The constructor blocks in
 * setVisible until a button or a window close disposes the dialog. return_b ends true only when
 * the yes button was pressed.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// はい/いいえを問うモーダルダイアログ（return_b=true:はい）
public class iprint_dialog_l extends Dialog{
	public boolean return_b=false;
public iprint_dialog_l(Frame owner_n,String message_s,String title_s,int mode){
	super(owner_n,title_s,true);
	Button yes_n=new Button("はい"),no_n=new Button("いいえ");
	Panel panel_n=new Panel(new FlowLayout());
	yes_n.addActionListener(e -> {return_b=true;dispose();});
	no_n.addActionListener(e -> dispose());
	// Closing the window counts as no, because return_b keeps its false.
	addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e)
		{dispose();}});
	panel_n.add(yes_n);
	panel_n.add(no_n);
	add(new Label(message_s),"North");
	add(panel_n,"South");
	pack();
	setLocationRelativeTo(owner_n);
	setVisible(true);	// 答えが有るまで戻らない
}
}
