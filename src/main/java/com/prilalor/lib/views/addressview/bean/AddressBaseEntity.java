/*
 * Serializable type with no fields of its own; everything comes from BaseEntity.
 */
package com.prilalor.lib.views.addressview.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * 城市数据接口（getCityData）返回的一条地址记录
 */
public class AddressBaseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
}
