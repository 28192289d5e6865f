package de.dravolor.vpismobileapp;

import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import de.dravolor.vpismobileapp.activities.MainActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import vpis.VpisServer;

/**
 * The start (README): the VPIS stand-in on stubs/data, MainActivity in Robolectric, and what the
 * main screen shows once the settings are downloaded. Not part of the normal test run.
 */
@RunWith(VpisTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpsServer server = VpisServer.start(Paths.get("stubs/data").toAbsolutePath());
		try {
			MainActivity activity = VpisServerRule.startMain();
			int[] views = { R.id.textViewAppVersion, R.id.textViewCurrentDate, R.id.textViewCurrentSemester,
					R.id.textViewCurrentLocation, R.id.button_vpis, R.id.button_roomPlan, R.id.button_emptyRoomPlan };
			for (int id : views) {
				System.out.println(((TextView) activity.findViewById(id)).getText());
			}
		} finally {
			server.stop(0);
		}
	}
}
