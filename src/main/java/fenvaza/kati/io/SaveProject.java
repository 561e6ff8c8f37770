/*
 * Writes a project to a file as the tag kati, the given float version and then the serialized
 * CountProject, the header LoadProject reads before the object.
 */
package fenvaza.kati.io;

import fenvaza.kati.doc.CountProject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SaveProject{
	File file;
	float version;
	public SaveProject(File file, float version){
		this.file = file;
		this.version = version;
	}

	public void save(CountProject project)throws IOException{
		ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(file));
		output.writeUTF("kati");
		output.writeFloat(version);
		output.writeObject(project);
		output.flush();
		output.close();
	}

}
