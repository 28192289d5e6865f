/*
 * Robolectric tests of the calendar flow against a local server rule. The rule serves an iCalendar
 * file, the main screen opens the login dialog, and a successful login starts the week calendar
 * activity. The tests check the week header, the day rows and event views, failed and empty
 * logins, whether login data is kept, the closing of the connecting dialog on destroy, and how the
 * week buttons move and stop at semester edges, including across a year change.
 */
package de.dravolor.vpismobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.dravolor.vpismobileapp.activities.DRAVOLORCalendarActivity;
import de.dravolor.vpismobileapp.activities.LoginDialog;
import de.dravolor.vpismobileapp.activities.MainActivity;
import de.dravolor.vpismobileapp.jical.ICalendarVEvent;
import de.dravolor.vpismobileapp.util.DataCache;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(VpisTestRunner.class)
public class CalendarTest {

	/**
	 * Formats the date part of the DTSTART and DTEND values in the served calendar file.
	 */
	private static final DateTimeFormatter ICS = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter GERMAN = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	/**
	 * The summer semester of the server year. It names the served file and is entry 1 of the
	 * student semester spinner.
	 */
	private static final String SEMESTER = "SS" + VpisServerRule.YEAR;

	@Rule
	public VpisServerRule vpis = new VpisServerRule();

