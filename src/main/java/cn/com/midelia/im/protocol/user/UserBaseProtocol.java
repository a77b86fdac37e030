/*
 * Holds a user's extended profile on top of the parent user protocol and converts it to and from
 * org.json objects. The profile covers experience, identity number, blood type, constellation,
 * lunar and Gregorian birth dates, age, home and current address, display flags, the add-friend
 * question, privacy toggles, VoIP settings, an authority list, the main-account flag, edit
 * permission and the login number. The constructor and fromJson(null) both reset the object
 * through initialize. toJson adds this class's lowercase keys to the object the parent's toJson
 * returns. fromJson runs the parent's fromJson first, then reads each key on its own, so one bad
 * value does not stop the rest.
 */
package cn.com.midelia.im.protocol.user;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field travels under its name in lowercase, for example levelUPExp as "levelupexp" and
 * currentAddressCity as "currentaddresscity". toJson and fromJson must be changed together when a
 * key is renamed.
 */
public class UserBaseProtocol extends UserProtocol
{

	/**
	 * toJson always writes this value, even when it is 0. In fromJson, a missing or non-integer
	 * "onlinetime" sets it to 0.
	 */
	private int       onlineTime ;
	/**
	 * toJson always writes this value. org.json rejects NaN or infinite doubles with a
	 * JSONException, which toJson catches and prints, so such a value leaves "exp" out. fromJson
	 * then reads the missing key back as 0.
	 */
	private double    exp;
	/**
	 * toJson always writes this value, like exp. A missing or unreadable "levelupexp" becomes 0.
	 */
	private int       levelUPExp;
	/**
	 * Like every string field here, it defaults to "" and toJson writes it only when
	 * StringUtils.isNotBlank holds. A value of "  " is therefore dropped and comes back as "".
	 */
	private String    identity;            // 身份证号码
	private String    bloodType;           // 血型
	private String    constellation;       //星座
	/**
	 * Zero means unset for all six birth-date parts. Each part is written only when non-zero and
	 * read back as 0 when absent. No check ties month or day to a valid calendar range.
	 */
	private int       lunarBirthYear;      // 阴历
	private int       lunarBirthMonth;
	private int       lunarBirthDay;
	private int       gregorianBirthYear ; // 阳历
	private int       gregorianBirthMonth ;
	private int       gregorianBirthDay ;
	/**
	 * Stored on its own: nothing here derives it from the birth year. Zero is treated as unset and
	 * is not sent.
	 */
	private int       age;                // 年龄
	private String    homeProvince;        // 籍贯
	private String    homeCity;
	private String    homeCounty;
	private String    currentAddressProvince; // 目前所在地
	private String    currentAddressCity;
	private String    currentAddressCounty;
	/**
	 * The four view fields are plain ints with no range check. Any non-zero value, such as 2, is
	 * written and read back unchanged. Zero is omitted and restored as 0.
	 */
	private int       birthDayView ;       // 是否域说是否展示出生日期
	private int       ageView;            // 是否域说是否展示年龄
	private int       constellationView ; //  是否域说是否展示星座 
	private int       bloodTypeView ;     // 是否域说是否展示血型
	/**
	 * Sent as plain text under "addfriendquestion". The answer below is sent the same way, under
	 * its own key.
	 */
	private String    addFriendQuestion ; // 加好友问题
	private String    addFriendQuestionAnswer ; // 加好友答案
	/**
	 * These booleans are written only when true. A missing key turns them back to false, so false
	 * never appears in the JSON.
	 */
	private  boolean  onlyAccountFindMe ;        //仅允许通号添加
	private  boolean  showMyLocation;  // 显示
	private  boolean  showMyCamera;  
	private  boolean  businessUser = false;  
	/**
	 * initialize sets this to true, and toJson writes it only when true. fromJson sets it to false
	 * when the key is absent. A true value therefore survives a round trip, and so does a false
	 * one. A JSON object from elsewhere that lacks the key yields false, not true.
	 */
	private  boolean  isautoupdate = true;
	private  String   voipServer;
	/**
	 * The port is kept as a string and never parsed as a number. A non-numeric value passes
	 * through toJson and fromJson unchanged.
	 */
	private  String   voipPort;
	private  String   voipUPass;
	/**
	 * May be null after setAuths(null). getAuths hides that from every reader in this class.
	 */
	private UserAuthorityProtocol[] auths;   // 权限数组
	private boolean isMainAccount;       // 是否为主账号

