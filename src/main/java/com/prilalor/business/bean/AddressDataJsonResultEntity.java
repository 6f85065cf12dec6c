/*
 * Result type returned by getCityData(version). It adds the server's city-data version string and
 * an integer flag to the base JSON result, each read and written through its own accessors.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.net.JsonResultEntity;

public class AddressDataJsonResultEntity<T> extends JsonResultEntity {

	private static final long serialVersionUID = 1L;

	private String cityDataVersion;

	private int flag;

	public String getCityDataVersion() {
		return cityDataVersion;
	}

	public void setCityDataVersion(String cityDataVersion) {
		this.cityDataVersion = cityDataVersion;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
