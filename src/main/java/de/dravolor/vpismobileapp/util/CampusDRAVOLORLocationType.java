/*
 * Maps a campus name to its enum constant. getByValue matches exactly and case-sensitively, and
 * returns DEFAULT for any name not in the table, null included.
 */
package de.dravolor.vpismobileapp.util;

import java.util.HashMap;
import java.util.Map;

public enum CampusDRAVOLORLocationType {
	CAMPUS_HAGEN("Hagen"),
	CAMPUS_ISERLOHN("Iserlohn"),
	CAMPUS_LUEDENSCHEID("LÃ¼denscheid"),
	CAMPUS_MESCHEDE("Meschede"),
	CAMPUS_SOEST("Soest"),
	DEFAULT("Iserlohn");
	
	private static final Map<String, CampusDRAVOLORLocationType> 	myEnumByValue;
	
	static {
		myEnumByValue = new HashMap<String,CampusDRAVOLORLocationType>();
		
		for(CampusDRAVOLORLocationType emum: values())
		{
			// DEFAULT shares the name Iserlohn with CAMPUS_ISERLOHN and is put last, so that key
			// resolves to DEFAULT.
			myEnumByValue.put(emum.getValue(), emum);
		}
	}
	
	private String value;

	CampusDRAVOLORLocationType(String valueToSet)
	{
		value = valueToSet;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public static CampusDRAVOLORLocationType getByValue(String value)
	{
		CampusDRAVOLORLocationType result = myEnumByValue.get(value);
		if (result == null)	{
			result = DEFAULT;
		}
		return result;
	}
	
}
