package cn.com.midelia.microblog.bean;

/**
 * 关注/取消关注后返回的json实体类, result 为 0 表示成功.
 * 
 */
public class FollowFromBean extends ResponseFromBean {

}
