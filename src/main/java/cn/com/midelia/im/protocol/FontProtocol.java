/*
 * Holds one text style on top of the BaseProtocol fields: font face, size, a color string, and
 * bold, italic and underline flags. It writes the style to JSON and reads it back. The constructor
 * and initialize set the defaults: size 10, font 宋体, color #000000 and all flags false. fromJson
 * falls back to those same defaults key by key, so a JSON object with missing or mistyped keys
 * still yields a complete style.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class FontProtocol extends BaseProtocol {
	private static final long serialVersionUID = 4715970356693600846L;
    /**
     * 字体名
     * 默认：宋体
     */
    private String fontName;
    /**
     * 字体大小
     * 默认：10
     */
    private int size;
    /**
     * 颜色
     * 默认：#000000
     */
    private String color;
    
    /**
     * 粗体
     * 默认 false
     */
    private boolean bold;
    
    /**
     * 斜体
     * 默认 false
     */
    private boolean italic;
    
    /**
     * 下划线
     * 默认 false
     */
    private boolean underline;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
	
    /**
     * 构造函数
     */
	public FontProtocol() {
		initialize();
	}
	
	/**
	 * Resets the base fields first, then restores the font defaults. The constructor and
	 * fromJson(null) both rely on this to reach the same starting state.
	 */
	public void initialize(){
		super.initialize();
        size = 10;
        fontName = "宋体";
        color = "#000000";
        bold = false;
        italic = false;
        underline = false; 
	}

	public JSONObject toJson() {
		JSONObject json = super.toJson();
		// Each key is written in its own try, so a failure on one key is printed and the remaining
		// keys are still added. The font key is written all lowercase, as fontname.
		try {
			json.put("size", this.size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("fontname", this.fontName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("color", this.color);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("bold", this.bold);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("italic", this.italic);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("underline", this.underline);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void fromJson(JSONObject json) {
		if (json == null) {
            // A null object resets the base fields and the font fields to their defaults instead
            // of failing.
            initialize();
        } else {
        	super.fromJson(json);
			try {
				// getInt throws JSONException when size is missing or not numeric. The catch
				// restores 10, the same default that initialize sets, so one bad key leaves the
				// others unaffected.
				this.size = json.getInt("size");
			} catch (JSONException e) {
				this.size = 10;
				e.printStackTrace();
			}
			try {
				this.fontName = json.getString("fontname");
			} catch (JSONException e) {
				this.fontName = "宋体";
				e.printStackTrace();
			}
			
			try {
				this.color = json.getString("color");
			} catch (JSONException e) {
				this.color = "#000000";
				e.printStackTrace();
			}
			
			try {
				this.bold = json.getBoolean("bold");
			} catch (JSONException e) {
				this.bold = false;
				e.printStackTrace();
			}
			
			try {
				this.italic = json.getBoolean("italic");
			} catch (JSONException e) {
				this.italic = false;
				e.printStackTrace();
			}
			try {
				this.underline = json.getBoolean("underline");
			} catch (JSONException e) {
				this.underline = false;
				e.printStackTrace();
			}
		}
	}

}
