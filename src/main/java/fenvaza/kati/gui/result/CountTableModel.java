/*
 * Read-only grid of point counts: row 0 carries the list titles, column 0 the image names, and
 * every other cell the size of one point list of one document, read from the project each time a
 * cell is requested.
 */
package fenvaza.kati.gui.result;

import fenvaza.kati.doc.CountDocument;
import fenvaza.kati.doc.CountProject;
import fenvaza.kati.doc.PointList;
import fenvaza.kati.io.LoadProject;

import javax.swing.table.AbstractTableModel;

/**
 * CountDialog's table model.
 */
public class CountTableModel extends AbstractTableModel {
    CountProject project;

    public CountTableModel(CountProject cproject) {
        this.project = cproject;

    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public Object getValueAt(int row, int column) {
        if (row == 0) {
            if (column != 0)
                return project.getCountPanelListInfo(column-1).getTitle();
            else
                return "";
        }
        else if (column == 0) {
            if (row != 0)
                return LoadProject
                    .getNameWithoutExtension(project.getCountDocument(row-1)
                            .getImageFile());
            else
                return "";
        } else {
            // Both indices skip the title row and the name column: cell (2,3) shows the size of
            // list 2 in document 1.
            CountDocument cd = project.getCountDocument(row-1);
            PointList plist = cd.getPointList(column-1);
            return new Integer(plist.size());
        }
    }

    public int getRowCount() {
        return project.getCountDocumentSize() + 1;
    }

    public int getColumnCount() {
        return project.getPointListSize()+1;
    }
}
