package de.dravolor.vpismobileapp.util;

/**
 * The choices of the study-room filter dialog: campus, date, time range and room group.
 */
public class FilterRoomTransferObject {

	private String campusName;
	private String dateActivity;
	private String startZeit;
	private String endZeit;
	private String characterSearchRoom;

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public void setDateActivity(String dateActivity) {
		this.dateActivity = dateActivity;
	}

	public void setStartZeit(String startZeit) {
		this.startZeit = startZeit;
	}

	public void setEndZeit(String endZeit) {
		this.endZeit = endZeit;
	}

	public void setCharacterSearchRoom(String characterSearchRoom) {
		this.characterSearchRoom = characterSearchRoom;
	}
}
