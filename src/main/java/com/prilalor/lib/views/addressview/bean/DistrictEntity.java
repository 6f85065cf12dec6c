/*
 * Serializable type with no fields of its own; everything comes from BaseEntity.
 */
package com.prilalor.lib.views.addressview.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * 区
 */
public class DistrictEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
}
