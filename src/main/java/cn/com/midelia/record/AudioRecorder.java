/*
 * Records microphone audio to a file under the external storage root in AMR narrowband format. The
 * constructor fixes the output path. start() checks that storage is mounted, creates missing
 * parent directories, configures and starts the single MediaRecorder, and returns success only
 * when the file exists and is non-empty. stop() stops and releases the recorder only while flag is
 * set. A released MediaRecorder cannot be configured again, so another recording needs a new
 * instance.
 */
package cn.com.midelia.record;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AudioRecorder
{
	final MediaRecorder mediaRecorder = new MediaRecorder();
	final String path;
    private boolean flag = false;
	
	public AudioRecorder(String path)
	{
		this.path = sanitizePath(path);
	}
	
	/**
	 * Adds a leading slash, and adds ".amr" only when the path has no dot anywhere, then puts the
	 * external storage root in front; for example "voice/a1" becomes root + "/voice/a1.amr", while
	 * "my.dir/a" gets no extension.
	 */
	private String sanitizePath(String path)
	{
		if (!path.startsWith("/"))
			path = "/" + path;
		
		String fileName = path;
		if (!path.contains("."))
			fileName = path + ".amr";
		
		return Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
		
	}
	
	
	public boolean start()
	throws IOException
	{
	    // The flag is set before the storage checks, so stop() still tries to stop and release
	    // after start() throws.
	    flag = true;
		String state = Environment.getExternalStorageState();
		if (!state.equals("mounted"))
		{
			throw new IOException("SD Card is not mounted, It is " + state + ".");
		}
		File saveFile = new File(path);
		File directory = saveFile.getParentFile();
		if ((!directory.exists()) && (!directory.mkdirs()))
		{
			throw new IOException("Path to file could not be created");
		}
		try
		{
		  // MediaRecorder requires the source, then the output format, then the encoder, before
		  // prepare(); any setter failure is rethrown as an IOException.
		  this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	      this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
	      this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	      this.mediaRecorder.setAudioChannels(1);
	      this.mediaRecorder.setAudioEncodingBitRate(1200);
	      this.mediaRecorder.setAudioSamplingRate(8000);
	      this.mediaRecorder.setOutputFile(this.path);
		} catch (Exception e){
		    throw new IOException("Recorder could not be configured", e);
		}
		// prepare() sits outside the try, so its IOException reaches the caller as it is.
		this.mediaRecorder.prepare();
		try{
          this.mediaRecorder.start();
		}catch(Exception e){
		    // Clearing the flag here keeps stop() from releasing the recorder a second time.
		    this.flag = false;
		    this.mediaRecorder.release();
		}finally{
		    // 录音文件不存在或为空时视为失败
		    if(!saveFile.exists()||(saveFile.length()==0)){
		        return false;
		    }
		}
		return true;
	}
	
	
	public void stop()
		throws IllegalStateException
	{
	    if(this.flag){
    		try
            {
                // Exceptions from stop() are swallowed so that release() below always runs.
                this.mediaRecorder.stop();
            } catch (Exception e)
            {
            }
    		this.mediaRecorder.release();
	    }
	}
	
	public MediaRecorder getMediaRecorder(){
	    return this.mediaRecorder;
	}
}
