package de.dravolor.vpismobileapp.jical;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads the VEVENTs of an iCalendar file (RFC 5545): folded lines are joined, property
 * parameters (TZID, VALUE=DATE) are read and text values are unescaped. Components nested in a
 * VEVENT (VALARM) are passed over.
 */
public class ICalendarParser
{
	public ICalendar parse(File file) throws IOException, ICalendarVEventException
	{
		ICalendar icalendar = new ICalendar();
		ICalendarVEvent event = null;
		int nestedDepth = 0;

		for (String line : unfold(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)))
		{
			int colon = valueStart(line);
			if (colon < 0)
			{
				continue;
			}
			String[] nameAndParams = line.substring(0, colon).split(";");
			String name = nameAndParams[0].toUpperCase();
			String value = line.substring(colon + 1);

			if (name.equals("BEGIN"))
			{
				if (value.equalsIgnoreCase("VEVENT") && event == null)
				{
					event = new ICalendarVEvent();
				} else if (event != null)
				{
					nestedDepth++;
				}
			} else if (name.equals("END") && event != null)
			{
				if (nestedDepth > 0)
				{
					nestedDepth--;
				} else
				{
					if (event.dateStart == null)
					{
						throw new ICalendarVEventException("VEVENT without DTSTART in " + file);
					}
					if (event.dateEnd == null)
					{
						event.dateEnd = event.dateStart;
					}
					icalendar.icalEventCollection.add(event);
					event = null;
				}
			} else if (event != null && nestedDepth == 0)
			{
				if (name.equals("DTSTART"))
				{
					event.dateStart = parseDate(nameAndParams, value);
				} else if (name.equals("DTEND"))
				{
					event.dateEnd = parseDate(nameAndParams, value);
				} else if (name.equals("SUMMARY"))
				{
					event.summary = unescape(value);
				} else if (name.equals("LOCATION"))
				{
					event.location = unescape(value);
				} else if (name.equals("CATEGORIES"))
				{
					event.categories = unescape(value);
				} else if (name.equals("URL"))
				{
					event.url = value;
				}
			}
		}
		return icalendar;
	}

	/**
	 * Joins each line that starts with a space or a tab to the line before it.
	 */
	private static List<String> unfold(String text)
	{
		List<String> lines = new ArrayList<String>();
		for (String line : text.split("\r?\n"))
		{
			if ((line.startsWith(" ") || line.startsWith("\t")) && !lines.isEmpty())
			{
				int last = lines.size() - 1;
				lines.set(last, lines.get(last) + line.substring(1));
			} else
			{
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * The first colon outside a quoted parameter value ends the name and parameters.
	 */
	private static int valueStart(String line)
	{
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++)
		{
			char c = line.charAt(i);
			if (c == '"')
			{
				quoted = !quoted;
			} else if (c == ':' && !quoted)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * A DATE value, a UTC time ending in Z, a time in the zone of TZID, or a floating time in the
	 * device's zone.
	 */
	private static Date parseDate(String[] nameAndParams, String value) throws ICalendarVEventException
	{
		TimeZone zone = TimeZone.getDefault();
		boolean dateOnly = value.length() == 8;
		for (int i = 1; i < nameAndParams.length; i++)
		{
			String param = nameAndParams[i].replace("\"", "");
			if (param.toUpperCase().startsWith("TZID="))
			{
				zone = TimeZone.getTimeZone(param.substring(5));
			} else if (param.equalsIgnoreCase("VALUE=DATE"))
			{
				dateOnly = true;
			}
		}
		String pattern = "yyyyMMdd'T'HHmmss";
		if (dateOnly)
		{
			pattern = "yyyyMMdd";
		} else if (value.endsWith("Z"))
		{
			zone = TimeZone.getTimeZone("UTC");
			value = value.substring(0, value.length() - 1);
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		format.setTimeZone(zone);
		try
		{
			return format.parse(value);
		} catch (ParseException e)
		{
			throw new ICalendarVEventException("Invalid date: " + value, e);
		}
	}

	private static String unescape(String text)
	{
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length())
			{
				char next = text.charAt(++i);
				buf.append(next == 'n' || next == 'N' ? '\n' : next);
			} else
			{
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
