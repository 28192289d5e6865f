/*
 * Builds a HashMap from three fixed key strings to their own one-element lists, all in a local
 * variable of a single method that returns nothing.
 */
package de.dravolor.vpismobileapp.util;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomFilterController {

	public void initMapKeyRoomsDRAVOLORCampusMeschede() {
		HashMap<String, ArrayList<String>> keyMapRoomDRAVOLORMeschede = new HashMap<String, ArrayList<String>>();
		ArrayList<String> listRoomWithKeySPLUSB7002D = new ArrayList<String>();
		// Each key gets a separate list, so adding to one list leaves the others unchanged.
		listRoomWithKeySPLUSB7002D.add("");
		ArrayList<String> listRoomWithKeySPLUS2ACE64 = new ArrayList<String>();
		listRoomWithKeySPLUS2ACE64.add("");
		ArrayList<String> listRoomWithKeySPLUS3ECEF9 = new ArrayList<String>();
		listRoomWithKeySPLUS3ECEF9.add("");
		keyMapRoomDRAVOLORMeschede.put("#SPLUSB7002D", listRoomWithKeySPLUSB7002D);
		keyMapRoomDRAVOLORMeschede.put("#SPLUS2ACE64", listRoomWithKeySPLUS2ACE64);
		keyMapRoomDRAVOLORMeschede.put("#SPLUS3ECEF9", listRoomWithKeySPLUS3ECEF9);
	}
}
