/*
 * Describes one local file to upload: its full path, the name after the last slash, the form
 * parameter name, a MIME type chosen by extension, its length, and a running count of bytes sent.
 * The constructor fills every field once from the path. Callers then advance sendByte, and
 * getSendScale turns it into a percentage of the length recorded at construction.
 */
package cn.com.midelia.socket;

import java.io.File;

public class FormFile {
	/* 上传文件的数据 */
	public  File file;
	public String fileName;
	/* 请求参数名称*/
	public String formName;
	/* 内容类型 */
	public String contentType;

	public String fileFullName ;
	/**
	 * Captured once in the constructor; File.length gives 0 for a missing file, and later changes
	 * to the file are not seen.
	 */
	private long fileLength ;
	/**
	 * Bytes sent so far, set by the caller; getSendScale reads it.
	 */
	public int sendByte ;
	/**
	 * Parallel to contentTypes: the extension at index i maps to the type at index i, for example
	 * "ai" to "application/postscript". Matching is exact and case-sensitive.
	 */
	private String[] extensionNames = {"ai","aif","aifc","aiff","asc","au",
	"avi","bcpio","bin","bmp","cdf","class","cpio","cpt","csh","css","dcr",
	"dir","djv","djvu","dll","dms","doc","dvi","dxr","eps","etx","exe","ez",
	"gif","gtar","hdf","hqx","htm","html","ice","ief","iges","igs","jpe","jpeg",
	"jpg","js","kar","latex","lha","lzh","m3u","man","me","mesh","mid","midi",
	"mif","mov","movie","mp2","mp3","mpe","mpeg","mpg","mpga","ms","msh",
	"mxu","nc","oda","pbm","pdb","pdf","pgm","pgn","png","pnm","ppm","ppt",
	"ps","qt","ra","ram","ras","rgb","rm","roff","rpm","rtf","rtx","sgm","sgml",
	"sh","shar","silo","sit","skd","skm","skp","skt","smi","smil","snd","so","spl",
	"src","sv4cpio","sv4crc","swf","t","tar","tcl","tex","texi","texinfo","tif","tiff","tr",
	"tsv","txt","ustar","vcd","vrml","wav","wbmp","wbxml","wml","wmlc","wmls",
	"wmlsc","wrl","xbm","xht","xhtml","xls","xml","xpm","xsl","xwd","xyz","zip","3gp"};
	/**
	 * Must keep the same length and order as extensionNames, because getContentType reads this
	 * array at the matched index directly.
	 */
	private String[] contentTypes = {"application/postscript","audio/x-aiff","audio/x-aiff","audio/x-aiff",
			"text/plain","audio/basic","video/x-msvideo","application/x-bcpio","application/octet-stream",
			"image/bmp","application/x-netcdf","application/octet-stream","application/x-cpio","application/mac-compactpro",
			"application/x-csh","text/css","application/x-director","application/x-director","image/vnd.djvu",
			"image/vnd.djvu","application/octet-stream","application/octet-stream","application/msword",
			"application/x-dvi","application/x-director","application/postscript","text/x-setext",
			"application/octet-stream","application/andrew-inset","image/gif","application/x-gtar",
			"application/x-hdf","application/mac-binhex40","text/html","text/html", "x-conference/x-cooltalk",
			"image/ief","model/iges","model/iges","image/jpeg","image/jpeg","image/jpeg","application/x-javascript",
			"audio/midi","application/x-latex","application/octet-stream","application/octet-stream",
			"audio/x-mpegurl","application/x-troff-man","application/x-troff-me","model/mesh","audio/midi",
			"audio/midi","application/vnd.mif","video/quicktime","video/x-sgi-movie","audio/mpeg","audio/mpeg",
			"video/mpeg","video/mpeg","video/mpeg","audio/mpeg","application/x-troff-ms","model/mesh",
		    "video/vnd.mpegurl","application/x-netcdf","application/oda","image/x-portable-bitmap",
		    "chemical/x-pdb","application/pdf","image/x-portable-graymap","application/x-chess-pgn",
		    "image/png","image/x-portable-anymap","image/x-portable-pixmap","application/vnd.ms-powerpoint",
		    "application/postscript","video/quicktime", "audio/x-realaudio","audio/x-pn-realaudio",
		    "image/x-cmu-raster","image/x-rgb","audio/x-pn-realaudio","application/x-troff",
		    "audio/x-pn-realaudio-plugin","text/rtf","text/richtext","text/sgml",
		    "text/sgml","application/x-sh","application/x-shar","model/mesh","application/x-stuffit","application/x-koan",
		    "application/x-koan", "application/x-koan","application/x-koan","application/smil",
		    "application/smil","audio/basic","application/octet-stream",
		    "application/x-futuresplash","application/x-wais-source","application/x-sv4cpio",
		    "application/x-sv4crc","application/x-shockwave-flash","application/x-troff",
		    "application/x-tar","application/x-tcl","application/x-tex",
		    "application/x-texinfo","application/x-texinfo","image/tiff",
		    "image/tiff","application/x-troff","text/tab-separated-values",
		    "text/plain","application/x-ustar","application/x-cdlink",
		    "model/vrml","audio/x-wav","image/vnd.wap.wbmp",
		    "application/vnd.wap.wbxml", "text/vnd.wap.wml","application/vnd.wap.wmlc",
		    "text/vnd.wap.wmlscript","application/vnd.wap.wmlscriptc","model/vrml",
		    "image/x-xbitmap","application/xhtml+xml","application/xhtml+xml","application/vnd.ms-excel",
		    "text/xml","image/x-xpixmap","text/xml","image/x-xwindowdump",
		    "chemical/x-xyz","application/zip","video/3gpp"};	
	/**
	 * @param fileFullName
	 *            文件完整路径
	 * @param formName
	 *            请求参数名称
	 */
	public FormFile(String fileFullName, String formName) {
		this.fileFullName = fileFullName;
		// Example: "/sdcard/pic/a.jpg" gives "a.jpg"; a path with no '/' gives lastIndexOf -1, so
		// the whole string is kept.
		this.fileName = fileFullName.substring(fileFullName.lastIndexOf("/")+1);
		this.formName = formName;
		this.file = new File(fileFullName);
		boolean exists = this.file.exists();
		boolean isFolder = this.file.isDirectory();
		this.contentType = getContentType();
		if (this.contentType != null)
		{
			int contentTypeLength = this.contentType.length();
		}
		this.fileLength = file.length();
	}
	public int getSendScale ()
	{
		// Multiplying by 100L in long arithmetic keeps large byte counts from overflowing int; for
		// example, sendByte 512 of fileLength 2048 gives 25, and fractions are truncated.
		return (int)((100L*sendByte)/fileLength);
	}
	private String getContentType() {
		String fileName = this.fileFullName;
		// Takes the text after the last '.' in the full path. With no dot the whole path is
		// compared, and "photo.JPG" gives "JPG", which matches nothing.
		String extendName = fileName.substring(fileName.lastIndexOf(".") + 1);
		int len = extensionNames.length;
		for (int i = 0; i < len; i++) {
			if (extensionNames[i].equals(extendName)) {
				return contentTypes[i];
			}
		}
		// Any unmatched extension falls back to this type.
		return "application/zip";
	}
}
