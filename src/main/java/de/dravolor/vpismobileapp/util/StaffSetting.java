/*
 * Pairs a semester ID with the address of a calendar file; AppGlobalSetting.getCalendarUrl returns
 * that address under mode 2 when the ID matches exactly.
 */
package de.dravolor.vpismobileapp.util;

public class StaffSetting {

	private String semesterID;
	private String urlAddresseCalendarFile;

	public String getSemesterID() {
		return semesterID;
	}

	public void setSemesterID(String semesterID) {
		this.semesterID = semesterID;
	}

	public String getUrlAddresseCalendarFile() {
		return urlAddresseCalendarFile;
	}

	public void setUrlAddresseCalendarFile(String urlAddresseCalendarFile) {
		this.urlAddresseCalendarFile = urlAddresseCalendarFile;
	}

}
