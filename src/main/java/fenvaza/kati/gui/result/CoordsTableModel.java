/*
 * Lays out one document's points as a grid. Row 0 holds titles, column 0 numbers the points, and
 * each point list takes two adjacent columns, x then y. Cells are read from the document on
 * demand.
 */
package fenvaza.kati.gui.result;

import fenvaza.kati.doc.CountDocument;
import fenvaza.kati.doc.CountProject;
import fenvaza.kati.doc.PointList;
import fenvaza.kati.io.LoadProject;

import java.awt.Point;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for CoordinateDialog 
 */
public class CoordsTableModel extends AbstractTableModel {
    CountDocument doc;
    CountProject pro;

    public CoordsTableModel(CountProject pro, CountDocument doc) {
        this.doc = doc;
        this.pro = pro;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }
    public Object getValueAt(int row, int column) {
        if(row == 0){
            if(column != 0){
                // Columns pair up per list: column 3 gives (3-1)/2 = 1 and, being odd, the x
                // title; column 4 gives list 1 and the y title.
                String title = pro.getCountPanelListInfo((column-1)/2).getTitle();
                title = title +  (column%2==0 ? "(y)" : "(x)");
                return title;
            }else{
                return LoadProject.getNameWithoutExtension(doc.getImageFile());
            }
        }
        else if(column == 0){
            if(row != 0) return new Integer(row);
            else return "";
        }else{
            try{
                PointList plist = doc.getPointList((column-1)/2);
                // Row r shows point r-1; when a list is shorter than the tallest one, the lookup
                // goes out of range and the catch below turns that into a blank cell.
                Point p = (Point)plist.get(row - 1);
                return new Integer(column%2==0 ? p.y : p.x);
            }catch(IndexOutOfBoundsException ioe){
                return "";
            }
        }
    }
    public int getRowCount() {
        int max = 0;
        int size = doc.getCountList().size();
        for(int i=0;i<size;i++){
            max = Math.max(doc.getPointList(i).size(),max);
        }
        // One extra row for the title row; with no lists the table has only that row.
        return max+1;
    }
    public int getColumnCount() {
        int size = doc.getCountList().size();
        return size*2+1;
    }

}
