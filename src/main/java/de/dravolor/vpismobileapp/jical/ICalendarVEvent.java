/*
 * Holds the fields of one event, which the parser in this package fills in directly, and exposes
 * them through getters. compareTo orders events by start time only.
 */
package de.dravolor.vpismobileapp.jical;

import java.util.Date;

/**
 * One VEVENT of an iCalendar file. Events are ordered by their start.
 */
public class ICalendarVEvent implements Comparable<ICalendarVEvent>
{
	Date dateStart;
	Date dateEnd;
	String summary;
	String location;
	String categories;
	String url;

	public Date getDateStart()
	{
		return dateStart;
	}

	public Date getDateEnd()
	{
		return dateEnd;
	}

	public String getSummary()
	{
		return summary;
	}

	public String getLocation()
	{
		return location;
	}

	public String getCategories()
	{
		return categories;
	}

	public String getUrl()
	{
		return url;
	}

	@Override
	public int compareTo(ICalendarVEvent another)
	{
		// Throws NullPointerException if either start is null. Two events with the same start
		// compare as 0, whatever their other fields.
		return dateStart.compareTo(another.dateStart);
	}
}
