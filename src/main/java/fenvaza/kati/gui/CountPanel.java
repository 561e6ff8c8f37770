/*
 * Builds one counter row: a radio button showing the title in the info's colour, and below it a
 * small marker toggle beside a read-only count field. The radio button joins a ButtonGroup shared
 * by all rows, so selecting one row deselects the others. The radio button and the toggle both
 * report to the same ActionListener passed in by the owner. Callers push titles and counts in
 * through the setters; nothing here computes a count.
 */
package fenvaza.kati.gui;

import fenvaza.kati.doc.CountPanelListInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * CountPanelのGUIコンポーネントよりなるパネル
 */
public class CountPanel extends JPanel{  
  JButton button;
  JTextField countField;
  JToggleButton markerToggle;
  JRadioButton radioButton;
  JButton edit;


  /**
   * Margin for the marker toggle: no top or left inset, and 10 pixels at the bottom and right.
   */
  Insets inset = new Insets( 0,0,10,10 );

  private int count = 0;

  /**
   * コンストラクタ
   * 
   * @param bg 全パネル所属のボタングループ。互いの選択状態を保持する
   * @param al アクションリスナー
   * @param info パネル情報
   */
  public CountPanel( ButtonGroup bg, ActionListener al, CountPanelListInfo info ){
    setLayout( new BorderLayout(0,0) );   
    radioButton = new JRadioButton(info.getTitle());
    radioButton.setForeground(info.getColor());
    // The action command is "Panel:" followed by the info's string form, which lets the shared
    // listener tell which row's radio button fired.
    radioButton.setActionCommand(new StringBuffer("Panel:").append(info.toString()).toString());
    radioButton.addActionListener(al);
    bg.add(radioButton);
    add(radioButton, BorderLayout.NORTH);

    JPanel panel = new JPanel();
    panel.setLayout( new BorderLayout(0,0) );
    markerToggle = new JToggleButton();
    markerToggle.setPreferredSize( new Dimension(15,15) );
    markerToggle.setMargin( inset );
    // The toggle starts selected, so a new row shows its markers until the user switches them off.
    markerToggle.setSelected(true);
    markerToggle.setFocusPainted(false);
    markerToggle.addActionListener(al);
    panel.add(markerToggle, BorderLayout.WEST);
    // The field is four columns wide and not editable, so the count changes only through setCount.
    countField = new JTextField(4);  
    countField.setEditable(false);
    panel.add(countField, BorderLayout.CENTER );
    add(panel, BorderLayout.CENTER);
  }


  /**
   * このカウントパネルのマーカを表示するかどうかを返す
   * 
   * @return マーカの表示状態を返す
   */
  public boolean isMarkerVisible(){
    return markerToggle.isSelected();
  }
  
  /**
   *  このカウントパネルのマーカ表示を設定する
   * 
   * @param visible マーカを表示するかどうか
   */
  public void setMarkerVisible(boolean visible){
    markerToggle.setSelected(visible);
  }
  
  /**
   * このカウントパネルを選択状態に設定する
   * 
   * @param selected ラジオボタンの選択状態
   */
  public void setSelected(boolean selected){
    radioButton.setSelected(selected);
  }

  
  /**
   * このカウントパネルに表示するタイトルの文字列を設定する。このタイトルはラジオボタンに表示される
   * 
   * @param s 設定する文字列
   */
  public void setTitle(String s){
    radioButton.setText(s);
  }

  /**
   * このカウントパネルに表示するカウント文字列を設定する
   * 
   * @param s 設定する文字列
   */
  public void setCount(String s){
    countField.setText(s);
  }
  
  /**
   * このカウントパネルに表示するカウントを設定する
   * 
   * @param count 設定する数
   */
  public void setCount(int count){
    setCount(String.valueOf(count));
  }
}
