/*
 * Reply carrying a city and its weather as five strings. toJson adds them under lowercase keys
 * after the BaseProtocol fields, and fromJson reads them back from the same keys. They read as
 * empty strings until set or parsed.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定用户的天气信息:返回结果
 */
public class WeatherResultProtocol extends BaseProtocol{

	private String city;
	private String lowTemp;
	private String highTemp;
	private String weather;
	private String weatherImg;
	
	
	
	
	public String getWeatherImg() {
		return weatherImg;
	}

	public void setWeatherImg(String weatherImg) {
		this.weatherImg = weatherImg;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(String lowTemp) {
		this.lowTemp = lowTemp;
	}

	public String getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(String highTemp) {
		this.highTemp = highTemp;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	@Override
	public void initialize() {
		super.initialize();
		city = "";
		lowTemp = "";
		highTemp = "";
		weather = "";
		weatherImg="";
	}
	
	/**
	 * Construction goes through initialize, so getters return empty strings rather than null.
	 */
	public WeatherResultProtocol(){
		initialize();
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jsonData = super.toJson();
		try {
			// These keys must match those read in fromJson, e.g. lowTemp goes out as lowtemp.
			jsonData.put("city", city);
			jsonData.put("lowtemp", lowTemp);
			jsonData.put("hightemp", highTemp);
			jsonData.put("weather", weather);
			jsonData.put("weatherimg", weatherImg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonData;
	}

	@Override
	public void fromJson(JSONObject jsonData) {
		if (jsonData == null) {
			initialize();
		} else {
			super.fromJson(jsonData);
			// getString throws when any of the five keys is missing, so one absent key blanks all
			// five fields, including ones already read; the base part parsed above is not touched.
			try {
				city = jsonData.getString("city");
				lowTemp = jsonData.getString("lowtemp");
				highTemp = jsonData.getString("hightemp");
				weather = jsonData.getString("weather");
				weatherImg = jsonData.getString("weatherimg");
			} catch (JSONException e) {
				city = "";
				lowTemp = "";
				highTemp = "";
				weather = "";
				weatherImg = "";
				e.printStackTrace();
			}
		}
	}

}
