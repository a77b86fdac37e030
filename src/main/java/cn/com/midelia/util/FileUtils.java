/*
 * Reads and writes files under one base directory that the constructor picks: the external storage
 * root when it is mounted, otherwise the app's folder under the data directory. Most instance
 * methods build a path as basePath + dir + separator + name. createFileInSDCard first makes the
 * directory through checkDir and createDir, and getPath, write2SDFromInput and
 * write2SDFromInputProgress build on it. The progress writer also sends whole-percent broadcasts
 * through SendReceiver. Static helpers format sizes, run a command, make a directory, copy a file
 * and read asset lines, and replaceName adds a time tag when a name is already taken.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.os.Environment;

import cn.com.midelia.receiver.SendReceiver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 优先使用外部存储，否则使用应用的数据目录
 */
public class FileUtils {
	public String Tag = "FileUtils";
	/**
	 * Always ends with File.separator, so callers append a relative dir to it directly.
	 */
	public String basePath;

	public FileUtils(Context context) {
		// Chosen once per instance, so if storage is mounted or unmounted later, an existing
		// instance keeps its old base path.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			basePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator;
		} else {
			basePath = Environment.getDataDirectory().getAbsolutePath()
					+ File.separator + "data" + File.separator
					+ context.getPackageName() + File.separator;
		}
		Util.SystemToPrintln(Tag, "当前设备 == " + basePath, 2);
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createFileInSDCard(String fileName, String dir
			, boolean isdelete) throws IOException {
		// Returns null when dir is blank or cannot be made as a directory. With isdelete false an
		// existing file is kept as it is, because createNewFile then does nothing. With isdelete
		// true the file is deleted and recreated empty. An IOException from createNewFile reaches
		// the caller.
		File file = null;
		if (checkDir(dir)){
			file = new File(basePath + dir + File.separator+fileName);
			//首先删除旧文件
			if (isdelete&&file.exists()&&file.isFile()){
				file.delete();
			}
			//创造新的文件
			file.createNewFile();
		}
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dir
	 */
	public File createDir(String dir) {
		File dirFile = null;
		// A blank or null dir returns null without touching the disk; otherwise mkdirs also makes
		// any missing parents. The mkdirs result is ignored, so callers such as checkDir test the
		// directory again.
		if (org.apache.commons.lang.StringUtils.isNotBlank(dir)) {
			dirFile = new File(basePath + dir);
			if (!dirFile.exists() || !dirFile.isDirectory())
				dirFile.mkdirs();
		}
		return dirFile;
	}

	/**
	 * 判断SD卡上的文件夹是否存在
	 */
	private boolean checkDir(String dir){
		boolean check = false;
		// createDir also creates the directory, so this check makes it exist as a side effect.
		// False means a blank dir or a mkdirs that did not succeed.
		File fileDir = createDir(dir);
		if (fileDir != null&&fileDir.exists()&&fileDir.isDirectory()){
			check = true;
		}
		return check;
	}

	/**
	 * 在SD卡上创建文件,成功的话返回地址
	 */
	public String getPath(String fileName,String dir,boolean isdelete) throws IOException{
		// Returns an empty string, not null, when the directory could not be made.
		String filePath = "";
		File file = createFileInSDCard(fileName,dir,isdelete);
		if (file != null){
			filePath = file.getAbsolutePath();
		}
		return  filePath;
	}
	
	public boolean isFileExist(String fileName,String paths){
		// Unlike getPath, this creates no directory.
		return new File(basePath+paths+File.separator+fileName).exists();
	}
	
	public long getFileSize(String fileName,String paths){
		File file = new File(basePath+paths+File.separator+fileName);
		// Returns 0 both for a missing path and for a directory, so 0 does not tell an empty file
		// from an absent one.
		long size = 0;
		if (file != null&&file.exists()&&file.isFile()){
			size = file.length();
		}
		return size;
	}
	
	/**
	 * 删除路径上的文件
	 */
	public boolean deleteFile(String name,String paths){
		File file = new File(basePath+paths+File.separator+name);
		// Returns false when nothing was deleted, including when the path does not exist;
		// File.delete removes a directory only if it is empty.
		return file.delete();
	}
	
	public File getFile(String fileName,String paths){
		return new File(basePath+paths+File.separator+fileName);
	}
	
	/**
	 * 将inputStream写入sdcard
	 */
	public File write2SDFromInput(String path, String fileName, InputStream inputStream) {
		OutputStream output = null;
		File file = null;
		try {
			// Any existing file of that name is replaced. inputStream is read to its end but is
			// not closed here, so the caller must close it.
			file = createFileInSDCard(fileName, path, true);
			if (file == null||!file.exists()||!file.isFile()) {
				file = null;
			}else{
				output = new FileOutputStream(file);
				// Uses 4 KB chunks. read returns -1 only at the end of the stream, and each write
				// copies just the temp bytes that read filled.
				byte buffer[] = new byte[4 * 1024];
				int temp;
				while ((temp = inputStream.read(buffer)) != -1) {
					output.write(buffer, 0, temp);
				}
				output.flush();
			}
			} catch (IOException e) {
				// The file reference is kept, so after a read or write failure the caller gets a
				// partly written file, not null.
				e.printStackTrace();
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {

					}
				}
			}
		return file;
	}
	
