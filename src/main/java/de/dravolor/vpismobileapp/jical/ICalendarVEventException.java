/*
 * Declares a checked exception whose four constructors only forward an optional message and cause
 * to Exception, so callers must catch or declare it.
 */
package de.dravolor.vpismobileapp.jical;

public class ICalendarVEventException extends Exception
{
	
	public ICalendarVEventException()
	{
		super();
	}
	
	public ICalendarVEventException(String message)
	{
		super(message);
	}
	
	public ICalendarVEventException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public ICalendarVEventException(Throwable cause)
	{
		super(cause);
	}

}
