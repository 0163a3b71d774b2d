/*
 * Reads a CSV layout of lines, boxes, arcs, text, CODE39 and JAN barcodes and images, then draws
 * pages in an AWT window for preview or sends them to a PrinterJob. The constructor reads the
 * arguments, parses the layout into the row lists line_a and char_a, expands OCCURS blocks, and
 * loads the first requested page of tab-separated data. print_b draws one page by calling
 * print_sub_b once per OFFSET pair, and that method draws every line row and then every text,
 * barcode and image row. Rows that need data take fields from data_sx in layout order through
 * read_b, while page_cnt, data_max and sw_data_end keep reading and paging in step. Every draw
 * helper writes to g_n in millimetres scaled by java_mm_f, so g_n must hold a Graphics2D before
 * drawing starts.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

// 文字・罫線・バーコードを印刷するプログラム
public class iprint_l extends Frame implements Printable,MouseListener,KeyListener{
	/**
	 * Child component built in the constructor with this frame passed in, then sized like the
	 * frame and added to it.
	 */
	iprint2_l iprint2_n=null;	// iprint実行継承クラス
/**
 * When ii_version_l.version_b reports that it handled the arguments, the program returns before
 * any window is created.
 */
public static void main(String args [ ]) {
	ii_z_l	z_n;	// 共通クラスのインスタンス
	z_n=new ii_z_l("IPRINT");
	if (ii_version_l.version_b(args,z_n)) {
		return;
	}
	new iprint_l(args,z_n);
}
	/**
	 * Device units per millimetre used by every draw helper. display_b sets it to 4 and print sets
	 * it to the printer value, so it follows whichever output ran last; unix_mm_f is raised to 4
	 * in the constructor when the helper reports a 'U' system.
	 */
	float
 		java_mm_f=(float)4.0	// JAVA1ミリは４ポイント
		,unix_mm_f=(float)1.0	// UNIX1ミリのポイント
	;
	/**
	 * When sw_printer is 1, x_geta_f and y_geta_f return 0, so window insets are added only to
	 * screen drawing; sw_paint is set to 1 once the page content is ready.
	 */
	int	// 印刷状態(ディスプレイ/プリンタ) 0=ディスプレイ/1=プリンタ
 		sw_printer=0
		,sw_paint=0
	;
	/**
	 * Built after the layout is parsed from the version, paper setting and data counts, and
	 * appended to the window title by print_b.
	 */
	String	// タイトル付加情報
		text_s=""
	;
	/**
	 * Kept in the same order as media_size_name_nx, so one index names the same paper in both
	 * arrays.
	 */
	String	// 用紙サイズ名称
		media_size_name_sx[]={
		// A〜ISO_A7
		 "A"
		,"B"
		,"C"
		,"D"
		,"E"
		,"EXECUTIVE"
		,"FOLIO"
		,"INVOICE"
		,"ISO_A0"
		,"ISO_A1"
		,"ISO_A10"
		,"ISO_A2"
		,"ISO_A3"
		,"ISO_A4"
		,"ISO_A5"
		,"ISO_A6"
		,"ISO_A7"
		// ISO_A8〜NA_8X10
		,"ISO_A8"
		,"ISO_A9"
		,"ISO_B0"
		,"ISO_B1"
		,"ISO_B10"
		,"ISO_B2"
		,"ISO_B3"
		,"ISO_B4"
		,"ISO_B5"
		,"ISO_B6"
		,"ISO_B7"
		,"ISO_B8"
		,"ISO_B9"
		,"ISO_C0"
		,"ISO_C1"
		,"ISO_C2"
		,"ISO_C3"
		,"ISO_C4"
		,"ISO_C5"
		,"ISO_C6"
		,"ISO_DESIGNATED_LONG"
		,"ITALY_ENVELOPE"
		,"JAPANESE_DOUBLE_POSTCARD"
		,"JAPANESE_POSTCARD"
		,"JIS_B0"
		,"JIS_B1"
		,"JIS_B10"
		,"JIS_B2"
		,"JIS_B3"
		,"JIS_B4"
		,"JIS_B5"
		,"JIS_B6"
		,"JIS_B7"
		,"JIS_B8"
		,"JIS_B9"
		,"LEDGER"
		,"MONARCH_ENVELOPE"
		,"NA_10X13_ENVELOPE"
		,"NA_10X14_ENVELOPE"
		,"NA_10X15_ENVELOPE"
		,"NA_5X7"
		,"NA_6X9_ENVELOPE"
		,"NA_7X9_ENVELOPE"
		,"NA_8X10"
		// NA_9X11_ENVELOPE〜TABLOID
		,"NA_9X11_ENVELOPE"
		,"NA_9X12_ENVELOPE"
		,"NA_LEGAL"
		,"NA_LETTER"
		,"NA_NUMBER_10_ENVELOPE"
		,"NA_NUMBER_11_ENVELOPE"
		,"NA_NUMBER_12_ENVELOPE"
		,"NA_NUMBER_14_ENVELOPE"
		,"NA_NUMBER_9_ENVELOPE"
		,"PERSONAL_ENVELOPE"
		,"QUARTO"
		,"TABLOID"
	};
	MediaSizeName media_size_name_nx[]={
		MediaSizeName.A
		,MediaSizeName.B
		,MediaSizeName.C
		,MediaSizeName.D
		,MediaSizeName.E
		,MediaSizeName.EXECUTIVE
		,MediaSizeName.FOLIO
		,MediaSizeName.INVOICE
		,MediaSizeName.ISO_A0
		,MediaSizeName.ISO_A1
		,MediaSizeName.ISO_A10
		,MediaSizeName.ISO_A2
		,MediaSizeName.ISO_A3
		,MediaSizeName.ISO_A4
		,MediaSizeName.ISO_A5
		,MediaSizeName.ISO_A6
		,MediaSizeName.ISO_A7
		,MediaSizeName.ISO_A8
		,MediaSizeName.ISO_A9
		,MediaSizeName.ISO_B0
		,MediaSizeName.ISO_B1
		,MediaSizeName.ISO_B10
		,MediaSizeName.ISO_B2
		,MediaSizeName.ISO_B3
		,MediaSizeName.ISO_B4
		,MediaSizeName.ISO_B5
		,MediaSizeName.ISO_B6
		,MediaSizeName.ISO_B7
		,MediaSizeName.ISO_B8
		,MediaSizeName.ISO_B9
		,MediaSizeName.ISO_C0
		,MediaSizeName.ISO_C1
		,MediaSizeName.ISO_C2
		,MediaSizeName.ISO_C3
		,MediaSizeName.ISO_C4
		,MediaSizeName.ISO_C5
		,MediaSizeName.ISO_C6
		,MediaSizeName.ISO_DESIGNATED_LONG
		,MediaSizeName.ITALY_ENVELOPE
		,MediaSizeName.JAPANESE_DOUBLE_POSTCARD
		,MediaSizeName.JAPANESE_POSTCARD
		,MediaSizeName.JIS_B0
		,MediaSizeName.JIS_B1
		,MediaSizeName.JIS_B10
		,MediaSizeName.JIS_B2
		,MediaSizeName.JIS_B3
		,MediaSizeName.JIS_B4
		,MediaSizeName.JIS_B5
		,MediaSizeName.JIS_B6
		,MediaSizeName.JIS_B7
		,MediaSizeName.JIS_B8
		,MediaSizeName.JIS_B9
		,MediaSizeName.LEDGER
		,MediaSizeName.MONARCH_ENVELOPE
		,MediaSizeName.NA_10X13_ENVELOPE
		,MediaSizeName.NA_10X14_ENVELOPE
		,MediaSizeName.NA_10X15_ENVELOPE
		,MediaSizeName.NA_5X7
		,MediaSizeName.NA_6X9_ENVELOPE
		,MediaSizeName.NA_7X9_ENVELOPE
		,MediaSizeName.NA_8X10
		,MediaSizeName.NA_9X11_ENVELOPE
		,MediaSizeName.NA_9X12_ENVELOPE
		,MediaSizeName.NA_LEGAL
		,MediaSizeName.NA_LETTER
		,MediaSizeName.NA_NUMBER_10_ENVELOPE
		,MediaSizeName.NA_NUMBER_11_ENVELOPE
		,MediaSizeName.NA_NUMBER_12_ENVELOPE
		,MediaSizeName.NA_NUMBER_14_ENVELOPE
		,MediaSizeName.NA_NUMBER_9_ENVELOPE
		,MediaSizeName.PERSONAL_ENVELOPE
		,MediaSizeName.QUARTO
		,MediaSizeName.TABLOID
	};
	int
 		 aaa=0
	;
	/**
	 * When no known mode argument is given, each entry becomes a TEXT row 4 mm below the previous
	 * one and the help is shown instead of a layout.
	 */
	String	// 画面と印刷共用ヘルプ
		help_sx[]={
		 "IPRINT??.EXE {REAL,TEST,TEST_DATA} データ レイアウト 開始 終了"
		,"文字，罫線，バーコード(code39,jan)を紙に印刷するためのプログラムです。"
		,"◎'TEST'の時は印刷情報を画面に出します。"
		,"◎'TEST_DATA'の時はデータを読まないで自動的に作り出します。"
		,"　マウス右ボタンのPrintで１頁分のテスト印刷をします。"
		,"　Enterキーで次のページを出し，Escキーで終了します。"
		,"　→,←,↑,↓,で画面内を移動し,Inset,Delete,Home,Endで拡大縮小します。"
		,"　線幅が異なっても解像度の問題で画面で幅が変わって見えない時は拡大して下さい。"
		,"◎'REAL'の時は実際に印刷します。"
		,"◎作業中のディレクトリはWindowsは%SystemDrive%\\I\\TMP,UNIXは/home/I/TMPと見なします。(Ver4)"
		,"◎データが空の時は'IPRINT.TXT'と見なします。"
		,"　データでそれぞれの印刷データをタブで区切って指定します。"
		,"　１ページ分のデータの終わりがレコードの切れ目と合わない場合エラーになります。"
		,"◎レイアウトが空の時は'IPRINT.CSV'と見なします。"
		,"　レイアウトで印刷レイアウトをＣＳＶ形式で指定します。"
		,"　先頭に'*'の有るレコードは注釈とみなします。"
		,"　最後に'\\'の有るレコードは継続します。"
		,"　文字列が空の時はデータより文字列を読み込みます。"
		,"　ｘは右方向，ｙは下方向のオフセットの位置です。"
		,"　位置，高，幅は１ｍｍ単位で指定し小数点以下も指定できます。"
		,"　線種は以下の指定ができます。"
		,"　（０＝実線，１＝破線、２＝点線、３＝１点破線、４＝２点破線）"
		,"　数値項目を省略した場合は０と見なします。"
		,"　くり返し項目が０のときは以降くり返し無しと見なします。"
		,"●用紙を指定 PAPER,用紙サイズ,印刷の向き"
		,"             用紙サイズはA4,B5等プリンタで指定出来る物です,空は既定値です。"
		,"             印刷の向きは１が縦向きで、２が横向きです、空は既定値です。"
		,"●オフセット情報を指定 OFFSET,x,y[,x以降くり返し]。"
		,"●線名を指定    LINE_SET,線名,線幅,線種,線名以降くり返し"
		,"●文字名を指定  CHAR_SET,文字名,文字サイズ,フォント,属性,文字名以降くり返し"
		,"                     属性は'B'が太字で、'I'が斜体です、'BI'が太字で斜体です"
		,"◎以下は繰り返し指定出来ます。"
		,"●繰り返し指定    OCCURS,繰り返し数,ｘ,ｙ,繰り返し数以降くり返し"
		,"                  （ｘ,ｙはオフセット位置です、次のoccurs指定まで有効です）"
		,"●任意の線を引く   LINE,線名,x1,y1,x2,y2[,x1以降くり返し]"
		,"●長方形の線を引く BOX,線名,x1,y1,x2,y2[,x1以降くり返し]"
		,"●横の線を引く     X_LINE,線名,x1,y,x2[,yのくり返し]"
		,"●縦の線を引く     Y_LINE,線名,x,y1,y2[,xのくり返し]"
		,"●楕円を引く       ARC,線名,x1,y1,x2,y2,開始角度,終了角度[,x1以降のくり返し]"
		,"●文字を印字       TEXT[_FIX][_V],文字列,文字名,[文字間隔],x,y,文字数,編集[,文字名以降くり返し]"
		,"      文字数が０の時は文字列より文字数を計算します)"
		,"      (編集はRは右詰め,Dは日付け(YYYY-MM-DD),-,+,.は数値で','を付加して右詰め、"
		,"      Zは単に右詰めしますがZと．は少数点以下が０の時は．以下を印字しません"
		,"      Yは日付けを日月年の順番（DD-MM-YYYY)で出します）"
		,"      TEXT_Vは縦方向に印刷します(★注意:JAVA版は縦方向印刷は出来ません)"
		,"      TEXT_FIXは文字間隔を右端位置とみなして等間隔に印刷します"
		,"      TEXT_FIX_Vは文字間隔を下端位置とみなして等間隔に印刷します(★注意:JAVA版は出来ません)"
		,"●データを印字     DATA[_V],文字名,[文字間隔],x,y,文字数,編集[,文字名以降くり返し]"
		,"      DATA_Vは縦方向に印刷します(★注意:JAVA版は縦方向印刷は出来ません)"
		,"      DATA_FIXは文字間隔を右端位置とみなして等間隔に印刷します"
		,"      DATA_FIX_Vは文字間隔を下端位置とみなして等間隔に印刷します(★注意:JAVA版は出来ません)"
		,"●CODE39を印字 CODE39,[文字列],細線幅,ｺｰﾄﾞ縦,x,y,文字ｻｲｽﾞ,文字x,文字y[,細線幅以降くり返]"
		,"               (文字ｘと文字ｙはバーコード印字左下位置からのオフセット位置です）"
		,"               (文字列の最初と最後に'*'が無い場合はデジット文字と*を付加します）"
		,"               (文字列にバーコード変換出来ない文字が有るとエラー終了します）"
		,"               (文字列が空白の場合データから設定します）"
		,"●IMAGEを印字する（VER3) IMAGE,[ファイル名],x1,y1,x2,y2[,x1以降くり返し]"
		,"　　　　　　　　(IMAGEデータはファイル名をデータより貰います)"
		," 　             (ファイル名が空白の場合データから設定します）"
		," 　             (x2とy2が0の時は実物大で印刷します★注意:サイズ補正が出来ないので環境により大きさが異なります）"
		,"●JANを印字する JAN,[文字列],細線幅,ｺｰﾄﾞ縦,x,y[,細線幅以降くり返し]"
		,"                (８文字か１３文字以外印字出来ません）"
		,"                (文字はOCR-Bフォントではありません）"
		,"                (７文字か１２文字の時はデジット文字を付加します）"
		," 　             (文字列が空白の場合データから設定します）"
		,"●VERSIONを判定 VERSION,バージョン番号"
		,"◎開始は開始頁を指定します、省略又は０の時は１頁目の指定です。"
		,"◎終了は終了頁を指定します、省略又は０の時は最後の頁の指定です。"
		,"○用紙の種類は該当プリンタの指定出来るもののみ使用下さい。"
	};
	/**
	 * Counters such as i, k, l, m and j_n are shared by the parser, occurs and the drawing code,
	 * and to_float_b(list) overwrites i, so a caller must not rely on them after calling another
	 * method. control stays 0 when the mode is missing or unknown; page_cnt -1 means the data file
	 * is not open; page_max stays -1 until Enter wraps past the last page.
	 */
	int
	 	bb,ss,dd,i,k,l,m,m_max,m_xx,m_yy
	 	,jan_pt_no,jan_0,jan_1,jan_2,jan_3
		,control=0	// 処理制御 3=REAL/2=TEST/1=TEST_DATA
		,kk			// 処理用汎用
		,test_data_no=0	// TEST_DATA時のテストデータ生成用
		,page_cnt=-1,page_max=-1,data_max=0,data_cnt=0
		,sw_data_end=0	// データが最後まで読まれたら1
		,char_occurs_start=-1,line_occurs_start=-1	// 最後のoccurs位置
		,rc	// 戻り値
		,count	// box_vの座標数
		,max
		,sw_error=0,sw_fin=0,sw_continue=0
		,REAL=3,TEST=2,TEST_DATA=1
		;
	/**
	 * ritu_f is the screen zoom and xOf_f/yOf_f the screen pan in millimetres, changed by
	 * keyPressed; the bar and space widths are recomputed for each CODE39 item.
	 */
	float
 		 mm_f
		,xx_f,yy_f			// 印刷位置情報共通変数
		,x1_f,x2_f			// 印刷位置情報共通変数
		,y1_f,y2_f			// 印刷位置情報共通変数
		,xxx_f,yyy_f
		,ritu_f=(float)1.0	// 拡大縮小率
		,xOf_f=(float)0.0,yOf_f=(float)0	// オフセット位置
		,pos_f,nxt_f
		,short_bar_f,short_bar2_f,short_bar3_f,short_space_f
		,long_bar_f,long_bar2_f,long_bar3_f,long_space_f
		;
	/**
	 * Set while jan_b draws bars: jan_b_fx holds the x where the left and right digit groups
	 * begin, and jan_e_fx[0] the x just past the centre guard's leading module, which fixes the
	 * size of the printed digits.
	 */
	float
		 jan_e_fx[]=new float[2]
		,jan_b_fx[]=new float[2]
		;
	/**
	 * A character's position in code39_mozi_s gives the table row (index/10) and column (index%10)
	 * used by code39_b; data_sx is the current data record split on tabs.
	 */
	String
		 doc_s									// ドキュメント
		,layout_file_s="IPRINT.CSV"				// 印刷イメージファイル名ＣＳＶ形式
		,paper_size_s="",paper_hv_s=""			// 用紙情報
		,data_file_s="IPRINT.TXT"				// 印刷データファイル名
		,read_s                                 // 読み込みバッファ
		,default_font_s="MS Gothic"             // デフォルトフォント名
		,code39_mozi_s="1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%"	// code39で使える文字
		,data_sx[]	// 読み込みデータ
		;
	/**
	 * Row chosen by bb in code39_b; entry kk decides whether bar kk is narrow (0) or wide (1).
	 */
	int code39_bar_ixx[][]={
		 {0,0,0,0,0}
		,{1,0,0,0,1}
		,{0,1,0,0,1}
		,{1,1,0,0,0}
		,{0,0,1,0,1}
		,{1,0,1,0,0}
		,{0,1,1,0,0}
		,{0,0,0,1,1}
		,{1,0,0,1,0}
		,{0,1,0,1,0}
		,{0,0,1,1,0}
		,{0,0,0,0,0}
	};
	/**
	 * Row chosen by ss in code39_b; entry kk decides whether the gap after bar kk is narrow (0) or
	 * wide (1), and the fifth gap separates one character from the next.
	 */
	int code39_space_ixx[][]={	// 線位置	次の線の位置まで
		 {1,1,1,0,0}
		,{1,1,0,1,0}
		,{1,0,1,1,0}
		,{0,1,1,1,0}
		,{0,1,0,0,0}
		,{0,0,1,0,0}
		,{0,0,0,1,0}
		,{1,0,0,0,0}
	};
	/**
	 * Four module widths per digit, indexed by the digit. jan_b draws two of them as bars and
	 * leaves the other two as gaps, and a width also indexes pen_a to choose the stroke.
	 */
	int jan_bar[][]={
		 {3,2,1,1}	// 0A
		,{2,2,2,1}	// 1A
		,{2,1,2,2}	// 2A
		,{1,4,1,1}	// 3A
		,{1,1,3,2}	// 4A
		,{1,2,3,1}	// 5A
		,{1,1,1,4}	// 6A
		,{1,3,1,2}	// 7A
		,{1,2,1,3}	// 8A
		,{3,1,1,2}	// 9A
	};
	/**
	 * Row chosen by the first digit of a 13-digit code. For each left-hand digit, 1 keeps the
	 * jan_bar widths in stored order and 0 reverses them.
	 */
	int jan_pt[][]={
		 {1,1,1,1,1,1}	// 0
		,{1,1,0,1,0,0}	// 1
		,{1,1,0,0,1,0}	// 2
		,{1,1,0,0,0,1}	// 3
		,{1,0,1,1,0,0}	// 4
		,{1,0,0,1,1,0}	// 5
		,{1,0,0,0,1,1}	// 6
		,{1,0,1,0,1,0}	// 7
		,{1,0,1,0,0,1}	// 8
		,{1,0,0,1,0,1}	// 9
	};
	Font	// フォント
		 font_n				// 指定されたフォント
		,default_font_n		// デフォルトフォント
		;
	BasicStroke	// 線指定
		 pen_n			// 今指定されている線
		;
	Color
		 black_n
		,red_n
		;
	/**
	 * Parallel lists sharing one index per character style. The constructor adds index 0 with an
	 * empty name, 3.5 mm and the default font, so a blank style name in a TEXT or DATA row matches
	 * it.
	 */
	ArrayList	//  フォント情報配列
		 char_name_a=new ArrayList()	// 文字名
		,char_size_a=new ArrayList()	// 文字サイズ
		,char_font_a=new ArrayList()	// 文字フォント
		,char_kind_a=new ArrayList()	// 文字属性
		;
	/**
	 * Parallel lists sharing one index per line style, with no default entry, so a row naming an
	 * undefined line is an error; pen_a is reused by the barcode code as a list of strokes.
	 */
	ArrayList	//　線情報配列
		 line_name_a=new ArrayList()	// 線名
		,line_size_a=new ArrayList()	// 線幅
		,line_kind_a=new ArrayList()	// 線種
		,pen_a=new ArrayList()			// 線配列
		;
	/**
	 * Flat list of x,y pairs; each pair draws one more copy of the whole layout on a page, and the
	 * pair count multiplies the data fields needed per page.
	 */
	ArrayList	//　オフセット情報
		 offset_a=new ArrayList()		// オフセット情報
		;
	/**
	 * Flat list of triples (repeat count, x step, y step) gathered by one OCCURS row and emptied
	 * by occurs().
	 */
	ArrayList	//　繰り返し情報
		 occurs_a=new ArrayList()		// 繰り返し情報
		;
	/**
	 * out_a is the row being built by the parser or drawn by print_sub_b; code39_b, jan_b and
	 * image_b read their parameters from it, so it must be set before they run. char_a rows hold
	 * command, text, a list of saved data values, then parameters; line_a rows hold command, line
	 * name, then coordinates.
	 */
	ArrayList
		 in_a=new ArrayList()
		,out_a=new ArrayList()
		,char_a=new ArrayList()			// 文字配列
		,line_a=new ArrayList()			// 線配列
		,s_a=new ArrayList()
		,err_a=new ArrayList()			// エラー配列
		;
	ii_z_l
		 z_n
		;
	/**
	 * start_cnt_n starts at 1; a stop page of 0 means print up to the last page.
	 */
	ii_zz_l
		 start_cnt_n=new ii_zz_l()
		,stop_cnt_n=new ii_zz_l()
		,f_n=new ii_zz_l()
		,j_n=new ii_zz_l()
		;
	/**
	 * Set by print_sub_b for each text item and read by draw_h_string_v and draw_v_string_v to
	 * space characters evenly.
	 */
	int
		 fix=0		// 1=_FIX指定
		,length=0	// 文字数
		;
	float
		 length_f=0	// _FIX指定時の文字間隔
		;
	/**
	 * Opened first on the layout file, closed after parsing, then opened again on the data file.
	 */
	ii_read_l	read_n
		;
	int
		sw_read=0	// レイアウト読み込み終了時=1
		;
	String err_s="";
	String	// コマンド
		 cmd_s=""
		;
	/**
	 * Window size in pixels before the inset adjustment, also used to size the pink error
	 * background.
	 */
	int
		 form_size=750	// 画面サイズ
		,read_layout_cnt=0
		,read_data_cnt=0
		;
	// コンストラクタ
