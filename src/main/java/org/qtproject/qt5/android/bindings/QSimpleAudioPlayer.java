/*
 * Wraps one Android MediaPlayer so native code can play an audio asset from the APK, pause, stop
 * or release it and set its volume, and adds static helpers for display rotation and a method that
 * marks the Qt activity as exited. The playback methods catch any exception, print its stack trace
 * and return false instead of throwing. Call setUrl before play, since it loads and prepares the
 * source.
 */
package org.qtproject.qt5.android.bindings;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.FileDescriptor;

public class QSimpleAudioPlayer {

    /**
     * Implemented in native code; the library providing it must be loaded before the first call,
     * or the call throws.
     */
    public static native int addTwoNumbers(int firstNumber, int secondNumber);


	/**
	 * Shared by every playback method; the field is never replaced, so after release() this object
	 * cannot play again.
	 */
	MediaPlayer m_mediaPlayer = new MediaPlayer();

    boolean setUrl(String path)
    {
    	boolean retval = true;
        try
        {
        	// Returns the player to idle so a new source can be set even if one was loaded before.
        	m_mediaPlayer.reset();
        	m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	QtActivity act = QtActivity.getQtActivityInstance();
        	AssetManager assetManager = act.getAssets();
        	
        	// The path names a file bundled in the APK assets
        	AssetFileDescriptor afd = assetManager.openFd(path);
        	FileDescriptor fd = afd.getFileDescriptor();
        	// Offset and length pick out the asset's bytes inside the APK file.
        	m_mediaPlayer.setDataSource(fd, afd.getStartOffset(), afd.getLength());
        	afd.close();
        	// Blocks until the source is ready, so play() can start at once.
        	m_mediaPlayer.prepare();
        }
        catch (Exception e)
        {
        	e.printStackTrace();

        	retval = false;
        }
        
        return retval;
    }
    
    boolean setVolume(String left, String right){
    	boolean retval=true;
		try{
			// A string such as "0.5" parses to 0.5f; a malformed string throws, leaving the volume
			// unchanged and returning false.
			float lf = Float.parseFloat(left);
			float rf = Float.parseFloat(right);
			m_mediaPlayer.setVolume(lf,rf);
		}catch(Exception e){
			e.printStackTrace();
			retval = false;
		}
    	return retval;
    }
    
    boolean isPlaying(){
    	boolean retval=false;
    	try{
    		retval = m_mediaPlayer.isPlaying();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return retval;
    }
    
    boolean play(){
    	boolean retval=true;
    	try{
    		m_mediaPlayer.start();
    	}catch(Exception e){
    		e.printStackTrace();
    		retval = false;
    	}
    	return retval;
    }
    
    boolean pause(){
    	boolean retval=true;
    	try{
    		m_mediaPlayer.pause();
    	}catch(Exception e){
    		e.printStackTrace();
    		retval=false;
    	}
    	return retval;
    }
    boolean stop(){
    	boolean retval=true;
    	try{
    		// A stopped player needs prepare before it can start again, and only setUrl calls
    		// prepare here.
    		m_mediaPlayer.stop();    		
    	}catch(Exception e){
    		e.printStackTrace();
    		retval=false;
    	}
    	return retval;
    }
    
    boolean release(){
    	boolean retval=true;
    	try{
    		m_mediaPlayer.release();
    	}catch(Exception e){
    		e.printStackTrace();
    		retval=false;
    	}
    	return retval;
    }
    
  public boolean prepareExit()
    {
    	boolean retval=false;
    	try
    	{
			QtActivity a = QtActivity.getQtActivityInstance();
			a.setExited();
			retval = true;
    	}
    	catch(Exception e)
    	{
    		// Unlike the playback methods, this failure path prints nothing.
    		retval = false;
    	}
    	return retval;
    }
    
  public static int getDisplayRotation()
  {
	  int retval = 0;
	  QtActivity a = QtActivity.getQtActivityInstance();
	  int rotation = a.getWindowManager().getDefaultDisplay().getRotation();
	  // Maps the Surface constant to a count of quarter turns, e.g. ROTATION_270 gives 3; any
	  // other value leaves 0.
	  switch(rotation)
	  {
		  case Surface.ROTATION_0:
			  retval=0;
			  break;
		  case Surface.ROTATION_90:
			  retval=1;
			  break;
		  case Surface.ROTATION_180:
			  retval=2;
			  break;
		  case Surface.ROTATION_270:
			  retval=3;
			  break;
		  default:
			  break;
	  }
	  
	  return retval;
  }
}
