/*
 * Dialog that edits one counter's settings (title, colour, marker shape, marker size and font) and
 * its list of points. Point deletions act on the live list at once and repaint the page through
 * the PaintListener. A clone taken in the constructor keeps the list as it was, and
 * getBackupPointList hands that clone out, so the owner can check apply after the dialog closes
 * and restore the points. The getters read the current widget values, so after closing they
 * reflect what the user left in the controls.
 */
package fenvaza.kati.gui;

import fenvaza.common.CenterDialog;
import fenvaza.common.ColorIcon;
import fenvaza.common.FontPanel;
import fenvaza.kati.doc.CountPanelListInfo;
import fenvaza.kati.doc.PointList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * カウントパネル情報とポイントリストを編集するダイアログ 
 */
public class CountPanelEditor extends CenterDialog implements ActionListener{

  JList list;
  JScrollPane listScroll;
  
  JTextField titleField;
  JComboBox markerCombo;
  JSpinner sizeSpinner;
  JButton ok, cancel;
  JButton deleteButton;
  JButton deleteAllButton;
  JButton otherButton;
  JButton colorButton;
  FontPanel fpanel;
  
  /**
   * Only the OK button sets this to true.
   */
  boolean apply = false;
  CountPanelListInfo info;
  PointList plist = null;
  /**
   * Copy of the point list taken before any edit; it stays null when no list was given.
   */
  PointList plist_backup = null;
  
  PaintListener paintl;
  
  /**
   * コンストラクタ
   * 
   * @param f 親フレーム
   * @param inf 編集する情報
   * @param paintl ページパネルへの参照
   * @param pl リストへの参照
   */
  public CountPanelEditor( JFrame f, CountPanelListInfo inf, PaintListener paintl, PointList pl ){
    super(f);
    
    this.paintl = paintl;
    
    info = inf;    
    if(pl != null){
	  plist = pl;
	  // Listeners are stripped from the clone, so later changes to it reach none of them.
	  plist_backup = (PointList) pl.clone();
	  plist_backup.removeListDataListeners();
    }
    getContentPane().setLayout(new BorderLayout());

    JPanel headerPanel = new JPanel();
    TitledBorder title = BorderFactory.createTitledBorder( Res.getString("marker") );
    headerPanel.setBorder( title );
    headerPanel.setLayout( new GridLayout(3,1,0,0) );
    
    JPanel namePanel = new JPanel();
    namePanel.add( new JLabel(Res.getString( "marker.name")) );
    titleField = new JTextField( info.getTitle(), 10 );
    namePanel.add( titleField );
    
    JPanel colorPanel = new JPanel();
    colorPanel.add( new JLabel(Res.getString( "marker.color")) );
    colorButton = new JButton();
    colorButton.setPreferredSize( new Dimension(20,20) );
    colorButton.setMinimumSize( new Dimension(20,20) );
    colorButton.setForeground( info.getColor() );    
    colorButton.setIcon( new ColorIcon() );    
    colorButton.setFocusable( false );
    colorButton.addActionListener( this );    
    colorPanel.add( colorButton );


    colorPanel.add( new JLabel(Res.getString( "marker.type")) );
    // The combo index is used directly as the marker constant: it is set from getMarker and
    // returned by getMarkerInt.
    markerCombo = new JComboBox(MarkerPainter.MARKER_NAMES);
    markerCombo.setRenderer( new MarkerRenderer() );
    markerCombo.setSelectedIndex(  inf.getMarker() );
    colorPanel.add( markerCombo );
    colorPanel.add( new JLabel(Res.getString( "marker.size")) );

    // The spinner accepts 0 to 99 in steps of 1; its default of 10 is replaced at once by the
    // info's marker size.
    sizeSpinner = new JSpinner( new SpinnerNumberModel(10,0,99,1) );
    sizeSpinner.setValue( new Integer(inf.getMarkerSize()));
    colorPanel.add( sizeSpinner );

    fpanel = new FontPanel();
    fpanel.setSelectedFont( info.getMarkerFont() );
    
    headerPanel.add( namePanel );
    headerPanel.add( colorPanel );
    headerPanel.add( fpanel );
    
    getContentPane().add( headerPanel, BorderLayout.NORTH );

    
    JPanel listPanel = new JPanel();
    listPanel.setBorder( BorderFactory.createEtchedBorder() );
    listPanel.setLayout(new BorderLayout());
    list = new JList();
    
    list.addMouseListener( new MouseAdapter(){
	public void mouseClicked( MouseEvent e ){
	  showLocation( e );
	}
      });


    // With no point list, the JList keeps its default empty model, and both delete buttons return
    // without doing anything.
    if( plist != null ) list.setModel(plist);

    listScroll = new JScrollPane( list );
    listPanel.add( listScroll, BorderLayout.CENTER);

    JPanel deletePanel = new JPanel();
    deletePanel.setLayout(new BorderLayout());
    deleteButton = new JButton(Res.getString("delete"));
    deleteButton.addActionListener(this);
    deletePanel.add( deleteButton, BorderLayout.CENTER );
    deleteAllButton = new JButton(Res.getString("delete_all"));
    deleteAllButton.addActionListener(this);
    deletePanel.add( deleteAllButton, BorderLayout.SOUTH );
    listPanel.add( deletePanel, BorderLayout.EAST );
    getContentPane().add( listPanel, BorderLayout.CENTER );

    
    JPanel buttonPanel = new JPanel();
    ok = new JButton("OK");
    cancel = new JButton("Cancel");
    ok.addActionListener(this);
    cancel.addActionListener(this);

    buttonPanel.add( ok );
    buttonPanel.add( cancel );    
    getContentPane().add( buttonPanel, BorderLayout.SOUTH );    
    pack();
  }


  
  