	/**
	 * Unlike the other booleans, toJson always writes this flag. This lets a false value reach the
	 * reader.
	 */
	private boolean modifyDataPermission = true; // 是否允修改个人资料
	private String loginNumber;  // 登陆系统使用的号码

	/**
	 * After super(), initialize resets both the parent's fields, through super.initialize, and
	 * this class's fields. A new instance thus starts from the same defaults that fromJson falls
	 * back to.
	 */
	public UserBaseProtocol()
	{
		super();
		initialize();
	}

	public boolean isMainAccount()
	{
		return isMainAccount;
	}

	public void setMainAccount(boolean isMainAccount)
	{
		this.isMainAccount = isMainAccount;
	}

	/**
	 * @return 权限数组
	 */
	public UserAuthorityProtocol[] getAuths()
	{
		// Returns the stored array itself, not a copy, so a caller who replaces an element changes
		// this object. A null field gives a new empty array on each call. This keeps the loop in
		// toJson from dereferencing null.
		return auths == null ? new UserAuthorityProtocol[0] : auths;
				}

	/**
	 * @param auths 权限数组
	 */
	public void setAuths(UserAuthorityProtocol[] auths)
	{
		// Stores the reference as given, null included. toJson reads it through getAuths.
		this.auths = auths;
	}



	public String getVoipUPass()
	{
		return voipUPass;
	}

	public void setVoipUPass(String voipUPass)
	{
		this.voipUPass = voipUPass;
	}

	public String getVoipServer()
	{
		return voipServer;
	}

	public void setVoipServer(String voipServer)
	{
		this.voipServer = voipServer;
	}

	public String getVoipPort()
	{
		return voipPort;
	}

	public void setVoipPort(String voipPort)
	{
		this.voipPort = voipPort;
	}

	public boolean isIsautoupdate()
	{
		return isautoupdate;
	}

	public void setIsautoupdate(boolean isautoupdate)
	{
		this.isautoupdate = isautoupdate;
	}

	public boolean isBusinessUser()
	{
		return businessUser;
	}

	public void setBusinessUser(boolean businessUser)
	{
		this.businessUser = businessUser;
	}

	@Override
	public int getGrade()
	{
		return grade;
	}

	@Override
	public void setGrade(int grade)
	{
		this.grade = grade;
	}

	public double getExp()
	{
		return exp;
	}

	public void setExp(double exp)
	{
		this.exp = exp;
	}

	public int getLevelUPExp()
	{
		return levelUPExp;
	}

	public void setLevelUPExp(int levelUPExp)
	{
		this.levelUPExp = levelUPExp;
	}

	public String getIdentity()
	{
		return identity;
	}

	public void setIdentity(String identity)
	{
		this.identity = identity;
	}

	public String getBloodType()
	{
		return bloodType;
	}

	public void setBloodType(String bloodType)
	{
		this.bloodType = bloodType;
	}

	public String getConstellation()
	{
		return constellation;
	}

	public void setConstellation(String constellation)
	{
		this.constellation = constellation;
	}

	public int getLunarBirthDay()
	{
		return lunarBirthDay;
	}
	public void setLunarBirthDay(int lunarBirthDay)
	{
		this.lunarBirthDay = lunarBirthDay;
	}

	public int getGregorianBirthYear()
	{
		return gregorianBirthYear;
	}

	public void setGregorianBirthYear(int gregorianBirthYear)
	{
		this.gregorianBirthYear = gregorianBirthYear;
	}

	public int getGregorianBirthMonth()
	{
		return gregorianBirthMonth;
	}

	public void setGregorianBirthMonth(int gregorianBirthMonth)
	{
		this.gregorianBirthMonth = gregorianBirthMonth;
	}

	public int getGregorianBirthDay()
	{
		return gregorianBirthDay;
	}

