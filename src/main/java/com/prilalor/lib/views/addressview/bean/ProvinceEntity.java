/*
 * Serializable type with no fields of its own; everything comes from BaseEntity.
 */
package com.prilalor.lib.views.addressview.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * 省（BaseApplication.provinceList 的元素）
 */
public class ProvinceEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
}
