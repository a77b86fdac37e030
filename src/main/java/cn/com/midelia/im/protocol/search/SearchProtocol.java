/*
 * Search request holding a keyword string and an additional "extended" string alongside
 * BaseProtocol's fields. The constructor calls initialize, so both strings start empty. toJson
 * adds the "keywords" and "extended" keys to the parent's JSON object, and fromJson reads them
 * back, resetting everything to defaults when handed null.
 */
package cn.com.midelia.im.protocol.search;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProtocol extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    /**
     * 关键字
     */
    private String keyWords;

    private String extended;

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getExtended() {
        return extended;
    }

    public void setExtended(String extended) {
        this.extended = extended;
    }

    public SearchProtocol() {

        initialize();

    }

    public void initialize() {

        super.initialize();

        // Both defaults are empty strings, the same values fromJson uses when a key cannot be
        // read.
        keyWords = "";

        extended = "";
    }

    public JSONObject toJson() {

        JSONObject jsonobject = super.toJson();

        try {

            jsonobject.put("keywords", keyWords);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonobject.put("extended", extended);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonobject;

    }

    public void fromJson(JSONObject jsonobject) {

        if (jsonobject == null) {

            initialize();

        } else {

            super.fromJson(jsonobject);

            try {

                // A missing "keywords" key throws, which leaves an empty keyword and prints a
                // stack trace.
                keyWords = jsonobject.getString("keywords");

            } catch (JSONException e) {

                keyWords = "";

                e.printStackTrace();
            }

            try {

                // "extended" is optional: a message without it yields an empty string without
                // going through the exception path.
                if (jsonobject.has("extended")) {
                    extended = jsonobject.getString("extended");
                } else {
                    extended = "";
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }

}
