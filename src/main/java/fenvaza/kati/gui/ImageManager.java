/*
 * Keeps the single current image and a display scale for it. Images come in either ready-made or
 * from a file; a file is read by a modal ImageProgressDialog, and any error it recorded is
 * rethrown here. The previous image is flushed before a new one is stored. Width and height scales
 * are always set together, so getScale reads only the width value.
 */
package fenvaza.kati.gui;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * イメージを扱う
 */
public class ImageManager{
  BufferedImage original;
  ImageObserver io;
  JFrame f;
  float scale_w = 1;
  float scale_h =1;
  boolean redraw = true;

  /**
   * コンストラクタ
   *
   * @param iob Object implementing interface ImageObserver
   */
  public ImageManager( Object iob ){
    // The same object is cast to both ImageObserver and JFrame, so the caller must pass a JFrame;
    // it becomes the parent of the progress dialog.
    io = (ImageObserver)iob;
    f = (JFrame)iob;
  }
  
  /**
   * イメージのサイズを返す。イメージをもたないときは(0,0)を返す
   * 
   * @return Dimension
   */
  public Dimension getImageSize(){
    if( original != null ) return new Dimension( original.getWidth(), original.getHeight() );
    else return new Dimension( 0,0 );
  }

  /**
   * 拡大縮小係数を考慮したイメージのサイズを返す。
   * イメージをもってないときは(0,0)を返す。
   * 
   * @return Dimension
   */
  public Dimension getScaledImageSize(){

    if( original != null ){
      // Truncates toward zero: a 1000 x 801 image at scale 1.5 gives 1500 x 1201.
      return new Dimension( (int)( original.getWidth() * scale_w  ), (int)( original.getHeight() * scale_h  ) );
    } else return new Dimension( 0,0 );
  }

  /**
   * @return イメージへの参照を返す
   */  
  public BufferedImage getCurrentImage(){
    return original;
  }


  /**
   * イメージをリセットする
   */
  public void reset(){
    if( original != null ){
      original.flush();
      original = null;
    }
  }


  /**
   * 倍率を設定する。
   *
   * @param scale_percent String
   */
  public void setScale( String scale_percent )throws NumberFormatException,IllegalArgumentException{
    String s= scale_percent;
    // A trailing percent sign is optional, so "150%" and "150" both become 1.5; text Float.valueOf
    // cannot parse throws NumberFormatException.
    if( scale_percent.endsWith( "%" ) ) s = scale_percent.substring(0,scale_percent.length() -1);
    
    float scale_f = (Float.valueOf( s )).floatValue()/100;
    
    setScale( scale_f );
  }

  /**
   * 拡大縮小係数をFloat で返す
   * 
   * @return 拡大縮小係数
   */
  public float getScale(){
    return scale_w;
  }

  /** 
   * 拡大縮小係数をパーセンテージで返す
   * 
   * @return 拡大縮小係数（％）
   */
  public int getScalePercentage(){
    // The result is truncated, so a scale of 0.333 reports 33.
    return (int)(getScale() * 100);
  }


  /**
   * 倍率を設定する。
   *
   * @param percentage int
   */
  public void setScale( int percentage ) throws IllegalArgumentException{
    setScale( percentage / 100.0F );
  }

  /**
   * 拡大縮小係数を設定する
   * 
   * @param scale 拡大縮小係数
   * @throws IllegalArgumentException
   */
  public void setScale( float scale ) throws IllegalArgumentException{
    // Accepts 0 through 5 inclusive, that is 0% to 500%; any other value throws before either
    // scale changes.
    if(scale < 0 || (5 - scale) <0 ){
      throw new IllegalArgumentException( "Unacceptable scale" );
    }

    scale_h = scale;
    scale_w = scale;
  }

  /**
   * カレントイメージを設定する
   * 
   * @param file 設定するイメージファイル
   * @exception IOException
   */
  public void setCurrentImage( File file ) throws IOException{
    reset();

    if( file != null ){
      ImageProgressDialog progressDialog = new ImageProgressDialog( f, file );
      // The dialog blocks until reading ends, so its exception and image are settled here; a user
      // cancellation also arrives as an IOException.
      if(progressDialog.getIOException() != null ) throw progressDialog.getIOException();
      setImage(progressDialog.getResultImage() );
    } else setImage( null );
  }

  /**
   * カレントイメージを設定する
   * 
   * @param img イメージ
   */
  public void setCurrentImage( BufferedImage img ){
    reset();
    setImage( img );
  }

  /**
   * カレントイメージを設定する
   * 
   * @param img イメージ
   */
  private void setImage( BufferedImage img ){

    if( original != null ){
      original.flush();
      original = null;
    }
    original = img;
  }
}
