/*
 * Names the upfile table and its columns, builds its CREATE, DROP and DELETE statements from
 * BaseEntityDB fragments, and declares two integer status codes.
 */
package cn.com.midelia.db;

public interface UpFileEntityDB extends BaseEntityDB {
	/**
	 * Padded with spaces so it can be joined straight into the SQL strings below.
	 */
	public final static String TABLE_NAME = " upfile ";

	public final static String FILE_MD5 = " _file_md5 ";
	public final static String FILE_NAME = " _file_name ";
	public final static String FILE_URL = " _file_url ";
	public final static String FRIEND_NAME = " _friend_name";
	public final static String FILE_SEND_DATE = " _file_send_date";
	public final static String SEND_USERNAME = " _send_username";
	public final static String FILE_COME = " _file_come";
	public final static String FILE_STATUS = " _file_status";

	/**
	 * Only _id and the user id column get INTEGER; every file column is declared with no type.
	 */
	public final static String CREATE_TABLE = CREATE_SQL + TABLE_NAME
			+ LEFTBRACKETS + _ID + INTEGER + ATUOMATIC + COMMA + USER_ID
			+ INTEGER + COMMA + FILE_NAME + COMMA + FILE_MD5 + COMMA + FILE_URL
			+ COMMA + FRIEND_NAME + COMMA + FILE_SEND_DATE + COMMA
			+ SEND_USERNAME + COMMA + FILE_COME + COMMA + FILE_STATUS
			+ RIGHTBRACKETS + SEMICOLON;

	public final static String DROP_TABLE = DROP_SQL + TABLE_NAME;
	public final static String DELETE_TABLE = DELETE_SQL + TABLE_NAME;

	/**
	 * Two int codes, 0 and 1, declared beside the FILE_STATUS column.
	 */
	public final static int file_upload = 0;
	public final static int file_complete = 1;
}
