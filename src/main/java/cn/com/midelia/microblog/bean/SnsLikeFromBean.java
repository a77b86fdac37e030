/*
 * A serializable result of a like request, with a return code, a completion flag and a message,
 * read and written through getters and setters.
 */
package cn.com.midelia.microblog.bean;

import java.io.Serializable;

/**
 * 类描述：跟人点赞后返回的json等实体类
 */
public class SnsLikeFromBean implements Serializable{

    private static final long serialVersionUID = 7538938988523653449L;
    
    /**
     * Fields missing from parsed JSON keep Java defaults: ret 0, complete false, msg null.
     */
    private int ret;
    
    private boolean complete;
    
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    
}