public iprint_l(String args[],ii_z_l z){
	// Closing the window ends the whole JVM, including any print in progress.
	addWindowListener(
		new WindowAdapter() {public void windowClosing(WindowEvent e)
			{System.exit(0);}});
	z_n=z;	// 共通クラスの転送
	// The heading goes in first, so it stays the top line when print_b lists the errors.
	z_n.add_v(err_a,"★エラーが有ります★Esc=終了");
	if ('U'==z_n.os_c) {
		unix_mm_f=(float)4.0;
	}
	start_cnt_n.i=1;
	read_n=new ii_read_l(z_n);
	black_n=new Color(0,0,0);
	red_n=new Color(255,128,192);	// 薄い朱色
	// Fonts are sized from java_mm_f at creation, so these two use the screen value of 4.
	font_n=new_font_n(default_font_s,(float)4.0,"");
	default_font_n=new_font_n(default_font_s,(float)4.0,"");
	setSize((int)(form_size+x_geta_f()+3),(int)(form_size+y_geta_f()-8));
	setBackground(new Color(210,210,210));
	setVisible(true);
	// Index 0 of the character style lists is the default style with an empty name.
	z_n.add_v(char_name_a,"");
	z_n.add_v(char_size_a,(float)3.5);
	z_n.add_v(char_font_a,default_font_s);
	z_n.add_v(char_kind_a,"");
	iprint2_n=new iprint2_l(args,z_n,this);
	iprint2_n.setSize((int)(form_size+x_geta_f()+3),(int)(form_size+y_geta_f()-8));
	iprint2_n.setBackground(new Color(210,210,210));
	add(iprint2_n);
	addKeyListener(this);
	i=0;
	// 起動時引数の取得
	if (0<z_n.count(args)) {
		// The mode is compared case-insensitively; any other value leaves control at 0, which
		// shows the help.
		if (z_n.equal_b(z_n.to_upper_s(args[0]),"REAL")) {
			control=REAL;
		} else if (z_n.equal_b(z_n.to_upper_s(args[0]),"TEST")) {
			control=TEST;
		} else if (z_n.equal_b(z_n.to_upper_s(args[0]),"TEST_DATA")) {
			control=TEST_DATA;
		}
	}
	// 起動時引数があれば設定しなければ標準設定
	if (1<z_n.count(args)) {
		// Data and layout file names are taken as given and resolved in the working directory
		// later by get_tmp_file_s.
		data_file_s=args[1];
	}
	if (2<z_n.count(args)) {
		layout_file_s=args[2];
	}
	if (z_n.count(args)>3) {
		// An empty argument parses as 0, and a start page below 1 is then rejected by the check
		// that follows.
		if (!to_int_b(start_cnt_n,args[3])) {
			err_s="開始[4]";
			add_err_v(1);
			return;
		}
	}
	if (z_n.count(args)>4) {
		if (!to_int_b(stop_cnt_n,args[4])) {
			err_s="終了[5]";
			add_err_v(1);
			return;
		}
	}
	if (1>start_cnt_n.i) {
		err_s="開始[4]";
		z_n.err_s="("+start_cnt_n.i+") error";
		add_err_v(1);
		return;
	}
	// The stop page is accepted when it is 0 or not before the start page; for example start 3
	// with stop 2 is an error.
	if (0<=stop_cnt_n.i && (0==stop_cnt_n.i || stop_cnt_n.i>=start_cnt_n.i)) {
	} else {
		err_s="終了[5]";
		z_n.err_s="("+stop_cnt_n.i+") error";
		add_err_v(1);
		return;
	}
	// データファイル名からディレクトリ部分を除く
	i=z_n.last_index(data_file_s,
		z_n.get_c(z_n.dir_s,0));
	// With no separator the whole name is kept; otherwise doc_s starts at the last separator.
	if (-1==i) {
		i=0;
	}
	doc_s=z_n.substring_s(data_file_s,i);
	popup_menu_v();
	addMouseListener(this);
	// Help mode needs no files: it builds TEXT rows that use the default style at x 0 and y 4 mm
	// per line, with a 10,10 offset, and returns before the layout is read.
	if (0==control) {
		paper_size_s="A4";
		paper_hv_s="1";	// 縦
		// 頭にヘルプを出す
		z_n.clear_v(char_a);	// 文字配列のクリア
		aaa=0;
		i=0;
		while (z_n.count(help_sx)>i) {
			out_a=new ArrayList();
			z_n.add_v(out_a,"TEXT");
			z_n.add_v(out_a,help_sx[i]);
			z_n.add_v(out_a,new ArrayList());
			z_n.add_v(out_a,"");
			z_n.add_v(out_a,(float)0.0);
			z_n.add_v(out_a,(float)0.0);
			z_n.add_v(out_a,(float)4*i);	// 行ごとに下へずらす
			z_n.add_v(out_a,0);
			z_n.add_v(out_a,"");
			z_n.add_v(char_a,out_a);
			i++;
		}
		z_n.add_v(offset_a,(float)10.0);
		z_n.add_v(offset_a,(float)10.0);
		sw_paint=1;
		repaint();
		return;
	}
	// レイアウト読み込み
	if (!read_n.open_b(z_n.get_tmp_file_s(layout_file_s),"")) {
		err_s="レイアウト[2]";
		add_err_v(1);
		return;
	}
	// read_mode 0 is the start, read_first means a new row begins, and read_next means a
	// continuation line is being joined.
	int	// 読み込み制御
		 read_first=1	// 新しい行から読む
		,read_next=2	// 継続行を読む
		,read_mode=0
		;
	// The loop ends only at a row boundary after end of file, so a row still pending at the end is
	// parsed before the break.
	for ( ; ; ) {
		if (read_first>=read_mode) {
			// 継続行でなければ新しい行を始める
			if (0!=sw_read) {
				break;
			}
			read_s="";
		}
		read_layout_cnt++;
		// read returns 0 for a line, 1 at end of file, and any other value on failure, which stops
		// parsing with an error.
		if (0!=(rc=read_n.read())) {
			if (1!=rc) {
				err_s="レイアウト[2]";
				add_err_v(0);
				break;
			} else {
				sw_read=1;
			}
		} else {
			// A trailing backslash joins the next line after removing its leading spaces; for
			// example "LINE,a,\" followed by "0,0,10,10" becomes "LINE,a,0,0,10,10".
			if (0<z_n.length(read_n.data_s)
			&& '\\'==z_n.get_c(read_n.data_s,
			z_n.length(read_n.data_s)-1)) {
				read_s
				=read_s+z_n.trim_start_s(
				z_n.substring_s(read_n.data_s,0,
				z_n.length(read_n.data_s)-1));
				read_mode=read_next;	// さらに次の読み込みが必要になる
				continue;
			}
			read_s=read_s+z_n.trim_start_s(read_n.data_s);	// 頭のスペースをカット
		}
		read_mode=read_first;
		if (z_n.equal_b(read_s,"")) {
			continue;
		}
		// Empty rows and rows starting with '*' are skipped before splitting.
		if (0<z_n.length(read_s)) {
			if  ('*'==z_n.get_c(read_s,0)) {	// 先頭が注釈記号
				continue;
			}
		}
		csv_split_v(s_a,read_s);
		if (0==z_n.count(s_a)) {
			continue;
		}
		// Each command gets a fresh out_a. count is the number of coordinates box_v pads for, 4
		// unless a case lowers or raises it.
		out_a=new ArrayList();
		count=4;
		cmd_s=z_n.to_upper_s((String)z_n.get_n(s_a,0));
		// Error messages for this row are prefixed with its row number and command.
		err_s="("+read_layout_cnt+") "+cmd_s;
		switch (cmd_s) {
		case "DATA_V":
		case "DATA_FIX_V":
			// On a command this version cannot draw, the dialog answer decides whether the window
			// is disposed, and the case then falls through to the DATA handling.
			if (java_cmd_err_b()) {
				close_v();
			}
		// DATA rows have no text cell, so they are padded to at least 7 cells and to 1 plus a
		// multiple of 6; for example "DATA,c,0,10,20" becomes 7 cells. Each six-cell group is
		// style, spacing, x, y, character count and edit.
		case "DATA_FIX":
		case "DATA":
			// データ行でもあり印字行でもある行の事前処理
			while (7>z_n.count(s_a) || 0!=(z_n.count(s_a)-1)%6) {
				z_n.add_v(s_a,"");
			}
			z_n.add_v(out_a,z_n.get_n(s_a,0));	// コマンド
			z_n.add_v(out_a,"");	// 文章
			z_n.add_v(out_a,new ArrayList());	// 読み込んだデータの保存リスト
			// One data field is taken per DATA row and drawn at every group of that row.
			data_max++;	// 行数のカウントアップ
			i=1;	// 文字名以降のパラメータ
			while (z_n.count(s_a)>i) {
				// 文字名の検索
				j_n.i=z_n.index(char_name_a,
				(String)z_n.get_n(s_a,i));
				// An unknown style name logs an error and adds nothing for that group; the loop
				// still moves on to the next group.
				if (-1==j_n.i) {
					z_n.err_s
					="Char name \""
					+z_n.get_n(s_a,i)
					+"\" is not found";
					add_err_v(0);
				} else {
					z_n.add_v(out_a,z_n.get_n(char_name_a,j_n.i));	// 文字名
					if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+1))) {	// 文字間隔
						add_err_v(0);
					} else {
						z_n.add_v(out_a,f_n.f);		// 文字間隔
						if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+2))) {	// X位置
							add_err_v(0);
						} else {
							z_n.add_v(out_a,f_n.f);	// X位置
							if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+3))) {	// Y位置
								add_err_v(0);
							} else {
								z_n.add_v(out_a,f_n.f);	// Y位置
								if (!to_int_b(j_n,(String)z_n.get_n(s_a,i+4))) {	// 文字数
									add_err_v(0);
								} else {
									z_n.add_v(out_a,j_n.i);	// 文字数
									z_n.add_v(out_a,z_n.get_n(s_a,i+5));	// 編集
								}
							}
						}
					}
				}
				i=i+6;
			}
			z_n.add_v(char_a,out_a);
			break;
		case "TEXT_V":
		case "TEXT_FIX_V":
			if (java_cmd_err_b()) {
				close_v();
			}
		// TEXT rows are padded to at least 8 cells and to 2 plus a multiple of 6, the second cell
		// being the literal text.
		case "TEXT_FIX":
		case "TEXT":
			// 印字行の事前処理
			while (8>z_n.count(s_a) || 0!=(z_n.count(s_a)-2)%6) {
				z_n.add_v(s_a,"");
			}
			z_n.add_v(out_a,z_n.get_n(s_a,0));	// コマンド
			z_n.add_v(out_a,z_n.get_n(s_a,1));	// 文章
			z_n.add_v(out_a,new ArrayList());	// 読み込んだデータの保存リスト
			// Only a TEXT row with empty text takes a data field.
			if (z_n.equal_b((String)z_n.get_n(s_a,1),"")) {
				data_max++;	// 行数のカウントアップ
			}
			// 項目の設定
			i=2;	// 文字名以降のパラメータ
			while (z_n.count(s_a)>i) {
				// 文字名の検索
				j_n.i=z_n.index(char_name_a,
				(String)z_n.get_n(s_a,i));
				if (-1==j_n.i) {
					z_n.err_s
					="Char name \""
					+z_n.get_n(s_a,i)
					+"\" is not found";
					add_err_v(0);
				} else {
					z_n.add_v(out_a,z_n.get_n(char_name_a,j_n.i));	// 文字名
					if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+1))) {	// 文字間隔
						add_err_v(0);
					} else {
						z_n.add_v(out_a,f_n.f);		// 文字間隔
						if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+2))) {	// X位置
							add_err_v(0);
						} else {
							z_n.add_v(out_a,f_n.f);	// X位置
							if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+3))) {	// Y位置
								add_err_v(0);
							} else {
								z_n.add_v(out_a,f_n.f);	// Y位置
								if (!to_int_b(j_n,(String)z_n.get_n(s_a,i+4))) {	// 文字数
									add_err_v(0);
								} else {
									z_n.add_v(out_a,j_n.i);	// 文字数
									z_n.add_v(out_a,z_n.get_n(s_a,i+5));	// 編集
								}
							}
						}
					}
				}
				i=i+6;
			}
			z_n.add_v(char_a,out_a);
			break;
		// CODE39 needs groups of seven numbers after the text: narrow bar width, bar height, x, y,
		// text size, text x and text y.
		case "CODE39":
			while (9>z_n.count(s_a)) {
				z_n.add_v(s_a,"");
			}
			z_n.add_v(out_a,z_n.get_n(s_a,0));	// コマンド
			z_n.add_v(out_a,z_n.get_n(s_a,1));	// 文章
			z_n.add_v(out_a,new ArrayList());	// 読み込んだデータの保存リスト
			if (z_n.equal_b((String)z_n.get_n(s_a,1),"")) {
				data_max++;	// 行数のカウントアップ
			}
			// All cells after the text must be numbers in whole groups of 7; if not, the row is
			// dropped.
			if (!to_float_b(out_a,2,7)) {
				add_err_v(0);
				break;
			}
			z_n.add_v(char_a,out_a);
			break;
		// JAN takes groups of four numbers after the text: module width, bar height, x and y.
		case "JAN":
			while (6>z_n.count(s_a)) {
				z_n.add_v(s_a,"");
			}
			z_n.add_v(out_a,z_n.get_n(s_a,0));	// コマンド
			z_n.add_v(out_a,z_n.get_n(s_a,1));	// 文章
			z_n.add_v(out_a,new ArrayList());	// 読み込んだデータの保存リスト
			if (z_n.equal_b((String)z_n.get_n(s_a,1),"")) {
				data_max++;	// 行数のカウントアップ
			}
			if (!to_float_b(out_a,2,4)) {
				add_err_v(0);
				break;
			}
			z_n.add_v(char_a,out_a);
			break;
		// X_LINE is name, x1, y, x2 with extra y values allowed, so box_v pads it to 5 cells.
		case "X_LINE":
			count=3;
			box_v();
			break;
		case "Y_LINE":
			count=3;
			box_v();
			break;
		// LINE and BOX pad to x1,y1,x2,y2 and ARC adds the two angles; box_v converts every later
		// cell without checking group size.
		case "LINE":
			count=4;
			box_v();
			break;
		case "ARC":
			count=6;
			box_v();
			break;
		case "BOX":
			box_v();
			break;
		// occurs() first expands any previous block, then the current row counts mark where the
		// new repeated block starts.
		case "OCCURS":
			occurs();
			line_occurs_start=z_n.count(line_a);
			char_occurs_start=z_n.count(char_a);
			i=1;
			// Cells are read as triples of repeat count, x step and y step.
			while (z_n.count(s_a)>i) {
				// 繰り返し数
				if (!to_int_b(j_n,(String)z_n.get_n(s_a,i))) {
					add_err_v(0);
				} else {
					z_n.add_v(occurs_a,j_n.i);
					if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+1))) {	// X位置
						add_err_v(0);
					} else {
						z_n.add_v(occurs_a,f_n.f);	// X位置
						if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+2))) {	// Y位置
							add_err_v(0);
						} else {
							z_n.add_v(occurs_a,f_n.f);	// Y位置
						}
					}
				}
				i=i+3;
			}
			break;
		case "LINE_SET":
			while (0!=(z_n.count(s_a)-1)%3) {
				z_n.add_v(s_a,"");
			}
			i=1;
			while (z_n.count(s_a)>i) {
				z_n.add_v(line_name_a,z_n.get_n(s_a,i));
				if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+1))) {	// 線の太さ
					add_err_v(0);
				} else {
					// Widths of 0 or less are stored as 0.1 so a stroke is never zero width.
					z_n.add_v(line_size_a,
					zero_float_f(f_n.f));	// 線の太さ
					z_n.add_v(line_kind_a,z_n.get_n(s_a,i+2));
				}
				i=i+3;
			}
			break;
		// CHAR_SET is read in groups of four: name, size, font and attributes ('B' or 'I').
		case "CHAR_SET":
			while (0!=(z_n.count(s_a)-1)%4) {
				z_n.add_v(s_a,"");
			}
			i=1;
			while (z_n.count(s_a)>i) {
				z_n.add_v(char_name_a,z_n.get_n(s_a,i));
				if (!to_float_b(f_n,(String)z_n.get_n(s_a,i+1))) {	// 文字サイズ
					add_err_v(0);
				} else {
					z_n.add_v(char_size_a,
					zero_float_f(f_n.f));	// 文字サイズ
					z_n.add_v(char_font_a,z_n.get_n(s_a,i+2));
					z_n.add_v(char_kind_a,z_n.get_n(s_a,i+3));
				}
				i=i+4;
			}
			break;
		case "OFFSET":
			// Each pair adds one copy position; several OFFSET rows add up.
			if (!to_float_b(offset_a,1,2)) {
				add_err_v(0);
			}
			break;
		case "PAPER":
			// PAPER takes a size name and optionally an orientation, "1" for portrait and "2" for
			// landscape.
			if (2!=z_n.count(s_a) && 3!=z_n.count(s_a)) {
				form_layout_err_count();
				break;
			}
			paper_size_s=(String)z_n.get_n(s_a,1);
			if (3==z_n.count(s_a)) {
				paper_hv_s=(String)z_n.get_n(s_a,2);
			}
			break;
		case "VERSION":
			// VERSION must have exactly one value.
			if (2!=z_n.count(s_a)) {
				form_layout_err_count();
				break;
			}
			if (!to_int_b(j_n,(String)z_n.get_n(s_a,1))) {
				add_err_v(0);
			} else {
				// Layouts that declare a VERSION higher than PRINT_VERSION are rejected.
				if (ii_version_l.PRINT_VERSION<j_n.i) {
					err_s="";
					z_n.err_s="version "+ii_version_l.PRINT_VERSION+" < "+j_n.i+" Error";
					add_err_v(0);
				}
			}
			break;
		// IMAGE is padded to at least 6 cells and to 2 plus a multiple of 4: file name, then
		// x1,y1,x2,y2 groups.
		case "IMAGE":
			while (6>z_n.count(s_a) || 0!=(z_n.count(s_a)-2)%4) {
				z_n.add_v(s_a,"");
			}
			z_n.add_v(out_a,z_n.get_n(s_a,0));	// コマンド
			z_n.add_v(out_a,z_n.get_n(s_a,1));	// ファイル名
			z_n.add_v(out_a,new ArrayList());	// 読み込んだデータの保存リスト
			if (z_n.equal_b((String)z_n.get_n(s_a,1),"")) {
				data_max++;	// 行数のカウントアップ
			}
			if (!to_float_b(out_a,2,4)) {
				add_err_v(0);
				break;
			}
			z_n.add_v(char_a,out_a);
			break;
		// Any other command is logged as unknown and parsing goes on.
		default:
			z_n.err_s
			=z_n.to_upper_s((String)z_n.get_n(s_a,0))
			+" ?";
			add_err_v(0);
			break;
		}
	}
	// Expands the last OCCURS block, which has no following OCCURS to trigger it.
	occurs();		// 後始末
	// Without OFFSET one 0,0 pair is added, so each page draws the layout once.
	if (0==z_n.count(offset_a)) {
		z_n.add_v(offset_a,(float)0.0);
		z_n.add_v(offset_a,(float)0.0);
	}
	text_s
	=" VERSION("+ii_version_l.PRINT_VERSION+")"
	+" PAPER("
	+paper_size_s
	+","
	+paper_hv_s
	+")"
	+" DATA("
	+data_max
	+","
	+(z_n.count(offset_a)/2)
	+")"
	;
	// data_max becomes the data fields per page: for example 5 rows needing data and 3 offset
	// pairs need 15 fields.
	data_max=data_max*(z_n.count(offset_a)/2);
	read_n.close_v();
	// データ読み込み
	if (TEST_DATA!=control) {
		read_data_b(start_cnt_n.i);
	} else {
		page_cnt=1;
	}
	sw_paint=1;
	// REAL prints right away once the layout and first page loaded without error; otherwise the
	// window shows the result.
	if (REAL==control && 0==sw_error) {
		// プリンタ処理
		printer_b();
	}
	repaint_v();
}
/**
 * Moves the data reader to the first record of req_page and leaves it in data_sx. A page ends when
 * the tab fields counted over its records equal data_max exactly; going back reopens the file from
 * the start. For example with data_max 6, records of 3 fields make two records per page, while 3
 * then 4 fields gives 7 and is an error.
 */
