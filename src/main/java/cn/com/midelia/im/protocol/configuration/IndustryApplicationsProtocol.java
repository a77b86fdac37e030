/*
 * Holds one industry application entry and converts it to and from a flat JSON object whose keys
 * are the lowercased field names. The constructor and fromJson with a null argument both go
 * through initialize, which gives every field a default. Otherwise fromJson reads each key in its
 * own try, so one missing or mistyped key prints a stack trace without stopping the keys after it,
 * and most keys fall back to the initialize default. The events object and the order URL are
 * nested protocols owned by this entry: they are written as nested JSON objects, and their getters
 * create them lazily.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryApplicationsProtocol extends BaseProtocol {
	private int id;
	private String industryName;
	private String menuName;
	private String image;
	private int industryType;
	private String url;
	private String softVersion;
	private int signmethod;
	private String Additional;
	private boolean doEvents;
	/**
	 * Nested event settings. initialize always creates or resets this object, so after
	 * construction it is null only when null is passed to the setter.
	 */
	private IndustryApplicationsEventsProtocol industryApplicationsEventsProtocol;
	private boolean needFileTransfer;
	private int minWidth,minHeight;
	private boolean browserIndependent;
	private int state;
	/**
	 * Like the events object, initialize always creates or resets this, so it is null only after
	 * setOrderUrl(null).
	 */
	private ConfigurationURLProtocol orderUrl;
	private int sourceType;			//0老数据1新数据2水晶报表
	private String largerImage;
	private boolean resizable;
	/**
	 * Null means no child. toJson then leaves the key out, and fromJson overwrites the field only
	 * when the key exists.
	 */
	private String child = null;
	private String downloadUrl;
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * If the order URL was cleared, this creates an empty one. toJson and fromJson call it through
	 * this getter, so they never dereference null.
	 */
	public ConfigurationURLProtocol getOrderUrl() {
		if(orderUrl==null)
			orderUrl = new ConfigurationURLProtocol();
		return orderUrl;
	}

	public void setOrderUrl(ConfigurationURLProtocol orderUrl) {
		this.orderUrl = orderUrl;
	}

	public boolean isBrowserIndependent() {
		return browserIndependent;
	}

	public void setBrowserIndependent(boolean browserIndependent) {
		this.browserIndependent = browserIndependent;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public boolean isNeedFileTransfer() {
		return needFileTransfer;
	}

	public void setNeedFileTransfer(boolean needFileTransfer) {
		this.needFileTransfer = needFileTransfer;
	}

	/**
	 * A cleared events object is rebuilt here and seeded with this entry's current id and
	 * sourceType. An existing object is returned as it is, so later changes to id or sourceType do
	 * not reach it.
	 */
	public IndustryApplicationsEventsProtocol getIndustryApplicationsEventsProtocol() {
		if(industryApplicationsEventsProtocol==null){
			industryApplicationsEventsProtocol = new IndustryApplicationsEventsProtocol();
			industryApplicationsEventsProtocol.setId(id);
			industryApplicationsEventsProtocol.setSourceType(sourceType);
		}
		return industryApplicationsEventsProtocol;
	}

	public void setIndustryApplicationsEventsProtocol(
			IndustryApplicationsEventsProtocol industryApplicationsEventsProtocol) {
		this.industryApplicationsEventsProtocol = industryApplicationsEventsProtocol;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	/**
	 * Never returns null, because a null image reads as the empty string. The setter below
	 * likewise stores null as the empty string.
	 */
	public String getImage() {
		return image!=null ? image :"";
	}
	
	public void setImage(String image) {
		this.image = image==null ? "" :image;
	}

	public int getIndustryType() {
		return industryType;
	}

	public void setIndustryType(int industryType) {
		this.industryType = industryType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public int getSignmethod() {
		return signmethod;
	}

	public void setSignmethod(int signmethod) {
		this.signmethod = signmethod;
	}

	public String getAdditional() {
		return Additional;
	}

	public void setAdditional(String additional) {
		Additional = additional;
	}

	public boolean isDoEvents() {
		return doEvents;
	}

	public void setDoEvents(boolean doEvents) {
		this.doEvents = doEvents;
	}

	/**
	 * initialize runs after the base constructor, so a new entry starts with id -1 and empty
	 * strings instead of the Java defaults.
	 */
	public IndustryApplicationsProtocol() {
		super();
		initialize();
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getLargerImage() {
		return largerImage;
	}

	public void setLargerImage(String largerImage) {
		this.largerImage = largerImage;
	}

	public boolean isResizable() {
		return resizable;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
	}
	
	public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * The two nested objects are reset in place when they already exist instead of being replaced.
     * A reference a caller already holds therefore stays attached to this entry.
     */
    @Override
	public void initialize() {
		super.initialize();
		id = -1;
		industryName = "";
		menuName = "";
		image = "";
		industryType = 0;
		url = "";
		softVersion = "";
		signmethod = 0;
		Additional = "";
		doEvents = false;
		if (industryApplicationsEventsProtocol == null)
			industryApplicationsEventsProtocol = new IndustryApplicationsEventsProtocol();
		else
			industryApplicationsEventsProtocol.initialize();
		needFileTransfer = false;
		minWidth = 0;
		minHeight = 0;
		browserIndependent = false;
		state = 0;
		if (orderUrl == null)
			orderUrl = new ConfigurationURLProtocol();
		else
			orderUrl.initialize();
		sourceType = 0;
		largerImage = "";
		resizable = false;
		child = null;
		downloadUrl = "";
	}

	/**
	 * Adds this entry's keys to the base JSON. Each put has its own try, so a failing key is
	 * printed and skipped and the remaining keys are still written.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("industryname", this.industryName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("menuname", this.menuName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("image", this.image);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("industrytype", this.industryType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("url", this.url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("softversion", this.softVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("signmethod", this.signmethod);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("additional", this.Additional);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("doevents", this.doEvents);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Uses the getter rather than the field, so a cleared events object is recreated and
			// written as a nested object instead of failing.
			json.put("industryapplicationseventsprotocol", getIndustryApplicationsEventsProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("needfiletransfer", this.needFileTransfer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("minwidth", this.minWidth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("minheight", this.minHeight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("browserindependent", this.browserIndependent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("state", this.state);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			json.put("orderurl", getOrderUrl().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sourcetype", this.sourceType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("largerimage", this.largerImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("resizable", this.resizable);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With a null child the key stays absent from the output. fromJson reads that absence as
		// leaving child unchanged.
		if(this.child != null) {
			try {
			    json.put("child", this.child);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
		    json.put("downloadurl", this.downloadUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Null input resets the whole entry. Otherwise the base fields are read first, then each key
	 * of this class separately.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				// A missing or non-integer id falls back to -1, the same value initialize uses.
				this.id = json.getInt("id");
			} catch (JSONException e) {
				this.id = -1;
				e.printStackTrace();
			}
			try {
				this.industryName = json.getString("industryname");
			} catch (JSONException e) {
				this.industryName = "";
				e.printStackTrace();
			}
			try {
				this.menuName = json.getString("menuname");
			} catch (JSONException e) {
				this.menuName = "";
				e.printStackTrace();
			}
			try {
				this.image = json.getString("image");
			} catch (JSONException e) {
				this.image = "";
				e.printStackTrace();
			}
			try {
				this.industryType = json.getInt("industrytype");
			} catch (JSONException e) {
				this.industryType = 0;
				e.printStackTrace();
			}
			try {
				this.url = json.getString("url");
			} catch (JSONException e) {
				this.url = "";
				e.printStackTrace();
			}
			try {
				this.softVersion = json.getString("softversion");
			} catch (JSONException e) {
				this.softVersion = "";
				e.printStackTrace();
			}
			try {
				this.signmethod = json.getInt("signmethod");
			} catch (JSONException e) {
				this.signmethod = 0;
				e.printStackTrace();
			}
			try {
				this.Additional = json.getString("additional");
			} catch (JSONException e) {
				this.Additional = "";
				e.printStackTrace();
			}
			try {
				this.doEvents = json.getBoolean("doevents");
			} catch (JSONException e) {
				this.doEvents = false;
				e.printStackTrace();
			}
			try {
				// Java evaluates the getter before getJSONObject. The events object therefore
				// already exists if the key is missing, and the catch can reset it in place.
				this.getIndustryApplicationsEventsProtocol().fromJson(json.getJSONObject("industryapplicationseventsprotocol"));
			} catch (JSONException e) {
				this.industryApplicationsEventsProtocol.initialize();
				e.printStackTrace();
			}
			try {
				this.needFileTransfer = json.getBoolean("needfiletransfer");
			} catch (JSONException e) {
				this.needFileTransfer = false;
				e.printStackTrace();
			}
			try {
				this.minWidth = json.getInt("minwidth");
			} catch (JSONException e) {
				this.minWidth = 0;
				e.printStackTrace();
			}
			try {
				this.minHeight = json.getInt("minheight");
			} catch (JSONException e) {
				this.minHeight = 0;
				e.printStackTrace();
			}
			try {
				this.browserIndependent = json.getBoolean("browserindependent");
			} catch (JSONException e) {
				this.browserIndependent = false;
				e.printStackTrace();
			}
			try {
				// state is optional. When the key is absent the current value is kept, and only a
				// present but non-integer value resets it to 0.
				if(json.has("state")){
					this.state = json.getInt("state");
				}
			} catch (JSONException e) {
				this.state = 0;
				e.printStackTrace();
			}
			try {
				// An absent orderurl key leaves the current order URL as it is. If the key holds
				// something that is not an object, getOrderUrl has already run, so the catch
				// resets an existing instance.
				if(json.has("orderurl"))
					this.getOrderUrl().fromJson(json.getJSONObject("orderurl"));
			} catch (JSONException e) {
				this.orderUrl.initialize();
				e.printStackTrace();
			}
			try {
				this.sourceType = json.getInt("sourcetype");
			} catch (JSONException e) {
				this.sourceType = 0;
				e.printStackTrace();
			}
			// Unlike the keys above, largerimage and resizable keep their previous values when the
			// key is missing or mistyped.
			try {
				this.largerImage = json.getString("largerimage");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.resizable = json.getBoolean("resizable");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// An absent child key keeps the current value, which after initialize is null.
				if(json.has("child")){
					this.child = json.getString("child");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
			    // A missing downloadurl becomes the empty string, as in initialize. A present
			    // value that cannot be read as a string keeps the previous one.
			    if(json.has("downloadurl")){
			        this.downloadUrl = json.getString("downloadurl");
                } else {
                    this.downloadUrl = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
			
		}
	}

}
