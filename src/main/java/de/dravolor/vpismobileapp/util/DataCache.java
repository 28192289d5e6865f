/*
 * Keeps in-memory app data in one shared instance: the current date, the semester ID and full
 * semester name, a checksum or file-size string, a list of calendar events and a list of room plan
 * activities. Each kind has its own map, holding at most one entry under a fixed key. A fill
 * method replaces that entry. A getter hands out the map itself, and callers read the value with
 * the matching key constant.
 */
package de.dravolor.vpismobileapp.util;

import de.dravolor.vpismobileapp.jical.ICalendarVEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DataCache {
	
	public static final String CACHE_MAP_KEY_CURRENT_DATE                  = "CurrentDate";
	public static final String CACHE_MAP_KEY_CURRENT_SEMESTER_ID           = "CurrentSemesterID";
	public static final String CACHE_MAP_KEY_CURRENT_SEMESTER_FULLNAME     = "CurrentSemesterFullname";
	public static final String CACHE_MAP_KEY_CHECKSUMFILESIZE              = "CheckSumFileSize";
	public static final String CACHE_MAP_KEY_ICALENDAR_EVENTLIST           = "ICalendar";
	public static final String CACHE_MAP_KEY_DRAVOLOR_ROOMPLAN                = "DRAVOLORRoomplan";
	
	/**
	 * Created eagerly when the class loads. The private constructor keeps other classes from
	 * making another instance, so all callers share these maps.
	 */
	private static DataCache singleton = new DataCache();
	private final Map<String, String> currentDateMap;
	private final Map<String, String> currentSemesterIDMap;
	private final Map<String, String> currentSemesterFullnameMap;
	private final Map<String, String> checksumFileSizeMap;
	private final Map<String, ArrayList<ICalendarVEvent>> iCalEventsMap;
	private final Map<String, ArrayList<DRAVOLORDailyActivityIserlohn>> dravolorRoomplanMap;
		
	private DataCache( ) {
		currentDateMap                  = new HashMap<String, String>();
		currentSemesterIDMap            = new HashMap<String, String>();		
		currentSemesterFullnameMap      = new HashMap<String, String>();		
		checksumFileSizeMap             = new HashMap<String, String>();
		iCalEventsMap                   = new HashMap <String, ArrayList<ICalendarVEvent>>();
		dravolorRoomplanMap                = new HashMap <String, ArrayList<DRAVOLORDailyActivityIserlohn>> ();		
    }

    public static DataCache getInstance() {
        return singleton;
    }
    
    /**
     * Empties a map if it is non-null. The fields are final and set in the constructor, so for
     * them the null check never triggers.
     */
    private <K, V extends Object> void clear(Map<K, V> map) {
        if (null != map) {
            map.clear();
        }
    }
    
    /**
     * Empties the date, semester-ID, event and roomplan maps; the full-name and checksum maps keep
     * their entries.
     */
    public void clear() {
    	clear(currentDateMap);
    	clear(currentSemesterIDMap);
    	clear(iCalEventsMap);
    	clear(dravolorRoomplanMap);
    }
    
    /**
     * Returns the live map, not a copy, so a change made by one caller is seen by every other user
     * of the cache.
     */
    public final Map<String, String> getCurrentDateMap () {
    	return currentDateMap;
    }
    
    /**
     * Clearing first keeps the map at one entry even if other keys were put in through the getter.
     * A null date is stored as a null value.
     */
    public void fillCurrentDateMap(String currentDate) {
    	clear(currentDateMap);
    	currentDateMap.put(CACHE_MAP_KEY_CURRENT_DATE, currentDate);
    }
    
    public final Map<String, String> getCurrentSemesterIDMap () {    	
    	return currentSemesterIDMap;
    }
    
    public void fillCurrentSemesterIDMap(String currentSemesterID) {
    	clear(currentSemesterIDMap);
    	currentSemesterIDMap.put(CACHE_MAP_KEY_CURRENT_SEMESTER_ID, currentSemesterID);
    }
    
    public final Map<String, String> getCurrentSemesterFullnameMap () {    	
    	return currentSemesterFullnameMap;
    }
    
    public void fillCurrentSemesterFullnameMap(String currentSemesterFullname) {
    	clear(currentSemesterFullnameMap);
    	currentSemesterFullnameMap.put(CACHE_MAP_KEY_CURRENT_SEMESTER_FULLNAME, currentSemesterFullname);
    }
    
    public final Map<String, ArrayList<ICalendarVEvent>> getICalEventsMap () {
    	return iCalEventsMap;
    }
    
    /**
     * The list is stored by reference, so later changes the caller makes to it show up in the
     * cache.
     */
    public void fillICalEventsMap(ArrayList<ICalendarVEvent> list) {
    	clear(iCalEventsMap);
    	iCalEventsMap.put(CACHE_MAP_KEY_ICALENDAR_EVENTLIST, list);
    }
   
    public final Map<String, ArrayList<DRAVOLORDailyActivityIserlohn>> getDRAVOLORRoomplanActivitiesMap() {
    	return dravolorRoomplanMap;
    }
    
    public void fillDRAVOLORRoomplanActivitiesMap(ArrayList<DRAVOLORDailyActivityIserlohn> list) {
    	clear(dravolorRoomplanMap);
    	dravolorRoomplanMap.put(CACHE_MAP_KEY_DRAVOLOR_ROOMPLAN, list);
    }    
    
    public final Map<String, String> getChecksumFileSizeMap () {
    	return checksumFileSizeMap;
    }
    
    public void fillChecksumFileSizeMap(String currentChecksumFileSizeMap) {
    	clear(checksumFileSizeMap);
    	checksumFileSizeMap.put(CACHE_MAP_KEY_CHECKSUMFILESIZE, currentChecksumFileSizeMap);
    }    
}
