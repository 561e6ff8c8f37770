/*
 * A default table model created with a given number of empty rows and columns.
 */
package fenvaza.kati.gui.result;

import javax.swing.table.DefaultTableModel;

/**
 * ResultDialog's table model.
 */
public class ResultTableModel extends DefaultTableModel {

    public ResultTableModel(int rows, int columns) {
        super(rows, columns);
    }
}
