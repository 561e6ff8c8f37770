/*
 * Base dialog that wraps a JTable with copy, copy-selection, CSV export and close actions, offered
 * through a menu bar, a right-click popup and two buttons. Subclasses supply the data with
 * setTableModel, may add items through getEditMenu, getFileMenu and getPopupMenu, and extend
 * behaviour by overriding performOriginalAction and getTableName. Every action reads the table
 * model at the moment it runs, so copying and export follow the model set last. Export messages go
 * to an optional StatusListener.
 */
package fenvaza.kati.gui.result;

import fenvaza.common.CenterDialog;
import fenvaza.kati.gui.MainGUI;
import fenvaza.kati.gui.Res;
import fenvaza.kati.gui.StatusListener;
import fenvaza.kati.io.ExportCountData;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * TableDialog utilizing JTable
 * 
 * This class and its subclasses should Implements ActionListener,and 
 * override performOriginalAction(ActionEvent ae) ,getTableName()
 * 
 *  To show popup menu ,this class use MouseAdapter
 *  
 */
public class TableDialog extends CenterDialog implements ActionListener {
    JTable table;
    JScrollPane sc;
    JButton b_copy, b_close;
    /**
     * Shared by the mouse listener and by subclasses that add their own popup items.
     */
    JPopupMenu pmenu = new JPopupMenu();
    JMenuBar mbar = new JMenuBar();
    JMenu fileMenu = new JMenu(Res.getString("m_file"));
    JMenu editMenu = new JMenu(Res.getString("m_edit"));

    /**
     * Optional receiver for export messages; while it is null, those messages are dropped.
     */
    StatusListener sl = null;

    public TableDialog(JDialog d) {
        super(d);
        init();
    }

    public TableDialog(JFrame f) {
        super(f);
        init();
    }

    public void init() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setModal(true);

        getContentPane().setLayout(new BorderLayout());


        JMenuItem mcopysel = new JMenuItem(Res.getString("copysel"));
        mcopysel.addActionListener(this);
        pmenu.add(mcopysel);

        JMenuItem mcopy = new JMenuItem(Res.getString("copy"));
        mcopy.addActionListener(this);
        pmenu.add(mcopy);

        // The popup and the edit menu each need their own item, since a Swing component can have
        // only one parent; equal labels give both items the same behaviour in actionPerformed.
        JMenuItem mcopy2 = new JMenuItem(Res.getString("copy"));
        mcopy2.addActionListener(this);
        editMenu.add(mcopy2);


        JMenuItem mcopysel2 = new JMenuItem(Res.getString("copysel"));
        mcopysel2.addActionListener(this);
        editMenu.add(mcopysel2);

        JMenuItem msave = new JMenuItem(Res.getString("export"));
        msave.addActionListener(this);
        fileMenu.add(msave);

        JMenuItem mclose = new JMenuItem(Res.getString("close"));
        mclose.addActionListener(this);
        fileMenu.add(mclose);

        mbar.add(fileMenu);
        mbar.add(editMenu);
        setJMenuBar(mbar);

        table = new JTable();
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent me) {
                popupMenu(me);
            }
            public void mousePressed(MouseEvent me) {
                popupMenu(me);
            }

        });
        table.getTableHeader().setReorderingAllowed(false);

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

        getContentPane().add(panel,java.awt.BorderLayout.SOUTH);

        pack();
    }

    public void addStatusListener(StatusListener sl) {
        this.sl = sl;
    }

    public void setTableModel(TableModel m) {
        table.setModel(m);
    }
    public JPopupMenu getPopupMenu() {
        return pmenu;
    }
    public JMenu getEditMenu() {
        return editMenu;
    }
    public JMenu getFileMenu() {
        return fileMenu;
    }

    /**
     * Dispatches on the label rather than the source, so every item or button with a given Res
     * text triggers the same action. performOriginalAction runs after every event, even one
     * already handled here or one that disposed the dialog, so subclasses need to check the
     * command themselves.
     */
    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();
        if (cmd.equals(Res.getString("copy"))) {
            copyAll();
        } else if (cmd.equals(Res.getString("copysel"))) {
            copySelectedRows();
        } else if (cmd.equals(Res.getString("close"))) {
            this.dispose();
        } else if (cmd.equals(Res.getString("export"))) {
            save();
        }
        performOriginalAction(ae);
    }
    /**
     * this method should be overrided by subclasses of TableDialog
     * for performing particular action
     */
    public void performOriginalAction(ActionEvent ae) {}
    /**
     * this method should be overrided by subclasses of TableDialog
     * to give the name used for the default export file
     */
    public String getTableName() {
        return "";
    }

    /**
     * Called on both press and release because platforms differ on which of them is the popup
     * trigger.
     */
    final void popupMenu(MouseEvent event) {
        if (event.isPopupTrigger())
            pmenu.show(event.getComponent(), event.getX(), event.getY());
    }

    public void save() {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        ExportCountData.addExportableFilters(chooser);
        // The suggested file name is the subclass's table name plus .csv; with the base
        // getTableName it is just .csv.
        chooser.setSelectedFile(new File(getTableName() + ".csv"));
        chooser.setDialogTitle(Res.getString("export"));
        try {
            int returnVal = chooser.showSaveDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File f = chooser.getSelectedFile();
                // A false result from confirmOverwrite cancels the export before anything is
                // written.
                if (!MainGUI.confirmOverwrite(this, f))
                    return;
                FileWriter fw = new FileWriter(f);
                try {
                    // The file is always written comma-separated, whatever filter was chosen, and
                    // the finally block closes it even if writing fails; an IOException then
                    // becomes a status message.
                    fw.write(getTableData(","));
                    fw.flush();
                } finally {
                    fw.close();
                }
                if (sl != null)sl.setStatus(f.getAbsolutePath() +Res.getString("exported"));
            }
        } catch (IOException ie) {
            if (sl != null)sl.setStatus(ie.toString());
        }
    }
    public String getTableData(String separator) {
        TableModel model =  table.getModel();
        StringBuffer sb = new StringBuffer();
        // Walks every row and column of the current model, putting the separator between cells but
        // not after the last one, and ends each row, the last included, with a newline. A 2x3
        // model with separator "," gives a,b,c then a newline, then d,e,f then a newline. Each
        // cell goes in through its string form, and null cells appear as null.
        for(int i = 0; i < model.getRowCount();i++){
            for(int j = 0; j < model.getColumnCount();j++){
                sb.append(model.getValueAt(i,j));
                if(j != model.getColumnCount()-1)sb.append(separator);
            }
            sb.append("\n");
        }
        return sb.toString();
    }
    public void copyAll() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Copies every model row, tab-separated.
        StringSelection contents = new StringSelection(getTableData("\t"));
        clipboard.setContents(contents, null);
    }
    public void copySelectedRows() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        int[] sel = table.getSelectedRows();
        StringBuffer sb = new StringBuffer();
        TableModel model = table.getModel();

        // Same layout as getTableData with a tab separator, but only for the selected rows, in the
        // order getSelectedRows gives them; with no selection the clipboard receives an empty
        // string.
        for (int i = 0; i < sel.length; i++) {
            for(int j = 0; j < model.getColumnCount();j++){
                sb.append(model.getValueAt(sel[i],j));
                if(j != model.getColumnCount()-1)sb.append("\t");
            }
            sb.append("\n");
        }
        StringSelection contents = new StringSelection(sb.toString());
        clipboard.setContents(contents, null);
    }

}
