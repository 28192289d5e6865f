/*
 * Holds the app's global settings: per-semester calendar addresses for students and for staff,
 * per-campus room plan addresses, and a dotted version string. checkVersion compares another
 * version with the stored one part by part. getCalendarUrl picks the student or staff list by mode
 * and returns the address of the first entry whose semester ID matches.
 */
package de.dravolor.vpismobileapp.util;

import java.util.ArrayList;

public class AppGlobalSetting {

    private ArrayList<StudentSetting> studentSettings = new ArrayList<StudentSetting>();
    private ArrayList<StaffSetting> staffSettings = new ArrayList<StaffSetting>();
    private ArrayList<CampusRoomPlanSetting> roomplanSettings = new ArrayList<CampusRoomPlanSetting>();
    private String version = new String();

    public ArrayList<StudentSetting> getStudentSettings() {
        return studentSettings;
    }

    public void setStudentSettings(ArrayList<StudentSetting> studentSettings) {
        this.studentSettings = studentSettings;
    }

    public ArrayList<StaffSetting> getStaffSettings() {
        return staffSettings;
    }

    public void setStaffSettings(ArrayList<StaffSetting> staffSettings) {
        this.staffSettings = staffSettings;
    }

    public ArrayList<CampusRoomPlanSetting> getRoomplanSettings() {
        return roomplanSettings;
    }

    public void setRoomplanSettings(
            ArrayList<CampusRoomPlanSetting> roomplanSettings) {
        this.roomplanSettings = roomplanSettings;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns a positive number when cversion is newer, a negative one when it is older and zero
     * when both are equal. Numeric parts are subtracted in order until one differs: version 1.2
     * against cversion 1.10 gives 10 - 2 = 8. If all shared parts match, the part count decides,
     * so 1.2 against 1.2.1 gives 3 - 2 = 1. A non-numeric part throws NumberFormatException.
     */
    public int checkVersion(String cversion) {
        int check = 0;

        if (version.equals(cversion)) {
            check = 0;
        } else {
            String[] vn = version.split("\\.");
            String[] cn = cversion.split("\\.");
            for (int i = 0; i < Math.min(vn.length, cn.length) && check == 0; i++) {
                check = Integer.parseInt(cn[i]) - Integer.parseInt(vn[i]);
            }
            if (check == 0) {
                check = cn.length - vn.length;
            }
        }
        return check;
    }

    /**
     * Mode 1 searches the student settings, mode 2 the staff settings, and any other mode returns
     * null. Null is also returned when no entry has exactly the given semester ID.
     */
    public String getCalendarUrl(int mode, String semesterID) {
        String urlICSCalendar = null;
        switch (mode) {
            case 1:
                for (StudentSetting studentSetting : studentSettings) {
                    if (studentSetting.getSemesterID().equals(semesterID)) {
                        urlICSCalendar = studentSetting.getUrlAddresseCalendarFile();
                        break;
                    }
                }
                break;
            case 2:
                for (StaffSetting staffSetting : staffSettings) {
                    if (staffSetting.getSemesterID().equals(semesterID)) {
                        urlICSCalendar = staffSetting.getUrlAddresseCalendarFile();
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return urlICSCalendar;
    }
}
