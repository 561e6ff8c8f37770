/*
 * Shows the x and y positions of the points in one counted image as a read-only table, by giving a
 * CoordsTableModel for the chosen document to the TableDialog base, which supplies copying, export
 * and closing.
 */
package fenvaza.kati.gui.result;

import fenvaza.kati.doc.CountDocument;
import fenvaza.kati.doc.CountProject;
import fenvaza.kati.gui.Res;
import fenvaza.kati.io.LoadProject;

import javax.swing.JDialog;
import javax.swing.JTable;

/**
 * Dialog that shows points stored in a countdocument as tables.
 */
public class CoordinateDialog extends TableDialog {
    JTable table;
    CoordsTableModel model;
    /**
     * Image file name without extension; getTableName returns it, so export suggests this name
     * plus .csv.
     */
    String tableName;

    public CoordinateDialog(JDialog parent, CountProject pro, int selected) {
        super(parent);
        CountDocument cd = pro.getCountDocument(selected);
        tableName = LoadProject.getNameWithoutExtension(cd.getImageFile());
        setTitle(Res.getString("coords"));
        model = new CoordsTableModel(pro, cd);
        setTableModel(model);
        pack();
    }

    public String getTableName() {
        return tableName;
    }
}
