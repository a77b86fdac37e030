/*
 * Holds one contact from the cloud address book: identity, status and contact numbers, group
 * counters and a branch id. It is plain mutable data; the full constructor fills all sixteen
 * fields and toString prints them.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 * 云通讯录通信人的实体列(看是呢么参数 ，将实体内容直接复制即可 )
 * 
 * 
 */
public class CorpEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	// 云通讯录corp表
	public int corp_id; // 人员ID
	public String corp_name; // 姓名
	public int corp_sex; // 性别 1为男，0为女
	public String corp_signature; // 个性签名
	public int corp_status; // 状态(2:为离职状态，1:可用状态)
	public int client_type; // 排序值 0:新加用户1:已经上线 2:手机上线
	public int corp_type; // 客户端上在线情况(0:离线，1:在线，2:忙碌，3:离开)
	public String corp_nickname; // 颖通网登录号
	public String corp_phone; // 手机号码
	public String corp_tel; // 座机电话号码
	public String corp_emile; // 常用邮箱
	public String corp_voipname; // voip通讯号码
	// 云通讯录groups组件
	public int corp_allcount; // 组总人数
	public int corp_olinecount; // 在线人数
	public long corp_position; // 排序
	// 通讯录列表variable
	public int corp_breanchid; // 分公司id
	
	/**
	 * Leaves every int at 0 and every String at null, which by the field codes reads as female,
	 * client_type 0 and corp_type 0.
	 */
	public CorpEntity() {
		super();
	}

	/**
	 * Parameters follow the field declaration order. corp_status, client_type and corp_type are
	 * adjacent ints with different code sets, so swapping them compiles but stores the wrong
	 * codes; corp_position is the only long among them.
	 */
	public CorpEntity(int corp_id, String corp_name, int corp_sex,
			String corp_signature, int corp_status, int client_type,
			int corp_type, String corp_nickname, String corp_phone,
			String corp_tel, String corp_emile, String corp_voipname,
			int corp_allcount, int corp_olinecount, long corp_position,
			int corp_breanchid) {
		super();
		this.corp_id = corp_id;
		this.corp_name = corp_name;
		this.corp_sex = corp_sex;
		this.corp_signature = corp_signature;
		this.corp_status = corp_status;
		this.client_type = client_type;
		this.corp_type = corp_type;
		this.corp_nickname = corp_nickname;
		this.corp_phone = corp_phone;
		this.corp_tel = corp_tel;
		this.corp_emile = corp_emile;
		this.corp_voipname = corp_voipname;
		this.corp_allcount = corp_allcount;
		this.corp_olinecount = corp_olinecount;
		this.corp_position = corp_position;
		this.corp_breanchid = corp_breanchid;
	}

	@Override
	public String toString() {
		return "CorpEntity [corp_id=" + corp_id + ", corp_name=" + corp_name
				+ ", corp_sex=" + corp_sex + ", corp_signature="
				+ corp_signature + ", corp_status=" + corp_status
				+ ", client_type=" + client_type + ", corp_type=" + corp_type
				+ ", corp_nickname=" + corp_nickname + ", corp_phone="
				+ corp_phone + ", corp_tel=" + corp_tel + ", corp_emile="
				+ corp_emile + ", corp_voipname=" + corp_voipname
				+ ", corp_allcount=" + corp_allcount + ", corp_olinecount="
				+ corp_olinecount + ", corp_position=" + corp_position
				+ ", corp_breanchid=" + corp_breanchid + "]";
	}
}