public boolean read_data_b(int req_page) {
// データ読み込み
	// 指定ページが読み込まれていればすぐに帰す
	if (req_page==page_cnt) {
		// The requested page is already loaded, so nothing is read.
		return(true);
	}
	// 初期化または前のページに戻る時
	if (-1==page_cnt || req_page<page_cnt) {
		if (-1!=page_cnt) {
			// 読み直すために一旦閉じる
			read_n.close_v();
		}
		if (!read_n.open_b(z_n.get_tmp_file_s(data_file_s),"")) {
			err_s="データ[1]";
			add_err_v(0);
			return(false);
		}
		// After reopening, counting starts again at page 1.
		page_cnt=1;	// １ページ目のカウント開始
	}
	// ページ内のデータ数のカウント
	i=0;
	// Each pass reads one record ahead, so when page_cnt reaches req_page the record just read is
	// the first of that page.
	for (  ; ; ) {
		if (!read_b()) {
			err_s="データ[1]";
			add_err_v(0);
			return(false);
		}
		// データの最後に達してしまったらエラー
		if (1==sw_data_end) {
			// Reaching end of data before the requested page starts is an error, even when the end
			// falls exactly on a page boundary.
			err_s="データ[1]";
			z_n.err_s="Data Count Error";
			add_err_v(0);
			return(false);
		}
		if (page_cnt>=req_page) {
			return(true);
		}
		// カウントが増える
		i=i+z_n.count(data_sx);
		// Equal means the page closed exactly; the next record starts the next page.
		if (data_max>i) {
			// まだページの途中
		} else if (data_max<i) {
			// 過剰のデータが有るエラー
			err_s="データ[1]";
			z_n.err_s="Page End data Count Error";
			add_err_v(0);
			return(false);
		} else {
			// 次のページに行く
			page_cnt++;
			i=0;
		}
	}
}
/**
 * Reads one record unless the end was already reached and resets data_cnt to the first field. It
 * returns false only on a read failure; at end of file it sets sw_data_end and leaves data_sx as
 * it was.
 */
