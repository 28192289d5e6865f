/*
 * Carries one scheduled activity: its ID, its date as text and as a Date, start and end text,
 * location, name, type, staff and student set. Instances are ordered by the Date alone, so a list
 * of them sorts chronologically. DataCache holds such a list under its roomplan key.
 */
package de.dravolor.vpismobileapp.util;

import java.util.Date;

public class DRAVOLORDailyActivityIserlohn implements Comparable<DRAVOLORDailyActivityIserlohn> {

	private String activityID;
	/**
	 * Only this Date takes part in compareTo; the text date in dateActivity is kept separately and
	 * plays no part in ordering.
	 */
	private Date dailyDateActivity;
	private String dateActivity;
	private String beginActivity;
	private String endActivity;
	private String locationActivity;
	private String nameActivity;
	private String typeActivity;
	private String staffsActivity;
	private String studentSetActivity;
	
	public String getActivityID() {
		return activityID;
	}
	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}
	public String getDateActivity() {
		return dateActivity;
	}
	public void setDateActivity(String dateActivity) {
		this.dateActivity = dateActivity;
	}
	public String getBeginActivity() {
		return beginActivity;
	}
	public void setBeginActivity(String beginActivity) {
		this.beginActivity = beginActivity;
	}
	public String getEndActivity() {
		return endActivity;
	}
	public void setEndActivity(String endActivity) {
		this.endActivity = endActivity;
	}
	public String getLocationActivity() {
		return locationActivity;
	}
	public void setLocationActivity(String locationActivity) {
		this.locationActivity = locationActivity;
	}
	public String getNameActivity() {
		return nameActivity;
	}
	public void setNameActivity(String nameActivity) {
		this.nameActivity = nameActivity;
	}
	public String getTypeActivity() {
		return typeActivity;
	}
	public void setTypeActivity(String typeActivity) {
		this.typeActivity = typeActivity;
	}
	
	public String getStaffsActivity() {
		return staffsActivity;
	}
	public void setStaffsActivity(String staffsActivity) {
		this.staffsActivity = staffsActivity;
	}
	
	public String getStudentSetActivity() {
		return studentSetActivity;
	}
	public void setStudentSetActivity(String studentSetActivity) {
		this.studentSetActivity = studentSetActivity;
	}

	public Date getDailyDateActivity() {
		return dailyDateActivity;
	}

	public void setDailyDateActivity(Date dailyDateActivity) {
		this.dailyDateActivity = dailyDateActivity;
	}
	
    @Override
    public int compareTo(DRAVOLORDailyActivityIserlohn another) {
        int result = 0;
        if (null != this.getDailyDateActivity() && null != another.getDailyDateActivity()) {
            result = getDailyDateActivity().compareTo(another.getDailyDateActivity());
        }
        return result;
    } 	
}
