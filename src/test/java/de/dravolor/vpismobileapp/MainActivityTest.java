package de.dravolor.vpismobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import de.dravolor.vpismobileapp.activities.MainActivity;
import de.dravolor.vpismobileapp.util.AppGlobalSetting;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(VpisTestRunner.class)
public class MainActivityTest {

	@Rule
	public VpisServerRule vpis = new VpisServerRule();

	@Test
	public void startShowsMainScreenAndStoresNewerSettings() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView version = activity.findViewById(R.id.textViewAppVersion);
		VpisServerRule.waitFor(() -> version.getText().toString().contains("verfügbar"));

		assertEquals("VPIS MobileApp 1.0.4 (1.0.5 - verfügbar)", version.getText().toString());
		assertTrue(text(activity, R.id.textViewCurrentDate).endsWith(", " + new SimpleDateFormat("dd.MM.yyyy").format(new Date())));
		assertTrue(text(activity, R.id.textViewCurrentSemester).matches("(Sommer|Winter)semester \\d{4}"));
		assertEquals("Standort: Iserlohn", text(activity, R.id.textViewCurrentLocation));
		assertEquals("VPIS", text(activity, R.id.button_vpis));
		assertEquals("Raumbelegung Iserlohn", text(activity, R.id.button_roomPlan));
		assertEquals("Lernraum suchen", text(activity, R.id.button_emptyRoomPlan));

		String json = activity.getSharedPreferences("vpis.setting", Context.MODE_PRIVATE).getString("GlobalSetting", "");
		AppGlobalSetting setting = new Gson().fromJson(json, AppGlobalSetting.class);
		assertEquals("https://vpis.example/ical/student/SS" + VpisServerRule.YEAR + ".ics",
				setting.getCalendarUrl(1, "SS" + VpisServerRule.YEAR));
		assertEquals("https://vpis.example/raumplan/soest.xml", setting.getRoomplanSettings().get(4).getUrlAddresseRoomplanFile());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
