/*
 * Holds one room group for the room-plan list: a title and four lists in which entries at the same
 * index describe the same activity (time span, name, type, staff). Setters store the given list
 * references and getters return those same objects, so changes on either side are shared; every
 * field is null until set.
 */
package de.dravolor.vpismobileapp.activities;

import java.util.ArrayList;

public class NodeParent {
	private String mTitle;
	private ArrayList<String> mArrayNodeChildren;
	private ArrayList<String> mArrayContent;
	private ArrayList<String> mArrayEventType;
	private ArrayList<String> mArrayStaffName;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public ArrayList<String> getArrayNodeChildren() {
		return mArrayNodeChildren;
	}

	public void setArrayNodeChildren(ArrayList<String> mArrayNodeChildren) {
		this.mArrayNodeChildren = mArrayNodeChildren;
	}

	public ArrayList<String> getArrayContent() {
		return mArrayContent;
	}

	public void setArrayContent(ArrayList<String> mArrayContent) {
		this.mArrayContent = mArrayContent;
	}

	public ArrayList<String> getArrayEventType() {
		return mArrayEventType;
	}

	public void setArrayEventType(ArrayList<String> mArrayEventType) {
		this.mArrayEventType = mArrayEventType;
	}

	public ArrayList<String> getArrayStaffName() {
		return mArrayStaffName;
	}

	public void setArrayStaffName(ArrayList<String> mArrayStaffName) {
		this.mArrayStaffName = mArrayStaffName;
	}


}
