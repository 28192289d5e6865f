/*
 * Robolectric tests of how the main screen starts. It loads settings from the server rule in the
 * background, shows version, date, semester and campus, and stores newer settings as JSON in the
 * preferences. The tests also check that a missing settings file is reported with a single dialog,
 * and that the room plan and login buttons still work before any settings are stored.
 */
package de.dravolor.vpismobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import de.dravolor.vpismobileapp.activities.LoginDialog;
import de.dravolor.vpismobileapp.activities.MainActivity;
import de.dravolor.vpismobileapp.util.AppGlobalSetting;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(VpisTestRunner.class)
public class MainActivityTest {

	@Rule
	public VpisServerRule vpis = new VpisServerRule();

	@Test
	public void startShowsMainScreenAndStoresNewerSettings() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView version = activity.findViewById(R.id.textViewAppVersion);
		// The version label changes only after the background settings check is done, so the test
		// polls for it.
		VpisServerRule.waitFor(() -> version.getText().toString().contains("verfügbar"));

		// The installed version, followed in parentheses by the newer version offered by the
		// server.
		assertEquals("VPIS MobileApp 1.0.4 (1.0.5 - verfügbar)", version.getText().toString());
		assertTrue(text(activity, R.id.textViewCurrentDate).endsWith(", " + new SimpleDateFormat("dd.MM.yyyy").format(new Date())));
		assertTrue(text(activity, R.id.textViewCurrentSemester).matches("(Sommer|Winter)semester \\d{4}"));
		assertEquals("Standort: Iserlohn", text(activity, R.id.textViewCurrentLocation));
		assertEquals("VPIS", text(activity, R.id.button_vpis));
		assertEquals("Raumbelegung Iserlohn", text(activity, R.id.button_roomPlan));
		assertEquals("Lernraum suchen", text(activity, R.id.button_emptyRoomPlan));

		// The settings are stored as Gson JSON under "GlobalSetting" in the "vpis.setting"
		// preferences. Decoding them back checks the student calendar URL (user type 1) and the
		// room plan entry at index 4.
		String json = activity.getSharedPreferences("vpis.setting", Context.MODE_PRIVATE).getString("GlobalSetting", "");
		AppGlobalSetting setting = new Gson().fromJson(json, AppGlobalSetting.class);
		assertEquals("https://vpis.example/ical/student/SS" + VpisServerRule.YEAR + ".ics",
				setting.getCalendarUrl(1, "SS" + VpisServerRule.YEAR));
		assertEquals("https://vpis.example/raumplan/soest.xml", setting.getRoomplanSettings().get(4).getUrlAddresseRoomplanFile());
	}

	@Test
	public void startWithoutSettingsTellsTheUser() throws Exception {
		// Removing the settings script makes the settings fetch fail.
		Files.delete(vpis.getRoot().toPath().resolve("vpisapp.php"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		VpisServerRule.waitFor(() -> "Verbindung zur Server fehlgeschlagen".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
		assertEquals("VPIS MobileApp 1.0.4", text(activity, R.id.textViewAppVersion));
		// Exactly one dialog is showing, so the failure is not reported twice.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
	}

	@Test
	public void buttonsWorkBeforeTheSettingsAreStored() throws Exception {
		List<Runnable> background = new ArrayList<>();
		// Background tasks are only queued. Only the task at index 1, queued by the room plan
		// click, is run. The task at index 0, queued at start, stays pending, so no settings are
		// stored.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.button_roomPlan).performClick();
		background.get(1).run();
		// Polls for a message starting with "Keine", the text shown when no activities are
		// planned.
		VpisServerRule.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Keine"));

		activity.findViewById(R.id.button_vpis).performClick();
		LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		// Without stored settings the semester spinner is empty, but the login dialog still opens.
		assertEquals(0, ((Spinner) login.findViewById(R.id.spinnerSemesterStudent)).getCount());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
