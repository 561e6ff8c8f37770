/*
 * Draws count markers and their numbers onto a Graphics2D using only static state and static
 * methods. drawPoint sets antialiasing from the shared flag, then draws the shape picked by the
 * info's marker code and size, then writes the count beside it. Color and font are not set here,
 * so whatever the Graphics already holds is used.
 */
package fenvaza.kati.gui;

import fenvaza.kati.doc.CountPanelListInfo;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class MarkerPainter {

	// マーカー種類
	public static final int MARKER_VARIETY = 5;
	/**
	 * The shape codes double as indexes into MARKER_NAMES, and MarkerRenderer depends on this to
	 * map a name back to its code.
	 */
	public static final int FILLED_OVAL = 0;
	public static final int OVAL = 1;
	public static final int FILLED_RECT = 2;
	public static final int RECT = 3;
	public static final int CROSS = 4;

	public static final String[] MARKER_NAMES = 
	{
		 "Filled Oval"
		,"Oval"
		,"Filled Rect"
		,"Rect"
		,"Cross"
	};

	// アンチエエリアスを使用するフラグ
	public static boolean antiAlias = true;

	/**
	 * アンチエイリアスの有無を設定します。
	 * @param b
	 */
	public static void setAntiAlias(boolean b){
		MarkerPainter.antiAlias = b;
	}

	/**
	 * アンチエイリアスの有無を設定します。
	 * alias が true の時のみアンチエイリアス
	 * @param alias
	 */
	public static void setAntiAlias(String alias){
		// Case-insensitive, so "TRUE" turns antialiasing on and any other string turns it off; a
		// null string throws NullPointerException.
		setAntiAlias(alias.toLowerCase().equals("true"));
	}

	/**
	 * 描画に使うフォント
	 */
	public static Font font;

	/**
	 * 計数点の配置計算処理命令
	 * @param g グラフィックオブジェクト
	 * @param count カウント数（表示に使うので）
	 * @param x 描画中心点X
	 * @param y 描画中心点Y
	 * @param info 計数情報
	 */
	public static void drawPoint(Graphics g,int count,int x,int y,CountPanelListInfo info){
		Graphics2D g2 = (Graphics2D)g;

		// アンチエイリアス処理
		if(antiAlias){
			// The hint stays set on the passed Graphics and affects anything drawn with it
			// afterwards.
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}else{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		}

		// マーカー描画
		drawMarker(g2,x,y,info);

		// カウントナンバー描画
		drawString(g2,count,x,y,info);
	}

	/**
	 * マーカー描画
	 */
	public static void drawMarker(Graphics2D g,int x,int y,int marker,int drawSize){

		switch(marker){
		// (x, y) is the center and the halving truncates, e.g. drawSize 7 at x=20 gives a box from
		// 17 with width 7.
		case FILLED_OVAL : g.fillOval(x-drawSize/2,y-drawSize/2,drawSize,drawSize); break;
		case OVAL :
			g.drawOval(x-drawSize/2,y-drawSize/2,drawSize,drawSize);
			break;
		case FILLED_RECT : g.fillRect(x-drawSize/2,y-drawSize/2,drawSize,drawSize); break;
		case RECT :g.drawRect(x-drawSize/2,y-drawSize/2,drawSize,drawSize); break;
		case CROSS :
			// The diagonals span only 2*(drawSize/2), so an odd size such as 7 draws a cross 6
			// pixels wide.
			g.drawLine(x-drawSize/2,y-drawSize/2,
					   x+drawSize/2,y+drawSize/2);
			g.drawLine(x-drawSize/2,y+drawSize/2,
					   x+drawSize/2,y-drawSize/2);
			break;
		// Unknown codes draw nothing.
		default : break;
		}
	}

	public static void drawMarker(Graphics2D g,int x,int y,CountPanelListInfo info){
		drawMarker(g,x,y,info.getMarker(),info.getMarkerSize());
	}

	/**
	 * カウントナンバー表示
	 */
	private static void drawString(Graphics2D g,int count,int x,int y,CountPanelListInfo info){
		// The number sits one pixel right of the marker's right edge with its baseline on the
		// bottom edge, e.g. size 10 at (50, 50) puts text at (56, 55).
		g.drawString(String.valueOf(count), 1+x+info.getMarkerSize()/2, y+info.getMarkerSize()/2);
	}
}
