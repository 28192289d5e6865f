/*
 * Robolectric tests of the room plan. Each test writes an XML plan per campus to the server rule,
 * presses the room plan button on a fresh main screen and checks the activity that starts. They
 * cover grouping today's activities by room for the selected campus, the info dialog of a child,
 * the dialog shown when nothing is planned today, and reuse of the stored plan file until the
 * server copy changes.
 */
package de.dravolor.vpismobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import de.dravolor.vpismobileapp.activities.DRAVOLORRoomplanActivity;
import de.dravolor.vpismobileapp.activities.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(VpisTestRunner.class)
public class RoomplanTest {

	/**
	 * ISO dates, the form used in the date attribute of each activity.
	 */
	private static final String TODAY = LocalDate.now().toString();
	private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

	@Rule
	public VpisServerRule vpis = new VpisServerRule();

	/**
	 * Every activity gets the same two staff entries and two student sets. The shown staff name
	 * leaves out the entry starting with "#" and decodes the entity in the other one.
	 */
	private static String activity(String room, String name, String type, String date, String begin, String end) {
		return "<activity><name>" + name + "</name><activity-type>" + type + "</activity-type>"
				+ "<activity-location>" + room + "</activity-location>"
				+ "<activity-staff>#SPLUS4711</activity-staff><activity-staff>Prof. M&uuml;ller</activity-staff>"
				+ "<activity-student-set>MB-1</activity-student-set><activity-student-set>ET-1</activity-student-set>"
				+ "<activity-date date=\"" + date + "\" begin=\"" + begin + "\" end=\"" + end + "\"/></activity>\n";
	}

	/**
	 * Overwrites the campus file on the server, so a later call replaces the earlier plan.
	 */
	private void writePlan(String campus, String... activities) throws Exception {
		vpis.write("raumplan/" + campus + ".xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<raumplan>\n"
				+ String.join("", activities) + "</raumplan>\n");
	}

	private static DRAVOLORRoomplanActivity pressRoomPlan(MainActivity main) throws Exception {
		main.findViewById(R.id.button_roomPlan).performClick();
		// Builds the room plan activity from the intent the button started. setup runs its
		// lifecycle so the list is filled.
		return Robolectric.buildActivity(DRAVOLORRoomplanActivity.class, VpisServerRule.nextStartedActivity(main)).setup().get();
	}

	private static ExpandableListView list(DRAVOLORRoomplanActivity roomplan) {
		return roomplan.findViewById(R.id.expandableListRoomActivity);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void roomPlanListsTodaysActivitiesByRoomAndShowsTheirInfo() throws Exception {
		// One activity is tomorrow and one is in another campus's room, so both are left out. The
		// other three fall into two rooms and are written out of order by room and by time.
		writePlan("iserlohn",
				activity("Is-H305", "Pr&uuml;fungsvorbereitung", "Praktikum", TODAY, "11:00", "12:30"),
				activity("Is-Audimax", "Morgen", "Vorlesung", TOMORROW, "08:15", "09:45"),
				activity("Is-H305", "Mathematik", "Vorlesung", TODAY, "08:15", "09:45"),
				activity("Is-C103", "Physik", "Vorlesung", TODAY, "10:00", "11:30"),
				activity("So-01.001", "Anderer Campus", "Vorlesung", TODAY, "10:00", "11:30"));
		DRAVOLORRoomplanActivity roomplan = pressRoomPlan(VpisServerRule.startMain());

		assertEquals("FH-SWF Campus Iserlohn", text(roomplan.getWindow().getDecorView(), R.id.textViewRoomplanInfo));
		assertEquals("Raumbelegung am " + DateTimeFormatter.ofPattern("dd.MM.yyyy").format(LocalDate.now()),
				text(roomplan.getWindow().getDecorView(), R.id.button_roominfo));
		ExpandableListView list = list(roomplan);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Groups are sorted by room, C103 before H305. Within H305 the 08:15 activity is child 0
		// even though the 11:00 one was written first.
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Raum Is-C103", adapter.getGroup(0));
		assertEquals("Raum Is-H305", text(adapter.getGroupView(1, false, null, list), R.id.list_item_text_view));
		// getChild returns the "begin-end" text of the child.
		assertEquals("08:15-09:45", adapter.getChild(1, 0));
		View child = adapter.getChildView(1, 1, true, null, list);
		assertEquals("11:00-12:30", text(child, R.id.list_item_text_child));
		assertEquals("Prüfungsvorbereitung\nProf. Müller", text(child, R.id.list_item_text_content_child));
		// A Praktikum gets other colours than a Vorlesung.
		assertEquals(0xFFA0A0FF, ((ColorDrawable) child.findViewById(R.id.list_item_text_child).getBackground()).getColor());
		assertEquals(0xFFF0F0FF, ((ColorDrawable) child.findViewById(R.id.list_item_text_content_child).getBackground()).getColor());

		list.expandGroup(1);
		// The group is expanded first so the child has a flat list position that the click can
		// reach.
		list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 1);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Veranstaltungsinfo", text(info.getWindow().getDecorView(), R.id.tvDialogTitle));
		assertEquals("Name : Prüfungsvorbereitung", text(info.getWindow().getDecorView(), R.id.tvEventID));
		// Student sets are joined with ", " in file order.
		assertEquals("MB-1, ET-1", text(info.getWindow().getDecorView(), R.id.tvGroupsEvent));
	}

