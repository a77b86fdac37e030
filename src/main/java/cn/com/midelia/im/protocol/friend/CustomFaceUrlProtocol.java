/*
 * Describes a custom avatar: its address, an md5 value for the avatar and a further md5 field,
 * serialized under "faceurl", "facemd5" and "md5url". The constructor calls initialize to set all
 * three to empty strings, toJson writes them after the parent's keys, and fromJson reads them
 * back. Reading differs by key: "md5url" is fetched directly and a missing key prints a stack
 * trace. "faceurl" and "facemd5" are checked with has() first, so their absence quietly yields an
 * empty string.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFaceUrlProtocol extends BaseProtocol {
    //头像地址
    private String faceUrl;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    //头像md5值
    private String faceMd5;

    public String getFaceMd5() {
        return faceMd5;
    }

    public void setFaceMd5(String faceMd5) {
        this.faceMd5 = faceMd5;
    }

    //自定义头像的md5
    private String md5Url;

    public String getMd5Url() {
        return md5Url;
    }

    public void setMd5Url(String md5Url) {
        this.md5Url = md5Url;
    }

    public CustomFaceUrlProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        md5Url = "";

        faceUrl = "";

        faceMd5 = "";
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {

            jsonObject.put("md5url", md5Url);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("faceurl", faceUrl);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("facemd5", faceMd5);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {

        if (json == null) {

            initialize();
        }
        else {

            super.fromJson(json);

            try {

                md5Url = json.getString("md5url");
            }
            catch (JSONException e) {

                // A missing "md5url" goes through the exception path, which prints a stack trace
                // before the field is set to "".
                md5Url = "";
                e.printStackTrace();
            }

            try {
                // Checking has() first means a message without this key resets the field without
                // an exception being thrown and printed.
                if (json.has("faceurl")) {
                    faceUrl = json.getString("faceurl");
                }
                else {
                    faceUrl = "";
                }
            }
            catch (JSONException e) {

                // Still needed when the key exists but getString cannot read its value.
                faceUrl = "";
                e.printStackTrace();
            }

            try {

                if (json.has("facemd5")) {

                    faceMd5 = json.getString("facemd5");
                }
                else {

                    faceMd5 = "";
                }
            }
            catch (JSONException e) {

                faceMd5 = "";
                e.printStackTrace();
            }
        }
    }

}
