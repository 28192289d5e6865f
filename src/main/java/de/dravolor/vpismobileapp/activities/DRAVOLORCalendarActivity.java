/*
 * Shows one week of a semester as seven rows, Monday to Sunday, and lists under each day the
 * cached calendar events that start on it. onCreate reads the semester id, its display name and
 * the current date from the launching intent, then sets the displayed week and year and fills the
 * list through CalendarCustomAdapter. It also works out the semester's first and last week numbers
 * from the id. The previous and next buttons compare the displayed week with those bounds and
 * otherwise call changeWeek, which rebuilds the day strings and the adapter and stores the new
 * week and year. The event list is read once from DataCache under the key "ICalendar", and every
 * row the adapter builds scans it.
 */
package de.dravolor.vpismobileapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.dravolor.vpismobileapp.jical.ICalendarVEvent;
import de.dravolor.vpismobileapp.util.DataCache;
import de.dravolor.vpismobileapp.util.DRAVOLOREventType;
import de.dravolor.vpismobileapp.util.VPISMobileAppUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DRAVOLORCalendarActivity extends Activity {

    /**
     * Week number now on screen; only changeWeek changes it after onCreate, and the navigation
     * handlers compare it with the semester bounds.
     */
    private int displayedCurrentWeekNumber = 0;
    /**
     * Year paired with displayedCurrentWeekNumber; the two are always passed together to
     * generateWeekDaysBasedOnWeeknumber.
     */
    private int displayedcurrentYear = 0;
    /**
     * The "SS" or "WS" prefix of this id selects which pair of bounds is computed and checked, and
     * the characters after index 2 are parsed as the year.
     */
    private String currentSemesterID;
    /**
     * Only the pair of bounds matching the semester prefix is set in onCreate; the other pair
     * keeps its default of 0.
     */
    private int startWeekNumberForWintersemester;
    private int endWeekNumberForWintersemester;
    private int endWeekNumberForSummersemester;
    private int startWeekNumberForSummersemester;

    private TextView textView_currentSemesterFullname;
    private Button button_weekNumber;
    private Button buttonPreviousWeek;
    private Button buttonNextWeek;
    private ListView listOfWeekDays;
    /**
     * Shared by reference with the cache; every adapter row scans the whole list.
     */
    private ArrayList<ICalendarVEvent> listOfEvents;
    /**
     * Filled only by refreshCalendar, with the day-only start dates of "Vorlesung" events.
     */
    public ArrayList<Date> listOfEventsDate;

    /**
     * Rows per week; the adapter's dayname table also has seven entries and is indexed by row
     * position.
     */
    private final static int LENGTH_OF_DAYS_IN_A_WEEK = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhswfcalendar);

        listOfEventsDate = new ArrayList<Date>();
        Map<String, ArrayList<ICalendarVEvent>> mapICalEvents = DataCache.getInstance().getICalEventsMap();
        listOfEvents = mapICalEvents.get("ICalendar");

        ///////////////////// get the current semester  //////////////////////////////////////////////
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        currentSemesterID = extras.getString("currentSemesterID");
        String strCurrentSemesterFullname = extras.getString("currentSemesterFullname");
        textView_currentSemesterFullname = (TextView) findViewById(R.id.textViewCurrentSemesterFullname);
        textView_currentSemesterFullname.setTextSize(12);
        textView_currentSemesterFullname.setText(strCurrentSemesterFullname);
        //////////////////// get the current date /////////////////////
        String strCurrentDate = extras.getString("currentDate");
        // Week and year are derived from the passed date string by VPISMobileAppUtil, and the same
        // calls read back each new week in changeWeek.
        int currentWeekNumber = VPISMobileAppUtil.getInstance().getStrCurrentWeekNumber(strCurrentDate);
        int currentYear = VPISMobileAppUtil.getInstance().getCurrentYear(strCurrentDate);
        displayedCurrentWeekNumber = currentWeekNumber;
        displayedcurrentYear = currentYear;
        ////////////////////set the current week number on the button
        button_weekNumber = (Button) findViewById(R.id.button_weekNumberinfo);
        // For week 12 the button reads "KW-12 " followed by the year.
        String textDisplay = "KW-" + Integer.toString(displayedCurrentWeekNumber) + " " + Integer.toString(displayedcurrentYear);
        button_weekNumber.setText(textDisplay);
        ///////////// show the week days of the current week in the list view //////////////////////////
        listOfWeekDays = (ListView) findViewById(R.id.listViewWeekDaysPlan);
        // The adapter receives the seven "dd.MM.yyyy" strings of the current week, and row
        // position selects the day.
        ArrayAdapter adapter = new CalendarCustomAdapter(this, R.layout.simplerow, generateWeekDaysBasedOnWeeknumber(currentWeekNumber, currentYear));
        listOfWeekDays.setAdapter(adapter);

        ////////////////////// week navigation ////////////////////////
        buttonPreviousWeek = (Button) findViewById(R.id.button_previousWeek);
        buttonNextWeek = (Button) findViewById(R.id.button_nextWeek);

        //////////////////////////////// determine the first and last week of the semester ////////////////////////////////////
        if (currentSemesterID.startsWith("SS")) {
            try {


                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                // The id's text after the two-letter prefix is read as the year; only
                // ParseException is caught below.
                int year = Integer.valueOf(currentSemesterID.substring(2));

                Calendar calendar = Calendar.getInstance();
                Date startDate = sdf.parse("01.03." + year);
                calendar.setTime(startDate);
                startWeekNumberForSummersemester = calendar.get(Calendar.WEEK_OF_YEAR);

                Date endDate = sdf.parse("01.09." + year);
                calendar.setTime(endDate);
                endWeekNumberForSummersemester = calendar.get(Calendar.WEEK_OF_YEAR);


            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (currentSemesterID.startsWith("WS")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                int year = Integer.valueOf(currentSemesterID.substring(2));
                Calendar calendar = Calendar.getInstance();
                Date startDate = sdf.parse("01.09." + year);
                calendar.setTime(startDate);
                startWeekNumberForWintersemester = calendar.get(Calendar.WEEK_OF_YEAR);
                // year + 1 puts the winter end into the following calendar year.
                Date endDate = sdf.parse("01.03." + (year + 1));
                calendar.setTime(endDate);
                endWeekNumberForWintersemester = calendar.get(Calendar.WEEK_OF_YEAR);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        buttonPreviousWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first week a click does not move: it only makes previous unclickable and
                // next clickable again. The next changeWeek re-enables both buttons.
                if (currentSemesterID.startsWith("SS")) {
                    if (displayedCurrentWeekNumber == startWeekNumberForSummersemester) {

                        buttonPreviousWeek.setClickable(false);
                        buttonNextWeek.setClickable(true);

                    } else {
                        changeWeek(v, -1);
                    }

                } else if (currentSemesterID.startsWith("WS")) {
                    if (displayedCurrentWeekNumber == startWeekNumberForWintersemester) {
                        buttonPreviousWeek.setClickable(false);
                        buttonNextWeek.setClickable(true);

                    } else {
                        changeWeek(v, -1);
                    }
                }

            }
        });

        buttonNextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bounds are checked before moving and matched exactly, so the end week itself can
                // be shown, and a click made while on it only toggles clickability.
                if (currentSemesterID.startsWith("SS")) {
                    if (displayedCurrentWeekNumber == endWeekNumberForSummersemester) {

                        buttonNextWeek.setClickable(false);
                        buttonPreviousWeek.setClickable(true);
                    } else {
                        changeWeek(v, 1);
                    }

                } else if (currentSemesterID.startsWith("WS")) {
                    if (displayedCurrentWeekNumber == endWeekNumberForWintersemester) {
                        buttonNextWeek.setClickable(false);
                        buttonPreviousWeek.setClickable(true);
                    } else {
                        changeWeek(v, 1);
                    }

                } else {
                    // For an id with neither prefix, next shows the raw id on the week button and
                    // does not move, while previous does nothing.
                    button_weekNumber.setText(currentSemesterID);

                }

            }
        });


    }
    ////////////////////////////////////////// handle events /////////////////////////////////

    private String[] generateWeekDaysBasedOnWeeknumber(int currentWeekNumber, int currentYear) {
        DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.WEEK_OF_YEAR, currentWeekNumber);
        calendar.set(Calendar.YEAR, currentYear);

        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        String[] days = new String[LENGTH_OF_DAYS_IN_A_WEEK];
        for (int i = 0; i < days.length; i++) {
            days[i] = format.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Moves the display by diff weeks, +1 or -1 from the handlers. Both buttons are made clickable
     * first, since any move leaves a semester edge. Week and year are then read back from the new
     * Monday, days[0], rather than computed as displayed + diff. For example, -1 from week 1
     * builds the previous year's last week, and the stored values are whatever VPISMobileAppUtil
     * derives from that Monday's date.
     */
    private void changeWeek(View v, int diff) {
        buttonNextWeek.setClickable(true);
        buttonPreviousWeek.setClickable(true);
        // Calendar is lenient, so a week past the year's last week resolves to the next year's
        // days; the week and week year shown are then taken from the new week's Monday.
        String[] days = generateWeekDaysBasedOnWeeknumber(getDisplayedCurrentWeekNumber() + diff, getDisplayedcurrentYear());
        int weeknumber = VPISMobileAppUtil.getInstance().getStrCurrentWeekNumber(days[0]);
        int year = VPISMobileAppUtil.getInstance().getCurrentYear(days[0]);
        String textDisplay = "KW" + (weeknumber) + " " + Integer.toString(year);
        button_weekNumber.setText(textDisplay);
        // v is the clicked button, so its context is this activity; a fresh adapter replaces the
        // old one for the new days.
        listOfWeekDays.setAdapter(new CalendarCustomAdapter(v.getContext(), R.layout.simplerow, days));
        // Stored only after the display is updated, so the next click steps from the resolved week
        // and year.
        setDisplayedCurrentWeekNumber(weeknumber);
        setDisplayedcurrentYear(year);

    }

    /**
     * Appends the start day of each event whose category is "Vorlesung" to listOfEventsDate and
     * returns null. The list is never cleared here, so each further call adds the same dates
     * again.
     */
    public ArrayList<Date> refreshCalendar() {
        try {
            for (ICalendarVEvent event : this.listOfEvents) {
                if (event.getCategories().equals("Vorlesung")) {
                    Date date = event.getDateStart();
                    DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                    String strEventDate = df.format(date);
                    // Formatting to "dd.MM.yyyy" and parsing back drops the time of day, so two
                    // events on the same day give equal Date values.
                    Date eventDate = df.parse(strEventDate);
                    listOfEventsDate.add(eventDate);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    ////////////////////// calendar list adapter  /////////////////////////////////////
    public class CalendarCustomAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] days;
        private final String[] dayname = {"Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sontag"};

        public CalendarCustomAdapter(Context context, int textViewResourceId, String[] days) {
            super(context, textViewResourceId, days);
            this.context = context;
            this.days = days;
        }


        /**
         * Inflates a new row on every call and ignores convertView. Event views are therefore
         * added to a fresh container each time and never pile up when rows scroll back into view.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.simplerow, parent, false);


            // One LayoutParams instance with 4-pixel side margins is shared by the date view and
            // every event view in this row.
            LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParameter.setMargins(4, 0, 4, 0);


            TextView textViewDate = (TextView) rowView.findViewById(R.id.rowTextViewDate);
            textViewDate.setClickable(false);

            textViewDate.setBackgroundColor(Color.parseColor("#F0F0F0"));
            textViewDate.setTextSize(14);
            textViewDate.setTypeface(null, Typeface.BOLD);
            // Position 0 gives "Montag, " followed by that Monday's date string.
            textViewDate.setText(dayname[position] + ", " + this.days[position]);
            textViewDate.setLayoutParams(layoutParameter);

            String strCurrentDate = this.days[position];
            // Today's row gets a different background and a border drawable; the match is an exact
            // string compare, so VPISMobileAppUtil's current date must use the same "dd.MM.yyyy"
            // form.
            if (strCurrentDate.equals(VPISMobileAppUtil.getInstance().getStrCurrentDate())) {
                textViewDate.setBackgroundColor(Color.parseColor("#FF0066"));
                Drawable drawable = getResources().getDrawable(R.drawable.textview_border);
                rowView.setBackgroundDrawable(drawable);


            }


            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.linearLayoutEvents);
            linearLayout.setBackgroundColor(0);

            try {

                final DateFormat df = new SimpleDateFormat("dd.MM.yyyy");

                // Every event is checked for every row: its start is cut to the day and compared
                // with this row's parsed date, so the work grows with seven times the number of
                // events.
                for (ICalendarVEvent event : listOfEvents) {

                    Date date = event.getDateStart();
                    String strEventDate = df.format(date);
                    Date eventDate = df.parse(strEventDate);
                    Date currentDate = df.parse(this.days[position]);
                    if (eventDate.compareTo(currentDate) == 0) {

                        TextView textViewURL = null;

                        TextView textViewHeader = new TextView(context);
                        textViewHeader.setTextSize(12);
                        textViewHeader.setLayoutParams(layoutParameter);

                        textViewHeader.setText("");

                        DateFormat dateFormatHourMinute = new SimpleDateFormat("HH:mm");

                        Date dateStart = event.getDateStart();
                        Date dateEnd = event.getDateEnd();

                        String strStartHour = dateFormatHourMinute.format(dateStart);
                        String strEndHour = dateFormatHourMinute.format(dateEnd);

                        //append time span and location of the event
                        if (!(event.getDateStart().equals(null)) && (event.getLocation() != null)) {
                            textViewHeader.append(strStartHour + " - " + strEndHour + ", " + event.getLocation().toString());
                        }
                        if (event.getCategories() != null) {
                            // The category text is mapped to DRAVOLOREventType, which chooses the
                            // header color and, below, the content color.
                            DRAVOLOREventType eventType = DRAVOLOREventType.getByValue(event.getCategories());
                            textViewHeader.setBackgroundColor(Color.parseColor(VPISMobileAppUtil.getInstance().getColorCodeForTextHeader(eventType)));

                        }
                        ////////////////// apply color content text on the event
                        TextView textViewContent = new TextView(context);
                        textViewContent.setTextSize(12);
                        textViewContent.setLayoutParams(layoutParameter);

                        textViewContent.setText("");

                        textViewContent.append(event.getSummary());

                        ///////////// set the different color code
                        if (event.getCategories() != null) {
                            DRAVOLOREventType eventType = DRAVOLOREventType.getByValue(event.getCategories());
                            String contentColor = VPISMobileAppUtil.getInstance().getColorCodeForTextContent(eventType);
                            textViewContent.setBackgroundColor(Color.parseColor(contentColor));
                            // Informational events get a third view: an HTML anchor labelled
                            // "Web-Seite" pointing to the event URL. LinkMovementMethod makes the
                            // link respond to taps.
                            if (eventType.equals(DRAVOLOREventType.INFORMATIONSVERANSTALTUNG)) {
                                String realURL = event.getUrl();
                                String visibleURL = "Web-Seite";
                                textViewURL = new TextView(context);
                                textViewURL.setTextSize(12);
                                textViewURL.setLayoutParams(layoutParameter);
                                textViewURL.setBackgroundColor(Color.parseColor(contentColor));

                                textViewURL.setText(Html.fromHtml("<a href=\"" + realURL + "\">" + visibleURL + "</a>"));
                                textViewURL.setMovementMethod(LinkMovementMethod.getInstance());
                                textViewURL.setLinksClickable(true);

                            }
                        }
                        ///////////////////////// add view to the linear layout

                        linearLayout.addView(textViewHeader);
                        linearLayout.addView(textViewContent);
                        if (textViewURL != null) {
                            linearLayout.addView(textViewURL);
                        }

                    }

                }
                // A blank spacer ends each row, including rows with no matching events.
                TextView spaceText = new TextView(context);
                spaceText.setTextSize(13);
                spaceText.setText("");
                linearLayout.addView(spaceText);
            } catch (ParseException e) {
                e.printStackTrace();


            }


            return rowView;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_fhswfcalendar, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * These accessors are what changeWeek uses to read and store the displayed week and year.
     */
    public int getDisplayedCurrentWeekNumber() {
        return displayedCurrentWeekNumber;
    }

    public void setDisplayedCurrentWeekNumber(int displayedCurrentWeekNumber) {
        this.displayedCurrentWeekNumber = displayedCurrentWeekNumber;
    }

    public int getDisplayedcurrentYear() {
        return displayedcurrentYear;
    }

    public void setDisplayedcurrentYear(int displayedcurrentYear) {
        this.displayedcurrentYear = displayedcurrentYear;
    }


}
