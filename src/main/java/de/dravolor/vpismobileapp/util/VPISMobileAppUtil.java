/*
 * Provides helpers for a timetable app: current-date strings in two patterns, the week number and
 * week year of a dd.MM.yyyy date, whole-file reading, XML parsing of activities and of app
 * settings, color strings per event type, and fixed lists of room and room-group names. Callers
 * reach the instance methods through the shared object from getInstance, while readFileAsString is
 * static. Activities flow from generateListDailyActivitiesDRAVOLORIserlohn, which reads and parses
 * the file, into fillListDailyActivities, which keeps only activities that have a date entry equal
 * to the given date; the list is then sorted. Settings flow the same way from
 * generateSettingVariables into fillSettingVariables. No method keeps state between calls apart
 * from the lazily created instance, and each call builds its own formatters and lists.
 */
package de.dravolor.vpismobileapp.util;

import android.text.Html;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VPISMobileAppUtil {

	/**
	 * Set on the first getInstance call and kept from then on. The class declares no constructor,
	 * so the implicit public one can still create further instances directly.
	 */
	private static VPISMobileAppUtil instance;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar.SUNDAY is 1 and maps to index 0, and
	 * Calendar.SATURDAY is 7 and maps to index 6, so the array must start on Sunday.
	 */
	private final static String[] DAYS = new String[] { "Sonntag", "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag" };
	/**
	 * Used for display strings and for the input that getCurrentYear and getStrCurrentWeekNumber
	 * parse.
	 */
	private static final String DATE_FORMAT_GERMAN_PATTERN 			= "dd.MM.yyyy";
	/**
	 * A date passed to fillListDailyActivities must have this shape, because that date is later
	 * joined with a begin time and parsed as yyyy-MM-dd HH:mm.
	 */
	private static final String DATE_FORMAT_DRAVOLOR_ROOMPLAN_PATTERN 	= "yyyy-MM-dd";
	
	
	/**
	 * The first call creates the object, and every later call returns that same object.
	 */
	public static VPISMobileAppUtil getInstance(){
		if(instance == null){
			instance = new VPISMobileAppUtil();
		}
		return instance;
	}
	
	/**
	 * returns the current day of week and date, e.g. "Montag, 01.01.2000"
	 * @return formatted current date
	 */
	public String printCalendar(){
		
		// The day name is taken from DAYS rather than from the formatter, so the German names
		// appear whatever the default locale is.
		Calendar calendar = Calendar.getInstance(Locale.getDefault()); 
		// For example, on a Wednesday DAY_OF_WEEK is 4, and DAYS[3] gives "Mittwoch".
		String dayOfWeek = DAYS[calendar.get(Calendar.DAY_OF_WEEK)-1];
		
		// Each call builds its own SimpleDateFormat. That class keeps mutable state while
		// formatting and parsing, so sharing one instance across threads could mix results. The
		// other date methods do the same.
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_GERMAN_PATTERN);
		String formattedDate = dateFormat.format(calendar.getTime());
		// The result is the day name, a comma and a space, then the date in dd.MM.yyyy.
		return new StringBuilder(dayOfWeek).append(", ").append(formattedDate).toString();
	}
	
	/**
	 * returns the current date in the room plan format (yyyy-MM-dd)
	 * @return formatted current date
	 */
	public String formatCalendar(){
		
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// Produces the yyyy-MM-dd shape that fillListDailyActivities parses, so the result fits as
		// the currentDate argument of generateListDailyActivitiesDRAVOLORIserlohn.
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_DRAVOLOR_ROOMPLAN_PATTERN);
		String formattedDate = dateFormat.format(calendar.getTime());
		return formattedDate;
	}

	/**
	 * returns the current date in the german format (dd.MM.yyyy)
	 * @return formatted current date
	 */
	public String getStrCurrentDate() {
		
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_GERMAN_PATTERN);
		// The output uses the pattern that getCurrentYear and getStrCurrentWeekNumber parse, so it
		// can be passed to them unchanged.
		return dateFormat.format(calendar.getTime());
	}
	
	/**
	 * returns the year that the week of the given date (dd.MM.yyyy) belongs to, which differs from
	 * the date's own year in the days around new year
	 * @param strCurrentDate
	 * @return week year, or 0 if the date cannot be parsed
	 */
	public int getCurrentYear(String strCurrentDate){
		
		// Stays 0 when parsing fails. Callers can only detect a failed parse by checking for 0.
		int retVal  = 0;
	    try {
	        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
	        // the next month instead of raising ParseException. Parsing also starts at the
	        // beginning of the string and does not require every character to be consumed.
	        DateFormat dateFormat   = new SimpleDateFormat(DATE_FORMAT_GERMAN_PATTERN);
	        // Calendar.getInstance uses the default locale. That locale's first day of week and
	        // minimal days in the first week decide both the week number and the week year.
	        Calendar calendar       = Calendar.getInstance();
	        Date currentDate        = dateFormat.parse(strCurrentDate);
	        calendar.setTime(currentDate);
	        // The week year differs from YEAR only near new year. Late-December days that fall in
	        // week 1 report the next year, and early-January days that fall in the previous year's
	        // last week report the previous year. Use it with getStrCurrentWeekNumber so the week
	        // and the year stay consistent.
	        retVal                  = calendar.getWeekYear();
	    }    
	    catch (ParseException e) {
	        e.printStackTrace();
	    }
	    return retVal;
	}
	
	/**
	 * returns the week of year of the given date (dd.MM.yyyy)
	 * @param strCurrentdate
	 * @return week number, or 0 if the date cannot be parsed
	 */
	public int getStrCurrentWeekNumber(String strCurrentdate) {
		
		int retVal  = 0;
	    try {
	        DateFormat dateFormat   = new SimpleDateFormat(DATE_FORMAT_GERMAN_PATTERN);
	        Calendar calendar       = Calendar.getInstance();
	        Date currentDate        = dateFormat.parse(strCurrentdate);
	        calendar.setTime(currentDate);
	        // Follows the same locale week rules as getCurrentYear. A late-December day that
	        // belongs to week 1 gives 1 here and the following year there.
	        retVal                  = calendar.get(Calendar.WEEK_OF_YEAR);
	    }    
	    catch (ParseException e) {
	        e.printStackTrace();
	    }
	    return retVal;
	}
	
	/**
	 * reads the file and returns string
	 * @param filePath
	 * @throws IOException 
	 */
	public static String readFileAsString(String filePath) throws IOException {
        
		// The stream opens before the try block, so a missing file throws FileNotFoundException
		// straight to the caller, with nothing left open to close.
		DataInputStream dis = new DataInputStream(new FileInputStream(filePath));
        try {
            // The length is read from the file system separately from the stream. An empty file
            // gives a zero-length array and therefore an empty string.
            long len = new File(filePath).length();
            // Java arrays are indexed by int, so a file longer than Integer.MAX_VALUE bytes cannot
            // fit in one byte array. Such a file is rejected before any allocation.
            if (len > Integer.MAX_VALUE) {
                throw new IOException("File " + filePath + " too large, was " + len + " bytes.");
            }
            byte[] bytes = new byte[(int) len];
            // readFully blocks until the array is full. It throws EOFException if the stream ends
            // early, for example when the file shrank after its length was read.
            dis.readFully(bytes);
            // The bytes are decoded as UTF-8 whatever the platform default charset is.
            return new String(bytes, "UTF-8"); 
        } 
        finally {
            // Closing the DataInputStream also closes the wrapped FileInputStream, both on normal
            // return and when an exception is thrown.
            dis.close();
        }
    }
	
	/**
	 * reads the activities of the given date from the xml file
	 * @param currentDate
	 * @param filePath
	 * @return sorted list of activities
	 */
	public ArrayList<DRAVOLORDailyActivityIserlohn> generateListDailyActivitiesDRAVOLORIserlohn(String currentDate, String filePath){
		
		
		// Returned unchanged when a handler below catches an exception. This includes a
		// ParseException thrown by fillListDailyActivities before it can return, so a failure
		// gives an empty list rather than null.
		ArrayList<DRAVOLORDailyActivityIserlohn> listOfActivties = new ArrayList<DRAVOLORDailyActivityIserlohn>();
		
		try{
			
	        File file 				= new File(filePath);
	        // The single-argument commons-io read decodes with the platform default charset,
	        // unlike readFileAsString, which always uses UTF-8.
	        String str 				= FileUtils.readFileToString(file);
			DocumentBuilderFactory dbf 	= DocumentBuilderFactory.newInstance();
			try{
				// Turning off external general and parameter entities stops the parser from
				// loading outside content that the document refers to. If the parser rejects
				// either feature, parsing goes ahead with its defaults.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch (ParserConfigurationException e){
				//parser does not support these features
			}
			DocumentBuilder db			= dbf.newDocumentBuilder();
			// The parser receives already-decoded characters through a reader, so the encoding
			// named in the XML declaration is not used to decode bytes.
			InputSource is				= new InputSource();
			is.setCharacterStream(new StringReader(str));
			
			Document doc				= db.parse(is);
			// Only elements named activity are read, found at any depth and in document order.
			listOfActivties				= this.fillListDailyActivities(currentDate, doc, "activity");
			// fillListDailyActivities returns null when the document has no activity element, so
			// sorting is skipped and null reaches the caller. Callers must handle null, an empty
			// list and a filled list. Sorting follows the natural ordering of
			// DRAVOLORDailyActivityIserlohn.
			if(listOfActivties != null){
				Collections.sort(listOfActivties);
			}
			
			
		}catch (ParserConfigurationException e){
			// Every handler only prints the stack trace and then falls through to the return, so
			// no failure reaches the caller as an exception.
			e.printStackTrace();
		}catch (SAXException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}catch (TransformerFactoryConfigurationError e){
			e.printStackTrace();
		}catch (ParseException e){
			e.printStackTrace();
		}
		return listOfActivties;
	}
	
	/**
	 * fills the list with the activities taking place at the given date
	 * @param strCurrentDate
	 * @param xmlDocument
	 * @param elementTagName
	 * @return list of activities, or null if the document has no activities
	 * @throws ParseException 
	 */
	private ArrayList<DRAVOLORDailyActivityIserlohn> fillListDailyActivities(String strCurrentDate, Document xmlDocument, String elementTagName) throws ParseException{
		
		ArrayList<DRAVOLORDailyActivityIserlohn> listActivities = new ArrayList<DRAVOLORDailyActivityIserlohn>();
		// normalize merges adjacent text nodes and drops empty ones throughout the tree before the
		// lookups below.
		xmlDocument.getDocumentElement().normalize();
		// getElementsByTagName returns only Element nodes, in document order, so the cast to
		// Element in the loop always holds.
		NodeList nList 			= xmlDocument.getElementsByTagName(elementTagName);
		
		if(nList.getLength() == 0){ //error, no activities found, empty document
			listActivities		= null;
		}else{
		
			for(int i=0; i<nList.getLength(); i++){
				
				Node node = nList.item(i);
				Element eElement 		= (Element) node;
				
				String activityLocation = null;
				
				// Each child lookup takes the first matching descendant at any depth. If there is
				// none, a fixed placeholder text is used, so no text field of the activity is left
				// null.
				if(eElement.getElementsByTagName("activity-location").getLength() == 0){
					activityLocation 	= "No activity-room found.";
				}else{
					activityLocation 	= eElement.getElementsByTagName("activity-location").item(0).getTextContent();
				}
				
				
				String activityName = null;
				
				if(eElement.getElementsByTagName("name").getLength() == 0){
					activityName 		= "No activity-name found.";
				}else{
					activityName 		= eElement.getElementsByTagName("name").item(0).getTextContent();			
				}
				
				
				String activityType = null;
				
				if(eElement.getElementsByTagName("activity-type").getLength() == 0){
					activityType 		= "No activity-type found";
				}else{
					String s            = eElement.getElementsByTagName("activity-type").item(0).getTextContent();
					// Html.fromHtml turns tags and HTML entities left in the text into plain
					// characters. Only the type and the staff names go through it; location, name
					// and student set are kept as raw text.
					activityType        = Html.fromHtml(s).toString();
				}
				
				
				String activityStaffs = null;
				
				if(eElement.getElementsByTagName("activity-staff").getLength() == 0){
					activityStaffs 		= "No activity-staffs found.";
				}else{
					
					//join the staffs, skipping entries starting with "#"
					StringBuffer sBufferStaffs = new StringBuffer();
					// The staff element list is looked up again on every pass. The count and order
					// stay the same because the document is not changed inside the loop.
					for(int j=0; j< eElement.getElementsByTagName("activity-staff").getLength(); j++){
							
							Node nodeStaff 		= eElement.getElementsByTagName("activity-staff").item(j);
							Element elementStaff = (Element) nodeStaff;
							// Staff entries whose text starts with "#" are left out. A separator
							// goes between kept entries. For example, "A", "#B", "C" and
							// "A", "C", "#B" both give "A, C". If every entry starts with
							// "#", the result is an empty string, not the fallback text.
							if(!elementStaff.getTextContent().startsWith("#")){
		                        String s            = elementStaff.getTextContent();
								if(sBufferStaffs.length() > 0){
		                            sBufferStaffs.append(", ");
								}
		                        sBufferStaffs.append(Html.fromHtml(s).toString());
							}
							activityStaffs = sBufferStaffs.toString();
					}
				}
						
				String activityStudentSet = null;
				
				if(eElement.getElementsByTagName("activity-student-set").getLength() == 0){
					activityStudentSet 		= "No activity-student-set found.";
				}else{
					
					StringBuffer sBufferStudentSet = new StringBuffer();
					// Every student-set entry is kept, unlike staff entries. A separator follows
					// each entry except the one at the last index, so "X", "Y" and "Z" give "X, Y,
					// Z".
					for(int j=0; j< eElement.getElementsByTagName("activity-student-set").getLength(); j++){
							
						Node nodeStudentSet 		= eElement.getElementsByTagName("activity-student-set").item(j);
						Element elementStudentSet 	= (Element) nodeStudentSet;
						
						if(elementStudentSet.equals(null)){
							activityStudentSet = sBufferStudentSet.append("").toString();
						}else{
							sBufferStudentSet.append(elementStudentSet.getTextContent());
							if(j != eElement.getElementsByTagName("activity-student-set").getLength()-1){
								sBufferStudentSet.append(", ");		
							}
							activityStudentSet = sBufferStudentSet.toString();							
						}
					}
				}
				
				// These stay empty strings only when no date entry matches. In that case the
				// activity is not added, so the empty values never reach the result.
				Boolean isActivityExistsAtCurrentDate = false;
				String activityDate = new String();
				String activityBegin = new String();
				String activityEnd = new String();
				
				for(int j=0; j<eElement.getElementsByTagName("activity-date").getLength(); j++){
					
					Node nodeDate 			= eElement.getElementsByTagName("activity-date").item(j);
					Element elementDate 	= (Element) nodeDate;
					
					// Compares the date attribute with the given string as plain text, without
					// parsing a date. getAttribute returns an empty string for a missing
					// attribute, which cannot match a non-empty date. Only the first matching
					// entry is used, so a second entry for the same day is ignored.
					if(elementDate.getAttribute("date").toString().equals(strCurrentDate)){
						activityDate 		= strCurrentDate;
						activityBegin 		= elementDate.getAttribute("begin").toString();
						activityEnd 		= elementDate.getAttribute("end").toString();
						isActivityExistsAtCurrentDate = true;
						break;
					}
				}
				
				if(isActivityExistsAtCurrentDate.equals(true)){
					
					DRAVOLORDailyActivityIserlohn activity = new DRAVOLORDailyActivityIserlohn();
					// Joins the date and the begin time with a space; a begin of 08:15 gives
					// "<date> 08:15". The end time is stored only as text and is never parsed.
					String dailyDateActivity 			= new StringBuilder(activityDate).append(" ").append(activityBegin).toString();
					SimpleDateFormat dateFormat 		= new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// If the date or begin time does not fit yyyy-MM-dd HH:mm, the ParseException
					// leaves the whole method. The caller then gets an empty list, losing every
					// activity, not just this one.
					Date convertedDate 					= dateFormat.parse(dailyDateActivity);
					
					// The ID comes from the element's position among all activity elements,
					// counted from 1 and padded to two digits. For example, i=0 gives
					// "DRAVOLOR-IS-Event-01" and i=9 gives "DRAVOLOR-IS-Event-10". Activities on other
					// dates still use up an index, so IDs in the list can have gaps.
					if(i < 9){
						activity.setActivityID("DRAVOLOR-IS-Event-0" + (i+1));	
					}else{
						activity.setActivityID("DRAVOLOR-IS-Event-" + (i+1));
					}
					activity.setDateActivity(activityDate);
					activity.setBeginActivity(activityBegin);
					activity.setEndActivity(activityEnd);
					activity.setNameActivity(activityName);
					activity.setLocationActivity(activityLocation);
					activity.setTypeActivity(activityType);
					activity.setStaffsActivity(activityStaffs);
					activity.setStudentSetActivity(activityStudentSet);
					activity.setDailyDateActivity(convertedDate);
					
					listActivities.add(activity);	
				}
			}	
		}
		return listActivities;
	}
	
	/**
	 * get the color code for specific cell item
	 * @param eventType
	 * @return colorCode
	 */
	public String getColorCodeForTextHeader(DRAVOLOREventType eventType){
		
		String colorCode;
		
		// Switching on a null eventType throws NullPointerException before any case is checked.
		// The case groups here are the same as in getColorCodeForTextContent, which gives each
		// group a header color here and a content color there.
		switch(eventType){
			case PRAKTIKUM:
			case SEMINAR_PRAKTIKUM:
				colorCode = "#A0A0FF";
				break;
			case SEMINARISTICHER_UNTERRICHT:
			case UEBUNG_SEMINAR:
				colorCode = "#A0C0F0";
				break;
			case SEMINAR:
			case KOMPAKTSEMINAR:
			case TAGESSEMINAR:
			case VORLESUNG_SEMINAR:
			case WORKSHOP:
			case TAGUNG:
			case SOSB:
			case SCHULUNG:
			case TRAINING:	
				colorCode = "#FFA500";
				break;
			case UEBUNG:
				colorCode = "#90EE90";
				break;
			case EXKURSION:
			case TUTORIUM:
				colorCode = "#DDA0DD";
				break;
			case VORLESUNG_UEBUNG:
				colorCode = "#ADFF2F";
				break;
			case VORLESUNG:
				colorCode = "#FFFF80";
				break;
			case KLAUSUR: 
			case PRUEFUNG:
			case STUDIENLEISTUNG:
			case KOLLOQUIUM:
				colorCode = "#FF6060";
				break;
			case KURS_REIHE:
			case WAHLFACH:
			case ZUSAETZLICHE_LEHRVERANSTALTUNG:
				colorCode = "#F4DCF4";
				break;
			case WAHLFACH_WAHLPFLICHTFACH_UEBUNG:
			case WAHLPFLICHTFACH_PRAKTIKUM:
			case WAHLPFLICHTFACH_SEMINAR:
			case WAHLPFLICHTFACH_UEBUNG:
			case WAHLPFLICHTFACH_VORLESUNG:
				colorCode = "#FFB6C1";
				break;
			case EINZELVERANSTALTUNG:
			case BUCHEN:
			case EVALUATION:
			case INFORMATIONSVERANSTALTUNG:
			case SPRECHSTUNDE:
			case TEAMMEETING:
			case SERVICEARBEITEN:
			case SITZUNG:
			case VORTRAG:
				colorCode = "#CCCCCC";
				break;
			// Every constant not listed above, and any constant added to the enum without a case
			// here, gets this value.
			default:
				colorCode = "#EEEEEE";
		}
		return colorCode;
	}
	
	/**
	 * get the color code for specific cell item
	 * @param eventType
	 * @return colorCode
	 */
	public String getColorCodeForTextContent(DRAVOLOREventType eventType){
		
		String colorCode;
		
		// Lists the same constants in the same groups as getColorCodeForTextHeader. A new constant
		// has to be added to both switches so its header and content colors stay paired.
		switch(eventType){
			 case PRAKTIKUM:
			 case SEMINAR_PRAKTIKUM:
				 colorCode = "#F0F0FF";
				 break;
			 case SEMINARISTICHER_UNTERRICHT:
			 case UEBUNG_SEMINAR:
				 colorCode = "#F0F8FC";
				 break;
			 case SEMINAR:
			 case KOMPAKTSEMINAR:
			 case TAGESSEMINAR:
			 case VORLESUNG_SEMINAR:
			 case WORKSHOP:
			 case TAGUNG:
			 case SOSB:
			 case SCHULUNG:
			 case TRAINING:
				 colorCode = "#FFF0C0";
				 break;
			 case UEBUNG:
				 colorCode = "#F0FFF0";
				 break;
			 case EXKURSION:
			 case TUTORIUM:
				 colorCode = "#F4DCF4";
				 break;
			 case VORLESUNG_UEBUNG:
				 colorCode = "#E5FFBB";
				 break;
			 case VORLESUNG:
				 colorCode = "#FFFFE0";
				 break;
			 case KLAUSUR: 
			 case PRUEFUNG:
			 case STUDIENLEISTUNG:
			 case KOLLOQUIUM:
				 colorCode = "#FFE0E0";
				 break;
			 case KURS_REIHE:
			 case WAHLFACH:
			 case ZUSAETZLICHE_LEHRVERANSTALTUNG:
				 colorCode = "#F0E68C";
				 break;
			 case WAHLFACH_WAHLPFLICHTFACH_UEBUNG:
			 case WAHLPFLICHTFACH_PRAKTIKUM:
			 case WAHLPFLICHTFACH_SEMINAR:
			 case WAHLPFLICHTFACH_UEBUNG:
			 case WAHLPFLICHTFACH_VORLESUNG: 
				 colorCode = "#FFD1D9";
				 break;
			 case EINZELVERANSTALTUNG:
			 case BUCHEN:
			 case EVALUATION:
			 case INFORMATIONSVERANSTALTUNG:
			 case SPRECHSTUNDE:
			 case TEAMMEETING:
			 case SERVICEARBEITEN:
			 case SITZUNG:
			 case VORTRAG: 
				 colorCode = "#F0F0F0";
				 break;
			 // An unlisted constant gets this value, just as the header method falls back to its
			 // own default.
			 default:
				 colorCode = "#FFFFFF";
		}
		return colorCode;
	}
	
	/**
	 * generate the list of names of rooms in DRAVOLOR Hagen
	 * @return listRooms
	 */
	public ArrayList<String> generateAllRoomsInDRAVOLORHagen(){
		
		// Builds a new list on every call, so callers may add, remove or sort entries without
		// affecting later calls. The names are fixed in code and come back in insertion order.
		ArrayList<String> allRooms = new ArrayList<String>();
		
		allRooms.add("Ha-AU01");
		allRooms.add("Ha-AU06");
		allRooms.add("Ha-Audimax");
		allRooms.add("Ha-H102");
		allRooms.add("Ha-H103");
		allRooms.add("Ha-H104");
		allRooms.add("Ha-H105");
		allRooms.add("Ha-H106");
		allRooms.add("Ha-H107");
		allRooms.add("Ha-H108");
		allRooms.add("Ha-H109");
		allRooms.add("Ha-H110");
		allRooms.add("Ha-H115");
		allRooms.add("Ha-H116");
		allRooms.add("Ha-H117");
		allRooms.add("Ha-H118");
		allRooms.add("Ha-H125");
		allRooms.add("Ha-H203");
		allRooms.add("Ha-H204");
		allRooms.add("Ha-H205");
		allRooms.add("Ha-H216");
		allRooms.add("Ha-H217");
		allRooms.add("Ha-H218");
		allRooms.add("Ha-H219");
		allRooms.add("Ha-H220");
		allRooms.add("Ha-H222");
		allRooms.add("Ha-H301");
		allRooms.add("Ha-H302");
		allRooms.add("Ha-H303");
		allRooms.add("Ha-H304");
		allRooms.add("Ha-H306");
		allRooms.add("Ha-H310");
		allRooms.add("Ha-H312");
		allRooms.add("Ha-H319");
		allRooms.add("Ha-H320");
		allRooms.add("Ha-H322");
		allRooms.add("Ha-H323");
		allRooms.add("Ha-H401");
		allRooms.add("Ha-H406");
		allRooms.add("Ha-H408");
		allRooms.add("Ha-H412");
		allRooms.add("Ha-H414");
		allRooms.add("Ha-H419");
		allRooms.add("Ha-H423");
		allRooms.add("Ha-H424");
		allRooms.add("Ha-H505");
		allRooms.add("Ha-H507");
		allRooms.add("Ha-H508");
		allRooms.add("Ha-H511");
		allRooms.add("Ha-H517");
		allRooms.add("Ha-H518");
		allRooms.add("Ha-H522");
		allRooms.add("Ha-H523");
		allRooms.add("Ha-HU01");
		allRooms.add("Ha-MU08");
		allRooms.add("Ha-MU13");
		
		return allRooms;
	}
	
	/**
	 * generate the list of names of rooms in DRAVOLOR Iserlohn
	 * @return listRooms
	 */
	public ArrayList<String> generateAllRoomsInDRAVOLORIserlohn(){
		
		// Follows the same pattern as the other room lists: a fresh mutable list each call, with
		// the names returned in the order they are added.
		ArrayList<String> allRooms = new ArrayList<String>();
		
		allRooms.add("Is-Audimax");
		allRooms.add("Is-C101a");
		allRooms.add("Is-C101b");
		allRooms.add("Is-C103");
		allRooms.add("Is-C203");

		allRooms.add("Is-C204");
		allRooms.add("Is-C206");
		allRooms.add("Is-C207");
		allRooms.add("Is-C301");
		allRooms.add("Is-C304");

		allRooms.add("Is-C305");
		allRooms.add("Is-C307");
		allRooms.add("Is-C308");
		allRooms.add("Is-C309");
		allRooms.add("Is-C310");
		
		allRooms.add("Is-C311");
		allRooms.add("Is-C312");
		allRooms.add("Is-H001");
		allRooms.add("Is-H101");
		allRooms.add("Is-H103");
		
		allRooms.add("Is-H104");
		allRooms.add("Is-H105");
		allRooms.add("Is-H106");
		allRooms.add("Is-H107");
		allRooms.add("Is-H108");

		allRooms.add("Is-H109");
		allRooms.add("Is-H110");
		allRooms.add("Is-H112");
		allRooms.add("Is-H115");
		allRooms.add("Is-H119");
		
		allRooms.add("Is-H201");
		allRooms.add("Is-H205");
		allRooms.add("Is-H206");
		allRooms.add("Is-H208");
		allRooms.add("Is-H209");
		
		allRooms.add("Is-H210");
		allRooms.add("Is-H210a");
		allRooms.add("Is-H211");
		allRooms.add("Is-H212");
		allRooms.add("Is-H213");
		
		allRooms.add("Is-H214");
		allRooms.add("Is-H301");
		allRooms.add("Is-H302");
		allRooms.add("Is-H303");
		allRooms.add("Is-H304");
		
		allRooms.add("Is-H305");
		allRooms.add("Is-H306");
		allRooms.add("Is-H308");
		allRooms.add("Is-H309");
		allRooms.add("Is-H310");
		
		allRooms.add("Is-H311");
		allRooms.add("Is-H312");
		allRooms.add("Is-H313");
		allRooms.add("Is-H314");
		allRooms.add("Is-H401");
		
		// A name containing a slash is a single entry; nothing in this class splits it into
		// separate rooms.
		allRooms.add("Is-H402/403");
		allRooms.add("Is-H404");
		allRooms.add("Is-H405");
		allRooms.add("Is-H406");
		allRooms.add("Is-H407");
		
		allRooms.add("Is-H408");
		allRooms.add("Is-H409");
		allRooms.add("Is-H410");
		allRooms.add("Is-H411");
		allRooms.add("Is-H501");
		
		allRooms.add("Is-H502");
		allRooms.add("Is-H503");
		allRooms.add("Is-H504");
		allRooms.add("Is-H506");
		allRooms.add("Is-H509");
		
		allRooms.add("Is-H514");
		allRooms.add("Is-H517");
		allRooms.add("Is-H601");
		allRooms.add("Is-H607");
		allRooms.add("Is-H608");
		
		allRooms.add("Is-H609");
		allRooms.add("Is-H612");
		allRooms.add("Is-H613");
		allRooms.add("Is-H615");
		allRooms.add("Is-H619");
		
		allRooms.add("Is-HE03");
		allRooms.add("Is-HE11");
		allRooms.add("Is-HE12");
		allRooms.add("Is-HE14");
		allRooms.add("Is-K009");
		
		allRooms.add("Is-K011");
		allRooms.add("Is-K103");
		allRooms.add("Is-K104");
		allRooms.add("Is-K107");
		allRooms.add("Is-K113");
		
		allRooms.add("Is-K202");
		allRooms.add("Is-K206");
		allRooms.add("Is-K210");
		allRooms.add("Is-K212");
		allRooms.add("Is-LFM");
		
		allRooms.add("Is-M202");
		allRooms.add("Is-M206");
		allRooms.add("Is-M301");
		allRooms.add("Is-P001");
		allRooms.add("Is-P004");
		
		allRooms.add("Is-P103");
		allRooms.add("Is-P104");
		allRooms.add("Is-P105");
		allRooms.add("Is-P106");
		allRooms.add("Is-P107");
		
		allRooms.add("Is-P108");
		allRooms.add("Is-P201");
		allRooms.add("Is-P202");
		allRooms.add("Is-P203");
		allRooms.add("Is-P204");
		
		allRooms.add("Is-P205");
		allRooms.add("Is-P206");
		allRooms.add("Is-P207");
		allRooms.add("Is-P208");
		allRooms.add("Is-P209");
		
		allRooms.add("Is-P301");
		allRooms.add("Is-P302");
		allRooms.add("Is-P304");
		allRooms.add("Is-P308");
		allRooms.add("Is-P309");
		
		allRooms.add("Is-Z103");
		allRooms.add("Is-Z104");
		allRooms.add("Is-Z105");
		allRooms.add("Is-Z106");
		allRooms.add("Is-Z107");
		
		allRooms.add("Is-Z116");
		allRooms.add("Is-Z122");
		allRooms.add("Is-Z123");
		allRooms.add("Is-Z124");
		allRooms.add("Is-Z129");
		
		allRooms.add("Is-ZE02");
		allRooms.add("Is-ZE04");
		allRooms.add("Is-ZE08");
		allRooms.add("Is-ZE09");
		allRooms.add("Is-ZE10");
		allRooms.add("Is-ZE11");
		allRooms.add("Is-ZE12");
		allRooms.add("Is-ZE13");
		allRooms.add("Is-ZE14");
		
		return allRooms;
	}
	
	/**
	 * generate the list of names of rooms in DRAVOLOR Lüdenscheid
	 * @return listRooms
	 */
	public ArrayList<String> generateAllRoomsInDRAVOLORLuedenscheid(){
		
		// Returns a fresh mutable list of fixed names in insertion order, so changes by one caller
		// do not reach another.
		ArrayList<String> allRooms = new ArrayList<String>();
		
		allRooms.add("Ls-0.08");
		allRooms.add("Ls-0.09");
		allRooms.add("Ls-0.13");
		allRooms.add("Ls-1.03");
		allRooms.add("Ls-1.04");
		allRooms.add("Ls-1.10");
		allRooms.add("Ls-1.11");
		allRooms.add("Ls-1.12");
		allRooms.add("Ls-2.04");
		allRooms.add("Ls-2.05");
		allRooms.add("Ls-2.12");
		allRooms.add("Ls-2.13");
		allRooms.add("Ls-2.14");
		allRooms.add("Ls-2.15");
		allRooms.add("Ls-2.20");
		allRooms.add("Ls-3.03");
		allRooms.add("Ls-3.04");
		allRooms.add("Ls-3.10");
		allRooms.add("Ls-3.12");
		allRooms.add("Ls-3.14");
		allRooms.add("Ls-3.16");
		allRooms.add("Ls-3.18");
		allRooms.add("Ls-3.26");

        
		return allRooms;
	}
	
	/**
	 * generate the list of names of rooms in DRAVOLOR Meschede
	 * @return listRooms
	 */
	public ArrayList<String> generateAllRoomsInDRAVOLORMeschede(){
		
		// Returns a fresh mutable list each call. Nothing in this class parses these names, so
		// entries of any shape are stored as given.
		ArrayList<String> allRooms = new ArrayList<String>();
        
		allRooms.add("Me-1.1.12");
		allRooms.add("Me-1.1.12-14");
		allRooms.add("Me-1.1.13");
		allRooms.add("Me-1.1.14");
		allRooms.add("Me-1.1.15");
		
		allRooms.add("Me-1.1.18");
		allRooms.add("Me-1.1.2");		
		allRooms.add("Me-1.1.4");		
		allRooms.add("Me-1.2.15");		
		allRooms.add("Me-1.2.18");		
		
		allRooms.add("Me-1.2.19");		
		allRooms.add("Me-1.2.20");		
		allRooms.add("Me-1.2.21");		
		allRooms.add("Me-1.2.22");		
		allRooms.add("Me-1.2.23");		
		
		allRooms.add("Me-1.2.24");		
		allRooms.add("Me-1.2.25");		
		allRooms.add("Me-1.2.27");		
		allRooms.add("Me-1.2.28");		
		allRooms.add("Me-1.3.10");		
		
		allRooms.add("Me-1.3.16");		
		allRooms.add("Me-1.3.18");		
		allRooms.add("Me-1.3.19");		
		allRooms.add("Me-1.3.20");		
		allRooms.add("Me-1.3.21");		
		
		allRooms.add("Me-1.3.22");		
		allRooms.add("Me-1.3.23");		
		allRooms.add("Me-1.3.24");		
		allRooms.add("Me-1.3.25");		
		allRooms.add("Me-1.3.26");		
		
		allRooms.add("Me-1.3.27");		
		allRooms.add("Me-1.3.8");		
		allRooms.add("Me-1.3.9");		
		allRooms.add("Me-13.0.2");		
		allRooms.add("Me-13.1.4");		
		
		allRooms.add("Me-13.3.1");		
		allRooms.add("Me-13.3.2");		
		allRooms.add("Me-13.3.3");		
		allRooms.add("Me-13.3.4");		
		allRooms.add("Me-13.4.1");		
		
		allRooms.add("Me-13.4.2");		
		allRooms.add("Me-13.4.3");		
		allRooms.add("Me-13.4.3.3");		
		allRooms.add("Me-2.1.1");		
		allRooms.add("Me-2.1.1-2.1.3");		
		
		allRooms.add("Me-2.1.2");		
		allRooms.add("Me-2.1.3");		
		allRooms.add("Me-2.2.6");		
		allRooms.add("Me-2.3.13");		
		allRooms.add("Me-2.3.3");		
		
		allRooms.add("Me-2.3.4");
		allRooms.add("Me-8.1");
		allRooms.add("Me-8.2");
		allRooms.add("Me-8.2-8.3");
		allRooms.add("Me-8.3");

		allRooms.add("Me-8.4");
		// These entries use words instead of room numbers; they are plain strings like the rest.
		allRooms.add("Me-BK");
		allRooms.add("Me-Jahnstr.");
		allRooms.add("Me-Lahrmann");
		allRooms.add("Me-Lindenstr.");
        
		return allRooms;
	}
	
	/**
	 * generate the list of names of rooms in DRAVOLOR Soest
	 * @return listRooms
	 */
	public ArrayList<String> generateAllRoomsInDRAVOLORSoest(){
		
		// Returns a new list per call with the fixed names in the order added. Callers may change
		// it freely.
		ArrayList<String> allRooms = new ArrayList<String>();
        
		allRooms.add("So-01.001");
		allRooms.add("So-01.007");
		allRooms.add("So-01.010");
		allRooms.add("So-01.013");
		allRooms.add("So-01.014");

		allRooms.add("So-01.120");
		allRooms.add("So-02.011");
		allRooms.add("So-02.014");
		allRooms.add("So-02.017");
		allRooms.add("So-02.113");

		allRooms.add("So-02.117");
		allRooms.add("So-02.118");
		allRooms.add("So-02.119");
		allRooms.add("So-02.207");
		allRooms.add("So-02.218");

		allRooms.add("So-04.006");
		allRooms.add("So-04.010");
		allRooms.add("So-04.018");
		allRooms.add("So-04.019");
		allRooms.add("So-04.206");

		allRooms.add("So-04.208");
		allRooms.add("So-04.209");
		allRooms.add("So-04.212");
		allRooms.add("So-04.217");
		allRooms.add("So-04.221");

		allRooms.add("So-04.304");
		allRooms.add("So-04.305");
		allRooms.add("So-04.306");
		allRooms.add("So-04.314");
		allRooms.add("So-04.315");

		allRooms.add("So-05.001");
		allRooms.add("So-05.007");
		allRooms.add("So-05.009");
		allRooms.add("So-06.002");
		allRooms.add("So-06.006");

		allRooms.add("So-06.010");
		allRooms.add("So-06.014");
		allRooms.add("So-07.001");
		allRooms.add("So-07.007");
		allRooms.add("So-07.012");

		allRooms.add("So-07.015");
		allRooms.add("So-07.016");
		allRooms.add("So-10.001");
		allRooms.add("So-10.003");
		allRooms.add("So-10.008");

		allRooms.add("So-10.010");
		allRooms.add("So-11.006");
		allRooms.add("So-11.007");
		allRooms.add("So-11.008");
		allRooms.add("So-13.001");

		// Like the other slash names, this is one entry and is not split.
		allRooms.add("So-14.110/111");
		allRooms.add("So-20.008");
		allRooms.add("So-EDV");
		allRooms.add("So-KFZ-Labor");
		allRooms.add("So-Labor");
        
		return allRooms;
	}
	
	/**
	 * generate the settings from the xml file
	 * @return globalSetting, or null if the document has no settings
	 */
	public AppGlobalSetting generateSettingVariables(String filePath) throws TransformerException{
		
		// Returned unchanged when a handler below catches an exception, so a read or parse failure
		// gives an empty settings object. A readable document with no vpisapp element gives null
		// instead, so callers have to handle both.
		AppGlobalSetting globalSetting = new AppGlobalSetting();
		
		try{
			
			// Decoded with the platform default charset, as in the activity reader.
			String strFileContent  		= FileUtils.readFileToString(new File(filePath));
			DocumentBuilderFactory dbf 	= DocumentBuilderFactory.newInstance();
			try{
				// Uses the same entity settings as the activity reader. A parser that rejects them
				// parses with its defaults.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch (ParserConfigurationException e){
				//parser does not support these features
			}
			DocumentBuilder db 			= dbf.newDocumentBuilder();
			InputSource is 				= new InputSource();
			is.setCharacterStream(new StringReader(strFileContent));
			
			Document doc 				= db.parse(is);
			// Only elements named vpisapp feed the settings object.
			globalSetting				= this.fillSettingVariables(doc, "vpisapp");
	        
		}catch (ParserConfigurationException e){
			e.printStackTrace();
		}catch (SAXException e) {
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}catch (ParseException e){
			e.printStackTrace();
		}
		
		return globalSetting;
	}
	
	/**
	 * fill the setting variables
	 * @param xmlDocument
	 * @param elementTagName
	 * @return globalSetting
	 * @throws ParseException
	 */
	private AppGlobalSetting fillSettingVariables(Document xmlDocument, String elementTagName) throws ParseException{
		
		AppGlobalSetting globalSetting = new AppGlobalSetting();
		xmlDocument.getDocumentElement().normalize();
		// If there is more than one vpisapp element, each one overwrites the lists stored by the
		// element before it, so the last element's lists are the ones returned.
		NodeList nList = xmlDocument.getElementsByTagName(elementTagName);
		
		if(nList.getLength() == 0){
			globalSetting = null;  //no settings found, empty document
		}else{
			
			for(int i=0; i<nList.getLength(); i++){
				
				Node node = nList.item(i);
				Element eElement 		= (Element) node;
				ArrayList<StudentSetting> listOfStudentSetting = new ArrayList<StudentSetting>();
				// Lookups run on the vpisapp element and reach all of its descendants, so student
				// elements nested deeper still count.
				NodeList students = eElement.getElementsByTagName("student");
				
				for(int j=0; j<students.getLength(); j++){
					StudentSetting studentSetting 	= new StudentSetting();
					Element elementStudentSet 		= (Element) students.item(j);
					
					// The element text becomes the semester ID and the href attribute becomes the
					// calendar URL. A missing href gives an empty string, not null.
					String semesterID = elementStudentSet.getTextContent();
					studentSetting.setSemesterID(semesterID);
					
					String urlAddress = elementStudentSet.getAttribute("href").toString();
					studentSetting.setUrlAddresseCalendarFile(urlAddress);
					
					listOfStudentSetting.add(studentSetting);
				}

				ArrayList<StaffSetting> listOfStaffSetting = new ArrayList<StaffSetting>();
				NodeList staffs = eElement.getElementsByTagName("staff");
				
				for(int j=0; j<staffs.getLength(); j++){
					StaffSetting staffSetting 		= new StaffSetting();
					Element elementStaff 			= (Element) staffs.item(j);
					
					String semesterID = elementStaff.getTextContent();
					staffSetting.setSemesterID(semesterID);
					
					String urlAddress = elementStaff.getAttribute("href").toString();
					staffSetting.setUrlAddresseCalendarFile(urlAddress);
					
					listOfStaffSetting.add(staffSetting);
				}
				
				ArrayList<CampusRoomPlanSetting> listOfCampusLocationSetting 	= new ArrayList<CampusRoomPlanSetting>();
				// Each locations element becomes one campus entry. Its text is the campus name and
				// its href is the room plan URL.
				NodeList locations 									= eElement.getElementsByTagName("locations");
				
				for(int j=0; j<locations.getLength(); j++){
					CampusRoomPlanSetting campusLocationSetting 	= new CampusRoomPlanSetting();
					Element elementLocationSet 							= (Element) locations.item(j);
					
					String campusName 									= elementLocationSet.getTextContent();
					campusLocationSetting.setCampusLocation(campusName);
					
					String urlAddress 									= elementLocationSet.getAttribute("href").toString();
					campusLocationSetting.setUrlAddresseRoomplanFile(urlAddress);
					
					listOfCampusLocationSetting.add(campusLocationSetting);
				}
				
				NodeList versionlist = eElement.getElementsByTagName("version");
				// Each version element overwrites the value before it, so the last one in document
				// order wins. When there is none, the version is never set here.
				for (int j = 0; j < versionlist.getLength(); j++) {
					Element versionNode = (Element) versionlist.item(j);
					globalSetting.setVersion(versionNode.getTextContent());
				}
				
				// These setters run once per vpisapp element, after all three of its lists have
				// been built.
				globalSetting.setStudentSettings(listOfStudentSetting);
				globalSetting.setStaffSettings(listOfStaffSetting);
				globalSetting.setRoomplanSettings(listOfCampusLocationSetting);
			}
		}
		
		return globalSetting;
	}
	
	/**
	 * Maps a campus ID to room-group search strings. IDs 1 to 5 each have a case, and any other ID
	 * gets an empty list.
	 */
	public List<String> generateCharacterRoomSearch(int selectedCampusID){
		
		// Builds a fresh list on every call. For IDs 1, 2, 4 and 5 every entry starts with R#, and
		// entries come back in the order added.
		ArrayList<String> retVal = new ArrayList<String>();
		
		switch(selectedCampusID){
		
			case 1: //For DRAVOLOR Hagen 
				retVal.add("R#Hagen EI + TBW");
				retVal.add("R#Hagen EI Labore");
				retVal.add("R#Hagen EI ohne Audimax");
				retVal.add("R#Hagen EI Poolr\u00c3\u00a4ume");
				retVal.add("R#Hagen EI Speziell");
				retVal.add("R#Hagen EI VS");
				retVal.add("R#Hagen TBW");
				retVal.add("R#Hagen TBW (Arena)");
				retVal.add("R#Hagen TBW (Seminarr\u00c3\u00a4ume)");
				retVal.add("R#Hagen TBW + EI");
				retVal.add("R#Hagen TBW Labore");
				retVal.add("R#Hagen TBW Poolr\u00c3\u00a4ume");
				retVal.add("R#Hagen TBW Sitzungssaal");
				retVal.add("R#Hagen VB TBW (Audimax und Seminarr\u00c3\u00a4ume)");
				retVal.add("R#Hagen VB TBW Arena");
				retVal.add("R#Hagen VB TBW Poolr\u00c3\u00a4ume");
				retVal.add("R#Hagen VB TBW Seminarr\u00c3\u00a4ume");
			
				break;
			case 2: //For DRAVOLOR Iserlohn
				retVal.add("R#Is Besprechungsr\u00c3\u00a4ume");
				retVal.add("R#Is B\u00c3\u00bcror\u00c3\u00a4ume FB I+N");
				retVal.add("R#Is Konstruktion");
				retVal.add("R#Is Laboratorien FB I+N");
				retVal.add("R#Is mit Beamer");
				retVal.add("R#Is mit Mikrofon");
				retVal.add("R#Is mit Tafel");
				retVal.add("R#Is mit Whiteboard");
				retVal.add("R#Is PC-Pool 8,9,12");
				retVal.add("R#Is PC-Pools");
				retVal.add("R#Is PC-Pools 2,4,14");
				retVal.add("R#Is Tutorien");
				retVal.add("R#Is Vorl. (klein)");
				retVal.add("R#Is Vorlesungsr\u00c3\u00a4ume");
				
				break;
			case 3: //For DRAVOLOR Luedenscheid
				// Campus 3 gets one placeholder entry instead of an empty list, so its callers
				// receive a non-empty list that has no R# prefix.
				retVal.add("Not yet defined");
				break;
			case 4: //For DRAVOLOR Meschede
				retVal.add("R#Meschede B\u00c3\u00bcros");
				retVal.add("R#Meschede Labore");
				retVal.add("R#Meschede Vorlesungsr\u00c3\u00a4ume");
				break;
			case 5: //For DRAVOLOR Soest 
				retVal.add("R#Soest AW");
				retVal.add("R#Soest FB Elektrische Energietechnik");
				retVal.add("R#Soest Geb\u00c3\u00a4ude 04");
				retVal.add("R#Soest Geb\u00c3\u00a4ude 04 DVZ");
				retVal.add("R#Soest MB Vorlesungsr\u00c3\u00a4ume");
				retVal.add("R#Meschede Vorlesungsr\u00c3\u00a4ume");
				break;
		}
		return retVal;
	}
}
