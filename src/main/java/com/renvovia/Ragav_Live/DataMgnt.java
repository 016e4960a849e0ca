/*
 * Plain mutable holder for a user name, a password and a department short name, read and written
 * through paired accessors; every field stays null until its setter runs.
 */
package com.renvovia.Ragav_Live;

/** Holds the credentials that the page hands the bridge. */
public class DataMgnt {
	private String uname;
	private String password;
	private String deptShortName;

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUname() {
		return uname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setDeptShortName(String deptShortName) {
		this.deptShortName = deptShortName;
	}

	public String getDeptShortName() {
		return deptShortName;
	}
}
