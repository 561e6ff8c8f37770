/*
 * Reads an image file on a background thread while showing a progress bar, and blocks its caller
 * until reading ends. The constructor builds the dialog and shows it modally, and the
 * window-opened event starts the reader thread. When that thread finishes or fails, it disposes
 * the dialog, which lets the constructor return. The caller then reads getResultImage and
 * getIOException; a failure of any kind, or a press of the cancel button, shows up as an
 * IOException.
 */
package fenvaza.kati.gui;

import fenvaza.common.CenterDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * イメージ読み込み時に表示されるダイアログ
 */
public class ImageProgressDialog extends CenterDialog implements  IIOReadProgressListener, ActionListener{
  JProgressBar progressBar;
  JButton cancel;
  BufferedImage resultimage = null;
  File file;
  /**
   * Last progress value shown on the bar, in percent.
   */
  float percentage = 0;
  IOException exception = null;
  
  /**
   * コンストラクタ
   * 
   * @param f 親フレーム
   * @param imagefile ファイル
   */
  public ImageProgressDialog( JFrame f, File imagefile ){
    super( f );
    file = imagefile;
    
    setTitle( Res.getString("message.readingimage") );
    // The dialog is modal, so setVisible below does not return until dispose is called.
    setModal(true);
    getContentPane().setLayout( new BorderLayout() );
    
    getContentPane().add( new JLabel(Res.getString("message.wait")), BorderLayout.NORTH );

    progressBar = new JProgressBar();
    getContentPane().add( progressBar, BorderLayout.CENTER );

    JPanel buttonPanel = new JPanel();
    cancel = new JButton( "cancel" );
    cancel.addActionListener( this );
    buttonPanel.add( cancel );
    getContentPane().add( buttonPanel, BorderLayout.SOUTH );
    pack();

    Thread thread;

    thread = new Thread( new Runnable (){
	public void run(){
	  try{
	    resultimage = readImage(file);
	    dispose();
	  } catch( IOException e ){
	    exception = e;
	    dispose();
	  } catch( Throwable t ){
	    // Errors other than IOException, such as running out of memory, are wrapped as an
	    // IOException carrying their text, so the caller checks one place.
	    exception = new IOException( t.toString() );
	    dispose();
	  }
	}
    });
    // The thread starts once the dialog is open, so its dispose cannot come before the blocking
    // setVisible has shown the dialog.
    addWindowListener( new WindowAdapter(){
	public void windowOpened( WindowEvent e ){
	  thread.start();
	}
      });
    setVisible(true);
  }

  /**
   * イメージを読み取る
   * 
   * @param file ファイル
   * @return イメージ
   * @throws IOException 読み取りに失敗した場合
   */  
  private BufferedImage readImage( File file ) throws IOException{
    BufferedInputStream bis = new BufferedInputStream( new FileInputStream( file) );
    // Readers are looked up from the stream's content; when none fits, both streams are closed and
    // the error names the file.
    ImageInputStream imgis = ImageIO.createImageInputStream( bis );
    Iterator readers = ImageIO.getImageReaders( imgis );

    if( !readers.hasNext() ){
      imgis.close();
      bis.close();
      throw new IOException(new StringBuffer(Res.getString( "cannotreadimage") ).append( file.getName() ).toString());
    }    
    ImageReader reader = (ImageReader)readers.next();
    ImageReadParam param = reader.getDefaultReadParam();
    reader.addIIOReadProgressListener( this );        
    // The stream is set seek-forward-only with metadata ignored, and only image 0 is read. The
    // streams and the reader are released even when read throws.
    reader.setInput( imgis, true, true );
    BufferedImage bi;
    try{
      bi = reader.read( 0, param );
    } finally{
      imgis.close();
      bis.close();
      reader.dispose();
    }

    // The decoded image is copied onto a new TYPE_INT_RGB image, so every result has the same
    // pixel type with no alpha; the decoded image is then flushed.
    BufferedImage bi_new = new BufferedImage( bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB );
    bi_new.getGraphics().drawImage( bi, 0,0, this );
    bi.flush();
    return bi_new;
  }

  /**
   * ボタンが押されたときの処理
   * 
   * @param ae ActionEvent
   */  
  public void actionPerformed( ActionEvent ae ){
    // Only the cancel button is wired to this listener, so any action here is a cancellation.
    exception = new IOException("canceled by user.");
    dispose();
  }

  /**
   * 読み込んだイメージを返す
   * 
   * @return イメージ 失敗したらnull
   */  
  public BufferedImage getResultImage(){
    return resultimage;
  } 

  /**
   * 読み込まれたイメージにエラーが発生した場合の、例外を返す
   * 
   * @return エラー or null
   */    
  public IOException getIOException(){
    return exception;
  } 
  
  /**
   * イメージIOクラスが読み取りを開始するときに呼ばれる
   * 
   * @param source イメージリーダ
   * @param minIndex minimum image index
   * @see javax.imageio.event.IIOReadProgressListener
   */   
  public void sequenceStarted(ImageReader source, int minIndex){
    
  }

  /**
   * イメージIOクラスが読み取りを終えたときに呼ばれる
   * 
   * @param source イメージリーダ
   * @see javax.imageio.event.IIOReadProgressListener
   */   
  public void sequenceComplete(ImageReader source){

  }

  /**
   * イメージIOクラスがイメージの読み取りを開始したときに呼ばれる
   * 
   * @param source イメージリーダ
   * @param imageIndex イメージインデックス
   * @see javax.imageio.event.IIOReadProgressListener
   */   
  public void imageStarted(ImageReader source, int imageIndex){
    progressBar.setValue( 0 );
  }

  /**
   * 読み取りの進行状況に沿ってイメージIOクラスによって呼び出される
   * 
   * @param source イメージリーダ
   * @param percentageDone 読み取り％
   * @see javax.imageio.event.IIOReadProgressListener
   */   
  public void imageProgress(ImageReader source,float percentageDone){
    // Moves the bar only when progress has grown by more than 10 points since the last update.
    // Starting from 0, reports of 5 and 10 are skipped, 12 is shown, 20 is skipped and 23 is
    // shown.
    if( ( percentageDone - percentage ) > 10){
      percentage = percentageDone;
      progressBar.setValue( (int)percentage );
    }
  }

  /**
   * イメージIOクラスが読み取りを終了したときに呼ばれる
   * 
   * @param source イメージリーダ
   * @see javax.imageio.event.IIOReadProgressListener
   */   
  public void imageComplete(ImageReader source){

  }

  /**
   * javax.imageio.event.IIOReadProgressListener
   */   
  public void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex){}
  public void thumbnailProgress(ImageReader source,float percentageDone){}
  public void thumbnailComplete(ImageReader source){}
  public void readAborted(ImageReader source){}
}
