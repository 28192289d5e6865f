/*
 * Models a semester as a year plus summer or winter, either derived from a calendar date or given
 * directly. March through August fall in the summer semester of their year, and September through
 * December in the winter semester of the same year. January and February fall in the winter
 * semester of the year before. Semesters are ordered by year, then summer before winter.
 */
package de.dravolor.vpismobileapp.util;

import java.util.Calendar;
import java.util.Locale;

public class SemesterDRAVOLOR implements Comparable<SemesterDRAVOLOR> {

	/**
	 * nummer sets the order within one year: summer 1 comes before winter 2.
	 */
	public enum SemesterDRAVOLORNumber {
		SUMMER(1, "Sommer"),
		WINTER(2, "Winter");	
		
		private int nummer;	
		private String semesterNumberName;		
		
		SemesterDRAVOLORNumber(int nummer, String name) {
			this.nummer = nummer;
			this.semesterNumberName = name;
		}
		
		public int getNummer() {
			return nummer;
		}
		
		public String getSemesterNumberName() {
			return semesterNumberName;
		}
	}
	
	// Wintersemester Start im September
	private static final int WINTER_SEMESTER_MONTH_START = Calendar.SEPTEMBER;
	private static final int SOMMER_SEMESTER_MONTH_START = Calendar.MARCH;
	
	private int year;
	private SemesterDRAVOLORNumber semesterNumber;

	public SemesterDRAVOLOR() {
		this(Calendar.getInstance(Locale.GERMANY));
	}

	/**
	 * Calendar.MONTH is zero-based, like the constants it is compared with. January 2014 gives
	 * winter 2013, April 2014 gives summer 2014 and October 2014 gives winter 2014. A null
	 * calendar throws IllegalArgumentException.
	 */
	public SemesterDRAVOLOR(Calendar calendar) {
		if(calendar == null) {
			throw new IllegalArgumentException("Calendar for year cannnot be null!");
		}
		year = calendar.get(Calendar.YEAR);
		semesterNumber = SemesterDRAVOLORNumber.SUMMER;
		final int currentMonth = calendar.get(Calendar.MONTH);
		if (currentMonth < SOMMER_SEMESTER_MONTH_START) {
			semesterNumber = SemesterDRAVOLORNumber.WINTER;
			year = year - 1;
		} else if (currentMonth >= WINTER_SEMESTER_MONTH_START) {
			semesterNumber = SemesterDRAVOLORNumber.WINTER;
		}
		// if currentMonth >= SOMMER_SEMESTER_MONTH_START and < WINTER_SEMESTER_MONTH_START
		// then set to default semesterNumber =  SemesterDRAVOLORNumber.SUMMER
	}
	
	/**
	 * Takes only the year from the calendar, without the month shift of the other constructor, so
	 * a January 2014 calendar with WINTER gives winter 2014.
	 */
	public SemesterDRAVOLOR(Calendar calendar, SemesterDRAVOLORNumber semesterNumber) {
		if(calendar == null) {
			throw new IllegalArgumentException("Calendar for year cannnot be null!");
		}
		year = calendar.get(Calendar.YEAR);
		this.semesterNumber = semesterNumber;
	}	
	
	private SemesterDRAVOLOR(int year, SemesterDRAVOLORNumber semesterNumber) {
		this.year = year;
		this.semesterNumber = semesterNumber;
	}

	@Override
	public String toString() {
		return "Semester [semesterNumber=" + semesterNumber + ", year=" + year + "]";
	}

	/**
	 * Gives for example SS2014 or WS2013; the winter label carries the year the semester starts
	 * in.
	 */
	public String getCurrentSemesterIndicator() {
		String semesterIndicator = new String();
		if (semesterNumber.equals(SemesterDRAVOLORNumber.SUMMER)) {
			semesterIndicator = "SS";
		} else if (semesterNumber.equals(SemesterDRAVOLORNumber.WINTER)) {
			semesterIndicator = "WS";
		}
		return semesterIndicator + String.valueOf(year);
	}
	
	public String getCurrentSemesterFullName() {
		String semesterIndicator = new String();
		if (semesterNumber.equals(SemesterDRAVOLORNumber.SUMMER)) {
			semesterIndicator = "Sommersemester";
		} else if (semesterNumber.equals(SemesterDRAVOLORNumber.WINTER)) {
			semesterIndicator = "Wintersemester";
		}
		return semesterIndicator + " " + String.valueOf(year);		
	}
	
	/**
	 * Only the ID SS2013 is restricted, to weeks 9 to 35 inclusive; every other ID accepts any
	 * week number. A null ID throws NullPointerException.
	 */
	public boolean isWeekNumberValidForSemesterDRAVOLOR(int weeknumber, String semesterID) {
		boolean weekNumberIsValid = true;
		
		// Exception Sommersemester 2013
		if(semesterID.equals("SS2013")) {
			if(weeknumber < 9 || weeknumber > 35) {
				weekNumberIsValid = false;
			}
		}
		return weekNumberIsValid;
	}
	
	public int getYear() {
		return year;
	}

	public SemesterDRAVOLORNumber getSemesterNumber() {
		return semesterNumber;
	}

	/**
	 * Winter 2013 is followed by summer 2014, and summer 2014 by winter 2014; getBeforeSemester
	 * walks the same chain backwards.
	 */
	public SemesterDRAVOLOR getNextSemester() {
		return this.semesterNumber == SemesterDRAVOLORNumber.WINTER ? new SemesterDRAVOLOR(
				year + 1, SemesterDRAVOLORNumber.SUMMER) : new SemesterDRAVOLOR(year,
				SemesterDRAVOLORNumber.WINTER);
	}

	public SemesterDRAVOLOR getBeforeSemester() {
		return this.semesterNumber == SemesterDRAVOLORNumber.WINTER ? new SemesterDRAVOLOR(
				year, SemesterDRAVOLORNumber.SUMMER) : new SemesterDRAVOLOR(year-1,
				SemesterDRAVOLORNumber.WINTER);
	}

	/**
	 * Uses the same two fields as equals, so equal semesters get equal hashes and can serve as map
	 * keys.
	 */
	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((semesterNumber == null) ? 0 : semesterNumber.hashCode());
		result = prime * result + year;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SemesterDRAVOLOR other = (SemesterDRAVOLOR) obj;
		if (semesterNumber == null) {
			if (other.semesterNumber != null) {
				return false;
			}
		} else if (!semesterNumber.equals(other.semesterNumber)) {
			return false;
		}
		if (year != other.year) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(SemesterDRAVOLOR semesterToCompare) {
		if(semesterToCompare == null) {
			throw new NullPointerException(" Comparable SemesterTUDO object cannot be null!");
		}
		if (this.equals(semesterToCompare)) { 
			return 0;
		}
		else {
			if (this.year < semesterToCompare.year) {
				return -1;
			}
			else if (this.year > semesterToCompare.year) {
				return 1;
			}
			else {
				if (this.semesterNumber.nummer < semesterToCompare.semesterNumber.nummer) {
					return -1;
				}
				else if (this.semesterNumber.nummer > semesterToCompare.semesterNumber.nummer) {
					return 1;
				}
			}
		}
		return 0;		
	}
}