  /**
   * Maps a click to the nearest list row and asks the PaintListener to show that point.
   * locationToIndex gives -1 on an empty list, and that case is ignored. The element is cast to
   * Point, so the list must hold Points.
   */
  void showLocation( MouseEvent e ){
    int sel = list.locationToIndex( e.getPoint() );
    if( sel == -1 ) return;
    paintl.showLocation( (Point)plist.get(sel) );
  }
  
  /**
   * ボタンが押されたときの処理
   * 
   * @param ae ActionEvent
   */
  public void actionPerformed( ActionEvent ae ){
    
    if( ae.getSource() == cancel ){
      dispose();
    } else if( ae.getSource() == ok ){
      apply = true;
      dispose();
    } else if( ae.getSource() == colorButton ){
      // A cancelled chooser returns null and the old colour stays; the chosen colour is kept in
      // the button's foreground, which getColor reads.
      Color c = JColorChooser.showDialog( this,"Choose color", colorButton.getForeground() );if( c!= null ){
	colorButton.setBackground( c );
	colorButton.setForeground( c );
      }
    } else if( ae.getSource() == deleteButton){
      if( plist == null) return;
      int[] sels = list.getSelectedIndices();
      if( sels.length == 0 ) return;
      // Indices are removed from the highest down, because getSelectedIndices returns them in
      // ascending order and each removal shifts later rows up. With rows 1 and 3 selected,
      // removing 3 and then 1 deletes the right two; removing 1 first would turn old row 3 into
      // row 2.
      for( int j= sels.length-1; j >=0; j-- ) {	
	if(sels[j] != -1 ){
	  plist.remove( sels[j] );
	  paintl.repaint();
	}
      }
      // Selects the row that now sits at the first deleted position, so the following item is
      // ready to delete next.
      list.setSelectedIndex( sels[0] );
    } else if( ae.getSource() == deleteAllButton){
      // Clears the live list; the backup still holds the points for an undo.
      if( plist != null) {
	plist.clear();
	paintl.repaint();
      }
    }
  }

  

  Integer[] makeSizeList(){
    Integer[] integer = new Integer[30 ];
    for( int i =0; i < integer.length; i++ ){
      integer[i] = new Integer(i);
    }
    return integer;
  }


  /**
   *  リスナーを削除してからdispose() を呼び出す
   */
  public void dispose(){
    // OK and Cancel both end here, so the live list drops its listeners whichever way the dialog
    // closes.
    if(plist != null) plist.removeListDataListeners();
    super.dispose();
  }  

  /**
   * 選択された色を返す
   * 
   * @return 色
   */
  public Color getColor(){
    return colorButton.getForeground();
  }

  /**
   * パネルタイトルを返す
   * 
   * @return タイトル
   */ 
  public String getTitle(){
    return titleField.getText();
  }
  
  /**
   * 選択されたマーカの定数を返す
   * 
   * @return 定数
   */ 
  public int getMarkerInt(){
    return markerCombo.getSelectedIndex();
  }
  
  /**
   * マーカサイズを返す
   * 
   * @return 設定されたサイズ
   */    
  public int getMarkerSize(){
    return ((Integer)sizeSpinner.getValue()).intValue();
  }
    
  /**
   * フォントを返す
   *
   * @return 選択されたフォント
   */     
  public Font getMarkerFont(){
    return fpanel.getSelectedFont();
  }
  
  /**
   * バックアップされたポイントリストを返す
   * 
   * @return ポイントリストのバックアップ
   */
  public PointList getBackupPointList(){
    return plist_backup;
  }
}
