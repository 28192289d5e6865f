/*
 * Holds a campus location name and the address of a room plan file; AppGlobalSetting keeps a list
 * of these in its roomplanSettings field.
 */
package de.dravolor.vpismobileapp.util;

public class CampusRoomPlanSetting {

	private String campusLocation;
	private String urlAddresseRoomplanFile;
	
	public String getCampusLocation() {
		return campusLocation;
	}
	public void setCampusLocation(String campusLocation) {
		this.campusLocation = campusLocation;
	}
	public String getUrlAddresseRoomplanFile() {
		return urlAddresseRoomplanFile;
	}
	public void setUrlAddresseRoomplanFile(String urlAddresseRoomplanFile) {
		this.urlAddresseRoomplanFile = urlAddresseRoomplanFile;
	}	
}
