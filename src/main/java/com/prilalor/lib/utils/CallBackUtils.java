/*
 * Single-method callback that an implementer fills in to carry out a call action.
 */
package com.prilalor.lib.utils;

public  interface CallBackUtils {

	public abstract void doCallPerson();
}