	public void setGregorianBirthDay(int gregorianBirthDay)
	{
		this.gregorianBirthDay = gregorianBirthDay;
	}

	public int getAge()
	{
		return age;
	}

	public void setAge(int age)
	{
		this.age = age;
	}

	public String getHomeProvince()
	{
		return homeProvince;
	}

	public void setHomeProvince(String homeProvince)
	{
		this.homeProvince = homeProvince;
	}

	public String getHomeCity()
	{
		return homeCity;
	}

	public void setHomeCity(String homeCity)
	{
		this.homeCity = homeCity;
	}

	public String getHomeCounty()
	{
		return homeCounty;
	}

	public void setHomeCounty(String homeCounty)
	{
		this.homeCounty = homeCounty;
	}

	public String getCurrentAddressProvince()
	{
		return currentAddressProvince;
	}

	public void setCurrentAddressProvince(String currentAddressProvince)
	{
		this.currentAddressProvince = currentAddressProvince;
	}

	public String getCurrentAddressCity()
	{
		return currentAddressCity;
	}

	public void setCurrentAddressCity(String currentAddressCity)
	{
		this.currentAddressCity = currentAddressCity;
	}

	public String getCurrentAddressCounty()
	{
		return currentAddressCounty;
	}

	public void setCurrentAddressCounty(String currentAddressCounty)
	{
		this.currentAddressCounty = currentAddressCounty;
	}

	public int getBirthDayView()
	{
		return birthDayView;
	}

	public void setBirthDayView(int birthDayView)
	{
		this.birthDayView = birthDayView;
	}

	public int getAgeView()
	{
		return ageView;
	}

	public void setAgeView(int ageView)
	{
		this.ageView = ageView;
	}

	public int getConstellationView()
	{
		return constellationView;
	}

	public void setConstellationView(int constellationView)
	{
		this.constellationView = constellationView;
	}

	public int getBloodTypeView()
	{
		return bloodTypeView;
	}

	public void setBloodTypeView(int bloodTypeView)
	{
		this.bloodTypeView = bloodTypeView;
	}

	@Override
	public boolean isMultiManChatAddMeCheck()
	{
		return multiManChatAddMeCheck;
	}

	@Override
	public void setMultiManChatAddMeCheck(boolean multiManChatAddMeCheck)
	{
		this.multiManChatAddMeCheck = multiManChatAddMeCheck;
	}

	public String getAddFriendQuestion()
	{
		return addFriendQuestion;
	}

	public void setAddFriendQuestion(String addFriendQuestion)
	{
		this.addFriendQuestion = addFriendQuestion;
	}

	public String getAddFriendQuestionAnswer()
	{
		return addFriendQuestionAnswer;
	}

	public void setAddFriendQuestionAnswer(String addFriendQuestionAnswer)
	{
		this.addFriendQuestionAnswer = addFriendQuestionAnswer;
	}

	public boolean isOnlyAccountFindMe()
	{
		return onlyAccountFindMe;
	}

	public void setOnlyAccountFindMe(boolean onlyAccountFindMe)
	{
		this.onlyAccountFindMe = onlyAccountFindMe;
	}

	public boolean isShowMyLocation()
	{
		return showMyLocation;
	}

	public void setShowMyLocation(boolean showMyLocation)
	{
		this.showMyLocation = showMyLocation;
	}

	public boolean isShowMyCamera()
	{
		return showMyCamera;
	}

	public void setShowMyCamera(boolean showMyCamera)
	{
		this.showMyCamera = showMyCamera;
	}

	public int getLunarBirthYear()
	{
		return lunarBirthYear;
	}

	public void setLunarBirthYear(int lunarBirthYear)
	{
		this.lunarBirthYear = lunarBirthYear;
	}

	public int getLunarBirthMonth()
	{
		return lunarBirthMonth;
	}

	public void setLunarBirthMonth(int lunarBirthMonth)
	{
		this.lunarBirthMonth = lunarBirthMonth;
	}



	public boolean isModifyDataPermission()
	{
		return modifyDataPermission;
	}

	public void setModifyDataPermission(boolean modifyDataPermission)
	{
		this.modifyDataPermission = modifyDataPermission;
	}

