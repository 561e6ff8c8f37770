/*
 * Holds the click sound, which starts off. setSound builds an AudioClip from the bundled default
 * wav or from a user path, and play() restarts that clip only while sound is on. testPlay plays
 * any path once without touching the stored clip.
 */
package fenvaza.kati.gui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * サウンドを再生するクラス。
 */
public class SoundPlayer{
	final URL DEFAULTSOUNDURL=SoundPlayer.class.getResource("/fenvaza/kati/gui/sound/0.wav");
	AudioClip clip;
	URL clipurl;
	boolean playsound;
	static final int DEFAULT=0;
	static final int OTHERS=1;

	/**
	 * コンストラクタ。初めはサウンドはオフ状態。
	 */
	public SoundPlayer(){
		clip=null;
		playsound=false;
	}

	/**
	 * サウンドを設定する。サウンドのオン、オフ、ファイルの設定をする。
	 * @param on
	 * @param type
	 * @param path
	 */
	public void setSound(boolean on,int type,String path){
		playsound=on;
		if(playsound){
			try{
				//URLを作る
				switch(type){
					case DEFAULT:
						clipurl=DEFAULTSOUNDURL;
						break;
					case OTHERS:
						clipurl=getSoundURL(path);
						break;
					default:
						clipurl=null;
						break;
				}
			} catch (MalformedURLException e){
				// A malformed path leaves no URL.
				clipurl=null;
			}
			clip=makeSoundClip(clipurl);
		}else{
			clip=null;
		}
	}

	/**
	 * パスからサウンドのURLを作る。http://で始まる場合はそのままURLとして扱う。
	 * @param path
	 * @throws MalformedURLException
	 */
	private URL getSoundURL(String path) throws MalformedURLException{
		if(path.startsWith("http://")){
			return new URL(path);
		}else{
			return new File(path).toURI().toURL();
		}
	}

	private AudioClip makeSoundClip(URL u){
		return Applet.newAudioClip(u);
	}

	public boolean isSoundOn(){
		return playsound;
	}

	/**
	 * サウンドを再生する
	 */
	public void play(){
		if(playsound && clip!=null){
			// Stopping first makes the sound restart from the beginning.
			clip.stop();
			clip.play();
		}
	}

	/**
	 * 指定したファイルを再生する
	 * @param path
	 */
	public void testPlay(String path){
		try{
			AudioClip c=makeSoundClip(getSoundURL(path));
			c.play();
		} catch(MalformedURLException e){
			//おかしなパスだったら何もしない
		}
	}
}