boolean read_b(){
	int	// 読み込みの戻り値
		 rc
		;
	// データが最後まで読まれていなければ
	if (0==sw_data_end) {
		// データを読む
		if (0!=(rc=read_n.read())) {
			if (1!=rc) {
				return(false);
			} else {
				sw_data_end=1;
			}
		} else {
			data_sx=z_n.split_sx(read_n.data_s,'\t');
			read_data_cnt++;
		}
	}
	data_cnt=0;
	return(true);
}
/**
 * Shows a dialog naming the command in cmd_s and returns the dialog's return_b.
 */
boolean java_cmd_err_b() {
	iprint_dialog_l	iprint_dialog_n;
	iprint_dialog_n
	 =new iprint_dialog_l
	 (this,"JAVA {"+cmd_s+"} BAD (はい->終了,いいえ->無視して続行)","IPRINT",0);
	return(iprint_dialog_n.return_b);
}
/**
 * Attributes match 'b' and 'i' case-insensitively, and the size in millimetres is multiplied by
 * java_mm_f and truncated; 3.5 mm gives 14 on screen but 9 on the printer.
 */
Font new_font_n(String name_s,float size_f,String kind_s){
// フォントの定義
	return
	 (new Font(name_s
	,((-1!=z_n.index(z_n.to_lower_s(kind_s),'b'))?Font.BOLD:0)
	|((-1!=z_n.index(z_n.to_lower_s(kind_s),'i'))?Font.ITALIC:0)
	,(int)(size_f*java_mm_f)));
}
/**
 * Setting sw_error makes print_b draw the error list instead of the page and keeps keys active in
 * REAL mode; the window repaints only when repaint is 1.
 */
void add_err_v(int repaint) {
// エラーメッセージを追加する
	sw_error=1;
	z_n.add_v(err_a,err_s+" "+z_n.err_s);
	if (1==repaint) {
		repaint();
	}
}
PopupMenu
 	popup_menu_n=null					// ポップアップメニュー
	;
/**
 * Builds a right-click menu with one "Print" item whose action is handled by iprint_popup_menu_l,
 * which receives this frame.
 */
void popup_menu_v() {
// ポップアップメニューの指定
	MenuItem
	 	 menuitem_n
	 	;
	iprint_popup_menu_l
	 	iprint_popup_menu_n
	 	;
	// ポップアップメニューの作成
	popup_menu_n=new PopupMenu("PRINT");
	// ポップアップ選択クラスの作成
	iprint_popup_menu_n
	 =new iprint_popup_menu_l(this);
	// The popup is shown by mouseReleased on a right click.
	menuitem_n=new MenuItem("Print");
	menuitem_n.addActionListener(iprint_popup_menu_n);
	popup_menu_n.add(menuitem_n);
	// ポップアップの指定
	add(popup_menu_n);
}
/**
 * Splits one CSV line into out_a, clearing it first. Commas inside quotes do not split,
 * surrounding quotes are removed and doubled quotes become one; for example a,"b,c","""" gives a,
 * b,c and a single quote.
 */
void csv_split_v(ArrayList out_a,String read_s) {
// CSV1行のデータ分割
	int	// 処理用
		 i,b
		;
	int
		 qq	// クオーテーションフラグ
		 ;
	String	// セルの内容
		 cell_s
		,cell_text_s
		;
	z_n.clear_v(out_a);
	i=0;
	qq=0;
	b=0;
	for ( ; ; i++) {
		// The end of the line closes the last cell just as a comma does.
		if (z_n.length(read_s)<=i 
		|| (','==z_n.get_c(read_s,i) && 0==qq)) {
			// 文字列からcell文字列をcut
			cell_s=z_n.trim_s(z_n.substring_s(read_s,b,i-b));
			// 先端と末尾に"があれば取り去る
			if (1<z_n.length(cell_s)) {
				// A cell needs at least two characters before its outer quotes are removed.
				if ('"'==z_n.get_c(cell_s,0)
				&& '"'==z_n.get_c(cell_s,z_n.length(cell_s)-1)
				) {
					cell_s=z_n.substring_s(cell_s,1,z_n.length(cell_s)-2);
				}
			}
			cell_text_s=z_n.replace_s(cell_s,"\"\"","\"");	// ""を"に戻す
			z_n.add_v(out_a,cell_text_s);
			if (z_n.length(read_s)<=i) {
				break;
			}
			b=i+1;
			// A trailing comma adds a final empty cell, so "a," gives two cells.
			if (z_n.length(read_s)<=b) {
				z_n.add_v(out_a,"");
				break;
			}
		} else {
			// Each quote toggles qq, so a doubled quote inside a quoted cell leaves qq unchanged.
			if ('"'==z_n.get_c(read_s,i)) {
				// クオーテーション内のカンマは区切りではない
				if (0==qq) {
					qq=1;
				} else {
					qq=0;
				}
			}
		}
	}
}
/**
 * Window border widths converted to millimetres; both return 0 while printing so paper coordinates
 * start at the page origin.
 */
public float x_geta_f() {
// 画面枠の左右の幅を定義
	if (1==sw_printer) {
		return((float)(0.0));
	}
	return((getInsets().left+getInsets().right)/java_mm_f);
}
public float y_geta_f() {
// 画面枠の上下の幅を定義
	if (1==sw_printer) {
		return((float)(0.0));
	}
	return((getInsets().top+getInsets().bottom)/java_mm_f);
}
/**
 * An empty cell counts as 0 and succeeds; otherwise success follows z_n.return_b after z_n.to_int.
 */
boolean to_int_b(ii_zz_l n,String s) {
	if (z_n.equal_b(s,"")) {
		n.i=0;
		return(true);
	}
	n.i=z_n.to_int(s,'-',0,1);
	if (false==z_n.return_b) {
		return(false);
	}
	return(true);
}
/**
 * Same rule as to_int_b: an empty cell is 0 and a failed parse returns false with n.f already
 * overwritten.
 */
boolean to_float_b(ii_zz_l n,String s) {
	if (z_n.equal_b(s,"")) {
		n.f=0f;
		return(true);
	}
	// 数値変換
	n.f=(float)z_n.to_double_o(s,0d,1);
	if (false==z_n.return_b) {
		return(false);
	}
	return(true);
}
/**
 * Converts s_a cells from i_start to the end into floats appended to out_a. A non-zero count first
 * checks that the cells form whole groups, and the first bad cell stops the conversion, leaving
 * earlier values appended.
 */
boolean to_float_b(ArrayList out_a,int i_start,int count) {
	ii_zz_l n=new ii_zz_l();
	if (0!=count) {
		if (0!=(z_n.count(s_a)-i_start)%count) {
			// 数が合わない
			z_n.err_s="Count("+z_n.count(s_a)+")";
			return(false);
		}
	}
	// Uses the shared field i, so a caller's i is overwritten.
	i=i_start;
	while (z_n.count(s_a)>i) {
		if (!to_float_b(n,(String)z_n.get_n(s_a,i))) {
			return(false);
		}
		z_n.add_v(out_a,n.f);
		i++;
	}
	return(true);
}
/**
 * Values of 0 or below become 0.1, so sizes such as -2 or 0 still draw.
 */
float zero_float_f(float n_f) {
	// 0以下は0.1にする
	if (0>=n_f) {
		n_f=(float)0.1;
	}
	return(n_f);
}
/**
 * Finishes a line row from s_a into the parser's out_a: pads to 2+count cells, checks the line
 * name and appends the row to line_a only when every coordinate parses.
 */
void box_v() {
	while (2+count>z_n.count(s_a)) {
		z_n.add_v(s_a,"");
	}
	z_n.add_v(out_a,z_n.get_n(s_a,0));	// コマンド
	// 線名の検索
	j_n.i=z_n.index(line_name_a
		,(String)z_n.get_n(s_a,1));
	if (-1==j_n.i) {
		z_n.err_s
		="Line name \""
		+z_n.get_n(s_a,1)
		+"\" is not found";
		add_err_v(0);
	} else {
		// The count check is skipped here, so any number of coordinate cells is accepted.
		z_n.add_v(out_a,z_n.get_n(line_name_a,j_n.i));	// 線名
		// 座標類
		if (!to_float_b(out_a,2,0)) {
			add_err_v(0);
		} else {
			z_n.add_v(line_a,out_a);
		}
	}
}
/**
 * Expands the block between the start marks and the current list ends once per repetition,
 * shifting coordinates by a running total of x and y steps. Rows added by the expansion lie past
 * max, so they are never copied again; occurs_a is emptied at the end.
 */
void occurs() {
	int	// 処理用
		m_first=1,m_skip=2,m_mode=0
		;
	if (z_n.count(occurs_a)>0) {
		// 線のoccurs処理
		max=z_n.count(line_a);
		i=0;
		// Steps add up across repetitions and triples: OCCURS,2,0,5 after X_LINE,a,10,20,30 adds
		// copies at y 25 and 30.
		xx_f=yy_f=0;
		while (i<z_n.count(occurs_a)) {
			j_n.i=0;
			while (((Integer)z_n.get_n(occurs_a,i)).intValue()>j_n.i) {
				// Ｘ＋
				xx_f=xx_f+(float)z_n.get_n(occurs_a,i+1);
				// Ｙ＋
				yy_f=yy_f+(float)z_n.get_n(occurs_a,i+2);
				for (k=line_occurs_start; k<max; k++) {
					// With m_skip the same row is taken again and the same out_a is built on from
					// its next coordinate group.
					if (m_first>=m_mode) {
						in_a=(ArrayList)z_n.get_n(line_a,k);
						out_a=new ArrayList();
						l=0;
						z_n.add_v(out_a,z_n.get_n(in_a,l)); // コマンド
						l++;
						z_n.add_v(out_a,z_n.get_n(in_a,l));	// 線名
						l++;
					}
					m_mode=m_first;
					// Ｘ
					z_n.add_v(out_a,
					(float)z_n.get_n(in_a,l)+xx_f);
					l++;
					// Ｙ
					z_n.add_v(out_a,
					(float)z_n.get_n(in_a,l)+yy_f);
					l++;
					// Y_LINE shifts x, y1 and y2; the other line commands shift x1, y1 and x2
					// here.
					if (z_n.equal_b((String)z_n.get_n(in_a,0),"Y_LINE")) {
						// Ｙ
						z_n.add_v(out_a,
						(float)z_n.get_n(in_a,l)+yy_f);
						l++;
					} else {
						// Ｘ
						z_n.add_v(out_a,
						(float)z_n.get_n(in_a,l)+xx_f);
						l++;
						// BOX, LINE and ARC copy one x1,y1,x2,y2 group per pass; ARC angles are
						// copied unchanged.
						if (z_n.equal_b((String)z_n.get_n(in_a,0)
						,"BOX","LINE","ARC")) {
							// Ｙ
							z_n.add_v(out_a,
							(float)z_n.get_n(in_a,l)+yy_f);
							l++;
							if (z_n.equal_b((String)z_n.get_n(in_a,0),"ARC")) {
								// 楕円の開始角度と終了角度
								z_n.add_v(out_a,
								(float)z_n.get_n(in_a,l));
								l++;
								z_n.add_v(out_a,
								(float)z_n.get_n(in_a,l));
								l++;
							}
							// 次の線がまだあれば同じ行の続きを読む
							if (z_n.count(in_a)>l+1) {
								// More cells remain, so the same row is taken again to copy its
								// next group into the same out_a.
								m_mode=m_skip;
								k--;
								continue;
							}
							z_n.add_v(line_a,out_a);
							continue;
						}
					}
					// X_LINEとY_LINEの繰り返し分
					if (z_n.equal_b((String)z_n.get_n(in_a,0),"Y_LINE")) {
						mm_f=xx_f;
					} else {
						mm_f=yy_f;
					}
					// The repeated values after the first group are y values for X_LINE and x
					// values for Y_LINE, shifted by mm_f.
					while (z_n.count(in_a)>l) {
						z_n.add_v(out_a,
						(float)z_n.get_n(in_a,l)+mm_f);
						l++;
					}
					z_n.add_v(line_a,out_a);
				}
				j_n.i++;
			}
			i=i+3;
		}
		// 文字のoccurs
		max=z_n.count(char_a);
		// The running steps restart at 0 for character rows, which repeat with the same steps as
		// the lines.
		yy_f=xx_f=(float)0.0;
		i=0;
		while (z_n.count(occurs_a)>i) {
			j_n.i=0;
			while (((Integer)z_n.get_n(occurs_a,i)).intValue()>j_n.i) {
				// Ｘ＋
				xx_f=xx_f+(float)z_n.get_n(occurs_a,i+1);
				// Ｙ＋
				yy_f=yy_f+(float)z_n.get_n(occurs_a,i+2);
				// Each copy gets its own empty list of saved data values, and one with empty text
				// raises data_max because it needs one more field.
				for (k=char_occurs_start; k<max; k++) {
					in_a=(ArrayList)z_n.get_n(char_a,k);
					out_a=new ArrayList();
					// コマンド
					z_n.add_v(out_a,z_n.get_n(in_a,0));
					// テキスト
					z_n.add_v(out_a,z_n.get_n(in_a,1));
					// データの保存リスト（くり返し分は自分のデータを持つ）
					z_n.add_v(out_a,new ArrayList());
					if (z_n.equal_b((String)z_n.get_n(in_a,1),"")) {
						data_max++;	// 行数のカウントアップ
					}
					// カウントと場所: TEXT/DATAは6個、CODE39は7個、JAN/IMAGEは4個ずつ
					m_max=z_n.equal_b(z_n.substring_s((String)z_n.get_n(in_a,0),0,4),"TEXT","DATA")?6:
					z_n.equal_b((String)z_n.get_n(in_a,0),"CODE39")?7:
					4;
					// IMAGE is x1,y1,x2,y2: x2,y2 move too unless 0 (full size).
					m_xx=z_n.equal_b((String)z_n.get_n(in_a,0),"IMAGE")?0:
					2;
					m_yy=z_n.equal_b((String)z_n.get_n(in_a,0),"IMAGE")?1:
					3;
					// Walks each parameter group and shifts only its x and y positions, leaving
					// sizes, counts and edits as they were.
					for (l=3; l<z_n.count(in_a); ) {
						m=0;
						while (m_max>m) {
							// For IMAGE, x2 and y2 move only when non-zero, so a 0,0 corner keeps
							// a copied image at natural size.
							if (m_xx==m || 0==m_xx && 2==m && 0!=(float)z_n.get_n(in_a,l)) {
								// Ｘを変換
								z_n.add_v(out_a
								,(float)z_n.get_n(in_a,l)+xx_f);
								l++;
							} else if (m_yy==m || 0==m_xx && 3==m && 0!=(float)z_n.get_n(in_a,l)) {
								// Ｙを変換
								z_n.add_v(out_a
								,(float)z_n.get_n(in_a,l)+yy_f);
								l++;
							} else {
								z_n.add_v(out_a
								,z_n.get_n(in_a,l));
								l++;
							}
							m++;
						}
					}
					z_n.add_v(char_a,out_a);
				}
				j_n.i++;
			}
			i=i+3;
		}
	}
	// 一回使ったら捨てる
	z_n.clear_v(occurs_a);
}
/**
 * Logs that a row has the wrong number of cells.
 */
void form_layout_err_count() {
// フォームレイアウトのカウントエラー
	z_n.err_s="Count("+z_n.count(s_a)+")";
	add_err_v(0);
}
	/**
	 * Shared drawing surface for all draw helpers; print sets it for each printed page.
	 */
	Graphics2D
	 g_n=null
	;
/**
 * Builds the print request attributes, opens the print dialog and prints through this Printable.
 * It returns false when the paper name is unknown or an exception is raised, and true otherwise,
 * including when the dialog is cancelled.
 */