	@Test
	public void noActivityTodayShowsDialogAndNoRoomPlan() throws Exception {
		// The only activity is tomorrow, so today has none.
		writePlan("iserlohn", activity("Is-H305", "Morgen", "Vorlesung", TOMORROW, "08:15", "09:45"));
		MainActivity main = VpisServerRule.startMain();
		main.findViewById(R.id.button_roomPlan).performClick();
		String date = ((TextView) main.findViewById(R.id.textViewCurrentDate)).getText().toString();
		// The date is read from the main screen so that its format matches the one in the message.
		VpisServerRule.waitFor(() -> ("Keine Aktivit\u00c3\u00a4ten am " + date + ".")
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// With nothing planned today, no room plan activity starts.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void storedFileIsReusedWhileUnchangedAndReplacedWhenChanged() throws Exception {
		writePlan("iserlohn", activity("Is-H305", "Mathematik", "Vorlesung", TODAY, "08:15", "09:45"));
		MainActivity main = VpisServerRule.startMain();
		pressRoomPlan(main);
		// The plan is kept as raum.xml in external storage, and each press downloads to
		// newRaum.xml first.
		File stored = new File(Environment.getExternalStorageDirectory(), "raum.xml");
		File downloaded = new File(Environment.getExternalStorageDirectory(), "newRaum.xml");
		String first = new String(Files.readAllBytes(stored.toPath()), "UTF-8");

		// On a second press with the server file unchanged, newRaum.xml remains and raum.xml keeps
		// the same content.
		assertEquals("Raum Is-H305", list(pressRoomPlan(main)).getExpandableListAdapter().getGroup(0));
		assertTrue(downloaded.exists());
		assertEquals(first, new String(Files.readAllBytes(stored.toPath()), "UTF-8"));

		writePlan("iserlohn", activity("Is-C103", "Physik", "Vorlesung", TODAY, "10:00", "11:30"));
		// After the server file changes, the new plan is shown and newRaum.xml no longer exists.
		assertEquals("Raum Is-C103", list(pressRoomPlan(main)).getExpandableListAdapter().getGroup(0));
		assertFalse(downloaded.exists());
	}

	@Test
	public void anotherCampusLoadsItsOwnPlanAndRooms() throws Exception {
		// Storing "Soest" as the selected campus before start makes the room plan load soest.xml.
		RuntimeEnvironment.getApplication().getSharedPreferences("vpis.setting", 0).edit().putString("SelectedCampus", "Soest").commit();
		writePlan("iserlohn", activity("Is-H305", "Mathematik", "Vorlesung", TODAY, "08:15", "09:45"));
		writePlan("soest", activity("So-01.001", "Agrarwirtschaft", "Vorlesung", TODAY, "10:00", "11:30"),
				activity("Is-H305", "Mathematik", "Vorlesung", TODAY, "08:15", "09:45"));
		DRAVOLORRoomplanActivity roomplan = pressRoomPlan(VpisServerRule.startMain());

		assertEquals("FH-SWF Campus Soest", text(roomplan.getWindow().getDecorView(), R.id.textViewRoomplanInfo));
		// The Soest file also lists an Iserlohn room, yet only the Soest room appears, so rooms of
		// another campus are dropped even from the campus's own file.
		assertEquals(1, list(roomplan).getExpandableListAdapter().getGroupCount());
		assertEquals("Raum So-01.001", list(roomplan).getExpandableListAdapter().getGroup(0));
	}
}