	public String getLoginNumber()
	{
		return loginNumber;
	}

	public void setLoginNumber(String loginNumber)
	{
		this.loginNumber = loginNumber;
	}

	@Override
	public void initialize()
	{
		super.initialize();

		exp = 0.0;
		levelUPExp = 0;
		identity = "";       // 身份证
		bloodType = "";      // 血型
		constellation = "";  // 星座
		lunarBirthYear = 0;      // 阴历
		lunarBirthMonth = 0;
		lunarBirthDay = 0;
		gregorianBirthYear = 0; // 阳历
		gregorianBirthMonth = 0;
		gregorianBirthDay = 0;
		age = 0;             // 年龄
		homeProvince = "";        // 籍贯
		homeCity = "";
		homeCounty = "";
		currentAddressProvince = ""; // 目前所在地
		currentAddressCity = "";
		currentAddressCounty = "";
		birthDayView = 0;       // 是否隐说是否展示出生日期
		ageView = 0;            // 是否隐说是否展示年龄
		constellationView = 0;  //  是否隐说是否展示星座
		bloodTypeView = 0;      // 是否隐说是否展示血型
		addFriendQuestion = ""; // 加好友问题
		addFriendQuestionAnswer = "" ; // 加好友答案
		onlyAccountFindMe = false;         //仅允许通号添加
		showMyLocation = false;   // 显示
		showMyCamera = false;
		businessUser = false;
		isautoupdate = true;
		voipServer = "";
		voipPort = "";
		voipUPass = "";
		// A zero-length array rather than null, so a fresh object serializes "auths" as an empty
		// JSON array.
		auths = new UserAuthorityProtocol[0];
		isMainAccount = false;   // 是否为主账号
		modifyDataPermission = true; // 是否允修改个人资料
		loginNumber = ""; // 登陆系统使用的号码
	}

