/*
 * Holds one cached configuration record: an integer id, the parameter string it belongs to, the
 * cached data as text, and a long version number. It can be filled field by field through the
 * setters, or all at once from a JSON object by the init method.
 */
package com.prilalor.lib.bean;

import com.prilalor.lib.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * @Description:系统初始化配置缓存表
 */
public class ConfigDataCacheEntity  extends BaseEntity{

    /**主键*/
    private int id;
    /**配置参数*/
    private String whereinfo;
    /**配置缓存信息*/
    private String datacache;
    /**刷新版本号*/
    private long version;


    public ConfigDataCacheEntity(){
    }


    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id=id;
    }

    public String getWhereinfo() {
        return whereinfo;
    }
    public void setWhereinfo(String whereinfo) {
        this.whereinfo=whereinfo;
    }

    public String getDatacache() {
        return datacache;
    }

    public void setDatacache(String datacache) {
        this.datacache=datacache;
    }

    public long getVersion() {
        return version;
    }
    public void setVersion(long version) {
        this.version=version;
    }

    /**
     * 初始化配置表
     * @param jsonObject
     * @throws JSONException
     */
    public void initConfigDataCacheEntity(JSONObject jsonObject)throws JSONException {
        // Each of the four keys must be present and convertible, or the org.json getters throw
        // JSONException. Fields assigned before the failing key keep their new values, so the
        // entity can end up partly filled.
        this.id = jsonObject.getInt("id");
        this.whereinfo = jsonObject.getString("whereinfo");
        this.datacache = jsonObject.getString("datacache");
        this.version = jsonObject.getLong("version");
    }
}
