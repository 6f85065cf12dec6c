/*
 * Holds six separate lists of employee info entries, each with its own getter and setter. The
 * lists are not linked to one another, so nothing stops an entry from appearing in several lists
 * or in none.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

/**
 * @描述: 员工情况类
 */
public class StaffConditionEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until its setter is called, as are the other five lists; callers reading them must
	 * handle null.
	 */
	private List<EmployeeInfoEntity> a_DList;
	private List<EmployeeInfoEntity> e_HList;
	private List<EmployeeInfoEntity> i_MList;
	private List<EmployeeInfoEntity> n_RList;
	private List<EmployeeInfoEntity> s_VList;
	private List<EmployeeInfoEntity> w_ZList;
	/**
	 * Returns the stored list itself rather than a copy, so adding or removing entries through it
	 * changes this entity, and the same holds for the other five getters.
	 */
	public List<EmployeeInfoEntity> getA_DList() {
		return a_DList;
	}
	public void setA_DList(List<EmployeeInfoEntity> a_DList) {
		this.a_DList = a_DList;
	}
	public List<EmployeeInfoEntity> getE_HList() {
		return e_HList;
	}
	public void setE_HList(List<EmployeeInfoEntity> e_HList) {
		this.e_HList = e_HList;
	}
	public List<EmployeeInfoEntity> getI_MList() {
		return i_MList;
	}
	public void setI_MList(List<EmployeeInfoEntity> i_MList) {
		this.i_MList = i_MList;
	}
	public List<EmployeeInfoEntity> getN_RList() {
		return n_RList;
	}
	public void setN_RList(List<EmployeeInfoEntity> n_RList) {
		this.n_RList = n_RList;
	}
	public List<EmployeeInfoEntity> getS_VList() {
		return s_VList;
	}
	public void setS_VList(List<EmployeeInfoEntity> s_VList) {
		this.s_VList = s_VList;
	}
	public List<EmployeeInfoEntity> getW_ZList() {
		return w_ZList;
	}
	public void setW_ZList(List<EmployeeInfoEntity> w_ZList) {
		this.w_ZList = w_ZList;
	}
	
}
