/*
 * Modal dialog for the click sound, the delete confirmation and marker antialiasing. The
 * constructor only reads its starting values from the given Properties and never writes them back.
 * After the dialog closes, isApplyed tells whether OK was pressed and the getters give the chosen
 * values. setAllEnabled keeps each control's enabled state in step with the sound checkbox and the
 * radio choice.
 */
package fenvaza.kati.gui;

import fenvaza.common.CenterDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 設定を行うダイアログ。
 *
 */
public class SettingDialog extends CenterDialog implements ActionListener,ItemListener{
	/**
	 * Path of the custom sound; it also gives the file chooser its starting folder.
	 */
	JTextField tf_path;
	JButton b_play;
	JButton b_others;
	JRadioButton rb_default;
	JRadioButton rb_others;
	/**
	 * Group that keeps at most one of rb_default and rb_others selected.
	 */
	ButtonGroup gp=new ButtonGroup();
	JCheckBox cbx_sound; //play click sound
	JPanel p00;
	JCheckBox cbx_confirm; //show confirmdialog when deleting document
	JCheckBox cbx_antialias; //do antialiasing for markers

	/**
	 * Used only for test playback of the typed path.
	 */
	SoundPlayer player=new SoundPlayer();
	JButton b_ok;
	JButton b_cancel;
	/**
	 * Becomes true only when OK is pressed.
	 */
	private boolean apply=false;

	/**
	 * コンストラクタ。
	 * そのままコンストラクタだけでは表示されない。
	 */
	public SettingDialog(Properties prop,JFrame f){
		super(f);
		// Boolean.valueOf gives false for a missing key or any text other than "true", so absent
		// settings start unchecked.
		boolean on=Boolean.valueOf(prop.getProperty("soundon")).booleanValue();
		// "soundtype" must hold an integer, otherwise parseInt throws and no dialog is built.
		int type=Integer.parseInt(prop.getProperty("soundtype"));
		String path=prop.getProperty("soundpath");
		boolean showConfirmDialog=Boolean.valueOf(prop.getProperty("askwhendelete")).booleanValue();
		boolean antiAliasMarkers=Boolean.valueOf(prop.getProperty("antiAliasMarkers")).booleanValue();

		setTitle(Res.getString("sound"));
		// Being modal, the dialog blocks its caller while shown, until dispose is called here.
		setModal(true);
		this.getContentPane().setLayout(new BorderLayout());

		JPanel pp=new JPanel();
		pp.setLayout(new BorderLayout());

		JPanel p0=new JPanel();
		TitledBorder title=BorderFactory.createTitledBorder(Res.getString("sound"));
		p0.setBorder(title);
		// Four rows: the checkbox, the two radio buttons and the path panel.
		p0.setLayout(new GridLayout(4,1));
		cbx_sound=new JCheckBox(Res.getString("sound.playsound"),on);
		cbx_sound.addActionListener(this);
		p0.add(cbx_sound);
		// If type matches neither constant, no radio button starts selected.
		rb_default=new JRadioButton(Res.getString("sound.default"),type==SoundPlayer.DEFAULT);
		rb_default.addActionListener(this);
		gp.add(rb_default);
		p0.add(rb_default);
		rb_others=new JRadioButton(Res.getString("sound.others"),type==SoundPlayer.OTHERS);
		rb_others.addActionListener(this);
		gp.add(rb_others);
		p0.add(rb_others);

		p00=new JPanel();
		tf_path=new JTextField(path,20);
		p00.add(tf_path);
		b_others=new JButton(Res.getString("refer"));
		b_others.addActionListener(this);
		p00.add(b_others);
		b_play=new JButton(Res.getString("sound.play"));
		b_play.addActionListener(this);
		p00.add(b_play);
		p0.add(p00);
		pp.add(p0,"North");

		JPanel p2=new JPanel();
		p2.setLayout(new BoxLayout(p2,BoxLayout.PAGE_AXIS));
		TitledBorder title2=BorderFactory.createTitledBorder(Res.getString("other"));
		p2.setBorder(title2);
		cbx_confirm=new JCheckBox(Res.getString("confirmrightclick"), showConfirmDialog);
		p2.add(cbx_confirm);
		cbx_antialias=new JCheckBox(Res.getString("antialias_on"),antiAliasMarkers);
		p2.add(cbx_antialias);
		pp.add(p2,"Center");

		getContentPane().add(pp,"Center");

		JPanel p1=new JPanel();
		b_ok=new JButton("OK");
		b_ok.addActionListener(this);
		p1.add(b_ok);
		b_cancel=new JButton("Cancel");
		b_cancel.addActionListener(this);
		p1.add(b_cancel);
		getContentPane().add(p1,"South");

		// Sets the initial enabled state from the loaded values before sizing the window.
		setAllEnabled();
		pack();
	}

	public void actionPerformed(ActionEvent ae){
		if(ae.getSource()==b_ok){
			apply=true;
			dispose();
		}else if(ae.getSource()==b_cancel){
			apply=false;
			dispose();
		}else if(ae.getSource()==b_others){
			JFileChooser fc=new JFileChooser();
			fc.addChoosableFileFilter(new SoundFileFilter());
			fc.setDialogTitle(Res.getString("sound.choosertitle"));
			// If the text names a file rather than a folder, JFileChooser opens in its parent
			// folder.
			fc.setCurrentDirectory(new File(tf_path.getText()));
			int returnVal=fc.showOpenDialog(this);
			if(returnVal==JFileChooser.APPROVE_OPTION){
				tf_path.setText(fc.getSelectedFile().getAbsolutePath());
			}
		}else if(ae.getSource()==b_play){
			// Plays whatever path is typed, independent of the saved setting.
			player.testPlay(tf_path.getText());
		}else if(ae.getSource()==cbx_sound){
			setAllEnabled();
		}else if(ae.getSource()==rb_default){
			setAllEnabled();
		}else if(ae.getSource()==rb_others){
			setAllEnabled();
		}
	}

	private void setSoundEnabled(boolean b){
		rb_default.setEnabled(b);
		rb_others.setEnabled(b);
	}

	private void setOthersoundEnabled(boolean b){
		tf_path.setEnabled(b);
		b_others.setEnabled(b);
		b_play.setEnabled(b);
	}

	/**
	 * For example, with sound on and default chosen, the radio buttons are enabled and the path
	 * field and its buttons are disabled.
	 */
	private void setAllEnabled(){
		setSoundEnabled(cbx_sound.isSelected());
		setOthersoundEnabled(cbx_sound.isSelected() && rb_others.isSelected());
	}

	public boolean isApplyed(){
		return apply;
	}

	public boolean getSoundOn(){
		return cbx_sound.isSelected();
	}

	public int getSoundType(){
		if(rb_default.isSelected()){
			return SoundPlayer.DEFAULT;
		}else if(rb_others.isSelected()){
			return SoundPlayer.OTHERS;
		}else{
			// Falls back to DEFAULT when neither radio button is selected.
			return SoundPlayer.DEFAULT;
		}
	}

	public String getSoundPath(){
		return tf_path.getText();
	}

	public boolean getConfirmDialogOn(){
		return cbx_confirm.isSelected();
	}

	public boolean getAntialiasOn(){
		return cbx_antialias.isSelected();
	}

	/**
	 * Item events are not used; the checkbox and radio buttons report through actionPerformed.
	 */
	public void itemStateChanged(ItemEvent e) {
	}
}
