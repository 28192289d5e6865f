/*
 * Checks ICalendarParser on small iCalendar files written to a temporary folder. It covers folded
 * lines, text escapes, several events, nested VALARM blocks, the four forms of date values and
 * missing or invalid starts.
 */
package de.dravolor.vpismobileapp.jical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ICalendarParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Joins the lines with CRLF as iCalendar uses, parses the new file, and copies the event
	 * collection into a list so tests can index and sort it.
	 */
	private List<ICalendarVEvent> parse(String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), String.join("\r\n", lines).getBytes(StandardCharsets.UTF_8));
		return new ArrayList<ICalendarVEvent>(new ICalendarParser().parse(file).icalEventCollection);
	}

	/**
	 * Gives a Date in December 2026. For example, at(16, 8, 15, Europe/Berlin) is 07:15 UTC,
	 * because Berlin is at UTC+1 in winter.
	 */
	private static Date at(int day, int hour, int minute, ZoneId zone) {
		return Date.from(LocalDateTime.of(2026, 12, day, hour, minute).atZone(zone).toInstant());
	}

	@Test
	public void readsFoldedLinesEscapesAndSeveralEventsSortedByStart() throws Exception {
		// "Zweite" comes first in the file but starts a day later, so the sort at 308 proves
		// events compare by start. The line " 05" begins with a space, so it continues LOCATION.
		// The VALARM's SUMMARY must not replace the event's. The file has no VCALENDAR wrapper in
		// the next test, so none is required.
		List<ICalendarVEvent> events = parse("BEGIN:VCALENDAR",
				"BEGIN:VEVENT", "DTSTART:20261217T100000", "SUMMARY:Zweite", "END:VEVENT",
				"BEGIN:VEVENT", "DTSTART:20261216T081500", "DTEND:20261216T094500",
				"SUMMARY:Mathematik 1\\, Teil\\; A\\nGruppe \\\\1", "LOCATION:Is-H3",
				" 05", "CATEGORIES:Vorlesung", "URL:https://vpis.example/x",
				"BEGIN:VALARM", "SUMMARY:Erinnerung", "END:VALARM", "END:VEVENT",
				"END:VCALENDAR");
		Collections.sort(events);

		ICalendarVEvent first = events.get(0);
		// In the file, "\," and "\;" become "," and ";", "\n" becomes a newline, and "\\" becomes
		// one backslash.
		assertEquals("Mathematik 1, Teil; A\nGruppe \\1", first.getSummary());
		assertEquals("Is-H305", first.getLocation());
		assertEquals("Vorlesung", first.getCategories());
		assertEquals("https://vpis.example/x", first.getUrl());
		assertEquals("Zweite", events.get(1).getSummary());
		assertNull(events.get(1).getLocation());
		assertEquals(2, events.size());
	}

	@Test
	public void readsZonedUtcFloatingAndDateValues() throws Exception {
		// Covers TZID given quoted and unquoted, a UTC value ending in Z, a floating value with
		// neither, and a date-only VALUE=DATE.
		List<ICalendarVEvent> events = parse("BEGIN:VEVENT",
				"DTSTART;TZID=Europe/Berlin:20261216T081500", "DTEND;TZID=\"Europe/Berlin\":20261216T094500", "END:VEVENT",
				"BEGIN:VEVENT", "DTSTART:20261216T071500Z", "END:VEVENT",
				"BEGIN:VEVENT", "DTSTART:20261216T081500", "END:VEVENT",
				"BEGIN:VEVENT", "DTSTART;VALUE=DATE:20261224", "DTEND;VALUE=DATE:20261225", "END:VEVENT");

		assertEquals(at(16, 8, 15, ZoneId.of("Europe/Berlin")), events.get(0).getDateStart());
		assertEquals(at(16, 9, 45, ZoneId.of("Europe/Berlin")), events.get(0).getDateEnd());
		// Same instant as the Berlin start above: 08:15 in Berlin equals 07:15 UTC.
		assertEquals(at(16, 7, 15, ZoneOffset.UTC), events.get(1).getDateStart());
		// Without DTEND, the end equals the start.
		assertEquals(events.get(1).getDateStart(), events.get(1).getDateEnd());
		// A floating time is read in the JVM's default zone, and a date-only value is read as
		// midnight in that zone.
		assertEquals(at(16, 8, 15, ZoneId.systemDefault()), events.get(2).getDateStart());
		assertEquals(at(24, 0, 0, ZoneId.systemDefault()), events.get(3).getDateStart());
		assertEquals(at(25, 0, 0, ZoneId.systemDefault()), events.get(3).getDateEnd());
	}

	@Test
	public void rejectsEventsWithoutOrWithInvalidStart() {
		assertThrows(ICalendarVEventException.class, () -> parse("BEGIN:VEVENT", "SUMMARY:Ohne Beginn", "END:VEVENT"));
		// Month 13 and day 40 make the start unreadable, which throws just as a missing DTSTART
		// does.
		assertThrows(ICalendarVEventException.class, () -> parse("BEGIN:VEVENT", "DTSTART:20261340T081500", "END:VEVENT"));
	}
}
