/*
 * Loads an emoji list of lines such as "hehe.png,呵呵哦!" into a map from text codes to drawable
 * names, and into 18-item pages of FaceEntity for a picker. It then replaces codes shaped like
 * "/[...]" in a SpannableString with image spans of a set size. The bitmaps sit in a static cache
 * of up to 40 entries, ordered by recent use and guarded by LOCKED. getFileText has to run before
 * getExpressionString can match anything, because the map starts empty. One instance is created
 * lazily through a holder class, and getFaceListName is protected so that a subclass can read a
 * different list.
 */
package cn.com.midelia.util.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import cn.com.midelia.bean.FaceEntity;
import cn.com.midelia.util.DisplayUtil;
import cn.com.midelia.util.FileUtils;
import cn.com.midelia.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DouDouFaceConversionUtil {
	
	/** 存储表情池 */
	private HashMap<String, String> faceHashMap = new HashMap<String, String>();
	/**
	 * Only entries whose drawable was found, kept in file order. The pages are cut from this list.
	 */
	private List<FaceEntity> faceEntityList = new ArrayList<FaceEntity>();
	/**
	 * Faces per page. getData adds a delete entry to each page, so every page holds 18 items.
	 */
	private int pageSize = 17;
	/**
	 * Rebuilt by ParseData each time the list is read.
	 */
	public List<List<FaceEntity>> facePageList = new ArrayList<>();


    protected DouDouFaceConversionUtil(){

    }

    /**
     * The JVM initializes this holder class on the first getInstace call, which creates the single
     * instance at that point.
     */
    private static class Instance{
        private static final DouDouFaceConversionUtil faceConversionUtil = new DouDouFaceConversionUtil();
    }

    public static DouDouFaceConversionUtil getInstace() {
        return Instance.faceConversionUtil;
    }
	
	/**
	 * Empty array used only as the monitor for the static cache's map and list.
	 */
	private final static byte[] LOCKED = new byte[0];
	private static final Map<String, Bitmap> IMG_CACHE_INDEX = new HashMap<String, Bitmap>();
	private static final LinkedList<String> CACHE_ENTRIES = new LinkedList<String>();// 只是存放每个Bitmap的key的缓存
	/**
	 * Upper bound on cached bitmaps before getBitmap evicts the tail entry.
	 */
	private static int CACHE_SIZE = 40;

	/**
	 * 取缓存中的图片，并把它移到最前
	 * @param key
	 */
	private static Bitmap useBitmap(String key) {
		synchronized (LOCKED) {
			Bitmap bitmap = IMG_CACHE_INDEX.get(key);
			if (bitmap == null) {
				return null;
			}
			// The front of CACHE_ENTRIES is the most recently used key, and the tail is the next
			// one to be evicted.
			if (CACHE_ENTRIES.remove(key)) {
				CACHE_ENTRIES.addFirst(key);
			}
			return bitmap;
		}
	}

	/**
	 * 移除最久未使用的图片
	 */
	private static void destoryLast() {
		synchronized (LOCKED) {
			// Drops the tail key, which is the least recently used, along with its map entry. The
			// bitmap itself is not recycled here.
			String key = CACHE_ENTRIES.removeLast();
			if (key.length() > 0) {
				IMG_CACHE_INDEX.remove(key);
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @param key
	 * @param bitmapSize
	 * @return
	 */
	public static Bitmap getBitmap(Context context, String key, int bitmapSize) {
		Bitmap b = null;
		try {
			// With 40 keys cached, one is evicted before the lookup, so a following insert brings
			// the count back to 40.
			if (CACHE_ENTRIES.size() >= CACHE_SIZE) {
				destoryLast();
			}
			// The cache key joins the drawable name and the size, so "smile" at 50 becomes
			// "smile50" and each size is cached separately.
			b = useBitmap(key + bitmapSize);
			if (b == null || b.isRecycled()) {
				b = createBitmap(context, key, bitmapSize);
				if (b != null) {
					synchronized (LOCKED) {
						IMG_CACHE_INDEX.put(key + bitmapSize, b);
						CACHE_ENTRIES.addFirst(key + bitmapSize);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			destoryLast();
			b = createBitmap(context, key, bitmapSize);
		}

		return b;
	}

	/**
	 * Resolves the drawable by name, decodes it and scales it to a bitmapSize square, whatever its
	 * aspect ratio. Any Exception, such as a missing resource, yields null.
	 */
	private static Bitmap createBitmap(Context context, String key, int bitmapSize) {
		Bitmap b;
		try {
			int id = ResourceUtils.getDrawableId(context, key);
			Bitmap source = BitmapFactory.decodeResource(context.getResources(), id);
			b = Bitmap.createScaledBitmap(source, bitmapSize, bitmapSize, true);
		} catch (Exception e) {
			b = null;
		}

		return b;
	}

	/**
	 * 将字符串翻译成表情图片
	 * @param context
	 * @param spannableString
	 * @param isScale
	 * @return
	 */
	public SpannableString getExpressionString(Context context, SpannableString spannableString, boolean isScale) {
		// 50 px by default. With isScale it uses DisplayUtil.dip2px of 80 at the display's
		// density.
		int iconWidth = 50;
		if(isScale) {
			iconWidth = DisplayUtil.dip2px(80, context.getResources().getDisplayMetrics().density);
		}
		// Matches "/[", then one or more characters that are neither "/" nor "]", then "]". For
		// example, "/[呵呵哦!]" matches and is looked up in the map as a whole.
		Pattern sinaPatten = Pattern.compile("\\/\\[[^\\/\\]]+\\]", Pattern.CASE_INSENSITIVE);// 通过传入的正则表达式来生成一个pattern
		try {
			dealExpression(context, spannableString, sinaPatten, 0,iconWidth);
		} catch (Exception e) {
			Log.e("dealExpression", String.valueOf(e.getMessage()));
		}
		return spannableString;
	}
	
	public synchronized boolean isExists(String key) {
		return faceHashMap.containsKey(key);
	}

	/**
	 * Returns null for empty text. Otherwise one 40x40 image span covers the whole string.
	 */
	public SpannableString addFace(Context context, int imgId, String spannableString) {
		if(TextUtils.isEmpty(spannableString)){
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
		bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
		ImageSpan imageSpan = new ImageSpan(context, bitmap);
		SpannableString spannable = new SpannableString(spannableString);
		spannable.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
	 * @param context
	 * @param spannableString
	 * @param patten
	 * @param start
	 * @param iconWidth 图标宽度
	 * @throws Exception
	 */
	private void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start,
								int iconWidth) throws Exception {
		// Sets a span on the first match at or after start that has a known code and a loadable
		// bitmap, then recurses from its end. For "a/[x]b/[y]", the span covers 1–5, and the
		// recursive call, scanning again from the beginning, skips /[x] and handles /[y].
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			String resId = faceHashMap.get(key);
			// Codes not in the map stay as plain text.
			if(TextUtils.isEmpty(resId)) {
				continue;
			}
			
			Bitmap bitmap = getBitmap(context,resId, iconWidth);
			if(bitmap==null)continue;
			ImageSpan imageSpan = new ImageSpan(bitmap);
			int end = matcher.start() + key.length();
			spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (end < spannableString.length()) {
				// 如果整个字符串还未验证完，则继续。。。
				dealExpression(context, spannableString, patten, end,iconWidth);
			}
			// Later matches were handled by the recursive call, so this loop stops here so they
			// aren't spanned twice.
			break;
		}
	}

	/**
	 * 表情列表的资源文件名
	 */
	protected String getFaceListName() {
		return "doudoufacelist";
	}

	/**
	 * 数据读取
	 */
	public synchronized void getFileText(Context context) {
		// Reads the lines of the named list file and rebuilds every collection from them.
		List<String> dataList = FileUtils.getEmojiFile(context, getFaceListName());
		ParseData(dataList, context);
	}

	/**
	 * 解析
	 */
	private synchronized void ParseData(List<String> dataList, Context context) {
		// A null list leaves the earlier data in place. Otherwise all three collections are
		// emptied before the rebuild.
		if (dataList == null) {
			return;
		}
		faceHashMap.clear();
		faceEntityList.clear();
		facePageList.clear();
		try {
			String[] text = null;
			for (String string : dataList) {
				//"hehe.png,呵呵哦!"
				text = string.split(",");
				String strFile = text[0].substring(0, text[0].lastIndexOf("."));
				// The code is mapped even when its drawable is missing. A zero resID only keeps it
				// out of the picker.
				faceHashMap.put(text[1], strFile);
				

				int resID = context.getResources().getIdentifier(strFile, "drawable",
						context.getPackageName());
				if(resID == 0){
					continue;
				}
				FaceEntity entity = new FaceEntity();
				entity.faceId = resID;
				entity.faceName = strFile;
				entity.faceDescribe = text[1];
				faceEntityList.add(entity);
			}
			// For 35 entries, 35/17 is 2 in integer division, and ceil(2.1) gives 3 pages. 34
			// entries give 2 pages, and 0 entries give none.
			int pageCount = 0;
			if(faceEntityList.size() % pageSize != 0) {
				//有余数，所以要多加一页
				pageCount = (int)Math.ceil(faceEntityList.size() / pageSize + 0.1);
			} else {
				pageCount = (int)Math.ceil(faceEntityList.size() / pageSize);
			}
			
			for(int i=0 ; i<pageCount ;i++){
				List<FaceEntity> listData = getData(context, i);
				facePageList.add(listData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Takes indices i*17 up to at most 17 entries, pads the page with empty FaceEntity to 17, then
	 * always appends the delete entry. Page 2 of 35 entries holds index 34, 16 blanks and the
	 * delete entry.
	 */
	private List<FaceEntity> getData(Context context,int i){
		int startIndex = i * pageSize;
		int endIndex = startIndex + pageSize;
		
		if(endIndex>faceEntityList.size()){ 
			endIndex = faceEntityList.size();
		}
		List<FaceEntity> list = new ArrayList<>();
		list.addAll(faceEntityList.subList(startIndex, endIndex));
		if(list.size() < pageSize){
			for(int i2 = list.size(); i2 < pageSize; i2++){
				list.add(new FaceEntity());
			}
		}
		if(list.size() == pageSize){
			FaceEntity face = new FaceEntity();
			face.faceId = ResourceUtils.getDrawableId(context, "focu_face_item_delete_check");
			list.add(face);
		}
		
		return list;
	}
	
}