	/**
	 * Monday of the current week, the date expected in the first calendar row.
	 */
	private final LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);

	private MainActivity startWithCalendar() throws Exception {
		// The Thursday event is written before the Monday one, so the rows show that events are
		// placed by date and not by file order. The Monday summary carries an escaped comma that
		// must appear unescaped.
		vpis.write("ical/student/" + SEMESTER + ".ics", "BEGIN:VCALENDAR\r\nVERSION:2.0\r\n"
				+ "BEGIN:VEVENT\r\nDTSTART:" + ICS.format(monday.plusDays(3)) + "T140000\r\nDTEND:"
				+ ICS.format(monday.plusDays(3)) + "T153000\r\nSUMMARY:Studienberatung\r\nLOCATION:Is-Audimax\r\n"
				+ "CATEGORIES:Informationsveranstaltung\r\nURL:https://vpis.example/info\r\nEND:VEVENT\r\n"
				+ "BEGIN:VEVENT\r\nDTSTART:" + ICS.format(monday) + "T081500\r\nDTEND:" + ICS.format(monday)
				+ "T094500\r\nSUMMARY:Mathematik 1\\, Vorlesung\r\nLOCATION:Is-H305\r\nCATEGORIES:Vorlesung\r\nEND:VEVENT\r\n"
				+ "END:VCALENDAR\r\n");
		return VpisServerRule.startMain();
	}

	private static LoginDialog openLogin(MainActivity main) {
		main.findViewById(R.id.button_vpis).performClick();
		// Takes the most recently shown dialog, so it must be called right after the click that
		// opens the login.
		return (LoginDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Fills in the dialog, picks spinner entry 1 (the summer semester, as the empty-fields test
	 * shows) and submits.
	 */
	private static void login(LoginDialog dialog, String user, String password, boolean save) {
		((EditText) dialog.findViewById(R.id.txt_username)).setText(user);
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		((Spinner) dialog.findViewById(R.id.spinnerSemesterStudent)).setSelection(1);
		((CheckBox) dialog.findViewById(R.id.checkBoxSaveLoginInfo)).setChecked(save);
		dialog.findViewById(R.id.btn_login).performClick();
	}

	private DRAVOLORCalendarActivity loginToCalendar() throws Exception {
		MainActivity main = startWithCalendar();
		login(openLogin(main), "student", "geheim", false);
		// Builds the calendar from the intent that the main screen started, so the extras passed
		// there drive what it shows.
		return Robolectric.buildActivity(DRAVOLORCalendarActivity.class, VpisServerRule.nextStartedActivity(main)).setup().get();
	}

	private static View row(DRAVOLORCalendarActivity calendar, int day) {
		ListView list = calendar.findViewById(R.id.listViewWeekDaysPlan);
		// Asks the adapter for a fresh row view instead of reading laid-out children, so all seven
		// days can be checked whatever the screen size.
		return list.getAdapter().getView(day, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void loginShowsTheCurrentWeekWithItsEvents() throws Exception {
		DRAVOLORCalendarActivity calendar = loginToCalendar();

		// The week opened after login is labelled "KW-" with a dash. After a week button press the
		// label has no dash, as the week-button test expects.
		assertEquals("KW-" + LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + " "
				+ LocalDate.now().get(IsoFields.WEEK_BASED_YEAR), text(calendar.getWindow().getDecorView(), R.id.button_weekNumberinfo));
		assertTrue(text(calendar.getWindow().getDecorView(), R.id.textViewCurrentSemesterFullname).matches("(Sommer|Winter)semester \\d{4}"));
		String[] names = { "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sontag" };
		for (int day = 0; day < 7; day++) {
			View row = row(calendar, day);
			assertEquals(names[day] + ", " + GERMAN.format(monday.plusDays(day)), text(row, R.id.rowTextViewDate));
			boolean today = monday.plusDays(day).equals(LocalDate.now());
			// Only today's row gets the highlight colour. Every other day gets the plain one.
			assertEquals(today ? 0xFFFF0066 : 0xFFF0F0F0, background(row.findViewById(R.id.rowTextViewDate)));
		}

		LinearLayout monday = row(calendar, 0).findViewById(R.id.linearLayoutEvents);
		// Each event adds a time-and-location view and then a summary view, each with its own
		// background. An event with a URL adds a third view that holds a link.
		assertEquals("08:15 - 09:45, Is-H305", ((TextView) monday.getChildAt(0)).getText().toString());
		assertEquals(0xFFFFFF80, background(monday.getChildAt(0)));
		assertEquals("Mathematik 1, Vorlesung", ((TextView) monday.getChildAt(1)).getText().toString());
		assertEquals(0xFFFFFFE0, background(monday.getChildAt(1)));

		LinearLayout thursday = row(calendar, 3).findViewById(R.id.linearLayoutEvents);
		assertEquals("14:00 - 15:30, Is-Audimax", ((TextView) thursday.getChildAt(0)).getText().toString());
		assertEquals("Studienberatung", ((TextView) thursday.getChildAt(1)).getText().toString());
		Spanned link = (Spanned) ((TextView) thursday.getChildAt(2)).getText();
		assertEquals("Web-Seite", link.toString());
		assertEquals("https://vpis.example/info", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
		// A day without events still holds exactly one child view.
		assertEquals(1, ((LinearLayout) row(calendar, 1).findViewById(R.id.linearLayoutEvents)).getChildCount());
	}

	@Test
	public void wrongPasswordShowsAuthenticationFailure() throws Exception {
		MainActivity main = startWithCalendar();
		login(openLogin(main), "student", "falsch", false);
		// The login runs in the background, so the test polls until the alert with the failure
		// title shows.
		VpisServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Authentifizierung fehlgeschlagen".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// A failed login starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void leavingDuringTheCalendarDownloadClosesItsDialog() throws Exception {
		// Background tasks are queued instead of run. Running the first one stores
		// "GlobalSetting", as the wait below shows.
		List<Runnable> background = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		background.get(0).run();
		VpisServerRule.waitFor(() -> controller.get().getSharedPreferences("vpis.setting", 0).contains("GlobalSetting"));
		login(openLogin(controller.get()), "student", "geheim", false);
		// The latest dialog after submitting is the connecting dialog. Its download task stays
		// queued, so the activity is destroyed while that dialog is still up.
		Dialog connecting = ShadowDialog.getLatestDialog();
		controller.pause().stop().destroy();
		assertFalse(connecting.isShowing());
	}

	@Test
	public void emptyFieldsShowErrorsAndDownloadNothing() throws Exception {
		MainActivity main = startWithCalendar();
		LoginDialog dialog = openLogin(main);
		// Two student semesters are offered, with the summer one at index 1, while the staff
		// spinner starts with the winter semester of the same year.
		assertEquals(2, ((Spinner) dialog.findViewById(R.id.spinnerSemesterStudent)).getCount());
		assertEquals(SEMESTER, ((Spinner) dialog.findViewById(R.id.spinnerSemesterStudent)).getItemAtPosition(1));
		assertEquals("WS" + VpisServerRule.YEAR, ((Spinner) dialog.findViewById(R.id.spinnerSemesterStaff)).getItemAtPosition(0));
		login(dialog, "", "", false);

		assertEquals("Benutzerkennung ist erforderlich!", ((EditText) dialog.findViewById(R.id.txt_username)).getError());
		assertEquals("Passwort ist erforderlich!", ((EditText) dialog.findViewById(R.id.password)).getError());
		// Validation errors keep the same dialog open and show no new one.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void loginDataIsKeptOnlyWhenSavingIsAllowed() throws Exception {
		MainActivity main = startWithCalendar();
		LoginDialog dialog = openLogin(main);
		((Button) dialog.findViewById(R.id.radioButtonDozent)).performClick();
		login(dialog, "dozent", "geheim", true);
		// Opening the login from a fresh main screen shows what was read back from the
		// preferences.
		dialog = openLogin(VpisServerRule.startMain());
		assertEquals("dozent", dialog.getLoginname());
		assertEquals("geheim", dialog.getPassword());
		assertEquals(2, dialog.getLoginmode());
		assertTrue(dialog.getAllowSave());

		// A later login with saving off erases the saved name and password.
		login(dialog, "student", "geheim", false);
		dialog = openLogin(VpisServerRule.startMain());
		assertEquals("", dialog.getLoginname());
		assertEquals("", dialog.getPassword());
		assertFalse(dialog.getAllowSave());
	}

	@Test
	public void weekButtonsMoveOneWeekAndStopAtTheSemesterEdge() throws Exception {
		DRAVOLORCalendarActivity calendar = loginToCalendar();
		int year = VpisServerRule.YEAR;
		int week = LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
		// The semester range is taken as the ISO weeks that hold the first day of September (last
		// week) and the first day of March (first week) of the server year.
		int lastWeek = LocalDate.of(year, 9, 1).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
		int firstWeek = LocalDate.of(year, 3, 1).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
		// Steps forward unless the current week is already the last one, so the first press moves
		// inside the range when the current week lies in it.
		boolean forward = week < lastWeek;
		Button button = calendar.findViewById(forward ? R.id.button_nextWeek : R.id.button_previousWeek);
		int step = forward ? 1 : -1;

		button.performClick();
		assertEquals("KW" + (week + step) + " " + LocalDate.now().get(IsoFields.WEEK_BASED_YEAR),
				text(calendar.getWindow().getDecorView(), R.id.button_weekNumberinfo));
		assertEquals("Montag, " + GERMAN.format(monday.plusWeeks(step)), text(row(calendar, 0), R.id.rowTextViewDate));

		int edge = forward ? lastWeek : firstWeek;
		// Sixty presses are more than the weeks in the range, so the label must end at the edge
		// week and stay there.
		for (int i = 0; i < 60; i++) {
			button.performClick();
		}
		assertEquals("KW" + edge + " " + LocalDate.now().get(IsoFields.WEEK_BASED_YEAR),
				text(calendar.getWindow().getDecorView(), R.id.button_weekNumberinfo));
	}

	@Test
	public void weekAroundNewYearIsShownWithItsWeekYear() throws Exception {
		// An empty event map lets the calendar open without any download.
		DataCache.getInstance().fillICalEventsMap(new ArrayList<ICalendarVEvent>());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DRAVOLORCalendarActivity.class)
				.putExtra(MainActivity.KEY_INTENT_CURRENT_DATE, "01.01.2027")
				.putExtra(MainActivity.KEY_INTENT_CURRENT_SEMESTER_ID, "WS2026");
		DRAVOLORCalendarActivity calendar = Robolectric.buildActivity(DRAVOLORCalendarActivity.class, intent).setup().get();

		// The opening day lies in ISO week 53 of the previous week-based year, so the rows run
		// from a Monday in one year to a Sunday in the next.
		assertEquals("KW-53 2026", text(calendar.getWindow().getDecorView(), R.id.button_weekNumberinfo));
		assertEquals("Montag, 28.12.2026", text(row(calendar, 0), R.id.rowTextViewDate));
		assertEquals("Sontag, 03.01.2027", text(row(calendar, 6), R.id.rowTextViewDate));

		// Forward 1 reaches week 1. Forward 20 would give week 21 but stops at the edge, week 9.
		// Back 9 goes from week 9 down to week 1 in 8 steps and one more to week 53. Back 30 would
		// give week 23 but stops at week 36, the winter semester's first week.
		clickWeek(calendar, R.id.button_nextWeek, 1, "KW1 2027", "Montag, 04.01.2027");
		clickWeek(calendar, R.id.button_nextWeek, 20, "KW9 2027", "Montag, 01.03.2027");
		clickWeek(calendar, R.id.button_previousWeek, 9, "KW53 2026", "Montag, 28.12.2026");
		// After stepping back from the forward edge, the next button is clickable again.
		assertTrue(calendar.findViewById(R.id.button_nextWeek).isClickable());
		clickWeek(calendar, R.id.button_previousWeek, 30, "KW36 2026", "Montag, 31.08.2026");
	}

	private static void clickWeek(DRAVOLORCalendarActivity calendar, int button, int times, String week, String monday) {
		for (int i = 0; i < times; i++) {
			calendar.findViewById(button).performClick();
		}
		assertEquals(week, text(calendar.getWindow().getDecorView(), R.id.button_weekNumberinfo));
		assertEquals(monday, text(row(calendar, 0), R.id.rowTextViewDate));
	}
}
