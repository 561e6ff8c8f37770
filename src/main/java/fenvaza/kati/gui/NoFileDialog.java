/*
 * Modal dialog that shows the image path stored in the document and lets the user type a new one
 * or pick it with a file chooser. Because it is modal, showing it blocks the caller until OK or
 * Cancel disposes it. The caller then reads isApply and getFilePath.
 */
package fenvaza.kati.gui;

import fenvaza.common.CenterDialog;
import fenvaza.kati.doc.CountDocument;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * NoFileDialog.java
 *
 * プロジェクトを開く時、ファイルが無かった場合にファイルの再設定をユーザに要求するための画面
 *
 */

public class NoFileDialog extends CenterDialog implements ActionListener {

	JTextField pathField;
	JButton referButton,okButton,cancelButton;
	/**
	 * Stays false unless OK is pressed, so closing the window from its frame counts as a cancel.
	 */
	boolean apply = false;
	CountDocument doc;

	public NoFileDialog(JFrame f, CountDocument document) {
		super(f);
		setModal(true);
		setTitle(Res.getString("nofile.title"));
		doc = document;

		Container contentPane = getContentPane();
		contentPane.setLayout(new GridLayout(5, 1));

		contentPane.add(new JLabel(Res.getString("nofile.1")));
		// Needs a non-null image file in the document, both here and in the chooser.
		contentPane.add(new JLabel(doc.getImageFile().getAbsolutePath()));
		contentPane.add(new JLabel(Res.getString("nofile.2")));

		// ファイル選択
		JPanel filePanel = new JPanel();
		pathField = new JTextField(30);
		// Prefilled with the old path, so pressing OK without changes returns that same path.
		pathField.setText(doc.getImageFile().getAbsolutePath());
		filePanel.add(pathField);
		referButton = new JButton(Res.getString("refer"));
		referButton.addActionListener(this);
		filePanel.add(referButton);
		contentPane.add(filePanel);

		JPanel buttonPanel = new JPanel();
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		cancelButton = new JButton("Cancel");

		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		contentPane.add(buttonPanel);

		pack();

	}

	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource()==okButton)
		{
			// OK only records the choice; the path is not checked for existence here.
			apply=true;
			dispose();
		}
		else if(ae.getSource()==cancelButton)
		{
			apply=false;
			dispose();
		}
		else if(ae.getSource()==referButton)
		{
			showFileDialog();
		}
	}

	/**
	 * ファイルダイアログを表示
	 */
	private void showFileDialog(){

		JFileChooser chooser = new JFileChooser();
		chooser.addChoosableFileFilter(new OldFileFilter(doc.getImageFile().getName()));
		chooser.setDialogTitle(new StringBuffer(Res.getString("nofile.3")).append(doc.getImageFile().getName()).append(Res.getString("nofile.4")).toString());

		//フォルダを開いておく
		chooser.setCurrentDirectory(doc.getImageFile());

		int returnVal = chooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File f = chooser.getSelectedFile();
			// A cancelled chooser leaves the text field unchanged.
			pathField.setText(f.getAbsolutePath());
		}

	}

	public boolean isApply() {
		return apply;
	}

	public String getFilePath() {
		// Returns the raw field text, which the user may have edited by hand.
		return pathField.getText();
	}
}
