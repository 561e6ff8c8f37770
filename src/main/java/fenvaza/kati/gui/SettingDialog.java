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
	JTextField tf0;
	JButton b_play;
	JButton b_others;
	JRadioButton rb0;
	JRadioButton rb1;
	ButtonGroup gp=new ButtonGroup();
	JCheckBox cbx0; //play click sound
	JPanel p00;
	JCheckBox cbx1; //show confirmdialog when deleting document
	JCheckBox cbx2; //do antialiasing for markers

	SoundPlayer player=new SoundPlayer();
	JButton b_ok;
	JButton b_cancel;
	private boolean apply=false;

	/**
	 * コンストラクタ。
	 * そのままコンストラクタだけでは表示されない。
	 */
	public SettingDialog(Properties prop,JFrame f){
		super(f);
		// Boolean.valueOf gives false for a missing key, so absent flags start unchecked.
		boolean on=Boolean.valueOf(prop.getProperty("soundon")).booleanValue();
		// "soundtype" must hold an integer, otherwise parseInt throws and no dialog is built.
		int type=Integer.parseInt(prop.getProperty("soundtype"));
		String path=prop.getProperty("soundpath");
		boolean showConfirmDialog=Boolean.valueOf(prop.getProperty("askwhendelete")).booleanValue();
		boolean antiAliasMarkers=Boolean.valueOf(prop.getProperty("antiAliasMarkers")).booleanValue();

		setTitle(Res.getString("sound"));
		// Modal, so showing the dialog blocks until OK or Cancel. Read isApplyed() and the getters
		// only after that.
		setModal(true);
		this.getContentPane().setLayout(new BorderLayout());

		JPanel pp=new JPanel();
		pp.setLayout(new BorderLayout());

		JPanel p0=new JPanel();
		TitledBorder title=BorderFactory.createTitledBorder(Res.getString("sound"));
		p0.setBorder(title);
		p0.setLayout(new GridLayout(4,1));
		cbx0=new JCheckBox(Res.getString("sound.playsound"),on);
		cbx0.addActionListener(this);
		p0.add(cbx0);
		rb0=new JRadioButton(Res.getString("sound.default"),type==SoundPlayer.DEFAULT);
		rb0.addActionListener(this);
		gp.add(rb0);
		p0.add(rb0);
		rb1=new JRadioButton(Res.getString("sound.others"),type==SoundPlayer.OTHERS);
		rb1.addActionListener(this);
		gp.add(rb1);
		p0.add(rb1);

		p00=new JPanel();
		tf0=new JTextField(path,20);
		p00.add(tf0);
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
		cbx1=new JCheckBox(Res.getString("confirmrightclick"), showConfirmDialog);
		p2.add(cbx1);
		cbx2=new JCheckBox(Res.getString("antialias_on"),antiAliasMarkers);
		p2.add(cbx2);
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

		setAllEnabled();
		pack();
	}

	/**
	 * OK and Cancel only set the flag and close the dialog; the caller applies the values.
	 */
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
			// The chooser starts from whatever is typed in the path field.
			fc.setCurrentDirectory(new File(tf0.getText()));
			int returnVal=fc.showOpenDialog(this);
			if(returnVal==JFileChooser.APPROVE_OPTION){
				tf0.setText(fc.getSelectedFile().getAbsolutePath());
			}
		}else if(ae.getSource()==b_play){
			player.testPlay(tf0.getText());
		}else if(ae.getSource()==cbx0){
			setAllEnabled();
		}else if(ae.getSource()==rb0){
			setAllEnabled();
		}else if(ae.getSource()==rb1){
			setAllEnabled();
		}
	}

	private void setSoundEnabled(boolean b){
		rb0.setEnabled(b);
		rb1.setEnabled(b);
	}

	private void setOthersoundEnabled(boolean b){
		tf0.setEnabled(b);
		b_others.setEnabled(b);
		b_play.setEnabled(b);
	}

	/**
	 * The radio buttons follow the sound checkbox. The path field, browse and play follow it only
	 * when "others" is also chosen.
	 */
	private void setAllEnabled(){
		setSoundEnabled(cbx0.isSelected());
		setOthersoundEnabled(cbx0.isSelected() && rb1.isSelected());
	}

	public boolean isApplyed(){
		return apply;
	}

	public boolean getSoundOn(){
		return cbx0.isSelected();
	}

	/**
	 * Falls back to DEFAULT when neither button is selected, which happens when soundtype was
	 * neither 0 nor 1.
	 */
	public int getSoundType(){
		if(rb0.isSelected()){
			return SoundPlayer.DEFAULT;
		}else if(rb1.isSelected()){
			return SoundPlayer.OTHERS;
		}else{
			return SoundPlayer.DEFAULT;
		}
	}

	public String getSoundPath(){
		return tf0.getText();
	}

	public boolean getConfirmDialogOn(){
		return cbx1.isSelected();
	}

	public boolean getAntialiasOn(){
		return cbx2.isSelected();
	}

	public void itemStateChanged(ItemEvent e) {
	}
}
