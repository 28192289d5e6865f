package de.dravolor.vpismobileapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;

import de.dravolor.vpismobileapp.activities.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import vpis.VpisServer;

/**
 * Runs the VPIS server stand-in on a data folder of the test's own, with a settings file that lists
 * the student semesters WS and SS of this year and the five campuses.
 */
public class VpisServerRule extends TemporaryFolder {

	public static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	private HttpsServer server;

	@Override
	protected void before() throws Throwable {
		super.before();
		write("vpisapp.php", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vpisapp>\n<version>1.0.5</version>\n"
				+ semester("student", "WS" + YEAR) + semester("student", "SS" + YEAR) + semester("staff", "WS" + YEAR)
				+ campus("Hagen") + campus("Iserlohn") + campus("Ldenscheid") + campus("Meschede") + campus("Soest")
				+ "</vpisapp>\n");
		write("users", "student:geheim\n");
		server = VpisServer.start(getRoot().toPath());
	}

	@Override
	protected void after() {
		server.stop(0);
		super.after();
	}

	private static String semester(String type, String id) {
		return "<" + type + " href=\"https://vpis.example/ical/" + type + "/" + id + ".ics\">" + id + "</" + type + ">\n";
	}

	private static String campus(String name) {
		return "<locations href=\"https://vpis.example/raumplan/" + name.toLowerCase() + ".xml\">" + name + "</locations>\n";
	}

	public void write(String name, String content) throws Exception {
		Path file = getRoot().toPath().resolve(name);
		Files.createDirectories(file.getParent());
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
	}

	/** Starts MainActivity and waits until it has stored the downloaded settings. */
	public static MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.getSharedPreferences("vpis.setting", 0).contains("GlobalSetting"));
		return main;
	}

	/** Waits for the activity to start another one and gives its intent. */
	public static Intent nextStartedActivity(Activity activity) throws InterruptedException {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Runs the main looper until the condition holds, for the downloads on background threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean done = condition.getAsBoolean();
		for (int i = 0; i < 500 && !done; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			done = condition.getAsBoolean();
		}
		assertTrue("timed out", done);
	}
}
