/*
 * Carries a login request as JSON: login name, password, user state, camera and test flags, login
 * type, encryption type, environment and process-list strings, OEM name, state caption, server
 * address and certificate, plus a client-software object nested under "clientsoftinfo". The
 * constructor runs initialize, which resets the client-software object and sets every other field
 * to "", 0 or false. toJson adds these keys to the object the base class returns. fromJson reads
 * them back one key at a time, so a bad key resets only its own field. Some keys are checked with
 * has first; the rest rely on a catch that prints a stack trace.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.soft.ClientSoftInfoProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginProtocol extends BaseProtocol {

    /**
     * Sent as "camera" and "test", read with getBoolean, and reset to false by initialize.
     */
    private boolean camera;
    private boolean test;
    /**
     * Plain ints sent as "logintype" and "userstate", with no range check here; 0 is the default
     * for both.
     */
    private int loginType;
    private int userState;

    // 用户登録名
    private String loginName;

    // 用户密码
    protected String password;

    /**
     * Protected, so subclasses can read and set them directly. Both go out as strings and default
     * to "".
     */
    protected String environment;
    protected String progresslist;

    // 客户端软件信息
    private ClientSoftInfoProtocol clientSoftInfo;

    // 软件OEM名称
    private String oem;

    // 状态标题
    private String stateCaption;

    // 加密方式
    protected int encryptType;

    /**
     * Default to "" and 0, and fromJson reads them only when their keys are present.
     */
    private String serverIp;
    private String certificate;
    private int serverPort;

    public String getProgresslist() {
        return progresslist;
    }

    public void setProgresslist(String progresslist) {
        this.progresslist = progresslist;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    /**
     * @return the stateCaption
     */
    public String getStateCaption() {
        return stateCaption;
    }

    /**
     * @param stateCaption
     *            the stateCaption to set
     */
    public void setStateCaption(String stateCaption) {
        this.stateCaption = stateCaption;
    }

    /**
     * @return the loginName
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * @param loginName
     *            the loginName to set
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the clientSoftInfo
     */
    public ClientSoftInfoProtocol getClientSoftInfo() {
        // Creates the object on demand after setClientSoftInfo(null). Because toJson and fromJson
        // call this getter, they still get an object to work with.
        if (clientSoftInfo == null) {
            clientSoftInfo = new ClientSoftInfoProtocol();
        }
        return clientSoftInfo;
    }

    /**
     * @param clientSoftInfo
     *            the clientSoftInfo to set
     */
    public void setClientSoftInfo(ClientSoftInfoProtocol clientSoftInfo) {
        this.clientSoftInfo = clientSoftInfo;
    }

    /**
     * @return the oem
     */
    public String getOem() {
        return oem;
    }

    /**
     * @param oem
     *            the oem to set
     */
    public void setOem(String oem) {
        this.oem = oem;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encrypttype) {
        this.encryptType = encrypttype;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public LoginProtocol() {
        this.initialize();
    }

    /**
     * Called by the constructor and by fromJson(null). An existing client-software object is reset
     * in place, so references obtained earlier keep pointing at the instance this message
     * serializes. A null one is replaced with a new object.
     */
    @Override
    public void initialize() {
        super.initialize();

        this.loginName = "";
        this.password = "";
        this.userState = 0;
        this.camera = false;
        if (this.clientSoftInfo == null) {
            this.clientSoftInfo = new ClientSoftInfoProtocol();
        } else {
            this.clientSoftInfo.initialize();
        }
        this.oem = "";
        this.stateCaption = "";
        this.loginType = 0;
        this.test = false;
        this.environment = "";
        this.progresslist = "";
        this.encryptType = 0;
        this.serverIp = "";
        this.serverPort = 0;
        this.certificate = "";
    }

    /**
     * Each key has its own try, so a failed put prints a stack trace and leaves only that key out.
     * The result is the base object plus loginname, password, userstate, camera, clientsoftinfo,
     * oem, statecaption, logintype, test, encrypttype, environment, progresslist, serverip,
     * serverport and certificate.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("loginname", this.loginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (encryptType == 1) {
                json.put("password", this.password);
            } else {
                json.put("password", this.password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("userstate", this.userState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("camera", this.camera);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("clientsoftinfo", this.getClientSoftInfo().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("oem", this.oem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("statecaption", this.stateCaption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("logintype", this.loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("test", this.test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("encrypttype", this.encryptType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (this.encryptType == 1) {
                json.put("environment", this.environment);
            } else {
                json.put("environment", this.environment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (this.encryptType == 1) {
                json.put("progresslist", this.progresslist);
            } else {
                json.put("progresslist", this.progresslist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("serverip", this.serverIp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("serverport", this.serverPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("certificate", this.certificate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Null resets all fields instead of reading. Otherwise the base keys are read first, then each
     * key here in its own try.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            this.initialize();
        } else {
            super.fromJson(json);
            // loginname through statecaption are read without a has check, so a missing key makes
            // the getter throw. The catch prints the trace and stores "", 0 or false.
            try {
                this.loginName = json.getString("loginname");
            } catch (JSONException e) {
                this.loginName = "";
                e.printStackTrace();
            }

            try {
                this.password = json.getString("password");
            } catch (JSONException e) {
                this.password = "";
                e.printStackTrace();
            }
            try {
                this.userState = json.getInt("userstate");
            } catch (JSONException e) {
                this.userState = 0;
                e.printStackTrace();
            }
            try {
                this.camera = json.getBoolean("camera");
            } catch (JSONException e) {
                this.camera = false;
                e.printStackTrace();
            }

            try {
                // Java evaluates the call target before its argument, so the getter runs before
                // json.getJSONObject. If "clientsoftinfo" is missing, the field is therefore
                // already non-null, and the catch can call initialize on it.
                this.getClientSoftInfo().fromJson(json.getJSONObject("clientsoftinfo"));
            } catch (JSONException e) {
                this.clientSoftInfo.initialize();
                e.printStackTrace();
            }

            try {
                this.oem = json.getString("oem");
            } catch (JSONException e) {
                this.oem = "";
                e.printStackTrace();
            }
            try {
                this.stateCaption = json.getString("statecaption");
            } catch (JSONException e) {
                this.stateCaption = "";
                e.printStackTrace();
            }

            // logintype, test, environment, serverip and serverport are checked with has. A
            // request without them silently gets 0, false or "", and the catch only handles a
            // value that is present but cannot be read as the asked type.
            try {
                if (json.has("logintype"))
                    this.loginType = json.getInt("logintype");
                else
                    this.loginType = 0;
            } catch (JSONException e) {
                this.loginType = 0;
                e.printStackTrace();
            }

            try {
                if (json.has("test"))
                    this.test = json.getBoolean("test");
                else
                    this.test = false;
            } catch (JSONException e) {
                this.test = false;
                e.printStackTrace();
            }

            try {
                if (json.has("environment"))
                    this.environment = json.getString("environment");
                else
                    this.environment = "";
            } catch (JSONException e) {
                this.environment = "";
                e.printStackTrace();
            }

            // Here the has check sits outside the try, with the same outcome. An absent key gives
            // "" silently; a present but unreadable value also gives "", after a printed trace.
            if (json.has("progresslist")) {
                try {
                    this.progresslist = json.getString("progresslist");
                } catch (JSONException e) {
                    this.progresslist = "";
                    e.printStackTrace();
                }
            } else {
                this.progresslist = "";
            }

            // encrypttype defaults to 0 when absent or unreadable. toJson writes it as an int, so
            // a request built by toJson and read by fromJson keeps its value.
            if (json.has("encrypttype")) {
                try {
                    this.encryptType = json.getInt("encrypttype");
                } catch (JSONException e) {
                    this.encryptType = 0;
                    e.printStackTrace();
                }
            } else {
                this.encryptType = 0;
            }

            try {
                if (json.has("serverip"))
                    this.serverIp = json.getString("serverip");
                else
                    this.serverIp = "";
            } catch (JSONException e) {
                this.serverIp = "";
                e.printStackTrace();

            }

            try {
                if (json.has("serverport"))
                    this.serverPort = json.getInt("serverport");
                else
                    this.serverPort = 0;
            } catch (JSONException e) {
                this.serverPort = 0;
                e.printStackTrace();
            }

            try {
                // If certificate is present but cannot be read, the catch resets the field to its
                // default.
                if (json.has("certificate"))
                    this.certificate = json.getString("certificate");
                else
                    this.certificate = "";
            } catch (JSONException e) {
                this.certificate = "";
                e.printStackTrace();
            }
        }
    }
}
