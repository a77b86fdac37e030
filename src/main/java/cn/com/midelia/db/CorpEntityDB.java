/*
 * Names the corp_list table and its temporary copy, and builds their CREATE, DROP and DELETE
 * statements and an insert column list from the BaseEntityDB fragments. It also defines the
 * integer codes kept in the CORP_TYPE column.
 */
package cn.com.midelia.db;

public interface CorpEntityDB extends BaseEntityDB {

	public final static String TABLE_NAME = "corp_list";
	public final static String TEMP_TABLENAME = "temp_corp_list";

	public final static String CORP_ID = "_corp_id";
	public final static String CORP_NAME = "_corp_name";
	public final static String CORP_SEX = "_corp_sex";
	public final static String CORP_STATUS = "_corp_status";
	public final static String CORP_TYPE = "_corp_type";
	public final static String CORP_NICKNAME = "_corp_nickname";
	public final static String CORP_PHONE = "_corp_phone";
	public final static String CORP_TEL = "_corp_tel";
	public final static String CORP_EMILE = "_corp_emile";
	public final static String CORP_VOIPNAME = "_corp_voipname";
	/**
	 * Unlike its siblings, this name starts with a space; in the joined SQL that only adds
	 * whitespace.
	 */
	public final static String CORP_ALLCOUNT = " _corp_allcount";
	public final static String CORP_OLINECOUNT = "_corp_olinecount";
	public final static String CORP_POSITION = "_corp_position";
	public final static String CORP_BREACHID = "_corp_breachid";
	public final static String CORP_SIGNATURE = "_corp_signature";
	public final static String CLIENT_TYPE = "_client_type";
	public final static String CORP_PINYIN = "_corp_pinyin";

	/**
	 * Starts as "CREATE TABLE corp_list ( _id  INTEGER  PRIMARY KEY AUTOINCREMENT  ,  _user_id
	 * INTEGER ...". Columns followed directly by COMMA, such as name, phone and pinyin, get no
	 * declared type. Only _id, user id, corp id, sex, status, type, allcount, breachid and client
	 * type are INTEGER.
	 */
	public final static String CREATE_TABLE = CREATE_SQL + TABLE_NAME
			+ LEFTBRACKETS + _ID + INTEGER + ATUOMATIC + COMMA + USER_ID
			+ INTEGER + COMMA + CORP_ID + INTEGER + COMMA + CORP_NAME + COMMA
			+ CORP_SEX + INTEGER + COMMA + CORP_STATUS + INTEGER + COMMA
			+ CORP_TYPE + INTEGER + COMMA + CORP_NICKNAME + COMMA + CORP_PHONE
			+ COMMA + CORP_TEL + COMMA + CORP_EMILE + COMMA + CORP_VOIPNAME
			+ COMMA + CORP_ALLCOUNT + INTEGER + COMMA + CORP_OLINECOUNT
			+ COMMA + CORP_POSITION + COMMA + CORP_BREACHID + INTEGER + COMMA
			+ CORP_SIGNATURE + COMMA + CLIENT_TYPE + INTEGER + COMMA
			+ CORP_PINYIN + RIGHTBRACKETS + SEMICOLON;
	/**
	 * Same column list as CREATE_TABLE but for the temp table. Any column change has to be made
	 * here, in CREATE_TABLE and in insertSql alike.
	 */
	public final static String TEMP_CREATETABLE = CREATE_SQL + TEMP_TABLENAME
			+ LEFTBRACKETS + _ID + INTEGER + ATUOMATIC + COMMA + USER_ID
			+ INTEGER + COMMA + CORP_ID + INTEGER + COMMA + CORP_NAME + COMMA
			+ CORP_SEX + INTEGER + COMMA + CORP_STATUS + INTEGER + COMMA
			+ CORP_TYPE + INTEGER + COMMA + CORP_NICKNAME + COMMA + CORP_PHONE
			+ COMMA + CORP_TEL + COMMA + CORP_EMILE + COMMA + CORP_VOIPNAME
			+ COMMA + CORP_ALLCOUNT + INTEGER + COMMA + CORP_OLINECOUNT
			+ COMMA + CORP_POSITION + COMMA + CORP_BREACHID + INTEGER + COMMA
			+ CORP_SIGNATURE + COMMA + CLIENT_TYPE + INTEGER + COMMA
			+ CORP_PINYIN + RIGHTBRACKETS + SEMICOLON;
	/**
	 * DROP uses IF EXISTS, so running it when the table is absent doesn't fail; DELETE empties the
	 * table but keeps its schema.
	 */
	public final static String DROP_TABLE = DROP_SQL + TABLE_NAME;
	public final static String DELETE_TABLE = DELETE_SQL + TABLE_NAME;
	public final static String TEMP_DROPTABLE = DROP_SQL + TEMP_TABLENAME;
	public final static String TEMP_DELETETABLE = DELETE_SQL + TEMP_TABLENAME;

	/**
	 * Holds only the column list and leaves out _id so the key auto-increments. A VALUES or SELECT
	 * part must follow to make a complete statement, with values in this same column order.
	 */
	public final static String insertSql = " insert into " + TABLE_NAME
			+ " (" + USER_ID + COMMA + CORP_ID + COMMA + CORP_NAME
			+ COMMA + CORP_SEX + COMMA + CORP_STATUS + COMMA + CORP_TYPE
			+ COMMA + CORP_NICKNAME + COMMA + CORP_PHONE + COMMA + CORP_TEL
			+ COMMA + CORP_EMILE + COMMA + CORP_VOIPNAME + COMMA + CORP_ALLCOUNT
			+ COMMA + CORP_OLINECOUNT + COMMA + CORP_POSITION + COMMA
			+ CORP_BREACHID + COMMA + CORP_SIGNATURE + COMMA + CLIENT_TYPE
			+ COMMA + CORP_PINYIN + ") ";

	/**
	 * Values stored in the CORP_TYPE column.
	 */
	public final static int CORP_TYPE_ORGANIZATION = 0; // 组织
	public final static int CORP_TYPE_DEPARTMENT = 1; // 部门
	public final static int CORP_TYPE_FOLDER = 2; // 文件夹
	public final static int CORP_TYPE_USER = 3; // 用户
}