	/**
	 * 将inputStream写入sdcard,并广播下载进度
	 */
	public File write2SDFromInputProgress(String path, String fileName, InputStream inputStream,long max_size,long file_id) {
		OutputStream output = null;
		File file = null;
		byte buffer[] = new byte[4 * 1024];
		// Unlike write2SDFromInput, this closes inputStream in the finally block, so the caller
		// must not reuse the stream.
		long light_size = 0;
		//上次更新进度
		double last_prograss = 0;
		//这次更新进度
		double now_prograss = 0;
		try {
			file = createFileInSDCard(fileName, path, true);
			if (file == null||!file.exists()||!file.isFile()) {
				file = null;
			}else{
				output = new FileOutputStream(file);
				int temp;
				while ((temp = inputStream.read(buffer)) != -1) {
					output.write(buffer, 0, temp);
					light_size += temp;
					// 100*light_size is computed as a long and divided before the conversion to
					// double, so the percent is a whole number. Example: with max_size 10000, the
					// first 4096-byte read gives 409600/10000 = 40 and the second gives 81. A
					// max_size of 0 throws ArithmeticException, which the catch below logs.
					now_prograss = 100*light_size / max_size;
					// When more bytes arrive than max_size, the value would pass 100. Clamping it
					// to 100 and setting last to 99 keeps the difference at 1, so 100 is broadcast
					// on each such read.
					if (now_prograss>100d){
						now_prograss = 100d;
						last_prograss = 99d;
					}
					// Broadcasts only when the percent has risen by at least one point, so a large
					// file does not send one message per 4 KB chunk.
					if ((now_prograss-last_prograss) >=1){
						last_prograss = now_prograss;
						SendReceiver.broadcastDownProgressResult((int)now_prograss, fileName, file_id);
					}
				}
				// When the count reached 100, 100 is sent again after the loop, so listeners can
				// receive 100 more than once.
				if (now_prograss == 100d){
					SendReceiver.broadcastDownProgressResult((int)now_prograss, fileName, file_id);
				}
				output.flush();
			}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {

					}
				}
				if (output != null) {
					try {
						output.close();
					} catch (Exception e) {

					}
				}
			}
		return file;
	}

	/**
	 * Picks the unit in steps of 1024 and formats with two decimals; the "#.00" pattern drops a
	 * leading zero. Examples: 512 gives 512.00B, 1536 gives 1.50K, 3145728 gives 3.00M, and 0
	 * gives .00B. The int parameter limits input to about 2G.
	 */
	public static String FormetFileSize(int fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	/**
	 * 执行命令,返回错误输出和标准输出
	 */
	public static String exec(String[] args) {
        // The result is all of stderr, a newline, then all of stdout. stdout is read on its own
        // thread meanwhile, so neither pipe fills up and stops the command. Any IOException
        // yields "".
        String result = "";
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            process = processBuilder.start();
            errIs = process.getErrorStream();
            inIs = process.getInputStream();
            final InputStream outIs = inIs;
            final ByteArrayOutputStream outBaos = new ByteArrayOutputStream();
            Thread outReader = new Thread() {
                public void run() {
                    try {
                        int read = -1;
                        while ((read = outIs.read()) != -1) {
                            outBaos.write(read);
                        }
                    } catch (IOException e) {
                    }
                }
            };
            outReader.start();
            int read = -1;
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            baos.write('\n');
            // join waits until the stdout thread has finished, so outBaos is complete before it is
            // copied. An interrupt while waiting also leaves the result as "".
            outReader.join();
            baos.write(outBaos.toByteArray());
            byte[] data = baos.toByteArray();
            // Decodes the bytes with the platform default charset.
            result = new String(data);
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            try {
            	if (errIs!=null){
            		errIs.close();
            	}
            	if (inIs!=null){
            		inIs.close();
            	}
            } catch (Exception e) {
            }
            if (process != null) {
                // destroy runs after a normal exit too, and it also ends a command that is still
                // running after an exception.
                process.destroy();
            }
        }
        return result;
    }
	
	/**
	 * 创建目录
	 * @param filePath
	 */
	public static boolean createDirectory(String filePath) {
		// The path is used as given, not under basePath. Returns true when the path already
		// exists, even as a plain file, and false for a blank path or a failed mkdirs.
		boolean isSuccess = false;
		if (org.apache.commons.lang.StringUtils.isNotBlank(filePath)) {
			File file = new File(filePath);
			if (!file.exists()) {
				isSuccess = file.mkdirs();
			}else{
				isSuccess = true;
			}
		}
		return  isSuccess;
	}
	
	/**
	 * 复制文件
	 * @param fromfile  源文件
	 * @param targetfile   复制后文件
	 * @return 0代表成功,-1代表失败
	 */
	public static int copySDcardFile(File fromfile,File targetfile) {
		// Overwrites targetfile. Any exception, such as a missing source or a target that cannot
		// be written, returns -1.
		int state = 0;
	    try {
	        InputStream fosfrom = new FileInputStream(fromfile);
	        OutputStream fosto = new FileOutputStream(targetfile);
	        byte bt[] = new byte[1024];
	        int c;
	        while ((c = fosfrom.read(bt)) > 0) {
	            fosto.write(bt, 0, c);  //将内容写到新文件当中
	        }
	        fosfrom.close();
	        fosto.close();
	    } catch (Exception ex) {
	    	state = -1;
	    }
	    return state;
	}
	
	/**
	 * 文件若存在则进行重命名
	 */
	public String replaceName(String fileName,String dir){
		// Only the given name is checked; the tagged name is not checked again. The tag goes
		// before the last dot, with T being TimeUtils.getTime(): "a.tar.gz" becomes "a.tar(T).gz"
		// and "readme" becomes "readme(T)".
		String changeResult = fileName;  
		if (isFileExist(fileName, dir)){
			String time = TimeUtils.getTime();
			int index = fileName.lastIndexOf(".");
			if (index!=-1){
				String suffixName = fileName.substring(index);
				String newTime = fileName.substring(0, index);
				changeResult = newTime+"("+time+")"+suffixName;
			}else{
				changeResult = fileName+"("+time+")";
			}
		}
		return changeResult;
	}
	
	/**
	 * Reads an asset text file line by line into a list. Returns null for a blank path or when the
	 * asset cannot be opened or read.
	 */
	public static List<String> getEmojiFile(Context mContext,String path){
		List<String> emojiList = null;
		if (org.apache.commons.lang.StringUtils.isBlank(path)){
			return null;
		}
		try {
			emojiList = new ArrayList<String>();
			InputStream inputStream = mContext.getResources().getAssets().open(path);
			BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
			String str = "";
			while((str = bf.readLine())!=null){
				emojiList.add(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
			emojiList = null;
		}
		return emojiList;
	}
	
}