boolean printer_b() {
// プリンタ印刷
	boolean	//  用紙サイズが見つかったか
 		i=false
		;
	PrinterJob printer_job_n=null;	// プリンタジョブ
	PrintRequestAttributeSet printRequestAttributeSet=null;
	MediaSizeName
		media_size_name_n=null;
	String	// 処理用文字列
		tail_s=""
		;
	try {
		printRequestAttributeSet =new HashPrintRequestAttributeSet();
		// 用紙の指定があれば
		if (!z_n.equal_b(paper_size_s,"")) {
			// 種別を名称から設定値へ変換する
			media_size_name_n
			=media_size_name_n(paper_size_s);
			// An unknown paper name stops printing and logs an error.
			if (null!=media_size_name_n) {
				i=true;
				printRequestAttributeSet.add(media_size_name_n);
			}
			if (!i) {
				err_s="";
				z_n.err_s
				="PaperSize \""+paper_size_s+"\" is not found"
				+"\r"
				+tail_s
				;
				add_err_v(0);
				return(false);
			}
		}
		// Any orientation other than "1" or "2" leaves the printer default.
		if (z_n.equal_b(paper_hv_s,"1")) {
			printRequestAttributeSet.add
			(OrientationRequested.PORTRAIT);
		} else if (z_n.equal_b(paper_hv_s,"2")) {
			printRequestAttributeSet.add
			(OrientationRequested.LANDSCAPE);
		}
		printer_job_n=PrinterJob.getPrinterJob();
		printer_job_n.setPrintable(this);
		// デフォルトプリントサービスの取得
		PrintService service = PrintServiceLookup.
		lookupDefaultPrintService();
		// If no default print service exists, the job keeps its own choice.
		if (null!=service) {
			printer_job_n.setPrintService(service);
		}
		// 印刷可能領域を最大にする
		printRequestAttributeSet.add
		(new MediaPrintableArea(0,0,Float.MAX_VALUE,Float.MAX_VALUE
		,MediaPrintableArea.INCH));
		// The job runs only when the dialog is confirmed.
		if (printer_job_n.printDialog(printRequestAttributeSet)) {
			printer_job_n.print(printRequestAttributeSet);
		}
		return(true);
	} catch(Exception e) {
		err_s="";
		z_n.err_s
		=z_n.message_s(e);
		add_err_v(0);
		return(false);
	}
}
/**
 * Called by the PrinterJob for each page index and returns NO_SUCH_PAGE to end the job. In REAL
 * mode index 0 maps to the start page; other modes print one page. Unit settings switch to the
 * printer and stay that way until display_b resets them.
 */
public int print(Graphics g,PageFormat format,int page_index)
 	throws PrinterException
{
//  指定されたページを印刷
	g_n=(Graphics2D)g;
	sw_printer=1;
	// 印刷補正    1mmは約2.835ポイント
	java_mm_f=2.8346438F;
	if (REAL!=control) {
		if (0!=page_index) {
			// テストの場合は1枚目で印刷終了
			return(Printable.NO_SUCH_PAGE);
		}
	} else {
		// If the page for this index is already loaded, the job ends once data has run out; a
		// repeated call for an index already printed finds page_cnt moved on and reloads through
		// read_data_b.
		if (start_cnt_n.i+page_index==page_cnt) {
			if (0!=sw_data_end) {
				return(Printable.NO_SUCH_PAGE);
			}
		} else {
			//  要求ページのデータを読み込む
			sw_data_end=0;
			// Clearing these before read_data_b lets print_b count records from this reload.
			read_data_cnt=0;
			if (!read_data_b(start_cnt_n.i+page_index)) {
				return(Printable.NO_SUCH_PAGE);
			}
		}
	}
	// data_cnt must be 0, meaning the current record is at its first field, before a page is
	// drawn.
	if (0!=data_cnt) {
		err_s="";
		z_n.err_s
		="Page End data Count("+data_max+") Error";
		add_err_v(0);
		sw_error=1;
		sw_data_end=1;
	} else {
		// 実印刷
		if (!print_b((float)0.0,(float)0.0,(float)1.0)) {
			sw_error=1;
			sw_data_end=1;
		} else if (REAL!=control) {
			sw_data_end=1;
		} else {
			// 正規印刷のページを上げる
			page_cnt++;
			// 最終頁の時
			if (0!=stop_cnt_n.i && page_cnt>stop_cnt_n.i
			|| 0==data_max) {
				// Data ends after the stop page, or when the layout needs no data at all, which
				// gives a single page.
				sw_data_end=1;
			}
		}
	}
	// PAGE_EXISTS is returned even after an error, so the error list is printed on that page.
	return(Printable.PAGE_EXISTS);
}
/**
 * Restores screen units and draws with the current pan and zoom.
 */
boolean display_b() {
// 画面印刷
	sw_printer=0;
	java_mm_f=(float)4.0;
	return(print_b(xOf_f,yOf_f,ritu_f));
}
/**
 * Draws one page, or the error list when sw_error is set. The page is drawn as one copy of the
 * layout per OFFSET pair, each shifted by its pair.
 */
boolean print_b(float off_x_f,float off_y_f,float scale_f) {
// 印刷
	String
		 exe_name_s=z_n.exe_name_s,title_s
		;
	int	//  処理用
 		 i,j
		;
	float
		 x_f,y_f					// 印字位置情報作業用変数
		;
	// ウィンドウタイトルの作成
	title_s="I12JAVA"+z_n.dir_s+"iprint_l";
	// The title shows the mode text from text_s and the current page number.
	setTitle(title_s
		+text_s
		+" PAGE("+page_cnt+")"
		);
	// On screen the error list gets a pale pink background; on paper it is printed without one.
	if (0!=sw_error) {
		if (0==sw_printer) {
			// エラーの時は用紙全体に薄い朱色の背景を引く
			z_n.fill_rect_v
			 		(g_n,red_n
			 		,(float)0,(float)0
			 		,(int)(form_size+x_geta_f()+3)
					 ,(int)(form_size+y_geta_f()-8));
			g_n.setColor(Color.black);
		}
		// 印字位置の初期値設定
		x_f=(float)10.0;
		// Error lines start 10 mm from the top left and step down by the default font height.
		y_f=(float)10.0;
		// エラー印刷開始
		for (i=0; i<z_n.count(err_a); i++) {
			draw_string_v((String)z_n.get_n(err_a,i),default_font_n,black_n
				,x_f+off_x_f,y_f+off_y_f,'H');
			y_f=y_f+font_height_f(default_font_n,"X");
		}
		return(true);
	}
	for (j=0; z_n.count(offset_a)>j; j+=2) {
		// After data ends, further copies stop once the running copy number (page_cnt-1)*pairs+j/2
		// equals read_data_cnt; with 3 pairs on page 2 and read_data_cnt 4, only the first copy is
		// drawn.
		if (1==sw_data_end && (page_cnt-1)*(z_n.count(offset_a)/2)+j/2==read_data_cnt) {
			return(true);
		}
		if (!print_sub_b(j/2,off_x_f
		+(float)z_n.get_n(offset_a,j)
		,off_y_f
		+(float)z_n.get_n(offset_a,j+1)
		,scale_f)) {
			return(false);
		}
	}
	return(true);
}
/**
 * Draws every line row and then every character row at one copy position; count_j is the copy
 * index used to find saved data values.
 */
boolean print_sub_b(int count_j,float off_x_f,float off_y_f,float scale_f) {
	float
		 f                          // 線幅
		;
	int	//  処理用
		 i,j,k,j1
		;
	String	// 各部品の書き込み共通変数
		 s		// 元の文字列
		,u		// 編集中の文字列
		,c_s	// カンマ付加後の文字列
		;
	// 線の設定
	for (i=0; i<z_n.count(line_a); i++) {
		// 線の取り出し
		out_a=(ArrayList)z_n.get_n(line_a,i);	// 線
		// The line name was checked during parsing, so its style is found here.
		j=z_n.index(line_name_a,(String)z_n.get_n(out_a,1));
		// 線幅の取得
		f=(float)z_n.get_n(line_size_a,j)*scale_f;
		if (0==f) {
			// 0だと0ピクセルになってしまう
			f=(float)0.1;
		}
		pen_n=new_pen_n(f);
		// 線種の選択
		if (z_n.equal_b((String)z_n.get_n(line_kind_a,j),"1")) {
			// Kinds 1 to 4 are dash patterns in multiples of the line width (1 long dash, 2 dots,
			// 3 dash-dot, 4 dash-dot-dot); any other kind keeps the solid pen.
			pen_n=new BasicStroke(f*java_mm_f
				,BasicStroke.CAP_BUTT
				,BasicStroke.JOIN_BEVEL
				,f*java_mm_f
				,new float[]{f*java_mm_f*(float)3.0,f*java_mm_f}
				,(float)0);
		} else if (z_n.equal_b((String)z_n.get_n(line_kind_a,j),"2")) {
			pen_n=new BasicStroke(f*java_mm_f
				,BasicStroke.CAP_BUTT
				,BasicStroke.JOIN_BEVEL
				,f*java_mm_f
				,new float[]{f*java_mm_f,f*java_mm_f}
				,(float)0);
		} else if (z_n.equal_b((String)z_n.get_n(line_kind_a,j),"3")) {
			pen_n=new BasicStroke(f*java_mm_f
				,BasicStroke.CAP_BUTT
				,BasicStroke.JOIN_BEVEL
				,f*java_mm_f
				,new float[]{f*java_mm_f*(float)3.0,f*java_mm_f,f*java_mm_f,f*java_mm_f}
				,(float)0);
		} else if (z_n.equal_b((String)z_n.get_n(line_kind_a,j),"4")) {
			pen_n=new BasicStroke(f*java_mm_f
				,BasicStroke.CAP_BUTT
				,BasicStroke.JOIN_BEVEL
				,f*java_mm_f
				,new float[]{f*java_mm_f*(float)3.0
				,f*java_mm_f,f*java_mm_f
				,f*java_mm_f,f*java_mm_f,f*java_mm_f}
				,(float)0);
		}
		// X_LINE draws one horizontal line, then another at each extra y.
		if (z_n.equal_b((String)z_n.get_n(out_a,0),"X_LINE")) {
			x1_f=((float)z_n.get_n(out_a,2)+off_x_f)*scale_f;
			y1_f=((float)z_n.get_n(out_a,3)+off_y_f)*scale_f;
			x2_f=((float)z_n.get_n(out_a,4)+off_x_f)*scale_f;
			draw_line_v(pen_n,x1_f,y1_f,x2_f,y1_f);
			// Ｙの繰り返し
			j=5;
			while (z_n.count(out_a)>j) {
				y1_f=((float)z_n.get_n(out_a,j)+off_y_f)*scale_f;
				draw_line_v(pen_n,x1_f,y1_f,x2_f,y1_f);
				j++;
			}
		} else if (z_n.equal_b((String)z_n.get_n(out_a,0),"Y_LINE")) {
			// Y_LINE draws one vertical line, then another at each extra x.
			x1_f=((float)z_n.get_n(out_a,2)+off_x_f)*scale_f;
			y1_f=((float)z_n.get_n(out_a,3)+off_y_f)*scale_f;
			y2_f=((float)z_n.get_n(out_a,4)+off_y_f)*scale_f;
			draw_line_v(pen_n,x1_f,y1_f,x1_f,y2_f);
			j=5;	// Ｘの繰り返し
			while (z_n.count(out_a)>j) {
				x1_f=((float)z_n.get_n(out_a,j)+off_x_f)*scale_f;
				draw_line_v(pen_n,x1_f,y1_f,x1_f,y2_f);
				j++;
			}
		} else if (z_n.equal_b((String)z_n.get_n(out_a,0),"ARC")) {
			j=2;
			while (z_n.count(out_a)>j) {
				x1_f=((float)z_n.get_n(out_a,j)+off_x_f)*scale_f;
				y1_f
				=((float)z_n.get_n(out_a,j+1)+off_y_f)*scale_f;
				x2_f=((float)z_n.get_n(out_a,j+2)+off_x_f)*scale_f;
				y2_f
				=((float)z_n.get_n(out_a,j+3)+off_y_f)*scale_f;
				// The two corners are reduced to a top-left point and a positive width and height
				// before drawing, so corner order does not matter.
				draw_arc_v(pen_n,x1_f<x2_f?x1_f:x2_f,y1_f<y2_f?y1_f:y2_f
					,x1_f>x2_f?x1_f-x2_f:x2_f-x1_f
					,y1_f>y2_f?y1_f-y2_f:y2_f-y1_f
					,(float)z_n.get_n(out_a,j+4)
					,(float)z_n.get_n(out_a,j+5));
				j=j+6;
			}
		} else {
			// BOX LINE の場合の処理
			j=2;
			// BOX and LINE groups are four values each; BOX is reduced to top-left plus size like
			// ARC.
			while (z_n.count(out_a)>j) {
				x1_f=((float)z_n.get_n(out_a,j)+off_x_f)*scale_f;
				y1_f
				=((float)z_n.get_n(out_a,j+1)+off_y_f)*scale_f;
				x2_f=((float)z_n.get_n(out_a,j+2)+off_x_f)*scale_f;
				y2_f
				=((float)z_n.get_n(out_a,j+3)+off_y_f)*scale_f;
				if (z_n.equal_b((String)z_n.get_n(out_a,0),"BOX")) {
					draw_rect_v(pen_n
					,x1_f<x2_f?x1_f:x2_f,y1_f<y2_f?y1_f:y2_f
					,x1_f>x2_f?x1_f-x2_f:x2_f-x1_f
					,y1_f>y2_f?y1_f-y2_f:y2_f-y1_f);
				} else {
					// LINEの場合
					draw_line_v(pen_n,x1_f,y1_f,x2_f,y2_f);
				}
				j=j+4;
			}
		}
	}
	// 文字の設定
	for (i=0; i<z_n.count(char_a); i++) {
		out_a=(ArrayList)z_n.get_n(char_a,i);
		// Literal text is used as given; an empty text takes a value from saved data, test data or
		// the data file.
		if (!z_n.equal_b((String)z_n.get_n(out_a,1),"")) {
			s=(String)z_n.get_n(out_a,1);
		} else {
			// 保存済みデータの位置
			j=count_j+(page_cnt-start_cnt_n.i)*z_n.count(offset_a)/2;
			// The saved value index is the copy number from the start page; for example 2 pairs,
			// start 1, page 3 and copy 1 give index 5. Saved values are used only outside REAL
			// mode, so preview pages can be redrawn.
			if (REAL!=control && j<z_n.count((ArrayList)z_n.get_n(out_a,2))) {
				s=(String)z_n.get_n((ArrayList)z_n.get_n(out_a,2)
				 ,j);
			} else {
				// TEST_DATA values cycle through 1 to 9 and then 0.
				if (TEST_DATA==control) {
					// テスト用データ作成
					if (10==++test_data_no) {
						test_data_no=0;
					}
					s=""+test_data_no;
				} else {
					// File data is taken only before the preview has wrapped; when a record's
					// fields are used up, read_b loads the next record.
					if (0==sw_data_end && -1==page_max) {
						s=data_sx[data_cnt];
						if (z_n.count(data_sx)<=++data_cnt) {
							read_b();
						}
					} else {
						s="";
					}
				}
				if (TEST_DATA==control
				&& z_n.equal_b((String)z_n.get_n(out_a,0),"IMAGE")) {
					// データ生成時は画像出力は空白にする
					s="";
				}
				// 画面表示の場合は再表示のためにデータをキープ
				if (REAL!=control && -1==page_max) {
					// On the first pass through the preview, each value is stored so later redraws
					// do not read the file again.
					z_n.add_v((ArrayList)z_n.get_n(out_a,2),s);
				}
			}
		}
		// Each group of parameters redraws the same value s at its own position.
		j=3;	// 4つ目からの表示の処理
		while (z_n.count(out_a)>j) {
			u=s;
			if (z_n.equal_b(z_n.substring_s((String)z_n.get_n(out_a,0),0,4)
				,"TEXT","DATA")) {
				// Numeric edits add thousands commas and right-align to the character count; in
				// TEST_DATA the value is first padded with its first character to count minus
				// count/4, so 8 gives 6 characters.
				if (z_n.equal_b((String)z_n.get_n(out_a,j+5),"+","-",".")
				&& 0<(int)z_n.get_n(out_a,j+4)
				) {
					if (TEST_DATA==control) {
						u=z_n.pad_end_s
						 (u,(int)z_n.get_n(out_a,j+4)
						 -(int)z_n.get_n(out_a,j+4)/4
						 ,z_n.get_c(u,0));
					}
					// 数字用のカンマ処理
					c_s=z_n.comma_s(u);
					// 右詰め
					u=z_n.pad_start_s(c_s,(int)z_n.get_n(out_a,j+4));
				} else if (z_n.equal_b((String)z_n.get_n(out_a,j+5),"R","Z")) {
					// 右詰め
					if (0!=(int)z_n.get_n(out_a,j+4)) {
						u=z_n.pad_start_s(u
						 ,(int)z_n.get_n(out_a,j+4));
					}
				} else if (z_n.equal_b((String)z_n.get_n(out_a,j+5),"D")) {
					// 日付けをハイフン入りに
					if (TEST_DATA==control) {
						// テスト用データを８文字にする
						u=z_n.pad_end_s(u,8,z_n.get_c(u,0));
					}
					// D turns an 8-character value such as "12345678" into "1234-56-78"; other
					// lengths stay as they are.
					if (8==z_n.length(u)) {
						u=""
						+z_n.get_c(u,0)
						+z_n.get_c(u,1)
						+z_n.get_c(u,2)
						+z_n.get_c(u,3)
						+"-"
						+z_n.get_c(u,4)
						+z_n.get_c(u,5)
						+"-"
						+z_n.get_c(u,6)
						+z_n.get_c(u,7);
					}
				} else if (z_n.equal_b((String)z_n.get_n(out_a,j+5),"Y")) {
					// 日付けを日月年の順番に
					if (TEST_DATA==control) {
						// テスト用データを８文字にする
						u=z_n.pad_end_s(u,8,z_n.get_c(u,0));
					}
					// Y puts an 8-character value in reverse group order: "12345678" becomes
					// "78-56-1234".
					if (8==z_n.length(u)) {
						u=""
						+z_n.get_c(u,6)
						+z_n.get_c(u,7)
						+"-"
						+z_n.get_c(u,4)
						+z_n.get_c(u,5)
						+"-"
						+z_n.get_c(u,0)
						+z_n.get_c(u,1)
						+z_n.get_c(u,2)
						+z_n.get_c(u,3);
					}
				} else {
					if (TEST_DATA==control) {
						u=z_n.pad_end_s(u,(int)z_n.get_n(out_a,j+4),z_n.get_c(u,0));
					}
				}
				// 小数点以下が全て0なら点以下を取り去る
				if (z_n.equal_b((String)z_n.get_n(out_a,j+5),".","Z")) {
					// Scanning from the end skips zeros and cuts at a decimal point found before
					// any other digit, so "12.00" becomes "12" while "12.50" and "1200" stay
					// unchanged.
					for (k=z_n.length(u)-1; 0<k; k--) {
						if ('0'!=z_n.get_c(u,k)) {
							if ('.'!=z_n.get_c(u,k)) {
								break;
							}
							// 点を取去る
							u=z_n.substring_s(u,0,k);
						}
					}
				}
				// Font size is the style size times scale_f, so the screen zoom scales text.
				j1=z_n.index(char_name_a
					,(String)z_n.get_n(out_a,j));
				// フォントの設定
				font_n=new_font_n((String)z_n.get_n(char_font_a,j1)
					,(float)z_n.get_n(char_size_a,j1)*scale_f
					,(String)z_n.get_n(char_kind_a,j1));
				// 文字数に合わせる
				if (0<(int)z_n.get_n(out_a,j+4)) {
					// A positive count pads the value on the right to that width.
					u=z_n.pad_end_s(u,(int)z_n.get_n(out_a,j+4));
				}
				// _FIX指定なら等間隔
				fix=(7<z_n.length((String)z_n.get_n(out_a,0))
				&& z_n.equal_b(z_n.substring_s((String)z_n.get_n(out_a,0),4,4),"_FIX"))
				?1:0;
				// _FIX commands spread characters evenly up to the spacing value; with no count,
				// the characters counted by length_count are used.
				if (1==fix) {
					length=(int)z_n.get_n(out_a,j+4);
					if (0==length) {
						// 文字数が指定されていない場合は文字列の数
						length=length_count(u);
					}
				}
				// Vertical rows go through draw_v_string_v, which advances positions but draws
				// nothing, because draw_string_v ignores 'V'.
				if (z_n.ends_with_b((String)z_n.get_n(out_a,0),"_V")) {
					// 縦書き
					draw_v_string_v((float)z_n.get_n(out_a,j+1),u,font_n,Color.BLACK
						,((float)z_n.get_n(out_a,j+2)+off_x_f)*scale_f
						,((float)z_n.get_n(out_a,j+3)+off_y_f)*scale_f);
				} else {
					// 横書き
					draw_h_string_v((float)z_n.get_n(out_a,j+1),u,font_n,Color.BLACK
						,((float)z_n.get_n(out_a,j+2)+off_x_f)*scale_f
						,((float)z_n.get_n(out_a,j+3)+off_y_f)*scale_f);
				}
				j=j+6;
			} else if (z_n.equal_b((String)z_n.get_n(out_a,0),"CODE39")) {
				// A barcode or image failure stops this copy and makes print_b return false.
				if (!code39_b(off_x_f,off_y_f,scale_f,u,j)){
					return false;
				}
				j=j+7;
				// ＪＡＮの場合
			} else if (z_n.equal_b((String)z_n.get_n(out_a,0),"JAN")) {
				if (!jan_b(off_x_f,off_y_f,scale_f,u,j)){return false;}
				j=j+4;
				// イメージの場合
			} else if (z_n.equal_b((String)z_n.get_n(out_a,0),"IMAGE")) {
				if (!image_b(off_x_f,off_y_f,scale_f,u,j)){
					return false;
				}
				j=j+4;
			}
		}
	}
	return(true);
}
/**
 * REAL mode without errors ignores keys, since printing has already run. Every handled key ends
 * with a repaint; unhandled keys return without one.
 */