	@Override
	public JSONObject toJson()
	{
		// Every key below is added to the parent's object. Apart from onlinetime, exp, levelupexp,
		// auths and modifydatapermission, a key is written only when its value differs from the default: a non-blank
		// string, a non-zero int or a true boolean. fromJson maps a missing key back to that
		// default.
		JSONObject json = super.toJson();

		// Each put has its own try block. A JSONException skips only that key, prints its stack
		// trace, and lets the remaining keys still be added.
		try {
			json.put("onlinetime",  onlineTime);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			// Example: exp = 12.5 is written as 12.5. exp = Double.NaN throws inside put, so the
			// key is missing from the output.
			json.put("exp",  exp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("levelupexp",  levelUPExp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// isNotBlank is false for null, "" and whitespace-only strings. An identity of null or
			// " " therefore writes nothing.
			if(StringUtils.isNotBlank(identity)) {
				json.put("identity",  identity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(bloodType)) {
				json.put("bloodtype",  bloodType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(constellation)) {
				json.put("constellation",  constellation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Example: lunarBirthYear = 0 writes nothing, while 1990 writes "lunarbirthyear":
			// 1990.
			if(lunarBirthYear !=0) {
				json.put("lunarbirthyear",  lunarBirthYear);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(lunarBirthMonth !=0) {
				json.put("lunarbirthmonth",  lunarBirthMonth);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(lunarBirthDay !=0) {
				json.put("lunarbirthday",  lunarBirthDay);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(gregorianBirthYear !=0) {
				json.put("gregorianbirthyear",  gregorianBirthYear);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(gregorianBirthMonth !=0) {
				json.put("gregorianbirthmonth",  gregorianBirthMonth);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(gregorianBirthDay !=0) {
				json.put("gregorianbirthday",  gregorianBirthDay);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(age !=0) {
				json.put("age",  age);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if(StringUtils.isNotBlank(homeProvince)) {
				json.put("homeprovince",  homeProvince);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(homeCity)) {
				json.put("homecity",  homeCity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(homeCounty)) {
				json.put("homecounty",  homeCounty);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(currentAddressProvince)) {
				json.put("currentaddressprovince",  currentAddressProvince);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(currentAddressCity)) {
				json.put("currentaddresscity",  currentAddressCity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(currentAddressCounty)) {
				json.put("currentaddresscounty",  currentAddressCounty);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(birthDayView !=0) {
				json.put("birthdayview",  birthDayView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(ageView !=0) {
				json.put("ageview",  ageView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(constellationView !=0) {
				json.put("constellationview",  constellationView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(bloodTypeView !=0) {
				json.put("bloodtypeview",  bloodTypeView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(addFriendQuestion)) {
				json.put("addfriendquestion",  addFriendQuestion);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(addFriendQuestionAnswer)) {
				json.put("addfriendquestionanswer",  addFriendQuestionAnswer);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Comparing with false is the same as testing the flag itself. Only true is written.
			if(onlyAccountFindMe != false) {
				json.put("onlyaccountfindme",onlyAccountFindMe);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(showMyLocation != false) {
				json.put("showmylocation",showMyLocation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(showMyCamera != false) {
				json.put("showmycamera",showMyCamera);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(businessUser != false) {
				json.put("businessuser",businessUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// With the initialize default of true, a fresh object always carries "isautoupdate":
			// true.
			if(isautoupdate != false) {
				json.put("isautoupdate",isautoupdate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			if(StringUtils.isNotBlank(voipServer)) {
				json.put("voipserver",voipServer);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(voipPort)) {
				json.put("voipport",voipPort);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(voipUPass)) {
				json.put("voipupass",voipUPass);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// "auths" is always present, even as an empty array. Each entry is the nested JSON object
		// that the element's own toJson produces, in array order.
		JSONArray array = new JSONArray();
		UserAuthorityProtocol[] authList = getAuths();
		for (int i = 0; i < authList.length; i++) {
			array.put(authList[i].toJson());
		}
		try {
			json.put("auths", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (isMainAccount != false) {
				json.put("ismainaccount", isMainAccount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Always written, so a reader can tell an explicit false from a missing key.
			json.put("modifydatapermission",modifyDataPermission);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (StringUtils.isNotBlank(loginNumber)) {
				json.put("loginnumber",loginNumber);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		// Returns the object that the parent's toJson created, now holding this class's keys as
		// well.
		return json;
	}

	@Override
	public void fromJson(JSONObject json)
	{
		if(json == null){
			initialize();
		}
		else{
			super.fromJson(json);
			try {
				if(json.has("onlinetime")) {
					// org.json's getInt accepts numbers and numeric strings. For example, 7.9
					// becomes 7 and "12" becomes 12. A value such as "abc" throws, and the catch
					// block sets 0.
					onlineTime = json.getInt("onlinetime");
				}
				else {
					onlineTime = 0;
				}

			} catch (JSONException e1) {
				onlineTime = 0;
				e1.printStackTrace();
			}

			try {
				if(json.has("exp")) {
					exp = json.getDouble("exp");
				}
				else {
					exp = 0;
				}

			} catch (JSONException e) {
				exp = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("levelupexp")) {
					levelUPExp =  json.getInt("levelupexp");
				}
				else
				{
					levelUPExp = 0;
				}

			} catch (JSONException e) {
				levelUPExp = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("identity")) {
					// getString reads the value under the key. A failure is caught and the field
					// becomes "", the same as when the key is missing.
					identity = json.getString("identity");
				}
				else
					identity = "";
			} catch (JSONException e) {
				identity = "";
				e.printStackTrace();
			}
			try {
				if(json.has("bloodtype")) {
					bloodType = json.getString("bloodtype");
				}
				else
					bloodType = "";
			} catch (JSONException e) {
				bloodType = "";
				e.printStackTrace();
			}	
			try {
				if(json.has("constellation")) {
					constellation = json.getString("constellation");
				}
				else
					constellation = "";
			} catch (JSONException e) {
				constellation = "";
				e.printStackTrace();
			}	
			try {
				if(json.has("lunarbirthyear")) {
					lunarBirthYear = json.getInt("lunarbirthyear");
				}
				else
					lunarBirthYear = 0;
			} catch (JSONException e) {
				lunarBirthYear = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("lunarbirthmonth")) {
					lunarBirthMonth = json.getInt("lunarbirthmonth");
				}
				else
					lunarBirthMonth = 0;
			} catch (JSONException e) {
				lunarBirthMonth = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("lunarbirthday")) {
					lunarBirthDay = json.getInt("lunarbirthday");
				}
				else
					lunarBirthDay = 0;
			} catch (JSONException e) {
				lunarBirthDay = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("gregorianbirthyear")) {
					gregorianBirthYear =  json.getInt("gregorianbirthyear");
				}
				else
				{
					gregorianBirthYear = 0;
				}

			} catch (JSONException e) {
				gregorianBirthYear = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("gregorianbirthmonth")) {
					gregorianBirthMonth = json.getInt("gregorianbirthmonth");
				}
				else
					gregorianBirthMonth = 0;
			} catch (JSONException e) {
				gregorianBirthMonth = 0;
				e.printStackTrace();
			}	
			try {
				if(json.has("gregorianbirthday")) {
					gregorianBirthDay = json.getInt("gregorianbirthday");
				}
				else
					gregorianBirthDay = 0;
			} catch (JSONException e) {
				gregorianBirthDay = 0;
				e.printStackTrace();
			}	
			try {
				if(json.has("age")) {
					age = json.getInt("age");
				}
				else
					age = 0;
			} catch (JSONException e) {
				age = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("homeprovince")) {
					homeProvince = json.getString("homeprovince");
				}
				else
					homeProvince = "";
			} catch (JSONException e) {
				homeProvince = "";
				e.printStackTrace();
			}				
			try {
				if(json.has("homecity")) {
					homeCity = json.getString("homecity");
				}
				else
					homeCity = "";
			} catch (JSONException e) {
				homeCity = "";
				e.printStackTrace();
			}	
			try {
				if(json.has("homecounty")) {
					homeCounty = json.getString("homecounty");
				}
				else
					homeCounty = "";
			} catch (JSONException e) {
				homeCounty = "";
				e.printStackTrace();
			}	
			try {
				if(json.has("currentaddressprovince")) {
					currentAddressProvince = json.getString("currentaddressprovince");
				}
				else
					currentAddressProvince = "";
			} catch (JSONException e) {
				currentAddressProvince = "";
				e.printStackTrace();
			}
			try {
				if(json.has("currentaddresscity")) {
					currentAddressCity = json.getString("currentaddresscity");
				}
				else
					currentAddressCity = "";
			} catch (JSONException e) {
				currentAddressCity = "";
				e.printStackTrace();
			}
			try {
				if(json.has("currentaddresscounty")) {
					currentAddressCounty = json.getString("currentaddresscounty");
				}
				else
					currentAddressCounty = "";
			} catch (JSONException e) {
				currentAddressCounty = "";
				e.printStackTrace();
			}	
			try {
				if(json.has("birthdayview")) {
					birthDayView = json.getInt("birthdayview");
				}
				else
					birthDayView = 0;
			} catch (JSONException e) {
				birthDayView = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("ageview")) {
					ageView = json.getInt("ageview");
				}
				else
					ageView = 0;
			} catch (JSONException e) {
				ageView = 0;
				e.printStackTrace();
			}	
			try {
				if(json.has("constellationview")) {
					constellationView =  json.getInt("constellationview");
				}
				else
				{
					constellationView = 0;
				}

			} catch (JSONException e) {
				constellationView = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("bloodtypeview")) {
					bloodTypeView = json.getInt("bloodtypeview");
				}
				else
					bloodTypeView = 0;
			} catch (JSONException e) {
				bloodTypeView = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("addfriendquestion")) {
					addFriendQuestion = json.getString("addfriendquestion");
				}
				else
					addFriendQuestion = "";
			} catch (JSONException e) {
				addFriendQuestion = "";
				e.printStackTrace();
			}	
			try {
				if(json.has("addfriendquestionanswer")) {
					addFriendQuestionAnswer = json.getString("addfriendquestionanswer");
				}
				else
					addFriendQuestionAnswer = "";
			} catch (JSONException e) {
				addFriendQuestionAnswer = "";
				e.printStackTrace();
			}	
			try {
				if(json.has("onlyaccountfindme")) {
					// org.json's getBoolean accepts a JSON boolean or the strings "true" and
					// "false" in any case. Any other value throws, and the catch block leaves the
					// flag false.
					onlyAccountFindMe = json.getBoolean("onlyaccountfindme");
				}
				else
					onlyAccountFindMe = false;
			} catch (JSONException e) {
				onlyAccountFindMe = false;
				e.printStackTrace();
			}	
			try {
				if(json.has("showmylocation")) {
					showMyLocation = json.getBoolean("showmylocation");
				}
				else
					showMyLocation = false;
			} catch (JSONException e) {
				showMyLocation = false;
				e.printStackTrace();
			}
			try {
				if(json.has("showmycamera")) {
					showMyCamera = json.getBoolean("showmycamera");
				}
				else
					showMyCamera = false;
			} catch (JSONException e) {
				showMyCamera = false;
				e.printStackTrace();
			}	
			try {
				if(json.has("businessuser")) {
					businessUser = json.getBoolean("businessuser");
				}
				else
					businessUser = false;
			} catch (JSONException e) {
				businessUser = false;
				e.printStackTrace();
			}	
			try {
				if(json.has("isautoupdate")) {
					// A missing "isautoupdate" gives false here, not the true that initialize
					// assigns. This matches toJson, which omits the key only when the flag is
					// false.
					isautoupdate = json.getBoolean("isautoupdate");
				}
				else
					isautoupdate = false;
			} catch (JSONException e) {
				isautoupdate = false;
				e.printStackTrace();
			}	
			try {
				if(json.has("voipserver")) {
					voipServer = json.getString("voipserver");
				}
				else
					voipServer = "";
			} catch (JSONException e) {
				voipServer = "";
				e.printStackTrace();
			}
			try {
				if(json.has("voipport")) {
					voipPort = json.getString("voipport");
				}
				else
					voipPort = "";
			} catch (JSONException e) {
				voipPort = "";
				e.printStackTrace();
			}				
			try {
				if(json.has("voipupass")) {
					voipUPass = json.getString("voipupass");
				}
				else
					voipUPass = "";
			} catch (JSONException e) {
				voipUPass = "";
				e.printStackTrace();
			}

			// Stays null when the key is absent or its value is not an array. Either case ends
			// with an empty auths array below.
			JSONArray array = null;
			try {
				if (json.has("auths")) {
					array = json.getJSONArray("auths");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if(array != null){
				// Each slot receives a freshly constructed UserAuthorityProtocol before parsing.
				// If an entry is not an object, for example [{…}, 5], that slot keeps its fresh
				// instance, and the array length still matches the input.
				auths = new UserAuthorityProtocol[array.length()];
				for (int i = 0; i < array.length(); i++) {
					auths[i] = new UserAuthorityProtocol();
					try {
						auths[i].fromJson(array.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else{
				auths = new UserAuthorityProtocol[0];
			}
			// When "ismainaccount" is absent the field is set to false, since toJson writes
			// the key only when it is true.
			if (json.has("ismainaccount")) {
				try {
					isMainAccount = json.getBoolean("ismainaccount");
				} catch (JSONException e) {
					isMainAccount = false;
					e.printStackTrace();
				}
			}
			else {
				isMainAccount = false;
			}
			// When "modifydatapermission" is absent the field keeps its current value, which is
			// true right after construction. toJson always writes the key, so a false value is
			// sent and read back as false.
			try {
				if (json.has("modifydatapermission")) {
					// getBoolean failures land in the catch below, which sets true rather than
					// false.
					modifyDataPermission = json.getBoolean("modifydatapermission");
				}
			} catch (JSONException e) {
				// An unreadable value falls back to true, the same value initialize assigns.
				modifyDataPermission = true;
				e.printStackTrace();
			}
			try {
				if (json.has("loginnumber")) {
					// A present but unreadable value resets the field to "" in the catch, just as
					// an absent key does.
					loginNumber = json.getString("loginnumber");
				}
			else {
					loginNumber = "";
				}
			} catch (JSONException e) {
				loginNumber = "";
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the value last set by setOnlineTime or read by fromJson.
	 */
	public int getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(int onlineTime) {
		this.onlineTime = onlineTime;
	}

}
