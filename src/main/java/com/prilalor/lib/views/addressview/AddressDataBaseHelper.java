/*
 * Serves rows of one SQLite table of regions, where each row points to its parent through pid,
 * from a database file that is copied out of the raw resource when the file is missing. Every data
 * method runs in the same order. It takes the shared fair lock, calls getWritableDatabase to reuse
 * or reopen the handle held in the database field, runs its queries, and then closes cursors and
 * the database and releases the lock in finally. Because each call ends by closing the handle, the
 * next call reopens it. Results are single names or ids, or province, city and district entity
 * trees built by following pid links; caught exceptions are logged and the method returns an empty
 * entity, an empty list, null or "".
 */
package com.prilalor.lib.views.addressview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.views.addressview.bean.AddressBaseEntity;
import com.prilalor.lib.views.addressview.bean.CityEntity;
import com.prilalor.lib.views.addressview.bean.DistrictEntity;
import com.prilalor.lib.views.addressview.bean.ProvinceEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class AddressDataBaseHelper {
	private Context context;
	private static AddressDataBaseHelper instance;
	private SQLiteDatabase database;
	/**
	 * Size in bytes of each chunk read from the raw resource while it is copied to db_path.
	 */
	private final int BUFFER_SIZE = 400000;
	public String db_name = "citys.db";
	/**
	 * Placeholder that the constructor replaces with the running package name; it stays only if
	 * that lookup throws.
	 */
	public String package_name = "com.cssystem.activity";

	/**
	 * Fair, so waiting threads get it in arrival order; every data method locks it before touching
	 * database and unlocks it in finally, so their open, query and close steps never interleave.
	 */
	private final ReentrantLock mLock = new ReentrantLock(true);

	/**
	 * Environment.getDataDirectory() is normally "/data", which makes this "/data/data/"; the
	 * constructor then appends the package and db_name, giving for example
	 * "/data/data/<package>/citys.db".
	 */
	public String db_path = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/";;
	/**
	 * Used by every query and by the delete; the insert SQL in insertSetDate names citys directly.
	 */
	public String tableName = "citys";

	/**
	 * Builds db_path once, so changing db_name or package_name after construction does not move
	 * the file that is opened.
	 */
	public AddressDataBaseHelper(Context context) {
		this.context = context;

		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pakageinfos = pm.getPackageInfo(context.getPackageName(), 0);
			package_name = pakageinfos.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		db_path = db_path + package_name + "/" + db_name;
	}

	public ReentrantLock getLock() {
		return mLock;
	}

	/**
	 * Returns the first helper created and keeps the Context from that first call; contexts passed
	 * later are ignored.
	 */
	public static AddressDataBaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AddressDataBaseHelper(context);
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * The handle set here is what the data methods use, but getWritableDatabase keeps it only
	 * while it is open and not read-only.
	 */
	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Stores the handle, which is null when the copy or the open failed.
	 */
	public void openDatabase() {
		this.database = this.openDatabase(db_path);
	}

	/**
	 * Copies the raw resource only when no file exists at dbfile, so an existing file is opened as
	 * it is and never recopied; returns null when copying throws.
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try {
			if (!(new File(dbfile).exists())) {
				InputStream is = this.context.getResources().openRawResource(R.raw.citys);
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at end of stream, and the loop also stops on 0.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			// Reached only when copying succeeded or was not needed; an exception above skips it
			// and null is returned.
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return database;
	}

	/**
	 * Synchronized on the helper and separate from mLock. It reuses the handle only when it is
	 * open and writable; otherwise it closes any open handle and reopens from db_path, which may
	 * leave database null.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (this.database != null && this.database.isOpen() && !this.database.isReadOnly()) {
			return this.database;
		} else {
			if (this.database != null) {
				if (this.database.isOpen()) {
					this.database.close();
				}
				this.database = null;
			}
			this.database = this.openDatabase(db_path);
			return this.database;
		}
	}

	/**
	 * Fills one ProvinceEntity from the first row that matches whereClause; with no match, no
	 * database or an error, the entity comes back with no fields set.
	 */
	public ProvinceEntity getAddressProvinceData(String whereClause, String[] whereArgs) {
		Cursor cs = null;
		ProvinceEntity provinceEntity = new ProvinceEntity();
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				cs = database.query(this.tableName, null, whereClause, whereArgs, null, null, null);
				if (cs.getCount() > 0) {
					while (cs.moveToNext()) {
						// Columns are read by position; in the insert list of insertSetDate,
						// positions 0, 1, 2, 5 and 6 are id, pid, name, enable_flag and city_code.
						provinceEntity.setId(cs.getString(0));
						provinceEntity.setPid(cs.getString(1));
						provinceEntity.setName(cs.getString(2));
						provinceEntity.setEnable_flag(cs.getString(5));
						provinceEntity.setCity_code(cs.getString(6));
						// Only the first matching row is read.
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			// Closing here is why the next call must go through getWritableDatabase to reopen the
			// file.
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return provinceEntity;
	}

	/**
	 * Same steps as getAddressProvinceData, filling a CityEntity instead.
	 */
	public CityEntity getAddressCityData(String whereClause, String[] whereArgs) {
		Cursor cs = null;
		CityEntity cityEntity = new CityEntity();
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				cs = database.query(this.tableName, null, whereClause, whereArgs, null, null, null);
				if (cs.getCount() > 0) {
					while (cs.moveToNext()) {
						cityEntity.setId(cs.getString(0));
						cityEntity.setPid(cs.getString(1));
						cityEntity.setName(cs.getString(2));
						cityEntity.setEnable_flag(cs.getString(5));
						cityEntity.setCity_code(cs.getString(6));
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return cityEntity;
	}

	/**
	 * Same steps as getAddressProvinceData, filling a DistrictEntity instead.
	 */
	public DistrictEntity getAddressDistrictData(String whereClause, String[] whereArgs) {
		Cursor cs = null;
		DistrictEntity districtEntity = new DistrictEntity();
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				cs = database.query(this.tableName, null, whereClause, whereArgs, null, null, null);
				if (cs.getCount() > 0) {
					while (cs.moveToNext()) {
						districtEntity.setId(cs.getString(0));
						districtEntity.setPid(cs.getString(1));
						districtEntity.setName(cs.getString(2));
						districtEntity.setEnable_flag(cs.getString(5));
						districtEntity.setCity_code(cs.getString(6));
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return districtEntity;
	}

	// 由区域id得到地址
	public String getAddressName(String id) {
		// Returns the name column of the first row whose id equals id, or null on no match, no
		// database or error; returning inside try still runs finally, so the cursor and database
		// get closed.
		Cursor cs = null;
		try {
			mLock.lock();
			getWritableDatabase();
			if (database == null)
				return null;
			cs = database.query(this.tableName, null, "id=?", new String[] { id }, null, null, null);
			if (cs.getCount() > 0) {
				while (cs.moveToNext()) {
					return cs.getString(2);
				}
			}

		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return null;
	}

	// 由区域id获取省份地址
	public String getProvinceAddress(String id) {
		// Goes up one level: it reads the pid of the row with this id and returns the name of the
		// row whose id is that pid. For example, a row with id "X" and pid "P" yields the name of
		// row "P"; the result is null if either lookup finds nothing.
		String province = null;
		Cursor cs = null;
		Cursor cs1 = null;
		try {
			mLock.lock();
			getWritableDatabase();
			if (database == null)
				return null;
			cs = database.query(this.tableName, null, "id=?", new String[] { id }, null, null, null);
			if (cs.getCount() > 0) {
				while (cs.moveToNext()) {
					province = cs.getString(1);
					// Opened at most once, because the outer loop breaks after the first row;
					// closed in finally.
					cs1 = database.query(this.tableName, null, "id=?", new String[] { province }, null, null, null);
					if (cs1.getCount() > 0) {
						while (cs1.moveToNext()) {
							return cs1.getString(2);
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs1 != null) {
				cs1.close();
			}
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return null;
	}

	// 由区域id获取PID
	public String getCitytIdByProvinceId(String id) {
		// Returns the pid column of the first row with this id, or null.
		String province = null;
		Cursor cs = null;
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				cs = database.query(this.tableName, null, "id=?", new String[] { id }, null, null, null);
				if (cs.getCount() > 0) {
					while (cs.moveToNext()) {
						province = cs.getString(1);
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return province;
	}

	// 由地址得到id
	public String getAddressID(String name) {
		// Reverse of getAddressName: the id of the first row whose name matches exactly; when
		// names repeat, whichever row the query returns first wins.
		Cursor cs = null;
		try {
			mLock.lock();
			getWritableDatabase();
			if (database == null)
				return null;
			cs = database.query(this.tableName, null, "name=?", new String[] { name }, null, null, null);
			if (cs.getCount() > 0) {
				while (cs.moveToNext()) {
					return cs.getString(0);
				}
			}

		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return null;
	}

	// 由城市编码得到地址
	public String getAddressData(String postalcode) {
		// Matches on city_code and, unlike the other single lookups, returns "" instead of null
		// when nothing is found or there is no database.
		Cursor cs = null;
		try {
			mLock.lock();
			getWritableDatabase();
			if (database == null)
				return "";
			cs = database.query(this.tableName, null, "city_code=?", new String[] { postalcode }, null, null, null);
			if (cs.getCount() > 0) {
				while (cs.moveToNext()) {
					return cs.getString(2);
				}
			}

		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return "";
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAllDate() {
		// Empties the whole table while holding the lock, so no query on this helper sees it
		// half-cleared; the database is closed afterwards like everywhere else.
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				database.execSQL("delete from " + this.tableName);
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
	}

	/**
	 * 添加地址数据
	 */
	public void insertSetDate(List<AddressBaseEntity> addLists) {
		// Inserts every entity in one transaction through one compiled statement. Each row rebinds
		// all seven parameters, so no value carries over from the previous row. A null, empty or
		// whitespace-only value is stored as NULL, and any other value is stored untrimmed: pid "
		// " becomes NULL, while name " A" stays " A".
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				AddressBaseEntity addressEntity;
				String sql = "insert into citys(id,pid,name,first_name,display_index,enable_flag,city_code) values(?,?,?,?,?,?,?)";
				SQLiteStatement stat = database.compileStatement(sql);
				// Begun after compiling the statement; if any insert throws,
				// setTransactionSuccessful below is skipped and nothing is committed.
				database.beginTransaction();
				for (Iterator<AddressBaseEntity> iterator = addLists.iterator(); iterator.hasNext();) {
					addressEntity = iterator.next();
					if (addressEntity.getId() != null && !addressEntity.getId().trim().equals("")) {
						stat.bindString(1, addressEntity.getId());
					} else {
						stat.bindNull(1);
					}
					if (addressEntity.getPid() != null && !addressEntity.getPid().trim().equals("")) {
						stat.bindString(2, addressEntity.getPid());
					} else {
						stat.bindNull(2);
					}
					if (addressEntity.getName() != null && !addressEntity.getName().trim().equals("")) {
						stat.bindString(3, addressEntity.getName());
					} else {
						stat.bindNull(3);
					}
					if (addressEntity.getFirstName() != null && !addressEntity.getFirstName().trim().equals("")) {
						stat.bindString(4, addressEntity.getFirstName());
					} else {
						stat.bindNull(4);
					}
					if (addressEntity.getDisplayIndex() != null && !addressEntity.getDisplayIndex().trim().equals("")) {
						stat.bindString(5, addressEntity.getDisplayIndex());
					} else {
						stat.bindNull(5);
					}
					if (addressEntity.getEnableFlag() != null && !addressEntity.getEnableFlag().trim().equals("")) {
						stat.bindString(6, addressEntity.getEnableFlag());
					} else {
						stat.bindNull(6);
					}
					if (addressEntity.getCityCode() != null && !addressEntity.getCityCode().trim().equals("")) {
						stat.bindString(7, addressEntity.getCityCode());
					} else {
						stat.bindNull(7);
					}
					stat.executeInsert();
				}
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (database != null && database.isOpen()) {
				// An insert that threw left the transaction open: ending it unmarked rolls the batch back.
				if (database.inTransaction()) {
					database.endTransaction();
				}
				database.close();
			}
			mLock.unlock();
		}
	}

	/**
	 * 获取所有地址列表  联级
	 * 设计思路：先查找所有省份，在其查找所有省份下的所有市级，然后在查找市级下所有县级
	 */
	public List<ProvinceEntity> getAllAddressLists() {
		// Builds a three-level tree. Provinces are rows with pid "0000", cities are rows whose pid
		// is a province id, and districts are rows whose pid is a city id; this costs one query
		// per province and one per city.
		List<ProvinceEntity> provinceEntityList = new ArrayList<ProvinceEntity>();
		Cursor cs = null;
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				//查找所有省份
				cs = database.query(this.tableName, null, "pid=?", new String[] { "0000" }, null, null, null);
				if (cs.getCount() > 0) {
					while (cs.moveToNext()) {
						ProvinceEntity provinceEntity = new ProvinceEntity();
						provinceEntity.setId(cs.getString(0));
						provinceEntity.setPid(cs.getString(1));
						provinceEntity.setName(cs.getString(2));
						//在其查找所有省份下的所有市级
						Cursor cs1 = database.query(this.tableName, null, "pid=?", new String[] { provinceEntity.getId() }, null, null, null);
						// A province with no child rows never gets setCityList called, while a
						// city with no districts still gets an empty list.
						if (cs1.getCount() > 0) {
							List<CityEntity> cityEntityList = new ArrayList<CityEntity>();
							while (cs1.moveToNext()) {
								CityEntity cityEntity = new CityEntity();
								cityEntity.setId(cs1.getString(0));
								cityEntity.setPid(cs1.getString(1));
								cityEntity.setName(cs1.getString(2));
								//然后在查找市级下所有县级
								Cursor cs2 = database.query(this.tableName, null, "pid=?", new String[] { cityEntity.getId() }, null, null, null);
								List<DistrictEntity> districtEntityList = new ArrayList<DistrictEntity>();
								if (cs2.getCount() > 0) {
									while (cs2.moveToNext()) {
										DistrictEntity districtEntity = new DistrictEntity();
										districtEntity.setPid(cs2.getString(1));
										districtEntity.setId(cs2.getString(0));
										districtEntity.setName(cs2.getString(2));
										// zipcode comes from position 6, the same column the
										// single-row lookups store as city_code.
										districtEntity.setZipcode(cs2.getString(6));
										districtEntityList.add(districtEntity);
									}
								}
								// Closed for each city, so at most one cursor per level is open at
								// a time.
								if (cs2 != null) {
									cs2.close();
								}
								cityEntity.setDistrictList(districtEntityList);
								cityEntityList.add(cityEntity);
							}
							provinceEntity.setCityList(cityEntityList);
						}
						if (cs1 != null) {
							cs1.close();
						}
						provinceEntityList.add(provinceEntity);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return provinceEntityList;
	}

	/**
	 * 获取指定地址列表
	 * 设计思路：先查找指定省份，在其查找指定省份下的所有指定市级，然后在查找市级下所有指定县级
	 */
	public List<ProvinceEntity> getConditionAddressLists(Map<String, String> provinceMap, Map<String, String> cityMap, Map<String, String> districtMap) {
		// Same tree as getAllAddressLists but filtered. Provinces come from the keys of
		// provinceMap, in its iteration order, and its values are never read. A city or district
		// is kept only when its id maps to a non-blank value in cityMap or districtMap: with
		// cityMap {"C1":"x","C2":" "}, C1 is kept and C2 is dropped.
		Cursor cs = null;
		List<ProvinceEntity> provinceEntityList = new ArrayList<ProvinceEntity>();
		try {
			mLock.lock();
			getWritableDatabase();
			if (database != null) {
				//遍历需要的省份
				for (Map.Entry<String, String> entry : provinceMap.entrySet()) {
					// A key with no matching row adds nothing to the result.
					cs = database.query(this.tableName, null, "id=?", new String[] { entry.getKey() }, null, null, null);
					if (cs.getCount() > 0) {
						if (cs.moveToNext()) {
							ProvinceEntity provinceEntity = new ProvinceEntity();
							provinceEntity.setId(cs.getString(0));
							provinceEntity.setPid(cs.getString(1));
							provinceEntity.setName(cs.getString(2));
							//在其查找省份下的指定市级
							Cursor cs1 = database.query(this.tableName, null, "pid=?", new String[] { provinceEntity.getId() }, null, null, null);
							if (cs1.getCount() > 0) {
								List<CityEntity> cityEntityList = new ArrayList<CityEntity>();
								while (cs1.moveToNext()) {
									// String.valueOf turns a null id into the lookup key "null".
									if (cityMap.get(String.valueOf(cs1.getString(0))) == null
											|| cityMap.get(String.valueOf(cs1.getString(0))).trim().equals("")) {
										continue;
									}
									CityEntity cityEntity = new CityEntity();
									cityEntity.setId(cs1.getString(0));
									cityEntity.setPid(cs1.getString(1));
									cityEntity.setName(cs1.getString(2));
									//然后在查找市级下指定县级
									Cursor cs2 = database.query(this.tableName, null, "pid=?", new String[] { cityEntity.getId() }, null, null, null);
									List<DistrictEntity> districtEntityList = new ArrayList<DistrictEntity>();
									if (cs2.getCount() > 0) {
										while (cs2.moveToNext()) {
											if (districtMap.get(String.valueOf(cs2.getString(0))) == null
													|| districtMap.get(String.valueOf(cs2.getString(0))).trim().equals("")) {
												continue;
											}
											DistrictEntity districtEntity = new DistrictEntity();
											districtEntity.setPid(cs2.getString(1));
											districtEntity.setId(cs2.getString(0));
											districtEntity.setName(cs2.getString(2));
											districtEntity.setZipcode(cs2.getString(6));
											districtEntityList.add(districtEntity);
										}
									}
									if (cs2 != null) {
										cs2.close();
									}
									cityEntity.setDistrictList(districtEntityList);
									cityEntityList.add(cityEntity);
								}
								// Set even when every city was filtered out, leaving an empty
								// list; not set when the province has no child rows at all.
								provinceEntity.setCityList(cityEntityList);
							}
							if (cs1 != null) {
								cs1.close();
							}
							provinceEntityList.add(provinceEntity);
						}
					}
					// Closed on each pass because cs is reassigned by the next province query.
					if (cs != null) {
						cs.close();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printLogHurley(6, null, LogUtils.getErrorMessage(e));
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
			mLock.unlock();
		}
		return provinceEntityList;
	}

	/**
	 * Closes the current handle; the next data method reopens it through getWritableDatabase.
	 */
	public void closeDatabase() {
		this.database.close();
	}
}
