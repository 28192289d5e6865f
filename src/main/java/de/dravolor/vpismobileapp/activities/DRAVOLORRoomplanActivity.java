/*
 * Shows one day's room bookings for a chosen campus as an expandable list and opens a details
 * dialog when a time entry is tapped. onCreate reads the activity list from DataCache into
 * listOfDRAVOLORActivities and takes the campus and date from the intent extras. It builds one
 * NodeParent per campus room that has activities and hands those groups to
 * RoomplanListCustomAdapter. The child-click listener later reads the same activity list to find
 * the tapped activity. Both intent extras must be present: a missing campus makes the equals chain
 * in onCreate throw.
 */
package de.dravolor.vpismobileapp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import de.dravolor.vpismobileapp.R;
import de.dravolor.vpismobileapp.util.DataCache;
import de.dravolor.vpismobileapp.util.DRAVOLORDailyActivityIserlohn;
import de.dravolor.vpismobileapp.util.VPISMobileAppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class DRAVOLORRoomplanActivity extends Activity {

	private ExpandableListView mExpandableList;
	private ArrayList<NodeParent> arrayNodeParents;
	/**
	 * Reassigned to a new list for every room in onCreate, so once the loop ends this and the next
	 * two fields hold only the last room's lists; the groups keep their own references.
	 */
	private ArrayList<String> arrayNodeChildren;
	private ArrayList<String> arrayContents;
	private ArrayList<String> arrayEventType;
	private ArrayList<String> arrayStaffName;
	private ArrayList<DRAVOLORDailyActivityIserlohn> listOfDRAVOLORActivities;
    
	/**
	 * Extra keys the caller must put into the launching intent; the campus value must match one of
	 * the names tested in onCreate for any rooms to be listed.
	 */
	public static final String KEY_SELECTED_CAMPUS_LOCATION = "selectedCampusLocation";
    public static final String KEY_INTENT_CURRENT_DATE = "currentDate";
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_fhswfroomplan);
		 Map<String, ArrayList<DRAVOLORDailyActivityIserlohn>> mapDRAVOLORActivities = DataCache
		 .getInstance().getDRAVOLORRoomplanActivitiesMap();
		 // The cache must already hold a list under "DRAVOLORRoomplan"; if get returns null here, the
		 // loops below throw.
		 listOfDRAVOLORActivities = mapDRAVOLORActivities.get("DRAVOLORRoomplan");
		 Bundle bundle = getIntent().getExtras();
		 TextView title = (TextView) findViewById(R.id.textViewRoomplanInfo);
         title.setTextSize(12);
         String strSelectedCampusLocation = bundle.getString(KEY_SELECTED_CAMPUS_LOCATION);
         title.setText("FH-SWF Campus " + strSelectedCampusLocation); 
         
         String strCurrentDate = bundle.getString(KEY_INTENT_CURRENT_DATE);
         // Reorders a year-month-day string into day.month.year for the button label, keeping the
         // numbers unchanged.
         SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
         SimpleDateFormat myFormat = new SimpleDateFormat("dd.MM.yyyy");
         String reformattedStr = null;
         
         // If parsing fails, the trace is printed and reformattedStr stays null, so the button
         // reads "Raumbelegung am null".
         try {
             reformattedStr = myFormat.format(fromUser.parse(strCurrentDate));
         } catch (ParseException e) {
             e.printStackTrace();
         }
         
         Button textButton = (Button) findViewById(R.id.button_roominfo);
		 textButton.setText("Raumbelegung am " + reformattedStr);

		 mExpandableList = (ExpandableListView) findViewById(R.id.expandableListRoomActivity);
		 
		
		 arrayNodeParents = new ArrayList<NodeParent>();
		 arrayNodeChildren = new ArrayList<String>();
		 arrayContents = new ArrayList<String>();
		 arrayEventType = new ArrayList<String>();
		 arrayStaffName = new ArrayList<String>();
		 ArrayList<String> dravolorRooms = new ArrayList<String>();
		 for (DRAVOLORDailyActivityIserlohn dravolorActivity : listOfDRAVOLORActivities) {
			 dravolorRooms.add(dravolorActivity.getLocationActivity());
		 }
		 
		 // Stays empty when the campus matches none of the branches below; no groups are built
		 // then and the list shows nothing.
		 ArrayList<String> rooms = new ArrayList<String>();
         
		 if (strSelectedCampusLocation.equals("Hagen")){
			 rooms =  VPISMobileAppUtil.getInstance().generateAllRoomsInDRAVOLORHagen();   
		 }else if (strSelectedCampusLocation.equals("Iserlohn")){
			 rooms = VPISMobileAppUtil.getInstance().generateAllRoomsInDRAVOLORIserlohn();
		 }else if (strSelectedCampusLocation.equals("LÃ¼denscheid")){
			 rooms = VPISMobileAppUtil.getInstance().generateAllRoomsInDRAVOLORLuedenscheid();
		 }else if (strSelectedCampusLocation.equals("Meschede")){
			 rooms = VPISMobileAppUtil.getInstance().generateAllRoomsInDRAVOLORMeschede();
		 }else if (strSelectedCampusLocation.equals("Soest")){
			 rooms = VPISMobileAppUtil.getInstance().generateAllRoomsInDRAVOLORSoest();
		 }
		 
		 
		 // For each room, four passes over the activities use the same filter in the same order,
		 // so index k of the children, contents, event-type and staff lists describes the same
		 // activity. Each child is "begin-end", e.g. "08:00-09:30".
		 for (int i = 0; i < rooms.size(); i++) {
			 NodeParent nodeParent = new NodeParent();
			 nodeParent.setTitle("Raum " + rooms.get(i));
			 arrayNodeChildren = new ArrayList<String>();
			 for (int j = 0; j < listOfDRAVOLORActivities.size(); j++) {
				 //if the activity takes place in the current room
				 if (listOfDRAVOLORActivities.get(j).getLocationActivity().equals(rooms.get(i))) {
					 arrayNodeChildren.add(listOfDRAVOLORActivities.get(j).getBeginActivity() + "-" +  listOfDRAVOLORActivities.get(j).getEndActivity());
				 }
			 }
			 nodeParent.setArrayNodeChildren(arrayNodeChildren);		
			 
			 arrayContents = new ArrayList<String>();
			 for (int k = 0; k < listOfDRAVOLORActivities.size(); k++) {
				 //if the activity takes place in the current room
				 if (listOfDRAVOLORActivities.get(k).getLocationActivity().equals(rooms.get(i))) {
					 arrayContents.add(listOfDRAVOLORActivities.get(k).getNameActivity());
				 }
			 }
			 nodeParent.setArrayContent(arrayContents);
			 
			 arrayEventType = new ArrayList<String>();
			 for (int m = 0; m < listOfDRAVOLORActivities.size(); m++) {
				//if the activity takes place in the current room
				 if (listOfDRAVOLORActivities.get(m).getLocationActivity().equals(rooms.get(i))) {
	                 arrayEventType.add(listOfDRAVOLORActivities.get(m).getTypeActivity());
				 }
			 }
			 nodeParent.setArrayEventType(arrayEventType);
			 
			 arrayStaffName = new ArrayList<String>();
			 for (int n = 0; n < listOfDRAVOLORActivities.size(); n++) {
				 //if the activity takes place in the current room
				 if (listOfDRAVOLORActivities.get(n).getLocationActivity().equals(rooms.get(i))) {
	                 arrayStaffName.add(listOfDRAVOLORActivities.get(n).getStaffsActivity());
				 }
			 }
			 nodeParent.setArrayStaffName(arrayStaffName);
				 
			 //NoteParent should have children and contents
			 if (!nodeParent.getArrayNodeChildren().isEmpty() && !nodeParent.getArrayContent().isEmpty()) {
				 arrayNodeParents.add(nodeParent);
			 }
			 
			 
		 }
		 

		 
		 mExpandableList.setAdapter(new RoomplanListCustomAdapter(this, arrayNodeParents));
		 
		 
		 mExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View view,
						int groupPosition, int childPosition, long id) {
					// Each tap inflates a fresh dialog view and builds a new AlertDialog, so no
					// dialog state is shared between taps.
					LayoutInflater li = LayoutInflater.from(getBaseContext());

					View promptsView = li.inflate(R.layout.event_wiki_dialog, null);

	    	        ExpandableListAdapter adap = parent.getExpandableListAdapter();
	    	        String selectedParentTitle = adap.getGroup(groupPosition).toString();
	    	        // strip the "Raum " prefix from the group title
	    	        String selectedRoom = selectedParentTitle.substring(5);
	    	        String selectedTime = adap.getChild(groupPosition,childPosition).toString();
	    	        // Takes the text before the first "-", e.g. "08:00-09:30" gives "08:00", which
	    	        // is compared below with the trimmed begin time.
	    	        String startTime = selectedTime.split("-")[0];
	    	        String activityName = null;
	    	        String groupActivity = null;
	    	        // Activities are matched by trimmed room, by the tapped child's position among the
	    	        // room's activities (the children were built in list order) and by begin time. If
	    	        // none matches, both values stay null.
	    	        int roomActivity = 0;
	    	        for (int i=0; i < listOfDRAVOLORActivities.size(); i++) {
	    	        	if (listOfDRAVOLORActivities.get(i).getLocationActivity().trim().equals(selectedRoom)) {
	    	        		// The post-increment compares the count before this match, so
	    	        		// childPosition 2 selects the third activity of that room; the
	    	        		// begin-time test must also hold for that same activity.
	    	        		if (roomActivity++ == childPosition && listOfDRAVOLORActivities.get(i).getBeginActivity().trim().equals(startTime)) {
	    	        			activityName = listOfDRAVOLORActivities.get(i).getNameActivity().trim();
	    	        			groupActivity = listOfDRAVOLORActivities.get(i).getStudentSetActivity().trim();
	    	        		}        		
	    	        	}
	    	        }

						final AlertDialog alertDialog = new AlertDialog.Builder(
								DRAVOLORRoomplanActivity.this).create();   
						alertDialog.setView(promptsView);
						
						TextView textViewDialogTitle = (TextView) promptsView.findViewById(
								R.id.tvDialogTitle);
						
						
						textViewDialogTitle.setText("Veranstaltungsinfo");
						textViewDialogTitle.setBackgroundColor(Color.parseColor("#e0e0e0"));
						
						TextView textViewNameActivity = (TextView) promptsView.findViewById(
								R.id.tvEventID);
						textViewNameActivity.setText("Name : " + activityName);
						
						TextView textViewGroupTitle = (TextView) promptsView.findViewById(
								R.id.tvGroupsEventTitle);
						textViewGroupTitle.setText("Studentengruppe :");
						TextView textViewGroupActivity = (TextView) promptsView.findViewById(
								R.id.tvGroupsEvent);
						textViewGroupActivity.setMovementMethod(new ScrollingMovementMethod());
						textViewGroupActivity.setText("Studententgruppe : " + groupActivity);
						textViewGroupActivity.setText("\n");
						textViewGroupActivity.setText(groupActivity);
						
						// The OK button only dismisses the dialog; nothing is written back.
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {		
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
						// Returning false reports the child click as not handled to the
						// ExpandableListView.
						return false;
					}		
			});		 

	 }

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 // Inflates the menu resource; returning true lets the menu be shown.
	 getMenuInflater().inflate(R.menu.activity_fhswfroomplan, menu);
	 return true;
	 }

}
