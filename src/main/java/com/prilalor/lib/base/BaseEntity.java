package com.prilalor.lib.base;

import com.prilalor.lib.utils.StringUtils;

import java.io.Serializable;

/**
 * BaseEntity
 * <p>
 * 基 实体类 方法
 */
public abstract class BaseEntity implements Serializable {

	/**
	 * A fixed value keeps saved or sent instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ServerUtils 按这个键名从返回的 datas 里取本实体；空串表示 datas 本身就是本实体
	 */
	public String getAliases() {
		return "";
	}

	@Override
	public String toString() {
		return StringUtils.toString(this);
	}
}
