package de.dravolor.vpismobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.dravolor.vpismobileapp.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(VpisTestRunner.class)
public class SettingsFilterExitTest {

	/**
	 * Before each test the rule writes vpisapp.php with this year's semesters and five campuses,
	 * then starts the server on it; it stops the server afterwards.
	 */
	@Rule
	public VpisServerRule vpis = new VpisServerRule();

	/**
	 * Robolectric shows no real options menu, so this fills a RoboMenu and selects the settings
	 * item by hand. It then takes whatever dialog was shown last, so it relies on that item
	 * opening a dialog.
	 */
	private static Dialog openSettings(MainActivity main) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.menu_setting));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Also works for buttons such as button_roomPlan, since Button extends TextView.
	 */
	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void campusSettingIsStoredAndShown() throws Exception {
		MainActivity main = VpisServerRule.startMain();
		Dialog settings = openSettings(main);
		// Nothing is stored yet, so the dialog preselects Iserlohn.
		assertTrue(((RadioButton) settings.findViewById(R.id.radioCampusIserlohn)).isChecked());
		((RadioButton) settings.findViewById(R.id.radioCampusSoest)).setChecked(true);
		// Saving must close the dialog, relabel the main screen and store "Soest" under
		// SelectedCampus.
		settings.findViewById(R.id.btn_saveSetting).performClick();

		assertFalse(settings.isShowing());
		assertEquals("Standort: Soest", text(main, R.id.textViewCurrentLocation));
		assertEquals("Raumbelegung Soest", text(main, R.id.button_roomPlan));
		assertEquals("Soest", main.getSharedPreferences("vpis.setting", 0).getString("SelectedCampus", null));

		// A new activity instance can only show Soest by reading it back from preferences.
		MainActivity restarted = VpisServerRule.startMain();
		assertEquals("Standort: Soest", text(restarted, R.id.textViewCurrentLocation));
		assertEquals("Raumbelegung Soest", text(restarted, R.id.button_roomPlan));
		settings = openSettings(restarted);
		assertTrue(((RadioButton) settings.findViewById(R.id.radioCampusSoest)).isChecked());
		((RadioButton) settings.findViewById(R.id.radioCampusHagen)).setChecked(true);
		// Cancel after checking Hagen must leave both the label and the stored value at Soest.
		settings.findViewById(R.id.btn_cancelSetting).performClick();
		assertFalse(settings.isShowing());
		assertEquals("Standort: Soest", text(restarted, R.id.textViewCurrentLocation));
		assertEquals("Soest", restarted.getSharedPreferences("vpis.setting", 0).getString("SelectedCampus", null));
	}

	@Test
	public void studyRoomFilterShowsCampusDateRoomGroupsAndTimes() throws Exception {
		// commit() writes synchronously, so the campus is stored before the activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("vpis.setting", 0).edit().putString("SelectedCampus", "Meschede").commit();
		MainActivity main = VpisServerRule.startMain();
		main.findViewById(R.id.button_emptyRoomPlan).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();

		assertEquals("Standort :", ((TextView) filter.findViewById(R.id.tvCampusLocation)).getText().toString());
		assertEquals("Meschede", ((TextView) filter.findViewById(R.id.tvSelectedCampusLocation)).getText().toString());
		assertEquals("Datum :", ((TextView) filter.findViewById(R.id.tvDateFilter)).getText().toString());
		assertEquals(text(main, R.id.textViewCurrentDate), ((TextView) filter.findViewById(R.id.tvSelectedDateFilter)).getText().toString());
		Spinner groups = filter.findViewById(R.id.spinnerRoomCharacterSearch);
		// The group spinner has three entries, and its second holds the raw string with its "R#"
		// prefix.
		assertEquals(3, groups.getCount());
		assertEquals("R#Meschede Labore", groups.getItemAtPosition(1));
		Spinner start = filter.findViewById(R.id.spinnerStartTimeEvent);
		Spinner end = filter.findViewById(R.id.spinnerEndTimeEvent);
		// The time spinners run from 08:00 at the first entry to 20:00 at the last.
		assertEquals("08:00", start.getItemAtPosition(0).toString());
		assertEquals("20:00", end.getItemAtPosition(end.getCount() - 1).toString());

		filter.findViewById(R.id.btn_searchFilter).performClick();
		assertTrue(filter.isShowing());
		// The filter dialog's cancel button reuses the settings dialog's id btn_cancelSetting.
		filter.findViewById(R.id.btn_cancelSetting).performClick();
		assertFalse(filter.isShowing());
	}

	@Test
	public void backKeyAsksBeforeLeavingAndCancelStays() throws Exception {
		MainActivity main = VpisServerRule.startMain();
		// A key-down alone is enough to raise the exit question.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("VPIS MobileApp jetzt beenden?", shadowOf(question).getMessage());
		assertTrue(question.isShowing());
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// AlertDialog posts its dismissal after a button click to the main looper, so the looper
		// is idled before isShowing is checked.
		shadowOf(main.getMainLooper()).idle();
		assertFalse(question.isShowing());
		assertFalse(main.isFinishing());
	}
}
