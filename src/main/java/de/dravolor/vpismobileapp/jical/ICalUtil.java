package de.dravolor.vpismobileapp.jical;

import java.util.Date;

/**
 * iCal utilities
 * 
 * */
    public class ICalUtil
{
	/**
     * Always returns an empty string.
     */
	
    public String getJiCaldisplayXML(ICalendar icalendar, Date dateFrom, Date dateTo, String timeRange) 
    {
	     return "";
    }

    /**
     * Builds a VEVENT content line from type and text, folding it into
     * continuation lines (prefixed with a space) after every 75 characters.
     */
    public static String makeVEventLines(String type, String text) 
	 {
		String veventString;
	    // Null text yields an empty string, so the type is dropped as well.
	    if (text == null) 
	    {
	    	veventString = ""; 
	    } else 
	    {
	    	StringBuffer buf = new StringBuffer();
	    	// The trailing newline counts toward the 75-character limit.
	    	buf.append(type).append(text).append("\n");
	    	if (buf.length() > 75) 
	    	{
	    		StringBuffer folded = new StringBuffer();
	    		String remaining;
	    		while (buf.length() > 75) 
	    		{
	    			folded.append(buf.substring(0, 75)).append("\n");
	    			// The leading space counts toward the next 75, so 160 characters split into
	    			// 75, 75 and a 12-character tail.
	    			remaining = " " + buf.substring(75);
	    			buf = new StringBuffer().append(remaining);
	    		}
	    		veventString = folded.toString() + buf;
	    	} else 
	    	{
	    		veventString = buf.toString();
	    	}
		 }
	       return veventString;
	    }
}
