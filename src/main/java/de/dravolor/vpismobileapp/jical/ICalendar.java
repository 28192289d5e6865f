package de.dravolor.vpismobileapp.jical;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A parsed iCalendar file: the VEVENTs in the order they stand in the file.
 */
public class ICalendar
{
	public Collection<ICalendarVEvent> icalEventCollection = new ArrayList<ICalendarVEvent>();
}
