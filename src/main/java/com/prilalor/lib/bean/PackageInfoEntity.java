/*
 * Plain holder for three package values, filled by Utils.getPackageInfo(). That method stores the
 * package name in name rather than a display label.
 */
package com.prilalor.lib.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * 应用的包信息：名称、版本号、版本名（Utils.getPackageInfo() 读出，用于请求头）。
 */
public class PackageInfoEntity extends BaseEntity {

    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    // 应用名称
    private String name;
    // 版本号
    private int versionCode;
    // 版本名
    private String versionName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
