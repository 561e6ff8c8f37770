/*
 * Lays out five buttons that edit the counter row: add and delete on top, left and right at the
 * sides, and edit in the middle. All of them share the one ActionListener given by the owner. The
 * array slots are 0 add, 1 left, 2 right, 3 edit and 4 delete.
 */
package fenvaza.kati.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Allows you to edit count panels.
 */
public class CountPanelPanelEditor  extends JPanel{
  JButton[] buttons = new JButton[5];
  CountPanelPanel cpp;
  
  /**
   * 
   * @param panel カウントパネルパネル
   * @param listener アクションリスナー
   */ 
  public CountPanelPanelEditor( CountPanelPanel panel, ActionListener listener ){
    cpp = panel;

    setLayout( new BorderLayout() );
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout( new FlowLayout() );
    buttons[0] = new JButton(Res.getString("add"));
    buttons[0].addActionListener( listener );
    buttonPanel.add(buttons[0]);

    buttons[4] = new JButton(Res.getString("delete"));
    buttons[4].addActionListener( listener );
    buttonPanel.add(buttons[4]);
    add( buttonPanel, BorderLayout.NORTH );
    
    buttons[1] = new JButton(Res.getString("left"));
    buttons[1].addActionListener( listener );
    add( buttons[1], BorderLayout.WEST );
    
    buttons[2] = new JButton(Res.getString("right"));
    buttons[2].addActionListener( listener );
    add( buttons[2], BorderLayout.EAST );
    
    buttons[3] = new JButton(Res.getString("m_edit"));
    buttons[3].addActionListener( listener );
    add( buttons[3], BorderLayout.CENTER );
  }

  /**
   * すべてのボタンの有効状態を設定する
   *
   * @param b 有効にするかどうか
   */ 
  public void setEnabledForProject( boolean b ){
    // Every slot of the array is filled in the constructor, so all five buttons are switched
    // together.
    for( int i=0; i < buttons.length; i++ ) buttons[i].setEnabled(b);
  }
}
