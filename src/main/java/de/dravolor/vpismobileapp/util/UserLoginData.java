/*
 * Keeps login name, password, user type and a save flag in memory and copies them to and from
 * SharedPreferences under four fixed keys. Loading fills missing entries with empty text, type 0
 * and false. Saving always writes the type and the flag, but writes name and password only when
 * saving is allowed.
 */
package de.dravolor.vpismobileapp.util;

import android.content.SharedPreferences;

/**
 * The login data of the VPIS calendar. User type 1 is a student, 2 a staff member. User name and
 * password are stored in the preferences only when saving is allowed.
 */
public class UserLoginData {

	private static final String KEY_BENUTZERKENNUNG = "benutzerkennung";
	private static final String KEY_PASSWORT = "passwort";
	private static final String KEY_USERTYPE = "usertype";
	private static final String KEY_SAVINGALLOWED = "savingallowed";

	private String benutzerkennung;
	private String passwort;
	private int usertype;
	private boolean savingallowed;

	public void loadFromPreferences(SharedPreferences prefs) {
		this.benutzerkennung = prefs.getString(KEY_BENUTZERKENNUNG, "");
		this.passwort = prefs.getString(KEY_PASSWORT, "");
		this.usertype = prefs.getInt(KEY_USERTYPE, 0);
		this.savingallowed = prefs.getBoolean(KEY_SAVINGALLOWED, false);
	}

	public void saveToPreferences(SharedPreferences prefs) {
		SharedPreferences.Editor editor = prefs.edit();
		// When saving is off, name and password are overwritten with empty strings, so values
		// saved earlier are cleared rather than kept.
		editor.putString(KEY_BENUTZERKENNUNG, this.savingallowed ? this.benutzerkennung : "");
		editor.putString(KEY_PASSWORT, this.savingallowed ? this.passwort : "");
		editor.putInt(KEY_USERTYPE, this.usertype);
		editor.putBoolean(KEY_SAVINGALLOWED, this.savingallowed);
		// commit writes synchronously on the calling thread, and its success result is ignored
		// here.
		editor.commit();
	}

	public String getBenutzerkennung() {
		return benutzerkennung;
	}

	public void setBenutzerkennung(String benutzerkennung) {
		this.benutzerkennung = benutzerkennung;
	}

	public String getPasswort() {
		return passwort;
	}

	public void setPasswort(String passwort) {
		this.passwort = passwort;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public boolean isSavingallowed() {
		return savingallowed;
	}

	public void setSavingallowed(boolean savingallowed) {
		this.savingallowed = savingallowed;
	}
}
