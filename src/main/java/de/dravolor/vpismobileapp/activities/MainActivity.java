/*
 * Runs the app's start screen and the background work behind its three buttons, keeping shared
 * state in the "vpis.setting" preferences, the static campus fields and the DataCache singleton.
 * On creation it starts a download of a settings XML. It restores the settings saved as JSON by an
 * earlier run, the login data and the chosen campus. The calendar path goes from the login dialog
 * through loginLoginClick to DownloadIcalFileTask, which stores an .ics file, and then
 * LoadIcalendarDataTask, which parses it, fills DataCache, deletes it and opens the calendar
 * screen. The room plan path picks a URL for the chosen campus, and DownloadRoomPlanFileTask
 * downloads the plan, compares it by MD5 with the previous copy, parses it into DataCache and
 * opens the room plan screen.
 */
package de.dravolor.vpismobileapp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import de.dravolor.vpismobileapp.jical.ICalendar;
import de.dravolor.vpismobileapp.jical.ICalendarParser;
import de.dravolor.vpismobileapp.jical.ICalendarVEvent;
import de.dravolor.vpismobileapp.util.AppGlobalSetting;
import de.dravolor.vpismobileapp.util.CampusDRAVOLORLocationType;
import de.dravolor.vpismobileapp.util.CampusRoomPlanSetting;
import de.dravolor.vpismobileapp.util.DataCache;
import de.dravolor.vpismobileapp.util.DRAVOLORDailyActivityIserlohn;
import de.dravolor.vpismobileapp.util.FilterRoomTransferObject;
import de.dravolor.vpismobileapp.util.SemesterDRAVOLOR;
import de.dravolor.vpismobileapp.util.UserLoginData;
import de.dravolor.vpismobileapp.util.VPISMobileAppUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends Activity {

	/**
	 * Managed-dialog ids passed to showDialog and dismissDialog. onCreateDialog builds a dialog
	 * for each id, and both download tasks share the connecting-progress id.
	 */
	public static final int DIALOG_LOGIN = 0;
	public static final int DIALOG_CONNECTING_TO_SERVER_PROGRESS = 1;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 2;

	/**
	 * Id of the horizontal progress dialog used only while the settings XML downloads; its 0..100
	 * bar is fed by DownloadGlobalSettingFileTask.onProgressUpdate.
	 */
	public static final int progress_bar_type = 3;

	/**
	 * Preference key for the chosen campus name. It is read in onCreate and written by the save
	 * button of the settings dialog.
	 */
	private static final String KEY_FETCHING_SELECTED_CAMPUS = "SelectedCampus";

	/**
	 * Holds the credentials, user type and save flag. It is loaded from preferences in onCreate,
	 * updated in loginLoginClick, and read on the background thread of DownloadIcalFileTask to
	 * build the HTTP credentials.
	 */
	private UserLoginData loginData;
	private SharedPreferences prefs;
	/**
	 * Created once in onCreate from prefs. The settings-dialog save handler uses it to commit the
	 * chosen campus.
	 */
	public SharedPreferences.Editor editor;
	private LoginDialog loginDialog;

	private ProgressDialog downloadProgressDialog;
	private ProgressDialog pDialog;
	private Spinner spinnerCharSearchRooms;
	private Spinner spinnerStartTime;
	private Spinner spinnerEndTime;

	/**
	 * Appended to the external storage directory path, which has no trailing separator, so the
	 * leading slash is needed. The download task writes this file, the parse task reads it, and
	 * deleteFilesOnSDCard removes it.
	 */
	private static final String ICALENDAR_FILE_DESTINATION_NAME = "/kalendar.ics";

	private String currentChecksumValue;

	/**
	 * Intent extra keys put by the task callbacks below when they start the room plan and calendar
	 * screens.
	 */
	public static final String KEY_SELECTED_CAMPUS_LOCATION = "selectedCampusLocation";
	public static final String KEY_INTENT_CURRENT_DATE = "currentDate";
	public static final String KEY_INTENT_CURRENT_SEMESTER_ID = "currentSemesterID";
	public static final String KEY_INTENT_CURRENT_SEMESTER_FULLNAME = "currentSemesterFullname";

	/**
	 * Static so that other classes can see the campus chosen here. It is set from preferences in
	 * onCreate and replaced when the settings dialog is saved. It selects the room plan URL and
	 * the room-prefix list.
	 */
	public static String selectedCampusLocation;

	/**
	 * Starts as the term stored in preferences. loginLoginClick replaces it with the login
	 * dialog's term, and startDownloadDRAVOLORRoomPlan replaces it with the current semester
	 * indicator. The calendar screen receives whichever value was set last.
	 */
	private String currentSemester = new String();
	private String currentSemesterFullname = new String();
	private DownloadIcalFileTask downloadIcalFileTask;
	private DownloadRoomPlanFileTask downloadRoomPlanFileTask;
	private DownloadGlobalSettingFileTask downloadGlobalSettingFileTask;

	/**
	 * Null until a settings download has finished and its JSON is stored, because Gson returns
	 * null for the empty default string. The login dialog is therefore given a fresh
	 * AppGlobalSetting in that case.
	 */
	private AppGlobalSetting globalSetting;
	private RadioGroup radioCampusLocationGroup;
	private RadioButton radioCampusButton;

	private TextView appVersionTextView;
	private TextView currentDateTextView;
	private TextView currentSemesterTextView;
	/**
	 * Static views whose texts are rebuilt from selectedCampusLocation whenever the settings
	 * dialog saves a new campus.
	 */
	public static TextView selectedCampusLocationTextView;
	private Button vpisCalendarButton;
	public static Button dravolorRoomPlanButton;
	private Button emptyDravolorRoomPlanButton;

	private static final String VPIS_MOBILE_APP_NAME = "VPIS MobileApp";
	private static final String VPIS_MOBILE_APP_VERSION = "VPIS MobileApp 1.0.4";
	private static final String VPIS_MOBILE_APP_VERSIONNO = "1.0.4";


	/** The user agent that is sent with every HTTP request */
	private static final String VPIS_MOBILE_HTTP_CLIENT = VPIS_MOBILE_APP_NAME
			+ "/"
			+ VPIS_MOBILE_APP_VERSIONNO
			+ " (Android "
			+ android.os.Build.VERSION.RELEASE
			+ "; "
			+ android.os.Build.MANUFACTURER
			+ " "
			+ android.os.Build.MODEL
			+ "/"
			+ android.os.Build.PRODUCT
			+ " Build/" + android.os.Build.ID + ")";

	/**
	 * The settings download is started before the preferences are read. Its result is stored only
	 * later, in onPostExecute, so the JSON read here comes from an earlier run; on the very first
	 * run globalSetting stays null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Its onPreExecute runs at once on this thread and shows the progress_bar_type dialog
		// before the layout setup below continues.
		downloadGlobalSettingFile();

		prefs = getSharedPreferences("vpis.setting", Context.MODE_PRIVATE);
		// Initiate  global setting properties from sharedPreferences
		Gson gson = new Gson();
		// An empty string is the default when no settings were ever stored, so fromJson yields
		// null and globalSetting is null.
		String json = prefs.getString("GlobalSetting", "");
		this.globalSetting = gson.fromJson(json, AppGlobalSetting.class);
		
		editor = this.prefs.edit();
		
		// Initiate cache map
		DataCache.getInstance().clear();

		
		// Display the APP version
		appVersionTextView = (TextView)findViewById(R.id.textViewAppVersion);
		// The bare version label; the settings task appends the server's version to it when its
		// version check comes out negative.
		appVersionTextView.setText(VPIS_MOBILE_APP_VERSION);
		// Fetching the main selected campus
		
		selectedCampusLocation = this.prefs.getString(KEY_FETCHING_SELECTED_CAMPUS, CampusDRAVOLORLocationType.DEFAULT.getValue());
		// Display the current selected campus location name
		selectedCampusLocationTextView = (TextView)findViewById(R.id.textViewCurrentLocation);
		// Builds the label as the location text, then the emptyString resource as a separator,
		// then the campus name.
		selectedCampusLocationTextView.setText(getResources().getString(
				R.string.standortText)
				+ getResources().getString(R.string.emptyString)
				+ selectedCampusLocation);

		
		// Restores the saved login so that onPrepareDialog can prefill the login form.
		this.loginData = new UserLoginData();
		this.loginData.loadFromPreferences(this.prefs);

		// The "semesterterm" key is written in loginLoginClick; before the first login the value
		// is empty.
		this.currentSemester = this.prefs.getString("semesterterm", "");

		// Display current date
		currentDateTextView = (TextView) findViewById(R.id.textViewCurrentDate);
		// The same date text is later shown in the room-filter dialog and in the no-activities
		// message.
		currentDateTextView.setText(VPISMobileAppUtil.getInstance()
				.printCalendar());

		// Display the current selected semester

		currentSemesterFullname = new SemesterDRAVOLOR()
				.getCurrentSemesterFullName();
		// The full semester name comes from SemesterDRAVOLOR, not from preferences, and is passed
		// on to the calendar screen.
		currentSemesterTextView = (TextView) findViewById(R.id.textViewCurrentSemester);
		currentSemesterTextView.setText(this.currentSemesterFullname);
		
		// VPIS button management
		vpisCalendarButton = (Button) findViewById(R.id.button_vpis);
		// Opens the managed login dialog. It is built once in onCreateDialog and refilled by
		// onPrepareDialog every time it is shown.
		vpisCalendarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(MainActivity.DIALOG_LOGIN);
			}
		});

		// DRAVOLOR room plan button management
		dravolorRoomPlanButton = (Button) findViewById(R.id.button_roomPlan);
		// Uses the same prefix-separator-campus pattern as the location label; the settings save
		// handler rebuilds it.
		dravolorRoomPlanButton.setText(getResources().getString(
				R.string.raumBelegungText)
				+ getResources().getString(R.string.emptyString)
				+ selectedCampusLocation);
		// Picks the URL for the current campus and starts DownloadRoomPlanFileTask.
		dravolorRoomPlanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownloadDRAVOLORRoomPlan();
			}
		});
		
		// DRAVOLOR empty room management
		emptyDravolorRoomPlanButton = (Button) findViewById(R.id.button_emptyRoomPlan);
		// Opens a filter dialog for finding a free room.
		emptyDravolorRoomPlanButton.setText(getResources().getString(R.string.lernraumSuchenText));
		emptyDravolorRoomPlanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Dialog is built on each click, so the spinner adapter and listeners are
				// set up again every time.
				final Dialog searchRoomFilterDialog = new Dialog (MainActivity.this);
				searchRoomFilterDialog.setContentView(R.layout.room_search_filter_dialog);
				
				// Shows the current campus and the date already displayed on the main screen, so
				// the filter starts from those values.
				TextView tvCurrentLocation = (TextView)searchRoomFilterDialog.findViewById(R.id.tvCampusLocation);
				tvCurrentLocation.setText("Standort :");
				TextView tvSelectedCampusLocation = (TextView)searchRoomFilterDialog.findViewById(R.id.tvSelectedCampusLocation);
				tvSelectedCampusLocation.setText(selectedCampusLocation);
				
				TextView tvDateFilter = (TextView)searchRoomFilterDialog.findViewById(R.id.tvDateFilter);
				tvDateFilter.setText("Datum :");
				TextView tvDateSelectedFilter = (TextView)searchRoomFilterDialog.findViewById(R.id.tvSelectedDateFilter);
				tvDateSelectedFilter.setText(currentDateTextView.getText().toString());
				
				
				// The field keeps the latest spinner so that the confirm handler can read its
				// selection.
				spinnerCharSearchRooms = (Spinner) searchRoomFilterDialog.findViewById(R.id.spinnerRoomCharacterSearch);
				List<String> listOfCharSearchRooms = new ArrayList<String>();
				// Maps the campus name to an index from 1 to 5 for generateCharacterRoomSearch. A
				// name that matches no branch keeps the empty list, which leaves the spinner
				// without items.
				if(selectedCampusLocation.equals("Hagen")){
					listOfCharSearchRooms = VPISMobileAppUtil.getInstance().generateCharacterRoomSearch(1);
				}else if(selectedCampusLocation.equals("Iserlohn")){
					listOfCharSearchRooms = VPISMobileAppUtil.getInstance().generateCharacterRoomSearch(2);
				}else if(selectedCampusLocation.equals("LÃ¼denscheid")){
					listOfCharSearchRooms = VPISMobileAppUtil.getInstance().generateCharacterRoomSearch(3);
				}else if(selectedCampusLocation.equals("Meschede")){
					listOfCharSearchRooms = VPISMobileAppUtil.getInstance().generateCharacterRoomSearch(4);
				}else if(selectedCampusLocation.equals("Soest")){
					listOfCharSearchRooms = VPISMobileAppUtil.getInstance().generateCharacterRoomSearch(5);
				}
				
				// Standard spinner layouts show the generated strings for the closed spinner and
				// for its drop-down.
				ArrayAdapter<String> dataRoomSearchCharAdapter = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_spinner_item,listOfCharSearchRooms);
				dataRoomSearchCharAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerCharSearchRooms.setAdapter(dataRoomSearchCharAdapter);
				
				Button confirmFilterButton = (Button)searchRoomFilterDialog.findViewById(R.id.btn_searchFilter);
				// Collects the campus, a date string and the items selected in the start-time,
				// end-time and prefix spinners into a FilterRoomTransferObject. String.valueOf
				// turns a missing selection into the text "null".
				confirmFilterButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						FilterRoomTransferObject filterTO = new FilterRoomTransferObject();
						filterTO.setCampusName(selectedCampusLocation);
						filterTO.setDateActivity("2013-06-08");									
						spinnerStartTime = (Spinner) searchRoomFilterDialog.findViewById(R.id.spinnerStartTimeEvent);
						filterTO.setStartZeit(String.valueOf(spinnerStartTime.getSelectedItem()));
						spinnerEndTime = (Spinner) searchRoomFilterDialog.findViewById(R.id.spinnerEndTimeEvent);
						filterTO.setEndZeit(String.valueOf(spinnerEndTime.getSelectedItem()));
						filterTO.setCharacterSearchRoom(String.valueOf(spinnerCharSearchRooms.getSelectedItem()));
						
						
					}
				});
				
				
				// Cancel only closes the filter dialog and keeps nothing.
				Button cancelFilterButton = (Button)searchRoomFilterDialog.findViewById(R.id.btn_cancelSetting);
				cancelFilterButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						searchRoomFilterDialog.dismiss();
					}
				});
				searchRoomFilterDialog.show();				
			}
		});

	}

	/**
	 * Passes straight through to the Activity's default view inflation.
	 */
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	/**
	 * Download the global setting from web server.
	 */
	private void downloadGlobalSettingFile() {
		// The task keeps its reference so that it is not collected while it runs; the server's
		// reply is written to vpisSetting.xml on external storage.
		downloadGlobalSettingFileTask = new DownloadGlobalSettingFileTask ();
		downloadGlobalSettingFileTask.execute("https://vpis.example/vpisapp.php");
	}

	/**
	 * Cancel running download tasks.
	 */
	@Override
	protected void onDestroy() {

		// Cancels with interruption any download that has not finished, so that it does not call
		// back into a destroyed activity, and closes the shared connecting dialog that the task
		// showed.
		if (this.downloadIcalFileTask != null
				&& this.downloadIcalFileTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.downloadIcalFileTask.cancel(true);
			dismissDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);
		}
		if (this.downloadRoomPlanFileTask != null
				&& this.downloadRoomPlanFileTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.downloadRoomPlanFileTask.cancel(true);
			dismissDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);

		}
		super.onDestroy();
	}

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handling the back key returns true, so the system's default finish is suppressed and the
		// user must confirm first. Every other key goes to the superclass.
		boolean rc = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Create an alert dialog
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("VPIS MobileApp info.")
					.setMessage("VPIS MobileApp jetzt beenden?")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Finishes the activity and then ends the whole process, so no
									// background task survives.
									MainActivity.this.finish();
									System.exit(0);
								}
							}).show();
			rc = true;
		} else {
			rc = super.onKeyDown(keyCode, event);
		}
		return rc;
	}

	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Fills the options menu from the activity_main menu resource.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		// Catch selected item from menu
		switch (menuItem.getItemId()) {

		// Builds the campus settings dialog, with the radio button of the stored campus checked in
		// advance.
		case R.id.menu_setting:
			final Dialog dialog = new Dialog(MainActivity.this);
			dialog.setContentView(R.layout.setting_dialog);

			// Radio main campus location group
			radioCampusLocationGroup = (RadioGroup) dialog
					.findViewById(R.id.radioCampusLocationGroup);
			// A null or blank campus falls back to the Iserlohn radio button, so that one option
			// is always checked when the dialog opens.
			if (selectedCampusLocation != null && !(selectedCampusLocation.trim().length() == 0)) {
				if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_HAGEN.getValue())){
					RadioButton rbHagen = (RadioButton)dialog.findViewById(R.id.radioCampusHagen);
					rbHagen.setChecked(true);
				}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_ISERLOHN.getValue())){
					RadioButton rbIserlohn = (RadioButton)dialog.findViewById(R.id.radioCampusIserlohn);
					rbIserlohn.setChecked(true);
				}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_LUEDENSCHEID.getValue())){
					RadioButton rbLuedenscheid = (RadioButton)dialog.findViewById(R.id.radioCampusLuedenscheid);
					rbLuedenscheid.setChecked(true);
				}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_MESCHEDE.getValue())){
					RadioButton rbMeschede = (RadioButton)dialog.findViewById(R.id.radioCampusMeschede);
					rbMeschede.setChecked(true);
				}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_SOEST.getValue())){
					RadioButton rbSoest = (RadioButton)dialog.findViewById(R.id.radioCampusSoest);
					rbSoest.setChecked(true);
				}
			}else{
				RadioButton rbIserlohn = (RadioButton)dialog.findViewById(R.id.radioCampusIserlohn);
				rbIserlohn.setChecked(true);
			}
			

			// Setting dialog management
			Button saveSettingButton = (Button) dialog
					.findViewById(R.id.btn_saveSetting);
			saveSettingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Finds the checked radio button, then maps its trimmed label back to a campus
					// value by comparing it with each label resource.
					int selectedCampusID = radioCampusLocationGroup
							.getCheckedRadioButtonId();
					radioCampusButton = (RadioButton) dialog
							.findViewById(selectedCampusID);
					
					String nameCampus =  null;

					// If the label matches none of the five resources, nameCampus stays null and
					// that null is what gets stored and displayed.
					if (radioCampusButton
							.getText()
							.toString()
							.trim()
							.equals(getResources().getString(
									R.string.radioCampusHagen))) {
						nameCampus = CampusDRAVOLORLocationType.CAMPUS_HAGEN.getValue();
					} else if (radioCampusButton
							.getText()
							.toString()
							.trim()
							.equals(getResources().getString(
									R.string.radioCampusIserlohn))) {
						nameCampus = CampusDRAVOLORLocationType.CAMPUS_ISERLOHN.getValue();
					} else if (radioCampusButton
							.getText()
							.toString()
							.trim()
							.equals(getResources().getString(
									R.string.radioCampusLuedenscheid))) {
						nameCampus = CampusDRAVOLORLocationType.CAMPUS_LUEDENSCHEID.getValue();
					} else if (radioCampusButton
							.getText()
							.toString()
							.trim()
							.equals(getResources().getString(
									R.string.radioCampusMeschede))) {
						nameCampus = CampusDRAVOLORLocationType.CAMPUS_MESCHEDE.getValue();
					} else if (radioCampusButton
							.getText()
							.toString()
							.trim()
							.equals(getResources().getString(
									R.string.radioCampusSoest))) {
						nameCampus = CampusDRAVOLORLocationType.CAMPUS_SOEST.getValue();
					}
					
					// commit writes synchronously, so the next onCreate reads the new campus from
					// KEY_FETCHING_SELECTED_CAMPUS.
					editor.putString(KEY_FETCHING_SELECTED_CAMPUS, nameCampus);
					editor.commit();
					// Change the value of selected campus location 
					selectedCampusLocation = nameCampus; 
					
					// Both static views are rebuilt at once, so the main screen shows the new
					// campus without being recreated.
					selectedCampusLocationTextView
							.setText(getResources().getString(
									R.string.standortText)
									+ getResources().getString(
											R.string.emptyString)
									+ selectedCampusLocation);

					dravolorRoomPlanButton.setText(getResources().getString(
							R.string.raumBelegungText)
							+ getResources().getString(R.string.emptyString)
							+ selectedCampusLocation);
					dialog.dismiss();
				}
			});

			Button cancelSettingButton = (Button) dialog
					.findViewById(R.id.btn_cancelSetting);
			cancelSettingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

			break;
		// finalize is declared to throw Throwable, which is why this branch catches Throwable.
		// finish and System.exit then end the activity and the process.
		case R.id.menu_closeApp:
			try {
				finalize();
				this.finish();
				System.exit(0);

			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		}
		// Returns true for every item, so the selection counts as handled even for ids without a
		// case.
		return true;
	}

	// Dialogs

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity calls this only on the first showDialog of each id and reuses the result
		// afterwards. Text set here therefore stays fixed; for example, the download message is
		// taken from the first calendar download only.
		Dialog dialog = null;

		switch (id) {

		// Login dialog
		case DIALOG_LOGIN:

			// Inflate a dialog from login_dialog_layout.xml
			View dialogview = LayoutInflater.from(this).inflate(
					R.layout.login_dialog_layout, null);

			// Instantiate a LoginDialog from View
			this.loginDialog = new LoginDialog(MainActivity.this);
			// The settings are never null here: before any settings download a default
			// AppGlobalSetting takes their place.
			this.loginDialog.setTitle("FH-SWF Login");
			this.loginDialog.setView(dialogview);
			this.loginDialog.setGlobalSetting(this.globalSetting == null ? new AppGlobalSetting() : this.globalSetting);
			dialog = this.loginDialog;
			break;

		case DIALOG_CONNECTING_TO_SERVER_PROGRESS:
			// The connecting and download dialogs both use downloadProgressDialog, which refers to
			// whichever was created last. Neither can be cancelled by the user, so they stay open
			// until a task dismisses them.
			this.downloadProgressDialog = new ProgressDialog(MainActivity.this);
			this.downloadProgressDialog
					.setMessage("Connecting to FH-SWF server ...");
			this.downloadProgressDialog.setCancelable(false);
			this.downloadProgressDialog.show();
			dialog = this.downloadProgressDialog;
			break;

		case DIALOG_DOWNLOAD_PROGRESS:
			this.downloadProgressDialog = new ProgressDialog(MainActivity.this);
			// Depends on downloadIcalFileTask being set. The only code that shows this dialog is
			// LoadIcalendarDataTask, and that task is started only from DownloadIcalFileTask's
			// callback.
			this.downloadProgressDialog
					.setMessage(this.downloadIcalFileTask.getMessage());
			this.downloadProgressDialog.setCancelable(false);
			this.downloadProgressDialog.show();
			dialog = this.downloadProgressDialog;
			break;

		// A determinate bar from 0 to 100 that the settings task advances. Unlike the other
		// progress dialogs, the user may cancel this one.
		case progress_bar_type:
			this.pDialog = new ProgressDialog(this);
			this.pDialog
					.setMessage("Initialize the application. Please wait...");
			this.pDialog.setIndeterminate(false);
			this.pDialog.setMax(100);
			this.pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.pDialog.setCancelable(true);
			this.pDialog.show();
			dialog = this.pDialog;
			break;

		default:
			break;

		}
		// Unknown ids fall through and return null.
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_LOGIN:

			LoginDialog loginDialog = (LoginDialog) dialog;
			loginDialog.prepare();
			loginDialog.setLoginname(this.loginData.getBenutzerkennung());
			loginDialog.setPassword(this.loginData.getPasswort());
			loginDialog.setLoginmode(this.loginData.getUsertype());
			loginDialog.setAllowSave(this.loginData.isSavingallowed());
			loginDialog.setOkListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.this.loginLoginClick(view);
				}
			});
			break;
		}
	}

	/**
	 * Does nothing when the name or password is empty, so the dialog stays open. Otherwise it
	 * stores the entered data, builds the calendar URL from the login mode and semester term,
	 * saves both to preferences, and only then starts the download.
	 */
	public void loginLoginClick(View v) {

		String uname = this.loginDialog.getLoginname();
		String upass = this.loginDialog.getPassword();
		if (uname.length() > 0 && upass.length() > 0) {
			this.loginData.setBenutzerkennung(uname);
			this.loginData.setPasswort(upass);
			this.loginData.setSavingallowed(this.loginDialog.getAllowSave());

			// Fetching the name of selected semester by user
			this.currentSemester = this.loginDialog.getSemesterTerm();

			int loginmode = this.loginDialog.getLoginmode();

			this.loginData.setUsertype(loginmode);

			// globalSetting is read directly here. It comes from onCreate or from a later room
			// plan request that re-read the stored JSON.
			String urlICSCalendar = this.globalSetting.getCalendarUrl(
					loginmode, currentSemester);

			// The login is saved before the download, so it is kept even if the server later
			// rejects it.
			this.loginData.saveToPreferences(this.prefs);

			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putString("semesterterm", this.currentSemester);
			editor.commit();

			// The log tag reads "semesterID", but the logged value is the full calendar URL.
			Log.d(">>> Selected semesterID : ", urlICSCalendar);

			startDownloadCalendarFile(urlICSCalendar, currentSemester);

		}

	}

	/**
	 * Returns false when no connectivity service is available, when there is no active network, or
	 * when the check throws. Otherwise it reports whether the active network is connected or
	 * connecting.
	 */
	public boolean isOnline() {

		boolean rc = false;

		try {
			// Check connectivity.
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm != null) {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null) {
					rc = ni.isConnectedOrConnecting();
				}
			}
		} catch (Exception e) {
			Log.e("DownloadFileTask", "isOnline failed", e);
		}
		return rc;
	}

	private void startDownloadCalendarFile(String urlICSCalendar,
			String semesterterm) {

		// A new task is created for each request because an AsyncTask can run only once. The
		// message is set before execute so that the download-progress dialog can show it.
		this.downloadIcalFileTask = new DownloadIcalFileTask();
		this.downloadIcalFileTask.setMessage("Downloading " + semesterterm
				+ " now ...");
		this.downloadIcalFileTask.execute(urlICSCalendar);

	}

	/**
	 * Sets currentSemester to the current semester indicator. It re-reads the settings JSON rather
	 * than using the field, so that a settings download that finished after onCreate is taken into
	 * account.
	 */
	private void startDownloadDRAVOLORRoomPlan() {

		// Current FH-SWF roomPlan URL
		String urlDRAVOLORRoomPlan = null;
		// Fetching the current semester indicator
		this.currentSemester = new SemesterDRAVOLOR()
				.getCurrentSemesterIndicator();

		// Select URL from roomplan settings
		prefs = getSharedPreferences("vpis.setting", Context.MODE_PRIVATE);
		// Initiate  global setting properties from sharedPreferences
		Gson gson = new Gson();
		String json = prefs.getString("GlobalSetting", "");
		this.globalSetting = gson.fromJson(json, AppGlobalSetting.class);
		
		// No setting is stored before the first settings download ends: then no campus has a URL.
		ArrayList<CampusRoomPlanSetting> listOfRoomsSettings = this.globalSetting == null
				? new ArrayList<CampusRoomPlanSetting>() : this.globalSetting.getRoomplanSettings();
		
		// Holds one URL per campus. Each stays null when the settings have no entry for that
		// campus.
		String urlHagen = null;
		String urlIserlohn = null;
		String urlLuedenscheid = null;
		String urlMeschede = null;
		String urlSoest = null;
		
		// Campus names are compared as literal strings. Entries matching none are ignored, and for
		// a repeated campus the last entry wins.
		for(CampusRoomPlanSetting roomSetting : listOfRoomsSettings){
			if(roomSetting.getCampusLocation().equals("Hagen")){
				urlHagen = roomSetting.getUrlAddresseRoomplanFile();
			}else if(roomSetting.getCampusLocation().equals("Iserlohn")){
				urlIserlohn = roomSetting.getUrlAddresseRoomplanFile();
			}else if(roomSetting.getCampusLocation().equals("Ldenscheid")){
				urlLuedenscheid = roomSetting.getUrlAddresseRoomplanFile();
			}else if(roomSetting.getCampusLocation().equals("Meschede")){
				urlMeschede = roomSetting.getUrlAddresseRoomplanFile();
			}else if(roomSetting.getCampusLocation().equals("Soest")){
				urlSoest = roomSetting.getUrlAddresseRoomplanFile();
			}
			
		}
		
		// Picks the URL for the current campus. If no branch matches or no URL was found, null
		// goes to the task. Its request then throws, the task returns null, and the no-activities
		// alert appears.
		if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_HAGEN.getValue())){
			urlDRAVOLORRoomPlan = urlHagen;
		}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_ISERLOHN.getValue())){
			urlDRAVOLORRoomPlan = urlIserlohn;
		}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_LUEDENSCHEID.getValue())){
			urlDRAVOLORRoomPlan = urlLuedenscheid;
		}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_MESCHEDE.getValue())){
			urlDRAVOLORRoomPlan = urlMeschede;
		}else if(selectedCampusLocation.equals(CampusDRAVOLORLocationType.CAMPUS_SOEST.getValue())){
			urlDRAVOLORRoomPlan = urlSoest;
		}
		
		
		
		// Each click creates a new task, because an AsyncTask instance can be executed only once.
		this.downloadRoomPlanFileTask = new DownloadRoomPlanFileTask();
		this.downloadRoomPlanFileTask.execute(urlDRAVOLORRoomPlan);

	}

	/**
	 * Calculate the MD5 checksum of a file as hex string.
	 */
	public String calculateCheksum(File file) {
		String retVal = null;
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");

			FileInputStream fis;

			fis = new FileInputStream(file);

			byte[] dataBytes = new byte[1024];

			int nread = 0;
			while ((nread = fis.read(dataBytes)) != -1) {
				md.update(dataBytes, 0, nread);
			}
			fis.close();

			byte[] mdbytes = md.digest();

			// convert the byte to hex format
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < mdbytes.length; i++) {
				sb.append(Integer
						.toString((mdbytes[i] & 0xff) + 0x100, 16)
						.substring(1));
			}

			retVal = sb.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * Inner class that is used to handle the download action of the roomPlan
	 * file.
	 * 
	 */
	final class DownloadRoomPlanFileTask extends AsyncTask<String, String, String> {

		/**
		 * Byte count of the last read. It is a field, so both download branches use the same
		 * counter.
		 */
		private int count = 0;
		private String retVal = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Shows the non-cancelable connecting dialog. onPostExecute, or the failure alert it
			// calls, dismisses it again.
			showDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {

			// raum.xml is the raw plan kept from the last download and decodedRaum.xml is its
			// entity-rewritten copy for parsing. newRaum.xml receives a download when raum.xml
			// already exists, so that both can be compared.
			File currentRoomFile = new File(
					Environment.getExternalStorageDirectory() + "/raum.xml");
			File currentDecodedRoomFile = new File(
					Environment.getExternalStorageDirectory()
							+ "/decodedRaum.xml");

			File newRoomFile = new File(Environment.getExternalStorageDirectory()
					+ "/newRaum.xml");

			// First run, with no raw plan yet: download straight into raum.xml, then decode and
			// parse it.
			if (!currentRoomFile.exists()) {
				// Fetching roomPlan file from server
				try {

					HttpGet httpget = new HttpGet(aurl[0]);
					DefaultHttpClient httpclient = new DefaultHttpClient();
					httpclient.getParams().setParameter("http.useragent",
							MainActivity.VPIS_MOBILE_HTTP_CLIENT);
					HttpResponse httpResponse = httpclient.execute(httpget);
					HttpEntity entity = httpResponse.getEntity();
					InputStream is = entity.getContent();

					// Output stream
					OutputStream output = new FileOutputStream(currentRoomFile);

					byte data[] = new byte[1024];

					long total = 0;

					while ((this.count = is.read(data)) != -1) {
						// Progress is reported as total*100/4096 without a cap. For example, 2048
						// bytes give "50" and 8192 bytes give "200".
						total += count;
						// publishing the progress....
						publishProgress("" + (int) ((total * 100) /4096));
						output.write(data, 0, count);
					}

					// flushing output
					output.flush();

					// closing streams
					output.close();

					is.close();

					// Processing decoding current roomPlan file

					BufferedReader reader = new BufferedReader(new FileReader(
							currentRoomFile));

					PrintWriter writer = new PrintWriter(new FileWriter(
							currentDecodedRoomFile));

					for (String line; (line = reader.readLine()) != null;) {
						// Rewrites named entities for umlauts and sharp s into numeric character
						// references. An XML parser accepts numeric references without a DTD, but
						// named ones like &auml; would need one to be declared.
						writer.println(line
								.replaceAll("&Auml;", "&#196;")
								.replaceAll("&auml;", "&#228;")
								.replaceAll("&szlig;", "&#223;")
								.replaceAll("&Ouml;", "&#214;")
								.replaceAll("&ouml;", "&#246;")
								.replaceAll("&Uuml;", "&#220;")
								.replaceAll("&uuml;", "&#252;"));
					}

					reader.close();
					writer.close();

					// Extract informations inside current roomPlan file
					ArrayList<DRAVOLORDailyActivityIserlohn> listOfDRAVOLORActivities = VPISMobileAppUtil.getInstance().generateListDailyActivitiesDRAVOLORIserlohn(VPISMobileAppUtil.getInstance().formatCalendar(), currentDecodedRoomFile.getPath());

					
					// Both a null list and an empty list count as failure, so onPostExecute shows
					// the no-activities alert instead of opening the room plan screen.
					if((listOfDRAVOLORActivities == null) || listOfDRAVOLORActivities.size() == 0){
						retVal = null;
					}else{
						// Fill the room plan map
						DataCache.getInstance().fillDRAVOLORRoomplanActivitiesMap(
								listOfDRAVOLORActivities);

						retVal = "success";
					}

				} catch (Throwable throwable) {
					// Any error, whether network, file or parsing, is only logged, and the failure
					// is reported through a null result.
					Log.e(this.getClass().toString(), throwable.toString());
					retVal = null;
				}
			} else {
				// Fetching roomPlan file from server
				try {
					// A raw plan exists: download into newRaum.xml and compare checksums, so that
					// decoding is skipped when the server's file has not changed.
					HttpGet httpget = new HttpGet(aurl[0]);
					DefaultHttpClient httpclient = new DefaultHttpClient();
					httpclient.getParams().setParameter("http.useragent",
							MainActivity.VPIS_MOBILE_HTTP_CLIENT);
					HttpResponse httpResponse = httpclient.execute(httpget);
					HttpEntity entity = httpResponse.getEntity();
					InputStream is = entity.getContent();

					// Output stream
					OutputStream output = new FileOutputStream(newRoomFile);

					byte data[] = new byte[1024];

					long total = 0;

					while ((this.count = is.read(data)) != -1) {
						total += count;
						// publishing the progress....
						publishProgress("" + (int) ((total * 100) / 4096));
						output.write(data, 0, count);
					}

					// flushing output
					output.flush();

					// closing streams
					output.close();

					is.close();

					// Calculate the currentFile and newFile Checksum values
					String checksumCurrent = calculateCheksum(currentRoomFile);
					String checksumNew = calculateCheksum(newRoomFile);

					// calculateCheksum returns null on failure. equals then throws, and the catch
					// below turns that into a null result.
					if (checksumCurrent.equals(checksumNew)) {// Files are
																// identical
						// Extract informations inside current roomPlan file
						ArrayList<DRAVOLORDailyActivityIserlohn> listOfDRAVOLORActivities = VPISMobileAppUtil.getInstance()
								.generateListDailyActivitiesDRAVOLORIserlohn(
										VPISMobileAppUtil.getInstance()
												.formatCalendar(),
										currentDecodedRoomFile.getPath());

						// The files are identical, so the decodedRaum.xml written by an earlier
						// run is parsed again as it is.
						if ((listOfDRAVOLORActivities == null)
								|| (listOfDRAVOLORActivities.size() == 0)) {
							retVal = null;
						} else {
							// Fill the room plan map
							DataCache.getInstance()
									.fillDRAVOLORRoomplanActivitiesMap(
											listOfDRAVOLORActivities);

							retVal = "success";
						}

					} else { // Both Files are different

						// Delete current room file
						currentRoomFile.delete();

						// The newFile will serve as new currentFile
						newRoomFile.renameTo(currentRoomFile);

						// Processing decoding current roomPlan file

						BufferedReader reader = new BufferedReader(
								new FileReader(currentRoomFile));

						PrintWriter writer = new PrintWriter(new FileWriter(
								currentDecodedRoomFile));

						for (String line; (line = reader.readLine()) != null;) {
							writer.println(line
									.replaceAll("&Auml;", "&#196;")
									.replaceAll("&auml;", "&#228;")
									.replaceAll("&szlig;", "&#223;")
									.replaceAll("&Ouml;", "&#214;")
									.replaceAll("&ouml;", "&#246;")
									.replaceAll("&Uuml;", "&#220;")
									.replaceAll("&uuml;", "&#252;"));
						}

						reader.close();
						writer.close();

						// Extract informations inside current roomPlan file
						ArrayList<DRAVOLORDailyActivityIserlohn> listOfDRAVOLORActivities = VPISMobileAppUtil.getInstance()
								.generateListDailyActivitiesDRAVOLORIserlohn(
										VPISMobileAppUtil.getInstance()
												.formatCalendar(),
										currentDecodedRoomFile.getPath());

						// Same success rule as the other branches: at least one activity must be
						// found for today's date.
						if ((listOfDRAVOLORActivities == null)
								|| (listOfDRAVOLORActivities.size() == 0)) {
							retVal = null;
						} else {
							// Fill the room plan map
							DataCache.getInstance()
									.fillDRAVOLORRoomplanActivitiesMap(
											listOfDRAVOLORActivities);

							retVal = "success";
						}

					}

				} catch (Throwable throwable) {
					Log.e(this.getClass().toString(), throwable.toString());
					retVal = null;
				}

			}

			// Either "success" or null; onPostExecute checks only for null.
			return retVal;
		}

		@Override
		protected void onPostExecute(String result) {

			// On success it closes the connecting dialog and opens the room plan screen with
			// today's formatted date and the campus. On failure the alert closes the dialog
			// itself.
			if (result != null) {
				cancel(true);
				dismissDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);
				// Proceed with display DRAVOLOR roomPlan
				// Forward intent request that contains the current date
				Intent intent = new Intent(MainActivity.this,
						DRAVOLORRoomplanActivity.class);
				intent.putExtra(MainActivity.KEY_INTENT_CURRENT_DATE,
						VPISMobileAppUtil.getInstance().formatCalendar());

				intent.putExtra(MainActivity.KEY_SELECTED_CAMPUS_LOCATION,
						selectedCampusLocation);

				startActivityForResult(intent, 0);
			} else {
				// Display the error message to the user
				onFailureNoActivitiesFound();
				cancel(true);
			}
		}
	}

	/**
	 * Initiate the application settings data.
	 * 
	 */
	final class DownloadGlobalSettingFileTask extends AsyncTask<String, String, String> {
		
	    ProgressDialog dialog;
	    /**
	     * Settings download target on external storage. onPostExecute parses it from this path.
	     */
	    File globalSettingFile = new File(Environment.getExternalStorageDirectory() + "/vpisSetting.xml");
	    
	    /**
	     * Before starting background thread Show Progress Bar Dialog
	     * */
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // Shows the horizontal bar dialog, which onPostExecute or the failure alert dismisses.
	        showDialog(progress_bar_type);
	    }
	 
	    /**
	     * Downloading file in background thread
	     * */
	    @Override
	    protected String doInBackground(String... aurl) {
	        // Always returns null. Network and file errors are only printed, which can leave the
	        // file missing, partial or stale; onPostExecute parses it in any case, and its catch
	        // handles a file that cannot be read.
	        int count;
	        try {
	        	HttpGet httpget = new HttpGet(aurl[0]);
				DefaultHttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter("http.useragent",MainActivity.VPIS_MOBILE_HTTP_CLIENT);
				HttpResponse httpResponse = httpclient.execute(httpget);
				HttpEntity entity = httpResponse.getEntity();
				InputStream is = entity.getContent();
				
	            // download the file
	            OutputStream output = new FileOutputStream(this.globalSettingFile);
	            byte data[] = new byte[1024];
	 
	            long total = 0;
	 
	            while ((count = is.read(data)) != -1) {
	                // Uses the same uncapped total*100/4096 progress as the room plan task;
	                // onProgressUpdate passes the value to the bar, which cannot show more than
	                // its maximum of 100.
	                total += count;
	                // publishing the progress....
	                publishProgress("" + (int)((total*100)/4096));
	                output.write(data, 0, count);
	            }
	 
	            // flushing output
	            output.flush();
	 
	            // closing streams
	            output.close();
	            is.close();
	 
	        } catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        return null;
	    }
	 
	    /**
	     * Updating progress bar
	     * */
	    @Override
	    protected void onProgressUpdate(String... progress) {
	        // setting progress percentage
	        pDialog.setProgress(Integer.parseInt(progress[0]));
	    }
	 
	    /**
	     * After completing background task Dismiss the progress dialog
	     * **/
	    @Override
	    protected void onPostExecute(String result) {
	
	        // Parses the downloaded XML into AppGlobalSetting and stores it as JSON under
	        // "GlobalSetting", where onCreate and startDownloadDRAVOLORRoomPlan read it. It then
	        // compares versions.
	        try {
	
	
	            // cancel the async task
				cancel(true);
				
				// Initiate the objects
				globalSetting = VPISMobileAppUtil.getInstance().generateSettingVariables(this.globalSettingFile.getPath());
				
				// Save the global setting to preferences file
				prefs = getSharedPreferences("vpis.setting", Context.MODE_PRIVATE);
				// commit writes synchronously, so a room plan request made right after this sees
				// the new settings.
				SharedPreferences.Editor editor = prefs.edit();
				Gson gson = new Gson();
				String json = gson.toJson(globalSetting);
				editor.putString("GlobalSetting", json);
				editor.commit();
				
				// A negative result appends the server's version to the version label. Any other
				// result leaves the label as it is.
				int check = globalSetting.checkVersion(VPIS_MOBILE_APP_VERSIONNO);
				
				
				if(check < 0) {
					appVersionTextView.setText(VPIS_MOBILE_APP_VERSION+" ("+globalSetting.getVersion()+" - verfügbar)");
				}
				
				// Closes the bar only on success; on failure onFailureDownloadingXMLFile closes it
				// before showing its alert.
				dismissDialog(progress_bar_type);
				
	        } catch (TransformerException | RuntimeException e) {
				// A file that could not be downloaded or read leaves no version to compare.
				e.printStackTrace();
				onFailureDownloadingXMLFile();
			}
	    }
	 
	}

	/**
	 * Inner class that is used to handle the download action of the ICalendar
	 * file.
	 * 
	 */
	final class DownloadIcalFileTask extends AsyncTask<String, String, String> {

		/**
		 * Set by startDownloadCalendarFile before execute. onCreateDialog reads it when it first
		 * builds the download-progress dialog.
		 */
		public String Message = "Dowloading calendar now ...";

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Uses the same connecting dialog id as the room plan task, which is why onDestroy
			// dismisses that one id for either task.
			showDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {

			int count;

			String outcome = null;

			try {
				HttpGet httpget = new HttpGet(aurl[0]);
				DefaultHttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter("http.useragent",
						MainActivity.VPIS_MOBILE_HTTP_CLIENT);

				// The credentials are limited to the URL's host and port. A URL without a port
				// gives -1, which AuthScope treats as any port.
				Credentials defaultcreds = new UsernamePasswordCredentials(
						MainActivity.this.loginData.getBenutzerkennung(),
						MainActivity.this.loginData.getPasswort());

				// Set credentials
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(httpget.getURI().getHost(),
								httpget.getURI().getPort()),
						defaultcreds);

				// The body is written as it comes; the response status is not read, so only an
				// exception makes the download fail.
				HttpResponse httpResponse = httpclient.execute(httpget);
				HttpEntity entity = httpResponse.getEntity();
				InputStream is = entity.getContent();

				// Output stream
				OutputStream output = new FileOutputStream(
						Environment.getExternalStorageDirectory().getPath()
								+ ICALENDAR_FILE_DESTINATION_NAME);

				byte data[] = new byte[1024];

				long total = 0;

				// Uses the same uncapped total*100/4096 progress as the other download loops.
				while ((count = is.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress("" + (int) ((total * 100) / 4096));
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				is.close();

				// "success" means only that the body was saved; whether it is a valid calendar is
				// decided by the parse task.
				outcome = "success";
			} catch (Throwable throwable) {
				Log.e(this.getClass().toString(), throwable.toString());
				outcome = null;
			}

			return outcome;
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the connecting and login dialogs, then starts a separate task to parse the
			// saved file, so parsing also stays off the UI thread.
			if (result != null) {
				cancel(true);
				dismissDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);
				dismissDialog(DIALOG_LOGIN);

				// Create LoadIcalendarDataTask
				LoadIcalendarDataTask loadICalendarDataTask = new LoadIcalendarDataTask();
				loadICalendarDataTask.execute();
			} else {
				// Display the error message to the user
				onFailureConnection();
				cancel(true);
			}
		}
	}

	/**
	 * Inner class that parse and process the calendar data.
	 * 
	 */
	final class LoadIcalendarDataTask extends AsyncTask<String, String, String> {

		/**
		 * Filled in doInBackground and kept on the task.
		 */
		private ArrayList<ICalendarVEvent> listOfEvents;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the dialog whose message comes from the calendar download task.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... arg0) {

			String outcome = null;

			try {
				// Initiate file for parsing
				File file = new File(Environment.getExternalStorageDirectory()
						+ ICALENDAR_FILE_DESTINATION_NAME);

				// Original source file
				ICalendarParser parser = new ICalendarParser();
				// Parses the .ics file that DownloadIcalFileTask saved at the same path.
				ICalendar cal = parser.parse(file);

				this.listOfEvents = new ArrayList<ICalendarVEvent>();
				// Copies the parsed events into a list so that they can be sorted.
				Iterator<ICalendarVEvent> iterator = cal.icalEventCollection.iterator();
				while (iterator.hasNext()) {
					ICalendarVEvent oEvent = iterator.next();
					listOfEvents.add(oEvent);
				}

				// Sorts by ICalendarVEvent's natural ordering, so the event type must be
				// Comparable.
				Collections.sort(listOfEvents);


				
				// verify the results
				if ((this.listOfEvents == null)
						|| (this.listOfEvents.size() == 0)) {
					outcome = null;
				} else {
					// Fill the calendar activities map
					DataCache.getInstance().fillICalEventsMap(listOfEvents);

					outcome = "success";
				}
			} catch (Throwable throwable) {
				Log.e(this.getClass().toString(), throwable.toString());

			}

			return outcome;
		}

		@Override
		protected void onPostExecute(String result) {
			// In both branches the .ics file is deleted, so the downloaded calendar is not left on
			// external storage.
			if (result != null) {

				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				dismissDialog(DIALOG_LOGIN);

				Intent intent = new Intent(MainActivity.this,DRAVOLORCalendarActivity.class);
				// The calendar screen receives the current date, the semester term from the login,
				// and the semester full name from onCreate.
				intent.putExtra(MainActivity.KEY_INTENT_CURRENT_DATE,VPISMobileAppUtil.getInstance().getStrCurrentDate());
				intent.putExtra(MainActivity.KEY_INTENT_CURRENT_SEMESTER_ID,MainActivity.this.currentSemester);
				intent.putExtra(MainActivity.KEY_INTENT_CURRENT_SEMESTER_FULLNAME,MainActivity.this.currentSemesterFullname);
				cancel(true);

				// delete the file from SDcard
				deleteFilesOnSDCard();

				// Launch the calendar view
				startActivityForResult(intent, 0);
			} else {
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				dismissDialog(DIALOG_LOGIN);
				// delete the file from SDcard
				deleteFilesOnSDCard();

				// Display the error message to the user
				onFailureConnection();
				cancel(true);
			}
		}
	}

	/**
	 * On failure downloading XML File.
	 */
	public void onFailureDownloadingXMLFile() {
		// Closes the settings progress bar before showing the alert.
		dismissDialog(progress_bar_type);

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Verbindung zur Server fehlgeschlagen");
		alertDialog.setMessage("Die File konnte nicht heruntergeladen werden.");
		// The anonymous listener captures alertDialog, which is assigned once before the listener
		// is created.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * On failure RoomPlans on current day.
	 */
	public void onFailureNoActivitiesFound() {
		// Called when no room plan activities were found or the room plan download failed. It
		// closes the connecting dialog that the room plan task opened.
		dismissDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("VPIS Application Info");
		alertDialog.setMessage("Keine Aktivit\u00c3\u00a4ten am "
				+ currentDateTextView.getText() + ".");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Message dialog.
	 */
	public void onFailureConnection() {

		// Closes both the connecting and the login dialogs before telling the user that the login
		// or download failed.
		dismissDialog(DIALOG_CONNECTING_TO_SERVER_PROGRESS);
		dismissDialog(DIALOG_LOGIN);

		AlertDialog alertDialog;

		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Authentifizierung fehlgeschlagen");
		alertDialog.setMessage("Ihre Anmeldedaten wurden nicht erkannt.");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

	/**
	 * Message dialog.
	 */
	public void onFailureDownloadFile() {
		// Closes the download-progress and login dialogs and reports that the calendar file could
		// not be loaded.
		dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

		dismissDialog(DIALOG_LOGIN);

		AlertDialog alertDialog;

		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Download error");
		alertDialog
				.setMessage("Die Icalendar Datei konnte nicht geladen werden.");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}


	/**
	 * Delete all files of application on the SDcard.
	 */
	private void deleteFilesOnSDCard() {
		// Calendar file
		File fileIcalendar = new File(
				Environment.getExternalStorageDirectory()
						+ ICALENDAR_FILE_DESTINATION_NAME);
		// Deletes the calendar file only if it exists; other files the app writes, such as
		// raum.xml and vpisSetting.xml, stay in place.
		if (fileIcalendar.exists()) {
			fileIcalendar.delete();
		}
	}

	/**
	 * Returns the stored checksum string as the setter below left it.
	 */
	public String getCurrentChecksumValue() {
		return currentChecksumValue;
	}

	public void setCurrentChecksumValue(String currentChecksumValue) {
		this.currentChecksumValue = currentChecksumValue;
	}


}
