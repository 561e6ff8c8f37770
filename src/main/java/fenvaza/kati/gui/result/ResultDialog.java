/*
 * A modal count-result window that, unlike the TableDialog subclasses, copies the project's values
 * into its own table model once during init and then serves copy and coordinate actions. Both
 * constructors go through init, which builds the popup menu, fills the table through setTableData
 * and lays out copy and close buttons. The copy actions rebuild tab-separated text straight from
 * the project instead of reading the table cells. The coordinate action opens a CoordinateDialog
 * for the first selected image row.
 */
package fenvaza.kati.gui.result;

import fenvaza.common.CenterDialog;
import fenvaza.kati.doc.CountDocument;
import fenvaza.kati.doc.CountPanelListInfo;
import fenvaza.kati.doc.CountProject;
import fenvaza.kati.doc.PointList;
import fenvaza.kati.gui.Res;
import fenvaza.kati.io.LoadProject;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Swing Dialog that shows each result
 */
public class ResultDialog extends CenterDialog implements ActionListener {
    ResultTableModel model;
    JTable table;
    JScrollPane sc;
    JButton b_copy, b_close;
    CountProject project;
    /**
     * Popup menu shown over the table; each of its items reports to actionPerformed.
     */
    JPopupMenu menu = new JPopupMenu();
    JMenuItem m_copy, m_copysel,m_zahyou;

    public ResultDialog(JDialog d, CountProject pro) {
        super(d);
        init(pro);
    }
    public ResultDialog(JFrame f, CountProject pro) {
        super(f);
        init(pro);
    }

    public void init(CountProject pro){
        setTitle("Count Result");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setModal(true);

        getContentPane().setLayout(new BorderLayout());
        project = pro;

        m_copysel = new JMenuItem(Res.getString("copysel"));
        m_copysel.addActionListener(this);
        menu.add(m_copysel);

        m_copy = new JMenuItem(Res.getString("copy"));
        m_copy.addActionListener(this);
        menu.add(m_copy);

        m_zahyou = new JMenuItem(Res.getString("showCoords"));
        m_zahyou.addActionListener(this);
        menu.add(m_zahyou);

        // Starts with no rows; setTableData below sets the real column count and adds the rows.
        model = new ResultTableModel(0, 10);
        table = new JTable(model);
        // Both press and release are checked because platforms differ on which of them is the
        // popup trigger.
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent me) {
                popupMenu(me);
            }
            public void mousePressed(MouseEvent me) {
                popupMenu(me);
            }

        });
        // Keeps the columns in model order, which is also the order the copy methods write them
        // in.
        table.getTableHeader().setReorderingAllowed(false);

        setTableData(table, project);
        sc = new JScrollPane();
        sc.setViewportView(table);

        getContentPane().add(sc, java.awt.BorderLayout.CENTER);
        JPanel panel = new JPanel();

        b_copy = new JButton(Res.getString("copy"));
        b_copy.addActionListener(this);
        panel.add(b_copy);

        b_close = new JButton(Res.getString("close"));
        b_close.addActionListener(this);
        panel.add(b_close);

        getContentPane().add(panel, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * Dispatches on the source component itself, so the copy button and the copy menu item both
     * lead to copyAll.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == b_copy) {
            copyAll();
        } else if (ae.getSource() == m_copy) {
            copyAll();
        } else if (ae.getSource() == m_copysel) {
            copySelectedRows();
        }else if (ae.getSource() == m_zahyou) {
            showCoordinate();
        } else if (ae.getSource() == b_close) {
            this.dispose();
        }
    }
    final void popupMenu(MouseEvent event) {
        if (event.isPopupTrigger())
            menu.show(event.getComponent(), event.getX(), event.getY());
    }

    private void setTableData(JTable table, CountProject pro) {
        // Row 0 is a title row with an empty first cell; each following row is one document, its
        // image name followed by each list's point count as text. Example: lists titled A and B
        // and one image holding 3 and 5 points give the rows ["", A, B] and [name, 3, 5].
        ArrayList infos = pro.getCountPanelListInfos();
        String[] names = new String[infos.size() + 1];
        names[0] = "";
        for (int i = 0; i < infos.size(); i++) {
            CountPanelListInfo info = (CountPanelListInfo) infos.get(i);
            names[i + 1] = info.getTitle();
        }
        // Resetting the column count replaces the 10 columns the model was created with.
        model.setColumnCount(infos.size() + 1);
        model.addRow(names);

        for (int i = 0; i < pro.getCountDocumentSize(); i++) {
            String[] data = new String[infos.size() + 1];
            CountDocument doc = pro.getCountDocument(i);
            ArrayList list = doc.getCountList();
            data[0] = LoadProject.getNameWithoutExtension(doc.getImageFile());

            for (int j = 0; j < list.size(); j++) {
                PointList pl = (PointList) list.get(j);
                data[j + 1] = "" + pl.size();
            }
            model.addRow(data);

        }
    }

    public void copyAll() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringBuffer sb = new StringBuffer();
        Iterator it = project.getCountPanelListInfos().iterator();
        while(it.hasNext()) {
            CountPanelListInfo info = (CountPanelListInfo)it.next();
            // Each title is preceded by a tab, so the header line starts with an empty cell above
            // the image-name column.
            sb.append("\t"+info.getTitle());
        }
        sb.append("\n");


        // One line per document in project order: the image name, then each list's size after a
        // tab.
        for (int i = 0;i<project.getCountDocumentSize(); i++) {
            CountDocument cd = project.getCountDocument(i);
            Iterator it2 = cd.getIterator();
            sb.append(LoadProject.getNameWithoutExtension(cd.getImageFile()));
            while (it2.hasNext()) {
                PointList pl = (PointList)it2.next();
                sb.append("\t"+pl.size());
            }
            sb.append("\n");
        }
        StringSelection contents = new StringSelection(sb.toString());
        clipboard.setContents(contents, null);
    }

    public void copySelectedRows() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        int[] sel = table.getSelectedRows();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sel.length; i++) {
            // Selected row 0 produces the header line and any other row n the line of document
            // n-1, in the order getSelectedRows returns them; with nothing selected the clipboard
            // receives an empty string.
            if(sel[i] == 0){
                Iterator it = project.getCountPanelListInfos().iterator();
                while(it.hasNext()) {
                    CountPanelListInfo info = (CountPanelListInfo)it.next();
                    sb.append("\t"+info.getTitle());
                }
            }else{
                CountDocument cd = project.getCountDocument(sel[i]-1);
                Iterator it = cd.getIterator();
                sb.append(LoadProject.getNameWithoutExtension(cd.getImageFile()));
                while(it.hasNext()){
                    PointList pl = (PointList)it.next();
                    sb.append("\t"+pl.size());
                }
            }
            sb.append("\n");
        }
        StringSelection contents = new StringSelection(sb.toString());
        clipboard.setContents(contents, null);
    }
    public void showCoordinate(){
        int[] sel = table.getSelectedRows();
        // row 0 holds the titles, documents start at row 1
        if(sel.length > 0 && sel[0] != 0){
        // Only the first selected row is used, and subtracting 1 turns it into a document index.
        CoordinateDialog cd = new CoordinateDialog(this,project,sel[0]-1);
        cd.pack();
        cd.setVisible(true);
        }
    }
}
