/*
 * SQL keyword and type fragments that the table interfaces join into DDL strings; most carry
 * surrounding spaces so they can be joined with + and no separators.
 */
package cn.com.midelia.db;

public interface BaseEntityDB {
	public final static String CREATE_SQL = "CREATE TABLE ";
	public final static String DROP_SQL = " DROP TABLE IF EXISTS ";
	public final static String DELETE_SQL = " DELETE FROM ";
	public final static String _ID = "_id ";
	public final static String USER_ID = " _user_id ";
	public final static String BLOB = " blob ";
	public final static String INTEGER = " INTEGER ";
	public final static String LEFTBRACKETS = " ( ";
	public final static String RIGHTBRACKETS = " ) ";
	public final static String COMMA = " , ";
	public final static String SEMICOLON = " ; ";
	public final static String ATUOMATIC = " PRIMARY KEY AUTOINCREMENT ";
}
