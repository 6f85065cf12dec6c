/*
 * Employee info bean that declares no fields beyond its serialization id.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 员工信息
 */
public class EmployeeInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
}