public void keyPressed(KeyEvent e) {
//  キーが押された時に実行
	if (REAL==control && 0==sw_error) {
		return;
	}
	switch (e.getKeyCode()) {
	case KeyEvent.VK_ENTER:
		// Enter moves forward while data remains, the stop page is not reached and the mode is not
		// TEST_DATA, or at any time once page_max is known.
		if (1!=sw_data_end
		&& (0==stop_cnt_n.i || page_cnt!=stop_cnt_n.i)
		&& TEST_DATA!=control
		|| -1!=page_max) {
			// 次のページ
			page_cnt++;
			// 最後のページを過ぎたら最初に戻る
			if (-1!=page_max && page_max<page_cnt) {
				// After wrapping, pages cycle from the start page to page_max; for example start 1
				// and stop 3 show 1, 2, 3 and then 1 again.
				page_cnt=(0==start_cnt_n.i)?1:start_cnt_n.i;	// １ページ目のカウント開始
			}
			break;
		}
		// 最大頁を記憶して最初に戻る
		page_max=page_cnt;
		// The first time forward movement ends, page_max records the last page and paging
		// restarts.
		page_cnt=(0==start_cnt_n.i)?1:start_cnt_n.i;	// １ページ目のカウント開始
		break;
	case KeyEvent.VK_ESCAPE:
		// Escape disposes the window.
		close_v();	// 終了
		return;
	case KeyEvent.VK_END:
		// 倍率をもとにもどす
		ritu_f=(float)1.0;
		break;
	case KeyEvent.VK_HOME:
		// 倍率と位置をもとにもどす
		ritu_f=(float)1.0;
		yOf_f=(float)0.0;
		xOf_f=(float)0.0;
		break;
	case KeyEvent.VK_LEFT:
		// 左方向移動
		if ((float)0.0>xOf_f) {
			// Left and up pan only while the offset is negative, so the view cannot move past the
			// page's top-left; steps of 10/ritu_f mm move the same screen distance at any zoom.
			xOf_f=xOf_f+(float)10.0/ritu_f;
		}
		break;
	case KeyEvent.VK_UP:
		// 上方向
		if ((float)0>yOf_f) {
			yOf_f=yOf_f+(float)10.0/ritu_f;
		}
		break;
	case KeyEvent.VK_RIGHT:
		// 右方向移動
		xOf_f=xOf_f-(float)10.0/ritu_f;	// 右は制限なし
		break;
	case KeyEvent.VK_DOWN:
		// 下方向
		yOf_f=yOf_f-(float)10.0/ritu_f;	// 下は制限なし
		break;
	case KeyEvent.VK_DELETE:
		// 縮小
		if (ritu_f>(float)0.3) {
			// Zoom-out stops once the rate is 0.3 or less; zoom-in has no limit.
			ritu_f=ritu_f-(float)0.1;
		}	// 下限制限
		break;
	case KeyEvent.VK_INSERT:
		// 拡大
		ritu_f=ritu_f+(float)0.1;
		break;
	// Other keys return without a repaint.
	default:
		return;
	}
	repaint_v();	// 再表示
}
public void keyTyped(KeyEvent e) {
}
public void keyReleased(KeyEvent e) {
}
/**
 * A zero width or height becomes 1 mm, so a flat box still draws.
 */
void draw_rect_v(BasicStroke pen_n,float x_f,float y_f,float w_f,float h_f) {
// 長方形の線を引く
	if ((float)0.0==w_f) {
		w_f=(float)1.0;
	}
	if ((float)0.0==h_f) {
		h_f=(float)1.0;
	}
	g_n.setStroke(pen_n);
	// Millimetres are converted with java_mm_f and shifted by the border width, then truncated to
	// whole device units.
	g_n.drawRect((int)(x_f*java_mm_f+x_geta_f())	// 指定はミリ
	 ,(int)(y_f*java_mm_f+y_geta_f())
	 ,(int)(w_f*java_mm_f),(int)(h_f*java_mm_f));
}
/**
 * Coordinates stay fractional here, unlike draw_rect_v and draw_arc_v.
 */
void draw_line_v(BasicStroke pen_n,float x1_f,float y1_f,float x2_f,float y2_f) {
// 線を引く。
	g_n.setStroke(pen_n);
	g_n.draw(new Line2D.Double(x1_f*java_mm_f+x_geta_f()	// 指定はミリ
	 ,y1_f*java_mm_f+y_geta_f()
	 ,x2_f*java_mm_f+x_geta_f()
	 ,y2_f*java_mm_f+y_geta_f()
	))   ;
}
/**
 * Draws an elliptical arc inside the given box; zero width or height becomes 1 mm.
 */
void draw_arc_v
 (BasicStroke pen_n,float x_f,float y_f,float w_f,float h_f,float start_f,float extent_f) {
// 楕円を引く
	if ((float)0.0==w_f) {
		w_f=(float)1.0;
	}
	if ((float)0.0==h_f) {
		h_f=(float)1.0;
	}
	g_n.setStroke(pen_n);
	// Both angles are negated, so positive layout angles turn clockwise on screen; the last value
	// is passed as the arc's extent.
	g_n.drawArc((int)(x_f*java_mm_f+x_geta_f())	// 指定はミリ
	 ,(int)(y_f*java_mm_f+y_geta_f())
	 ,(int)(w_f*java_mm_f),(int)(h_f*java_mm_f)
	 ,(int)((float)0.0-start_f)	// 開始角度
	 ,(int)((float)0.0-extent_f)	// 幅
	 );
}
/**
 * The baseline is moved down by 0.95 of the font size and right by 0.2 of it, so y marks the top
 * of the text.
 */
void draw_string_v(String n_s,Font font_n,Color color_n,float x_f,float y_f,char d) {
// 文字列の表示（縦書きは表示しない）
	if ('V'==d) {
		return;
	}
	g_n.setFont(font_n);
	g_n.setColor(color_n);
	g_n.drawString(n_s
	 ,(int)(x_f*java_mm_f+x_geta_f()+font_n.getSize()*0.2)
	 ,(int)(y_f*java_mm_f+y_geta_f()+font_n.getSize()*0.95))
	;
}
/**
 * Text width in millimetres, measured with the font set on g_n.
 */
float font_width_f(Font font_n,String n_s) {
// フォントの幅計算
	g_n.setFont(font_n);
	return(g_n.getFontMetrics().stringWidth(n_s)/java_mm_f);
}
/**
 * Line height in millimetres for the font, used to step error lines down.
 */
float font_height_f(Font font_n,String n_s) {
// フォントの高さ計算
	g_n.setFont(font_n);
	return(g_n.getFontMetrics().getHeight()/java_mm_f);
}
/**
 * Solid stroke in device units with butt caps, bevel joins and a miter limit equal to its width.
 */
BasicStroke new_pen_n(float line_size_f){
	return(new BasicStroke(line_size_f*java_mm_f
				,BasicStroke.CAP_BUTT
				,BasicStroke.JOIN_BEVEL
				,line_size_f*java_mm_f
				,null
				,(float)0));
}
/**
 * Walks the string one character at a time along y, keeping surrogate pairs together. Positions
 * advance as for vertical text, but draw_string_v skips 'V', so nothing is drawn.
 */
