package de.dravolor.vpismobileapp.activities;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int endTime_event=0x7f070001;
        public static final int startTime_event=0x7f070000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int text_color=0x7f060000;
        public static final int white=0x7f060001;
    }
    public static final class drawable {
        public static final int calendar=0x7f020000;
        public static final int dravolor_event_icon=0x7f020001;
        public static final int dravolor_wallpaper=0x7f020002;
        public static final int gradient_blue_button=0x7f020003;
        public static final int header_background=0x7f020004;
        public static final int ic_action_search=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int item_background=0x7f020008;
        public static final int item_background_focused=0x7f020009;
        public static final int list_item_background=0x7f02000a;
        public static final int roomplan=0x7f02000b;
        public static final int roomsearch=0x7f02000c;
        public static final int textview_border=0x7f02000d;
    }
    public static final class id {
        public static final int TextViewSemesterSelectStaff=0x7f09002e;
        public static final int TextViewSemesterSelectStudent=0x7f09002b;
        public static final int btn_cancel=0x7f090032;
        public static final int btn_cancelSetting=0x7f09003e;
        public static final int btn_login=0x7f090031;
        public static final int btn_saveSetting=0x7f090046;
        public static final int btn_searchFilter=0x7f09003d;
        public static final int button_emptyRoomPlan=0x7f090016;
        public static final int button_nextWeek=0x7f090007;
        public static final int button_previousWeek=0x7f090004;
        public static final int button_roomPlan=0x7f090014;
        public static final int button_roominfo=0x7f09000a;
        public static final int button_vpis=0x7f090012;
        public static final int button_weekNumberinfo=0x7f090005;
        public static final int calendarVPISView=0x7f090002;
        public static final int checkBoxSaveLoginInfo=0x7f090030;
        public static final int date=0x7f09001c;
        public static final int expandableListRoomActivity=0x7f09000b;
        public static final int dravolor_event=0x7f09001d;
        public static final int linearLayoutEvents=0x7f090048;
        public static final int listViewWeekDaysPlan=0x7f090008;
        public static final int list_item=0x7f090025;
        public static final int list_item_child=0x7f090022;
        public static final int list_item_text_child=0x7f090023;
        public static final int list_item_text_content_child=0x7f090024;
        public static final int list_item_text_view=0x7f090026;
        public static final int menu_closeApp=0x7f09004b;
        public static final int menu_help=0x7f09004a;
        public static final int menu_setting=0x7f090049;
        public static final int password=0x7f090028;
        public static final int radioButtonDozent=0x7f09002d;
        public static final int radioButtonStudent=0x7f09002a;
        public static final int radioCampusHagen=0x7f090041;
        public static final int radioCampusIserlohn=0x7f090042;
        public static final int radioCampusLocationGroup=0x7f090040;
        public static final int radioCampusLuedenscheid=0x7f090043;
        public static final int radioCampusMeschede=0x7f090044;
        public static final int radioCampusSoest=0x7f090045;
        public static final int radioUserType=0x7f090029;
        public static final int rowTextViewDate=0x7f090047;
        public static final int spinnerEndTimeEvent=0x7f09003a;
        public static final int spinnerRoomCharacterSearch=0x7f09003c;
        public static final int spinnerSemesterStaff=0x7f09002f;
        public static final int spinnerSemesterStudent=0x7f09002c;
        public static final int spinnerStartTimeEvent=0x7f090038;
        public static final int textView1=0x7f090001;
        public static final int textViewAppVersion=0x7f09001b;
        public static final int textViewCurrentDate=0x7f09000c;
        public static final int textViewCurrentLocation=0x7f09000e;
        public static final int textViewCurrentSemester=0x7f09000d;
        public static final int textViewCurrentSemesterFullname=0x7f090003;
        public static final int textViewRoomplanInfo=0x7f090009;
        public static final int tvCampusLocation=0x7f090033;
        public static final int tvCampusSelect=0x7f09003f;
        public static final int tvDateFilter=0x7f090035;
        public static final int tvDialogTitle=0x7f09001e;
        public static final int tvEndTimeEvent=0x7f090039;
        public static final int tvEventID=0x7f09001f;
        public static final int tvGroupsEvent=0x7f090021;
        public static final int tvGroupsEventTitle=0x7f090020;
        public static final int tvListRoomFilter=0x7f09003b;
        public static final int tvSelectedCampusLocation=0x7f090034;
        public static final int tvSelectedDateFilter=0x7f090036;
        public static final int tvStartTimeEvent=0x7f090037;
        public static final int txt_username=0x7f090027;
        public static final int view1=0x7f090000;
        public static final int view10=0x7f090019;
        public static final int view11=0x7f09001a;
        public static final int view2=0x7f090006;
        public static final int view3=0x7f09000f;
        public static final int view4=0x7f090010;
        public static final int view5=0x7f090011;
        public static final int view6=0x7f090013;
        public static final int view7=0x7f090015;
        public static final int view8=0x7f090017;
        public static final int view9=0x7f090018;
    }
    public static final class layout {
        public static final int activity_calendar=0x7f030000;
        public static final int activity_fhswfcalendar=0x7f030001;
        public static final int activity_fhswfroomplan=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int calendar_item=0x7f030004;
        public static final int event_wiki_dialog=0x7f030005;
        public static final int list_item_child=0x7f030006;
        public static final int list_item_parent=0x7f030007;
        public static final int login_dialog_layout=0x7f030008;
        public static final int room_search_filter_dialog=0x7f030009;
        public static final int setting_dialog=0x7f03000a;
        public static final int simplerow=0x7f03000b;
    }
    public static final class menu {
        public static final int activity_calendar=0x7f080000;
        public static final int activity_fhswfcalendar=0x7f080001;
        public static final int activity_fhswfroomplan=0x7f080002;
        public static final int activity_main=0x7f080003;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int button_emptyDravolorRoomPlan=0x7f040025;
        public static final int button_dravolorFreeRoomSearch=0x7f040008;
        public static final int button_dravolorRoomPlan=0x7f040007;
        public static final int button_refresh=0x7f04000f;
        public static final int button_roomsearch=0x7f040011;
        public static final int button_vpis=0x7f040006;
        public static final int button_vpisevent_search=0x7f040010;
        public static final int closeMainApplicationDialogQuestion=0x7f040028;
        public static final int desc_dravolor_event=0x7f04000e;
        public static final int dialogTitle=0x7f040027;
        public static final int dialog_cancel=0x7f04000d;
        public static final int dialog_password=0x7f04000b;
        public static final int dialog_submit=0x7f04000c;
        public static final int dialog_username=0x7f04000a;
        public static final int emptyString=0x7f040001;
        public static final int gotoNextWeek=0x7f040013;
        public static final int gotoPreviousWeek=0x7f040012;
        public static final int image_dravolor_logo_description=0x7f040009;
        public static final int lernraumSuchenText=0x7f040026;
        public static final int menu_closeApp=0x7f040003;
        public static final int menu_help=0x7f040004;
        public static final int menu_setting=0x7f040002;
        public static final int open=0x7f040032;
        public static final int radioCampusHagen=0x7f04001b;
        public static final int radioCampusIserlohn=0x7f04001c;
        public static final int radioCampusLuedenscheid=0x7f04001e;
        public static final int radioCampusMeschede=0x7f04001d;
        public static final int radioCampusSoest=0x7f04001f;
        public static final int radio_dozent=0x7f040015;
        public static final int radio_student=0x7f040014;
        public static final int raumBelegungText=0x7f040024;
        public static final int savelogininfo=0x7f040035;
        public static final int settingDialogTitle=0x7f040018;
        public static final int settingRoomFilterDialogTitle=0x7f04002a;
        public static final int standortText=0x7f040023;
        public static final int textButtonCancelSetting=0x7f040022;
        public static final int textButtonSavesetting=0x7f040021;
        public static final int textButtonSearchSetting=0x7f040029;
        public static final int textCampusLocation=0x7f04002b;
        public static final int textCampusLocationSelect=0x7f04001a;
        public static final int textDateFilter=0x7f04002d;
        public static final int textDialogTitle=0x7f040016;
        public static final int textListRoomFilter=0x7f04002f;
        public static final int textSelectedCampusLocation=0x7f04002c;
        public static final int textSemesterSelect=0x7f040019;
        public static final int textTimeRangeFilter=0x7f04002e;
        public static final int title_activity_calendar=0x7f040020;
        public static final int title_activity_fhswfcalendar=0x7f040034;
        public static final int title_activity_fhswfroomplan=0x7f040033;
        public static final int title_activity_main=0x7f040005;
        public static final int tvEndTimeEvent=0x7f040031;
        public static final int tvGroupsEventTitle=0x7f040017;
        public static final int tvStartTimeEvent=0x7f040030;
    }
    public static final class style {
        public static final int ButtonText=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
