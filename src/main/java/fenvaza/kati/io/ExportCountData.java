/*
 * Writes a project's point counts to a CSV text file: one header row of panel-list titles, then
 * one row per document giving its image name and the size of each of its point lists. export opens
 * the file, picks the writer for the format code, closes the file and then reports its absolute
 * path to the status listener if one was added. The static filter helpers give file choosers one
 * filter per entry of formats, paired by index with formats_des.
 */
package fenvaza.kati.io;

import fenvaza.kati.doc.CountDocument;
import fenvaza.kati.doc.CountPanelListInfo;
import fenvaza.kati.doc.CountProject;
import fenvaza.kati.doc.PointList;
import fenvaza.kati.gui.Res;
import fenvaza.kati.gui.StatusListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ExportCountData{
	CountProject project;

	StatusListener statusListener;
	final int CSV_FORMAT = 0;
	static final String[] formats = new String[]{"csv"};
	static final String[] formats_des = new String[]{"Comma Separated Value (*.csv)"};
	
	public ExportCountData(CountProject project){
		this.project = project;
	}

	public void export(File file)throws IOException{
		export(file, CSV_FORMAT);
	}

	/**
	 * An unknown format code writes nothing, yet the file is still created empty, closed and
	 * reported as exported.
	 */
	public void export(File file, int format)throws IOException{
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		switch(format){
			case CSV_FORMAT:
				makecsv(writer);
				break;
		}
		writer.flush();
		writer.close();
		if(statusListener != null)
			statusListener.setStatus(new StringBuffer(file.getAbsolutePath()).append(Res.getString("exported")).toString());
	}

	public void addStatusListener(StatusListener listener){
		this.statusListener = listener;
	}


	
	/**
	 * Example: titles A and B, and one document img01.png whose two lists hold 3 and 5 points,
	 * give the header ,"A","B" and the row "img01",3,5, so the header's first cell is empty above
	 * the name column. Counts follow the order of the document's iterator and titles the order of
	 * the panel-list infos. A null project leaves the file empty.
	 */
	void makecsv(BufferedWriter writer)throws IOException{
		if(project == null)return;
		CountPanelListInfo info;
		for(Iterator it = project.getCountPanelListInfos().iterator();it.hasNext();){
			info = (CountPanelListInfo)it.next();
			writer.write(",");
			writeWithKakko(info.getTitle(), writer);
		}
		writer.write("\n");
		CountDocument cd;
		for(Iterator it = project.getDocuments().iterator();it.hasNext();){
			cd = (CountDocument)it.next();
			writeWithKakko(LoadProject.getNameWithoutExtension(cd.getImageFile()), writer);
			writer.write(",");
			PointList pl;
			for(Iterator it2 = cd.getIterator();it2.hasNext();){
				pl = (PointList)it2.next();
				writer.write(new StringBuffer().append(pl.size()).toString());
				writer.write(",");
			}
			writer.write("\n");
		}
	}

	void makecsv2(BufferedWriter writer)throws IOException{
		if(project == null)return;
		CountPanelListInfo info;
		for(Iterator it = project.getCountPanelListInfos().iterator();it.hasNext();){
			info = (CountPanelListInfo)it.next();
			writer.write(",");
			writeWithKakko(info.getTitle(), writer);
		}
		writer.write("\n");
		CountDocument cd;
		for(Iterator it = project.getDocuments().iterator();it.hasNext();){
			cd = (CountDocument)it.next();
			writeWithKakko(LoadProject.getNameWithoutExtension(cd.getImageFile()), writer);
			writer.write(",");
			PointList pl;
			for(Iterator it2 = cd.getIterator();it2.hasNext();){
				pl = (PointList)it2.next();
				writer.write(new StringBuffer().append(pl.size()).toString());
				writer.write(",");
			}
			writer.write("\n");
		}
	}

	// writes the text wrapped in double quotes
	void writeWithKakko(String text, Writer writer) throws IOException{
		// Embedded quotes are doubled, so a"b becomes "a""b", and String.valueOf turns a null
		// title into the text null.
		writer.write(new StringBuffer("\"").append(String.valueOf(text).replace("\"", "\"\"")).append("\"").toString());
	}

	public static FileFilter[] getExportableFilters(){
		FileFilter[] filters = new FileFilter[formats.length];
		for(int i=0;i<filters.length;i++){
			filters[i] = new ImageFileFilter(formats[i], formats_des[i]);
		}
		return filters;
	}

	public static void addExportableFilters(JFileChooser fc){
		// Turning off the all-files filter leaves only the CSV filters to choose from.
		fc.setAcceptAllFileFilterUsed(false);
		for(int i=0;i<formats.length;i++)
			fc.addChoosableFileFilter(new ImageFileFilter(formats[i], formats_des[i]));
	}
}
