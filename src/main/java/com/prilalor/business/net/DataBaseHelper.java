/*
 * Keeps a local SQLite file for cached data and serializes access to it through one fair lock.
 * Each public data method takes the lock and opens the database through getWritableDatabase, which
 * builds the schema on first open. It works inside a transaction, then closes the database and
 * releases the lock in finally, so no connection stays open between calls. Errors are logged, not
 * thrown: writes roll back, and reads return null or an empty JSONArray. Config cache rows are
 * keyed by the hashCode of a query string.
 */
package com.prilalor.business.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prilalor.lib.bean.ConfigDataCacheEntity;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.utils.SqliteUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataBaseHelper {

	/**
	 * 数据库初始化创建
	 */
	public static String T_config_cache_create;

	// 小配置数据缓存
	private static final String T_config_cache = "t_minidata_cache";

	static {
		// 配置数据缓存表
		List<String> t_config_cache_columns = new ArrayList<String>();
		// The four definitions name the columns id, whereinfo, datacache and version, which
		// insertConfigDataCache and getConfigDataCache read and write by name.
		t_config_cache_columns.add(SqliteUtils.getColumnString // 标注id
		("id", SqliteUtils.SqliteDataType.Integer, false, true));
		t_config_cache_columns.add(SqliteUtils.getColumnString // 查询条件
		("whereinfo", SqliteUtils.SqliteDataType.Text, false));
		t_config_cache_columns.add(SqliteUtils.getColumnString // 配置缓存
		("datacache", SqliteUtils.SqliteDataType.Text, true));
		t_config_cache_columns.add(SqliteUtils.getColumnString // 配置缓存版本
		("version", SqliteUtils.SqliteDataType.Integer, true));
		// SqliteUtils joins the definitions into the statement that onCreate executes; its table
		// name matches T_config_cache, which every config cache query uses.
		T_config_cache_create = SqliteUtils.getSqlString(T_config_cache, t_config_cache_columns);


		// 用户数据缓存表
		List<String> t_user_info_columns = new ArrayList<String>();
		t_user_info_columns.add(SqliteUtils.getColumnString // 标注id
		("id", SqliteUtils.SqliteDataType.Integer, false, true));
		t_user_info_columns.add(SqliteUtils.getColumnString // 查询条件
		("whereinfo", SqliteUtils.SqliteDataType.Text, false));
		t_user_info_columns.add(SqliteUtils.getColumnString // 配置缓存
		("datacache", SqliteUtils.SqliteDataType.Text, true));
		t_user_info_columns.add(SqliteUtils.getColumnString // 配置缓存版本
		("version", SqliteUtils.SqliteDataType.Integer, true));
		T_config_cache_create = SqliteUtils.getSqlString(T_config_cache, t_config_cache_columns);
	}

	/**
	 * Fair lock: waiting threads get it in arrival order. It guards mDatabase across each data
	 * method's whole open-use-close cycle, and getLock exposes it so outside code can hold it too.
	 */
	private final ReentrantLock mLock = new ReentrantLock(true);
	private SQLiteDatabase mDatabase = null;
	private File mDbFile = null;

	private static DataBaseHelper instance;

	public ReentrantLock getLock() {
		return mLock;
	}

	/**
	 * Returns the current handle without opening it; after any data method finishes, that handle
	 * is closed, and only getWritableDatabase reopens it.
	 */
	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}

	/**
	 * Creates the shared instance on first call; the constructor only prepares paths, so no file
	 * is opened until a data method runs.
	 */
	public static DataBaseHelper getInstance() {
		if (instance == null) {
			instance = new DataBaseHelper();
		}
		return instance;
	}

	/**
	 * Creates Constant.DB_DIR first because openOrCreateDatabase does not create missing parent
	 * directories. The target version comes from the business Constant, not the lib Constant
	 * imported above.
	 */
	public DataBaseHelper() {
		File dbDirFile = new File(Constant.DB_DIR);
		if (!dbDirFile.exists()) {
			dbDirFile.mkdirs();
		}
		mDbFile = new File(dbDirFile, "kuailai.db");

		mNewVersion = com.prilalor.business.common.Constant.DB_VERSION;
	}

	/**
	 * Reuses the handle only when it is open and writable; otherwise it closes any stale handle
	 * and reopens the file, or an in-memory database when no file is set. A stored version of 0
	 * means a fresh file, so onCreate builds the table, and any other mismatch goes to onUpgrade.
	 * setVersion commits in the same transaction. Example: stored 2, target 3 calls onUpgrade(2,
	 * 3), then stores 3.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (mDatabase == null || // 数据库未打开
				!mDatabase.isOpen() || // 数据库未打开
				mDatabase.isReadOnly()) { // 数据库只读
			if (mDatabase != null) { // 关闭已打开的数据库连接
				if (mDatabase.isOpen()) {
					mDatabase.close();
				}
				mDatabase = null;
			}
			// 打开可写数据库
			if (mDbFile == null) {
				mDatabase = SQLiteDatabase.create(null);
			} else {
				mDatabase = SQLiteDatabase.openOrCreateDatabase(mDbFile, null);
			}
			int version = mDatabase.getVersion(); // 获取数据库版本
			if (version != mNewVersion) { // 分析数据库是否需要升级
				mDatabase.beginTransaction();
				if (version == 0) {
					onCreate();
				} else {
					onUpgrade(version, mNewVersion);
				}
				mDatabase.setVersion(mNewVersion);
				mDatabase.setTransactionSuccessful();
				mDatabase.endTransaction();
			}
		}
		return mDatabase;
	}

	/**
	 * Target schema version, fixed at construction and compared with the file's stored version on
	 * every open.
	 */
	private final int mNewVersion;

	/**
	 * Runs inside the transaction opened by getWritableDatabase and creates only the config cache
	 * table.
	 */
	public void onCreate() {
		mDatabase.execSQL(T_config_cache_create);
	}

	/**
	 * Empty, so an upgrade only rewrites the stored version number and leaves existing tables as
	 * they are.
	 */
	public void onUpgrade(int oldVersion, int newVersion) {
	}

	/**
	 * Replaces the entry for whereInfo. The key is whereInfo.hashCode(), and the delete and insert
	 * share one transaction, leaving one row per hash. Different strings with equal hashes share a
	 * slot, and the later write wins: "Aa" and "BB" both hash to 2112. A null whereInfo throws
	 * inside the inner try, which is logged and rolled back because setTransactionSuccessful is
	 * skipped.
	 */
	public void insertConfigDataCache(String whereInfo, String dataCache, long version) {
		try {
			mLock.lock();
			getWritableDatabase();
			if (mDatabase != null) { // 数据库已创建
				// 启动事务
				mDatabase.beginTransaction();
				try {
					// The hash is an int, so plain concatenation gives an unquoted numeric
					// comparison such as whereinfo=2112.
					String where = "whereinfo=" + whereInfo.hashCode();
					mDatabase.delete(T_config_cache, where, null);

					ContentValues cv = new ContentValues();
					cv.put("whereinfo", whereInfo.hashCode());
					cv.put("datacache", dataCache);
					cv.put("version", version);
					mDatabase.insert(T_config_cache, null, cv);

					// 设置事务处理成功，不设置会自动回滚不提交
					mDatabase.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
				}
				// 结束事务
				mDatabase.endTransaction();
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
		} finally {
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mLock.unlock();
		}
	}

	/**
	 * Binds whereInfo.hashCode() as a string argument and copies only the first matching row into
	 * a new entity. Returns null when no row matches, when the database is not opened, or when any
	 * step throws, including a null whereInfo.
	 */
	public ConfigDataCacheEntity getConfigDataCache(String whereInfo) {
		ConfigDataCacheEntity cache = null;
		Cursor cs = null;
		try {
			mLock.lock();
			getWritableDatabase();
			if (mDatabase != null) { // 数据库已创建
				String select = "whereinfo=? ";
				String[] selectArgs = {whereInfo.hashCode() + ""};
				cs = mDatabase.query(T_config_cache, null, select, selectArgs, null, null, null);
				if (cs.getCount() > 0) { // 有数据缓存
					if (cs.moveToNext()) {
						cache = new ConfigDataCacheEntity();
						cache.setId(cs.getInt(cs.getColumnIndexOrThrow("id")));
						cache.setWhereinfo(
								cs.getString(cs.getColumnIndexOrThrow("whereinfo")));
						cache.setDatacache(
								cs.getString(cs.getColumnIndexOrThrow("datacache")));
						cache.setVersion(
								cs.getLong(cs.getColumnIndexOrThrow("version")));
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mLock.unlock();
		}
		return cache;
	}


	/**
	 * Generic insert into any table. The new row id is discarded, and an exception is logged and
	 * rolled back rather than reported to the caller.
	 */
	public void insertTable(String tableName, ContentValues cv) {
		try {
			mLock.lock();
			getWritableDatabase();
			if (mDatabase != null) { // 数据库已创建
				// 启动事务
				mDatabase.beginTransaction();
				try {
					mDatabase.insert(tableName, null, cv);

					// 设置事务处理成功，不设置会自动回滚不提交
					mDatabase.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
				}
				// 结束事务
				mDatabase.endTransaction();
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
		} finally {
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mLock.unlock();
		}
	}

	/**
	 * select uses ? placeholders filled in order from selectArgs; a null select updates every row
	 * of the table. The affected row count is discarded.
	 */
	public void updateTable(String tableName, ContentValues cv, String select,
							String[] selectArgs) {
		try {
			mLock.lock();
			getWritableDatabase();
			if (mDatabase != null) { // 数据库已创建
				// 启动事务
				mDatabase.beginTransaction();
				try {
					mDatabase.update(tableName, cv, select, selectArgs);

					// 设置事务处理成功，不设置会自动回滚不提交
					mDatabase.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
				}
				// 结束事务
				mDatabase.endTransaction();
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
		} finally {
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mLock.unlock();
		}
	}

	/**
	 * A null select deletes every row while the table itself remains.
	 */
	public void deleteTable(String tableName, String select, String[] selectArgs) {
		try {
			mLock.lock();
			getWritableDatabase();
			if (mDatabase != null) { // 数据库已创建
				// 启动事务
				mDatabase.beginTransaction();
				try {
					mDatabase.delete(tableName, select, selectArgs);

					// 设置事务处理成功，不设置会自动回滚不提交
					mDatabase.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
				}
				// 结束事务
				mDatabase.endTransaction();
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
		} finally {
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mLock.unlock();
		}
	}

	/**
	 * Reads every column of every matching row as text into one JSONObject per row, keyed by
	 * column name. The + "" turns a NULL column into the string "null", and numbers become their
	 * text, so version 3 becomes "3". No rows gives an empty array; an error mid-loop returns the
	 * rows read so far.
	 */
	public JSONArray getTableLists(String tableName, String select, String[] selectArgs) {
		Cursor cs = null;
		JSONArray jsonArrays = new JSONArray();
		try {
			mLock.lock();
			getWritableDatabase();
			if (mDatabase != null) { // 数据库已创建
				cs = mDatabase.query(tableName, null, select, selectArgs, null, null, null);
				if (cs.getCount() > 0) { // 有数据缓存
					while (cs.moveToNext()) {
						JSONObject jsonData = new JSONObject();
						int column_count = cs.getColumnCount();
						for (int i = 0; i < column_count; i++) {
							jsonData.put(cs.getColumnName(i), cs.getString(i) + "");
						}
						jsonArrays.put(jsonData);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mLock.unlock();
		}
		return jsonArrays;
	}

	/**
	 * Same as the overload above, with orderByDesc passed as the ORDER BY clause, such as "id
	 * DESC"; null leaves the order to SQLite.
	 */
	public JSONArray getTableLists(String tableName, String select, String[] selectArgs,
								   String orderByDesc) {
		Cursor cs = null;
		JSONArray jsonArrays = new JSONArray();
		try {
			mLock.lock();
			getWritableDatabase();
			if (mDatabase != null) { // 数据库已创建
				cs = mDatabase.query(tableName, null, select, selectArgs, null, null, orderByDesc);
				if (cs.getCount() > 0) { // 有数据缓存
					while (cs.moveToNext()) {
						JSONObject jsonData = new JSONObject();
						int column_count = cs.getColumnCount();
						for (int i = 0; i < column_count; i++) {
							jsonData.put(cs.getColumnName(i), cs.getString(i) + "");
						}
						jsonArrays.put(jsonData);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mLock.unlock();
		}
		return jsonArrays;
	}
}
