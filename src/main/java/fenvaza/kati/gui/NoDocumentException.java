/*
 * Checked exception that carries only a message string.
 */
package fenvaza.kati.gui;

public class NoDocumentException extends Exception
{
	public NoDocumentException(String s)
	{
		super(s);
	}
}
