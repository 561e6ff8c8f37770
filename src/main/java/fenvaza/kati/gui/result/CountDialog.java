/*
 * Shows per-image point counts in a TableDialog and adds a showCoords item to both the edit menu
 * and the popup menu. Both items carry the same label, so the inherited command-string dispatch
 * sends either one to performOriginalAction, which opens a CoordinateDialog for each selected
 * image row.
 */
package fenvaza.kati.gui.result;

import fenvaza.kati.doc.CountProject;
import fenvaza.kati.gui.Res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Table dialog that shows the result for each imageFile 
 */
public class CountDialog extends TableDialog implements ActionListener {
    JMenuItem m_zahyou;
    JMenuItem m_zahyou2;
    CountProject pro;

    public CountDialog(JFrame f, CountProject pro) {
        super(f);
        this.pro = pro;
        setTitle("Count Result");
        CountTableModel model = new CountTableModel(pro);
        setTableModel(model);

        m_zahyou = new JMenuItem(Res.getString("showCoords"));
        m_zahyou.addActionListener(this);
        getEditMenu().add(m_zahyou);

        m_zahyou2 = new JMenuItem(Res.getString("showCoords"));
        m_zahyou2.addActionListener(this);
        getPopupMenu().add(m_zahyou2);

    }

    public String getTableName() {
        return pro.getName();
    }

    public void performOriginalAction(ActionEvent ae) {
        // Row 0 is the title row, so selected row n maps to document n-1. An empty selection, or a
        // selection of only the title row, shows a prompt; the title row selected along with other
        // rows is skipped without a message.
        if(ae.getActionCommand().equals(Res.getString("showCoords"))){
            int[] sel = table.getSelectedRows();
            if(sel.length == 0)JOptionPane.showMessageDialog(this,Res.getString("message.selectCoordsFile"));
            for(int i=0;i<sel.length;i++){
                if(sel[i]!=0){
                    showCoordinate(sel[i]-1);
                }
                else if(sel.length == 1) JOptionPane.showMessageDialog(this,Res.getString("message.selectCoordsFile"));
                
            }
        }
    }
    public void showCoordinate(int sel) {
        // TableDialog makes every such dialog modal, so with several rows selected each coordinate
        // window opens only after the previous one closes; this dialog's status listener is handed
        // on.
        CoordinateDialog cd = new CoordinateDialog(this, pro,sel);
        cd.addStatusListener(sl);
        cd.pack();
        cd.setVisible(true);
    }

}