public void draw_v_string_v
 		(float start_f,String s,Font font_n,Color color_n,float x_f,float y_f) {
// 縦方向に文字列印刷
	int	//  処理用
 		i                          // 文字位置
		;
	String	// 処理用
 		 pad_s=""
		,prev_s				// 処理中の文字
		;
		float x_ii_f,prev_x_ii_f;
		  prev_x_ii_f=y_f;	// 直前の文字の位置
		  // With _FIX, start_f is the end position and the span is split evenly over length
		  // characters.
		  if (1==fix) {
		  	length_f=(start_f-y_f)/(float)length;
		  }
		  for (i=0; z_n.length(s)>i; i++) {
			// サロゲートペアの処理
			prev_s=""+z_n.get_c(s,i);
			if (z_n.is_surrogate_b(z_n.get_c(s,i)) && z_n.length(s)>i+1) {
				prev_s=prev_s+z_n.get_c(s,i+1);
				i++;
			}
			// Characters of kind_code 0 are placed at the previous character's position.
			switch(z_n.kind_code(z_n.get_c(prev_s,0))) {
			case 1:
				break;
			case 0:
				// 種別0は前の文字と同じ位置に重ねる
				y_f=prev_x_ii_f;
				break;
			}
			draw_string_v(prev_s,font_n,color_n,x_f,y_f,'V');
			prev_x_ii_f=y_f;
			if (1==fix) {
				// 固定長の場合
				y_f=y_f+length_f;
			} else {
				// Other characters advance by start_f plus their width or 0.9 of the font height,
				// depending on their kind.
				x_ii_f=y_f+start_f;
				switch(z_n.kind_code(
					z_n.get_c(prev_s,0))) {
				case 1:
					// 種別1は文字幅を足す
					y_f=x_ii_f+(font_width_f(font_n
					,"X"+prev_s+"X")
					-font_width_f(font_n,"XX"));
					break;
				default:
					y_f=x_ii_f
					+(font_height_f(font_n,prev_s)*(float)0.9);
					break;
				}
			}
		}
	}
	/**
	 * Draws a string left to right, one character or surrogate pair at a time, advancing x by the
	 * spacing start_f plus each character's width.
	 */
	public void draw_h_string_v
 		(float start_f,String s,Font font_n,Color color_n,float x_f,float y_f) {
// 横方向に文字を印刷
	int	//  処理用
 		i                          // 文字位置
		;
	String	// 処理用
 		 pad_s=""
		,prev_s				// 処理中の文字
		;
		float prev_x_ii_f;
		  prev_x_ii_f=x_f;	// 直前の文字の位置
		  if (1==fix) {
		  	// With _FIX, start_f is the right end: from x 10 to 50 over 8 characters gives 5 mm
		  	// per character.
		  	length_f=(start_f-x_f)/(float)length;
		  }
		  for (i=0; z_n.length(s)>i; i++) {
			// サロゲートペアの処理
			prev_s=""+z_n.get_c(s,i);
			if (z_n.is_surrogate_b(z_n.get_c(s,i)) && z_n.length(s)>i+1) {
				prev_s=prev_s+z_n.get_c(s,i+1);
				i++;
			}
			// Characters of kind_code 0 are drawn over the previous character rather than
			// advancing.
			switch(z_n.kind_code(z_n.get_c(prev_s,0))) {
			case 1:
				break;
			case 0:
				// 種別0は前の文字と同じ位置に重ねる
				x_f=prev_x_ii_f;
				break;
			}
			draw_string_v(prev_s,font_n,color_n,x_f,y_f,'H');
			prev_x_ii_f=x_f;
			// Width is measured as "X"+c+"X" minus "XX", so the character's spacing between
			// neighbours is included.
			if (1==fix) {
				// 固定長の場合
				x_f=x_f+length_f;
			} else {
				// 文字間隔と文字幅を足す
				x_f=x_f+(start_f+font_width_f(font_n
				,"X"+prev_s+"X")
				-font_width_f(font_n,"XX"));
			}
		}
	}
	/**
	 * Counts drawn characters: kind_code 0 characters are skipped and a surrogate pair counts
	 * once, so the result can be less than the string length.
	 */
	int length_count(String s) {
// 文字列の種別毎に文字数を整理して返す
		int	// 
 		 count=0                          // カウント
			,i
			;
		for (i=0; i<z_n.length(s); i++) {
			switch(z_n.kind_code(z_n.get_c(s,i))) {
			case 0:
				break;
			default:
				// サロゲートペアは１文字と数える
				if (z_n.is_surrogate_b(z_n.get_c(s,i))) {
					i++;
				}
				count++;
				break;
			}
	}
	return(count);
}
void repaint_v() {
// 再表示
	repaint();
}
/**
 * dispose is wrapped so an exception while closing is ignored.
 */
void close_v() {
		try {
// ウィンドウを閉じる
			dispose();
		} catch(Exception e) {
		}
	}
	/**
	 * Beeps and redraws with screen settings.
	 */
	void err_v() {
// エラー処理開始
		z_n.beep_v();
		// 画面表示に切り替える
		display_b();
	}
/**
 * Draws s as CODE39 bars using the group of seven parameters starting at argument_j in out_a, and
 * optionally prints the text below. A character outside code39_mozi_s logs an error and returns
 * false.
 */
boolean code39_b(float off_x_f,float off_y_f,float scale_f,String s,int argument_j) {
// code39をバーコード化する
	int	// 処理用
		 mozi_i			// 文字位置
		,row_i,col_i	// 文字表の行と列
		;
	char	// 処理中の文字
		 mozi_c
		;
	// Text not framed by '*' gets start and stop '*' and the check character from z_n.code39_s; an
	// empty string stays empty and draws nothing.
	if (0<z_n.length(s)) {
			if ('*'!=z_n.get_c(s,0) || '*'!=z_n.get_c(s,z_n.length(s)-1)) {
				s="*"
				+s
				// チェックデータの計算
				+z_n.code39_s(s)
				// 最後の*付加
				+"*";
			}
	}
	// Narrow bar width is at least 0.1 mm; wide bars and wide gaps are 2.5 times the narrow width.
	short_bar_f=zero_float_f((float)z_n.get_n(out_a,argument_j))*scale_f;
	// short_bar_fに対する計算値の設定
	short_bar2_f=short_bar_f/(float)2.0;
	// Each bar is drawn as a stroke centred on x, so half its width goes before the centre and the
	// other half is added with the next gap.
	short_bar3_f=(short_bar_f-short_bar2_f);
	long_bar_f=short_bar_f*(float)2.5;
	short_space_f=short_bar_f;
	long_space_f=short_space_f*(float)2.5;
	long_bar2_f=long_bar_f/(float)2.0;
	long_bar3_f=long_bar_f-long_bar2_f;
	z_n.clear_v(pen_a);
	z_n.add_v(pen_a,new_pen_n(short_bar_f));
	z_n.add_v(pen_a,new_pen_n(long_bar_f));
	x1_f
		=((float)z_n.get_n(out_a,argument_j+2)
		+off_x_f)*scale_f;	// Ｘ位置
	y1_f
		=((float)z_n.get_n(out_a,argument_j+3)
		+off_y_f)*scale_f;	// Ｙ位置
	// Bar bottom is y plus the bar height, which is at least 0.1 mm.
	y2_f=(((float)z_n.get_n(out_a,argument_j+3)	// Ｙ位置
		+zero_float_f((float)z_n.get_n(out_a,argument_j+1)))	// コード縦
		+off_y_f)*scale_f
 	;
	// pos_f carries the previous gap into the next bar, even across characters.
	pos_f=0f;
	for (mozi_i=0; mozi_i<z_n.length(s); mozi_i++) {
		// １桁分処理
		mozi_c=z_n.get_c(s,mozi_i);
		// 文字の変換が可能か
		kk=0;
		while (z_n.length(code39_mozi_s)>kk
		&& mozi_c!=z_n.get_c(code39_mozi_s,kk)) {
			kk++;
		}
		if (z_n.length(code39_mozi_s)<=kk) {
			err_s="";
			z_n.err_s="code39 convert error ("+mozi_c+")";
			add_err_v(0);
			return(false);
		}
		// The found index gives row and column: 'A' at index 10 is row 1 column 0, so bb=1 and
		// ss=5; row 4 holds the last four characters and uses bb=0 with ss equal to the column.
		row_i=kk/10;
		col_i=kk%10;
		// $/+%は表の引き方が違う
		if (4==row_i) {
			bb=0;
			ss=col_i;
		} else {
			bb=col_i+1;
			ss=row_i+4;
		}
		// 線の設定
		for (kk=0; kk<5; kk++) {
			// 線の太さ
			if (0==code39_bar_ixx[bb][kk]) {
				// 細い線
				x1_f=x1_f+pos_f+short_bar2_f;
				nxt_f=short_bar3_f;
				i=0;
			} else {
				// 太い線
				x1_f=x1_f+pos_f+long_bar2_f;
				nxt_f=long_bar3_f;
				i=1;
			}
			// Pen 0 is the narrow stroke and pen 1 the wide one, as added to pen_a above.
			draw_line_v((BasicStroke)z_n.get_n(pen_a,i),x1_f,y1_f
				,x1_f,y2_f);

			// 次の線までのスペース
			if (0==code39_space_ixx[ss][kk]) {
				// With narrow 0.2 mm, two narrow bars with a narrow gap have centres 0.1+0.2+0.1 =
				// 0.4 mm apart.
				pos_f=short_space_f+nxt_f;
			} else {
				pos_f=long_space_f+nxt_f;
			}
		}
	}
	// A text size of 0 means no text under the bars.
	if ((float)0.0==(float)z_n.get_n(out_a,argument_j+4)) {
		return(true);
	}
	// 文字の印字
	x1_f
		=((float)z_n.get_n(out_a,argument_j+2)
		+(float)z_n.get_n(out_a,argument_j+5)
		+off_x_f)*scale_f;	// Ｘ位置
	// Text sits below the bars at bar bottom plus the text y offset, shifted right by the text x
	// offset, and includes the '*' and check character.
	y1_f
		=((float)z_n.get_n(out_a,argument_j+1)
		+(float)z_n.get_n(out_a,argument_j+3)
		+(float)z_n.get_n(out_a,argument_j+6)
		+off_y_f)*scale_f;	// コード縦+Ｙ位置+文字Ｙ位置
	font_n
	=new_font_n(default_font_s,(float)z_n.get_n(out_a,argument_j+4)
		*scale_f
	,"");
	draw_h_string_v((float)0.0,s,font_n,Color.BLACK,x1_f,y1_f);
	return(true);
}
/**
 * Draws s as a JAN barcode from the four parameters at argument_j, with guard bars, digit bars and
 * the digits below. Only 8 or 13 digits are drawn, after adding a check digit to 7 or 12, and a
 * non-digit logs an error and returns false.
 */
boolean jan_b(float off_x_f,float off_y_f,float scale_f,String s,int argument_j) {
// janをバーコード化する
	if (TEST_DATA==control) {
		// テスト用データを７文字にする
		s=z_n.pad_end_s(s,7,z_n.get_c(s,0));
	}
	// z_n.jan_s supplies the check digit appended to a 7 or 12 character value.
	if (z_n.equal_b(z_n.length(s),12,7)) {
				// チェックデジットの付加
				s
				=s+z_n.jan_s(s);
	}
	if (13==z_n.length(s)
	|| 8==z_n.length(s)) {
	} else {
		err_s="";
		z_n.err_s="jan length 8 or 13 error ("+s+")";
		add_err_v(0);
		return(false);
	}
	// short_bar_f is one module; pen_a index n holds the stroke n modules wide.
	short_bar_f=(float)z_n.get_n(out_a,argument_j)*scale_f;
	z_n.clear_v(pen_a);
	z_n.add_v(pen_a,0);	// 添字を線幅にそろえるため0をキープ
	z_n.add_v(pen_a,new_pen_n(short_bar_f));
	z_n.add_v(pen_a,new_pen_n(short_bar_f*(float)2.0));
	z_n.add_v(pen_a,new_pen_n(short_bar_f*(float)3.0));
	z_n.add_v(pen_a,new_pen_n(short_bar_f*(float)4.0));
	x1_f
		=((float)z_n.get_n(out_a,argument_j+2) // Ｘ位置
		+off_x_f)*scale_f;
	y1_f
		=((float)z_n.get_n(out_a,argument_j+3)	// Ｙ位置
		+off_y_f)*scale_f;
	// jan_pt_no stays 0 for 8-digit codes, and that jan_pt row is all 1, so every left digit keeps
	// the stored order.
	jan_pt_no=0;
	// dd walks the digits and stops after drawing the end guard at dd equal to the length.
	for (dd=0; ; dd++) {
		// ガードバーの設定
		if (0==dd													// 最初と中央と最後
		|| (7==dd && 13==z_n.length(s))
		|| (4==dd && 8==z_n.length(s))
		|| (z_n.length(s)==dd)) {
			// 線の縦の位置
			y2_f
			=(((float)z_n.get_n(out_a,argument_j+3)	// Ｙ位置
			+(float)z_n.get_n(out_a,argument_j+1))	// コード縦
			+off_y_f)*scale_f;
			// Guards are drawn at full bar height, taller than the digit bars.
			if (z_n.length(s)==dd) {
				// 右側の終わりの位置
				jan_e_fx[1]=x1_f;
			}
			// The centre guard starts after one extra module, and its position is kept for sizing
			// the digits.
			if ((7==dd && 13==z_n.length(s))
			|| 4==dd && 8==z_n.length(s)) {
				// 中央の線分
				x1_f=x1_f+short_bar_f;
				jan_e_fx[0]=x1_f;
			}
			// Each guard is two one-module bars one module apart, each drawn centred.
			x1_f=x1_f+short_bar_f/2;
			draw_line_v((BasicStroke)z_n.get_n(pen_a,1),x1_f,y1_f
				,x1_f,y2_f);
			x1_f=x1_f+short_bar_f*2;
			draw_line_v((BasicStroke)z_n.get_n(pen_a,1),x1_f,y1_f
				,x1_f,y2_f);
			x1_f=x1_f+short_bar_f-short_bar_f/2;
			if ((7==dd && 13==z_n.length(s))
			|| 4==dd && 8==z_n.length(s)) {
				// 右側の数字の位置
				jan_b_fx[1]=x1_f;
				x1_f=x1_f+short_bar_f;
			}
		}
		// 終了
		if (z_n.length(s)==dd) {
			break;
		}
		// Digit bars are shorter than the guards by 7.5 modules, leaving room for the digits.
		y2_f=(((float)z_n.get_n(out_a,argument_j+3)	// Ｙ位置
			+zero_float_f((float)z_n.get_n(out_a,argument_j+1)))	// コード縦
			-(float)z_n.get_n(out_a,argument_j)*(float)7.5
			+off_y_f)*scale_f;
		// 左側の数字の位置
		if ((1==dd && 13==z_n.length(s))
		|| 0==dd) {
			jan_b_fx[0]=x1_f;
		}
		// Any non-digit stops drawing with an error.
		if ('0'>z_n.get_c(s,dd) || '9'<z_n.get_c(s,dd)) {
			err_s="";
			z_n.err_s
			="jan convert error txt ("+z_n.get_c(s,dd)+")";
			add_err_v(0);
			return(false);
		}
		i=z_n.to_int(z_n.substring_s(s,dd,1));
		// The first of 13 digits draws no bars; it picks the jan_pt row for the left half.
		if (0==dd && 13==z_n.length(s)) {
			// 先頭文字はパリティパターンの選択
			jan_pt_no=i;
		} else if ((7>dd && 13==z_n.length(s))
		|| (4>dd && 8==z_n.length(s))) {
			// 左側の文字
			j_n.i=dd;
			// For 13 digits the left pattern index starts at the second digit, so it is dd-1.
			if (13==z_n.length(s)) {
				// パリティ文字の補正分
				j_n.i--;
			}
			// 奇数／偶数パターン選択
			if (1==jan_pt[jan_pt_no][j_n.i]) {
				// Order 0,1,2,3 reads gap, bar, gap, bar from jan_bar; 0 in jan_pt reverses it to
				// 3,2,1,0.
				jan_0=0;
				jan_1=1;
				jan_2=2;
				jan_3=3;
			} else {
				jan_0=3;
				jan_1=2;
				jan_2=1;
				jan_3=0;
			}
			// Moves past the first gap and half the first bar, then draws that bar centred.
			x1_f
			 =x1_f
			 +short_bar_f*jan_bar[i][jan_0]
			 +short_bar_f*jan_bar[i][jan_1]/2;
			draw_line_v((BasicStroke)z_n.get_n(pen_a,jan_bar[i][jan_1])
			,x1_f,y1_f
			,x1_f,y2_f);
			x1_f
			 =x1_f
			 +short_bar_f*jan_bar[i][jan_1]
			 -short_bar_f*jan_bar[i][jan_1]/2
			 +short_bar_f*jan_bar[i][jan_2]
			 +short_bar_f*jan_bar[i][jan_3]/2;
			draw_line_v((BasicStroke)z_n.get_n(pen_a,jan_bar[i][jan_3])
			,x1_f,y1_f
			,x1_f,y2_f);
			x1_f
			=x1_f
			 +short_bar_f*jan_bar[i][jan_3]
			 -short_bar_f*jan_bar[i][jan_3]/2
			;
		} else {
			// 右側の文字
			x1_f
			 =x1_f
			 +short_bar_f*jan_bar[i][0]/2;
			// Right-hand digits start with a bar: widths 0 and 2 are bars, 1 and 3 gaps.
			draw_line_v((BasicStroke)z_n.get_n(pen_a,jan_bar[i][0])
			,x1_f,y1_f
			,x1_f,y2_f);
			x1_f
			 =x1_f
			 +short_bar_f*jan_bar[i][0]
			 -short_bar_f*jan_bar[i][0]/2
			 +short_bar_f*jan_bar[i][1]
			 +short_bar_f*jan_bar[i][2]/2;
			draw_line_v((BasicStroke)z_n.get_n(pen_a,jan_bar[i][2])
			,x1_f,y1_f
			,x1_f,y2_f);
			x1_f
			=x1_f
			 +short_bar_f*jan_bar[i][2]
			 -short_bar_f*jan_bar[i][2]/2
			 +short_bar_f*jan_bar[i][3]
			;
		}
	}
	// 数字の印字
	if (8==z_n.length(s)) {
		// The 8-digit form prints groups of 4 from position 0; the 13-digit form prints groups of
		// 6 from position 1 after its lone first digit.
		jan_0=0;
		jan_1=4;
	} else {
		jan_0=1;
		jan_1=6;
	}
	xxx_f=(jan_e_fx[0]-jan_b_fx[0])/jan_1;	// １文字分の幅
	yyy_f=xxx_f*(float)2.0;	// 文字の高さ
	// Very small or reversed positions are held at 0.1 mm so the font has a size.
	if ((float)0.0>=xxx_f) {
		xxx_f=(float)0.1;
	}
	if ((float)0.0>=yyy_f) {
		yyy_f=(float)0.1;
	}
	// Digit font is 97.5% of twice the per-digit width.
	font_n
	 =new_font_n(default_font_s
	 ,yyy_f-yyy_f*(float)0.025
	 ,"");
	// Digits sit one digit width above the bar bottom.
	y1_f
		=((float)z_n.get_n(out_a,argument_j+3)	// Ｙ位置
		+zero_float_f((float)z_n.get_n(out_a,argument_j+1))	// コード縦
		+off_y_f)*scale_f
	 	-xxx_f;
	// The 13-digit form's first digit is printed 1.25 digit widths left of the code.
	if (8!=z_n.length(s)) {
		// 先頭の文字
		x1_f
		=((float)z_n.get_n(out_a,argument_j+2)	// Ｘ位置
		+off_x_f)*scale_f
	 	-xxx_f*(float)1.25;

		draw_h_string_v
		 ((float)0.0
		 ,z_n.substring_s(s,0,1)
		 ,font_n,Color.BLACK
		 ,x1_f,y1_f);
	}
	// Left group then right group, each started a quarter digit width left of its bars.
	for (i=0; 2>i; i++) {
		// 左右の文字
		x1_f=jan_b_fx[i]-xxx_f*(float)0.25;
		draw_h_string_v
		 ((float)0.0
		 ,z_n.substring_s
		 (s,jan_0+jan_1*i,jan_1)
		 ,font_n,Color.BLACK
		 ,x1_f,y1_f);
	}
	return(true);
}
/**
 * Draws an image file named by s from the working directory into the box at argument_j, at natural
 * size when x2 and y2 are both 0; a file that cannot be read logs an error and returns false.
 */
