/*
 * Reads a CountProject back from a file in the layout SaveProject writes: a UTF tag, a float
 * version, then the serialized project. It also gives the name-without-extension helper used for
 * CSV row labels.
 */
package fenvaza.kati.io;

import fenvaza.kati.doc.CountProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class LoadProject{
	File file;
	public LoadProject(File file){
		this.file = file;
	}

	public CountProject load()throws IOException, ClassNotFoundException{
		ObjectInputStream input = new ObjectInputStream(new FileInputStream(file)){
			// a project only holds the application's own classes and those of the JDK
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
				String name = desc.getName();
				int i = 0;
				while(i < name.length() && name.charAt(i) == '[') i++;
				if(i > 0){
					if(i >= name.length() || name.charAt(i) != 'L') return super.resolveClass(desc);
					name = name.substring(i + 1, name.length() - 1);
				}
				if(!name.startsWith("fenvaza.kati.") && !name.startsWith("java.") && !name.equals("javax.swing.event.EventListenerList"))
					throw new InvalidClassException(desc.getName(), "not a project class");
				return super.resolveClass(desc);
			}
		};
		// skip the header (tag and version) written by SaveProject
		input.readUTF();
		// Tag and version are read but not compared.
		input.readFloat();
		CountProject project = (CountProject)input.readObject();
		input.close();
		return project;
	}

	public static String getNameWithoutExtension(File file){
		String fname = file.getName();
		// Only the last dot counts, so scan.01.png gives scan.01.
		if(fname.lastIndexOf(".") != -1){
			return fname.substring(0,fname.lastIndexOf("."));
		}
		return fname;
	}
}
