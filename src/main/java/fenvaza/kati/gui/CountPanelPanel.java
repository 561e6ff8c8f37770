/*
 * Holds the row of CountPanels for the current project, in the same order as the project's panel
 * infos and the document's point lists, so index i means the same counter everywhere. setup
 * rebuilds all rows from a CountProject, selects the first and fills in the counts. The listener
 * stored by addActionListenerToCountPanels is handed to each new panel as it is built, so it must
 * be set before setup to reach them. Selection is read back by scanning the radio buttons, since
 * the shared ButtonGroup allows at most one to be selected.
 */
package fenvaza.kati.gui;

import fenvaza.kati.doc.CountDocument;
import fenvaza.kati.doc.CountPanelListInfo;
import fenvaza.kati.doc.CountProject;
import fenvaza.kati.doc.DocumentListener;
import fenvaza.kati.doc.PointList;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * カウントパネルをまとめたパネル
 */
public class CountPanelPanel extends JPanel implements DocumentListener{
  /**
   * CountPanel objects in display order; null until setup runs, and null again after closeAll.
   */
  ArrayList count_panels;
  ArrayList infos;
  /**
   * One group for every panel created here, which keeps their radio buttons mutually exclusive.
   */
  ButtonGroup  bg = new ButtonGroup();
  ActionListener al;
  
  /**
   * コンストラクタ
   */
  public CountPanelPanel(){
    setBorder( BorderFactory.createEtchedBorder(EtchedBorder.LOWERED) );
    setLayout( new FlowLayout( ) );
  }

  /**
   * 現在選択中のパネルを返す
   * 
   * @return カウントパネル
   */   
  public CountPanel getCurrentPanel(){
    Iterator it = count_panels.iterator();
    while( it.hasNext() ){
      CountPanel cp = (CountPanel) it.next();
      if( cp.radioButton.isSelected() ) return cp;
    }
    return null;
  }

  /**
   * 指定したパネルの編集ボタンを返す
   *
   * @param i 設定番号
   * @return ボタン
   */  
  public JButton getEditButton( int i ){
    CountPanel cp = (CountPanel) count_panels.get(i);
    return cp.edit;
  }

  /**
   * 指定したパネルの選択状態をセットする
   *
   * @param i 設定番号
   */    
  public void select( int i ){
    CountPanel cp = (CountPanel) count_panels.get(i);
    cp.radioButton.setSelected( true );
  }

  /**
   * パネルの選択状態を返す
   *
   * @return 選択されたパネルの設定番号、選択されたものがない場合-1
   */     
  public int getSelectedInt(){
    // Linear scan that returns the position of the first selected panel, which is also its index
    // in infos.
    for(int i=0; i <count_panels.size(); i++ ){
      CountPanel cp = (CountPanel) count_panels.get(i);
      if(cp.radioButton.isSelected()) return i;
    }
    return -1;
  }

  /**
   * 新しい設定に基づいてパネルの状態を設定する。新しい設定用にすべてのカウントパネルを生成する。
   *
   * @param pro カウントプロジェクト
   */   
  public void setup( CountProject pro ){
    // Old panels are dropped first, so a null project leaves the panel empty with count_panels
    // null.
    closeAll();
    if( pro == null ) return;
    
    count_panels = new ArrayList();
    
    infos = pro.getCountPanelListInfos();
    for( int i=0; i < infos.size(); i++ ){
      CountPanelListInfo info = (CountPanelListInfo) infos.get(i);
      addCountPanel( info );
    }

    ((CountPanel)count_panels.get(0)).setSelected(true);    

    // A null current document sets every count to 0.
    setAllCounts( pro.getCurrentDocument() );
  }

  /**
   * すべてのパネルを削除する
   */   
  void closeAll(){
    count_panels = null;
    removeAll();
    infos = null;
  }

  /**
   * 新しいパネルを生成する
   * 
   * @param info 情報
   */ 
  void addCountPanel( CountPanelListInfo info ){
    CountPanel cp = new CountPanel( bg, al, info );
    count_panels.add( cp );
    add( cp );
  }

  /**
   * 末尾のパネルを削除する
   */   
  void deleteCountPanel(){
    // Removes only the last panel; its info entry is not touched here.
    CountPanel cp = (CountPanel) count_panels.get( count_panels.size() -1 );
    count_panels.remove( cp );
    remove(cp);
  }

  /**
   * 全パネルのボタンにアクションリスナーをセットする
   * 
   * @param al アクションリスナー
   */ 
  public void addActionListenerToCountPanels( ActionListener al ){
    this.al = al;
  }

  /**
   * 指定したパネルのカウント表示を数にセットする
   * 
   * @param count カウントの数
   * @param count_panel カウントパネルの番号
   */ 
  public void setCount( int count, int count_panel ){
    CountPanel cp = (CountPanel) count_panels.get( count_panel );
    cp.setCount( count );
  }

  /**
   * すべてのカウント表示をセットする
   * 
   * @param point_list_list ポイントリストリスト
   */ 
  public void setAllCounts( ArrayList point_list_list ){
    // Pairs point lists with panels by position: the first list's size goes to panel 0, the second
    // to panel 1, and so on.
    Iterator it = point_list_list.iterator();
    int i=0;
    while( it.hasNext() ){
      PointList pl = (PointList) it.next();
      setCount( pl.size(), i++);
    }
  }

  /**
   * すべてのカウント表示をセットする
   * 
   * @param cd カウントドキュメント
   */ 
  public void setAllCounts( CountDocument cd ){
    if( cd == null ){
      for( int i=0; i < count_panels.size(); i++ ){
	setCount(0,i);
      }
      return;
    }
    
    setAllCounts( cd.getCountList() );
  }

  /**
   * 指定したパネルのタイトルをセットする
   *
   * @param title タイトル
   * @param i 設定番号
   */    
  public void setTitle( String title, int i ){
    CountPanel cp = (CountPanel) count_panels.get( i );
    cp.setTitle(title);
  }
}