boolean image_b(float off_x_f,float off_y_f,float scale_f,String s,int argument_j) {
// イメージを印字する
	String	// 作業ディレクトリ上のファイル名
		 file_s=z_n.get_tmp_file_s(s)
		;
	// An empty resolved name draws nothing and is not an error.
	if (z_n.equal_b(file_s,"")) {
		return(true);
	}
	Object img_o=null;
	float	// 交換用
		 tmp_f
		;
	BufferedImage img;
	x1_f=(off_x_f+(float)z_n.get_n(out_a,argument_j+0))*scale_f;	// Ｘ位置
	y1_f=(off_y_f+(float)z_n.get_n(out_a,argument_j+1))*scale_f;	// Ｙ位置
	x2_f=(off_x_f+(float)z_n.get_n(out_a,argument_j+2))*scale_f;	// Ｘ位置
	y2_f=(off_y_f+(float)z_n.get_n(out_a,argument_j+3))*scale_f;	// Ｙ位置
	// Corners are swapped into order only when the matching second coordinate is non-zero.
	if (((float)0.0)!=(float)z_n.get_n(out_a,argument_j+2)) {
		if (x1_f>x2_f) {
			tmp_f=x1_f;x1_f=x2_f;x2_f=tmp_f;	// 交換
		}
	}
	if (((float)0.0)!=(float)z_n.get_n(out_a,argument_j+3)) {
		if (y1_f>y2_f) {
			tmp_f=y1_f;y1_f=y2_f;y2_f=tmp_f;	// 交換
		}
	}
	// The stream is closed by try-with-resources whether reading succeeds or fails.
	try (FileInputStream stream=new FileInputStream(file_s)) {
		img=ImageIO.read(stream);
	} catch(Exception e) {
		err_s="";
		z_n.err_s="IMAGE FILE("+file_s+") NOT FOUND";
		add_err_v(0);
		return(false);
	}
	if ((float)0.0==(float)z_n.get_n(
	out_a,argument_j+2)
	&& (float)0.0==(float)z_n.get_n(
	out_a,argument_j+3)) {
		// 実物大
		g_n.drawImage(img
			,(int)(x1_f*java_mm_f+x_geta_f())
			,(int)(y1_f*java_mm_f+y_geta_f())
			,this
			);
	} else {
		// The image is stretched to the box from x1,y1 to x2,y2 in device units.
		g_n.drawImage(img
			,(int)(x1_f*java_mm_f+x_geta_f())
			,(int)(y1_f*java_mm_f+y_geta_f())
			,(int)((x2_f-x1_f)*java_mm_f)
			,(int)((y2_f-y1_f)*java_mm_f)
			,this
			);
	}
	return(true);
}
/**
 * Matches the name case-insensitively and returns null when nothing matches. Short names like A4
 * map to ISO A sizes and C4 to ISO C, but B5 maps to JIS_B5, while a bare "A" or "B" is its own
 * size.
 */
MediaSizeName media_size_name_n(String name_s) {
// 用紙サイズ名からMediaSizeNameを取得する
// 引数	name_s	用紙サイズ名
// 戻値	MediaSizeName（見つからなかった場合はnull）
	String	// 
 		 s=name_s.toUpperCase()
		;
	if (z_n.equal_b(s,"A")) {
		return(MediaSizeName.A);
	} else if (z_n.equal_b(s,"B")) {
		return(MediaSizeName.B);
	} else if (z_n.equal_b(s,"C")) {
		return(MediaSizeName.C);
	} else if (z_n.equal_b(s,"D")) {
		return(MediaSizeName.D);
	} else if (z_n.equal_b(s,"E")) {
		return(MediaSizeName.E);
	} else if (z_n.equal_b(s,"EXECUTIVE")) {
		return(MediaSizeName.EXECUTIVE);
	} else if (z_n.equal_b(s,"FOLIO")) {
		return(MediaSizeName.FOLIO);
	} else if (z_n.equal_b(s,"INVOICE")) {
		return(MediaSizeName.INVOICE);
	} else if (z_n.equal_b(s,"ISO_A0","A0")) {
		return(MediaSizeName.ISO_A0);
	} else if (z_n.equal_b(s,"ISO_A1","A1")) {
		return(MediaSizeName.ISO_A1);
	} else if (z_n.equal_b(s,"ISO_A10","A10")) {
		return(MediaSizeName.ISO_A10);
	} else if (z_n.equal_b(s,"ISO_A2","A2")) {
		return(MediaSizeName.ISO_A2);
	} else if (z_n.equal_b(s,"ISO_A3","A3")) {
		return(MediaSizeName.ISO_A3);
	} else if (z_n.equal_b(s,"ISO_A4","A4")) {
		return(MediaSizeName.ISO_A4);
	} else if (z_n.equal_b(s,"ISO_A5","A5")) {
		return(MediaSizeName.ISO_A5);
	} else if (z_n.equal_b(s,"ISO_A6","A6")) {
		return(MediaSizeName.ISO_A6);
	} else if (z_n.equal_b(s,"ISO_A7","A7")) {
		return(MediaSizeName.ISO_A7);
	} else if (z_n.equal_b(s,"ISO_A8","A8")) {
		return(MediaSizeName.ISO_A8);
	} else if (z_n.equal_b(s,"ISO_A9","A9")) {
		return(MediaSizeName.ISO_A9);
	} else if (z_n.equal_b(s,"ISO_B0")) {
		return(MediaSizeName.ISO_B0);
	} else if (z_n.equal_b(s,"ISO_B1")) {
		return(MediaSizeName.ISO_B1);
	} else if (z_n.equal_b(s,"ISO_B10")) {
		return(MediaSizeName.ISO_B10);
	} else if (z_n.equal_b(s,"ISO_B2")) {
		return(MediaSizeName.ISO_B2);
	} else if (z_n.equal_b(s,"ISO_B3")) {
		return(MediaSizeName.ISO_B3);
	} else if (z_n.equal_b(s,"ISO_B4")) {
		return(MediaSizeName.ISO_B4);
	} else if (z_n.equal_b(s,"ISO_B5")) {
		return(MediaSizeName.ISO_B5);
	} else if (z_n.equal_b(s,"ISO_B6")) {
		return(MediaSizeName.ISO_B6);
	} else if (z_n.equal_b(s,"ISO_B7")) {
		return(MediaSizeName.ISO_B7);
	} else if (z_n.equal_b(s,"ISO_B8")) {
		return(MediaSizeName.ISO_B8);
	} else if (z_n.equal_b(s,"ISO_B9")) {
		return(MediaSizeName.ISO_B9);
	} else if (z_n.equal_b(s,"ISO_C0","C0")) {
		return(MediaSizeName.ISO_C0);
	} else if (z_n.equal_b(s,"ISO_C1","C1")) {
		return(MediaSizeName.ISO_C1);
	} else if (z_n.equal_b(s,"ISO_C2","C2")) {
		return(MediaSizeName.ISO_C2);
	} else if (z_n.equal_b(s,"ISO_C3","C3")) {
		return(MediaSizeName.ISO_C3);
	} else if (z_n.equal_b(s,"ISO_C4","C4")) {
		return(MediaSizeName.ISO_C4);
	} else if (z_n.equal_b(s,"ISO_C5","C5")) {
		return(MediaSizeName.ISO_C5);
	} else if (z_n.equal_b(s,"ISO_C6","C6")) {
		return(MediaSizeName.ISO_C6);
	} else if (z_n.equal_b(s,"ISO_DESIGNATED_LONG")) {
		return(MediaSizeName.ISO_DESIGNATED_LONG);
	} else if (z_n.equal_b(s,"ITALY_ENVELOPE")) {
		return(MediaSizeName.ITALY_ENVELOPE);
	} else if (z_n.equal_b(s,"JAPANESE_DOUBLE_POSTCARD")) {
		return(MediaSizeName.JAPANESE_DOUBLE_POSTCARD);
	} else if (z_n.equal_b(s,"JAPANESE_POSTCARD")) {
		return(MediaSizeName.JAPANESE_POSTCARD);
	} else if (z_n.equal_b(s,"JIS_B0","B0")) {
		return(MediaSizeName.JIS_B0);
	} else if (z_n.equal_b(s,"JIS_B1","B1")) {
		return(MediaSizeName.JIS_B1);
	} else if (z_n.equal_b(s,"JIS_B10","B10")) {
		return(MediaSizeName.JIS_B10);
	} else if (z_n.equal_b(s,"JIS_B2","B2")) {
		return(MediaSizeName.JIS_B2);
	} else if (z_n.equal_b(s,"JIS_B3","B3")) {
		return(MediaSizeName.JIS_B3);
	} else if (z_n.equal_b(s,"JIS_B4","B4")) {
		return(MediaSizeName.JIS_B4);
	} else if (z_n.equal_b(s,"JIS_B5","B5")) {
		return(MediaSizeName.JIS_B5);
	} else if (z_n.equal_b(s,"JIS_B6","B6")) {
		return(MediaSizeName.JIS_B6);
	} else if (z_n.equal_b(s,"JIS_B7","B7")) {
		return(MediaSizeName.JIS_B7);
	} else if (z_n.equal_b(s,"JIS_B8","B8")) {
		return(MediaSizeName.JIS_B8);
	} else if (z_n.equal_b(s,"JIS_B9","B9")) {
		return(MediaSizeName.JIS_B9);
	} else if (z_n.equal_b(s,"LEDGER")) {
		return(MediaSizeName.LEDGER);
	} else if (z_n.equal_b(s,"MONARCH_ENVELOPE")) {
		return(MediaSizeName.MONARCH_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_10X13_ENVELOPE")) {
		return(MediaSizeName.NA_10X13_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_10X14_ENVELOPE")) {
		return(MediaSizeName.NA_10X14_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_10X15_ENVELOPE")) {
		return(MediaSizeName.NA_10X15_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_5X7")) {
		return(MediaSizeName.NA_5X7);
	} else if (z_n.equal_b(s,"NA_6X9_ENVELOPE")) {
		return(MediaSizeName.NA_6X9_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_7X9_ENVELOPE")) {
		return(MediaSizeName.NA_7X9_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_8X10")) {
		return(MediaSizeName.NA_8X10);
	} else if (z_n.equal_b(s,"NA_9X11_ENVELOPE")) {
		return(MediaSizeName.NA_9X11_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_9X12_ENVELOPE")) {
		return(MediaSizeName.NA_9X12_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_LEGAL")) {
		return(MediaSizeName.NA_LEGAL);
	} else if (z_n.equal_b(s,"NA_LETTER")) {
		return(MediaSizeName.NA_LETTER);
	} else if (z_n.equal_b(s,"NA_NUMBER_10_ENVELOPE")) {
		return(MediaSizeName.NA_NUMBER_10_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_NUMBER_11_ENVELOPE")) {
		return(MediaSizeName.NA_NUMBER_11_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_NUMBER_12_ENVELOPE")) {
		return(MediaSizeName.NA_NUMBER_12_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_NUMBER_14_ENVELOPE")) {
		return(MediaSizeName.NA_NUMBER_14_ENVELOPE);
	} else if (z_n.equal_b(s,"NA_NUMBER_9_ENVELOPE")) {
		return(MediaSizeName.NA_NUMBER_9_ENVELOPE);
	} else if (z_n.equal_b(s,"PERSONAL_ENVELOPE")) {
		return(MediaSizeName.PERSONAL_ENVELOPE);
	} else if (z_n.equal_b(s,"QUARTO")) {
		return(MediaSizeName.QUARTO);
	} else if (z_n.equal_b(s,"TABLOID")) {
		return(MediaSizeName.TABLOID);
	} else {
		return(null);
	}
}
public void mouseClicked(MouseEvent e) {}
public void mousePressed(MouseEvent e) {}
/**
 * Every button release repaints; a right-button release also opens the Print menu at the pointer.
 */
public void mouseReleased(MouseEvent e){
//  ボタンを離した時に実行する
	repaint();	// 画面を再表示する
	if (MouseEvent.BUTTON3==e.getButton()) {	// 右ボタンの場合だけ
		popup_menu_n.show(this,e.getX(),e.getY());
	}
}
public void mouseExitend(MouseEvent e){
}
 
public void mouseEntered(MouseEvent e){
}
 
public void mouseExited(MouseEvent e){
}
}
