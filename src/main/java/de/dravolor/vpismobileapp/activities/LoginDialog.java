/*
 * Login dialog that collects a user ID, a password, a save-login choice, a user type (student or
 * staff) and a semester picked from one of two spinners. setGlobalSetting must come before
 * prepare, which iterates its student and staff settings to fill the spinners. prepare looks up
 * every view and wires the buttons, so all field getters and setters must run after it. The login
 * button checks that both text fields are non-empty and only then calls the host's OkListener,
 * which reads the entries through the getters. Cancel clears the fields and their errors, then
 * cancels the dialog.
 */
package de.dravolor.vpismobileapp.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import de.dravolor.vpismobileapp.R;
import de.dravolor.vpismobileapp.util.AppGlobalSetting;
import de.dravolor.vpismobileapp.util.StaffSetting;
import de.dravolor.vpismobileapp.util.StudentSetting;

import java.util.ArrayList;
import java.util.List;

public class LoginDialog extends AlertDialog {

	private Button cancelbutton;
	private Button loginbutton;
	private EditText userName;
	private EditText password;
	private CheckBox saveallow;

	private RadioGroup radioUserGroup;

	private AppGlobalSetting globalSetting;

    private Spinner spinnerSemesterStudent;
    private Spinner spinnerSemesterStaff;

	/**
	 * Host callback run only after both fields pass the non-empty check; if it is null, a valid
	 * login click does nothing.
	 */
	private View.OnClickListener OkListener;

	public View.OnClickListener getOkListener() {
		return OkListener;
	}

	public void setOkListener(View.OnClickListener okListener) {
		OkListener = okListener;
	}

	public AppGlobalSetting getGlobalSetting() {
		return globalSetting;
	}

	public void setGlobalSetting(AppGlobalSetting globalSetting) {
		this.globalSetting = globalSetting;
	}

	public LoginDialog(Context context) {
		super(context);
	}

	public LoginDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoginDialog(Context context, boolean cancelable,
					   OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void prepare() {
		// Builds the content view where the host prepares a dialog before creating it; a no-op
		// once it is created.
		create();
		// Each lookup is cast and used without a null check, so the dialog's content must contain
		// all of these ids.
		loginbutton = (Button) findViewById(R.id.btn_login);

		cancelbutton = (Button) findViewById(R.id.btn_cancel);
		userName = (EditText) findViewById(R.id.txt_username);
		password = (EditText) findViewById(R.id.password);
		saveallow = (CheckBox) findViewById(R.id.checkBoxSaveLoginInfo);
		
		userName.requestFocus();
		// prepare empties both fields each time, so prefilling through setLoginname or setPassword
		// has to happen after prepare.
		userName.setText(null);
		password.setText(null);
		radioUserGroup = (RadioGroup)findViewById(R.id.radioUserType);

        spinnerSemesterStudent =(Spinner) findViewById(R.id.spinnerSemesterStudent);
        List<String> listOfSemesterStudent = new ArrayList<String>();
        // One spinner entry per setting, in the order returned; equal semester IDs appear once for
        // each setting.
        for(StudentSetting studentSetting : globalSetting.getStudentSettings()){
            listOfSemesterStudent.add(studentSetting.getSemesterID());
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterSpinnerStudent = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item, listOfSemesterStudent);

        // Drop down layout style - list view with radio button
        dataAdapterSpinnerStudent
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerSemesterStudent.setAdapter(dataAdapterSpinnerStudent);

        spinnerSemesterStaff =(Spinner) findViewById(R.id.spinnerSemesterStaff);
        List<String> listOfSemesterStaff = new ArrayList<String>();
        for(StaffSetting staffSetting : globalSetting.getStaffSettings()){
            listOfSemesterStaff.add(staffSetting.getSemesterID());
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterSpinnerStaff = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item, listOfSemesterStaff);

        // Drop down layout style - list view with radio button
        dataAdapterSpinnerStaff
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerSemesterStaff.setAdapter(dataAdapterSpinnerStaff);

		cancelbutton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelButtonClick(v);
			}
		});
		
		loginbutton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginButtonClick(v);
			}
		});
		
		
	}
	
	/**
	 * Clearing text and errors before cancel means a later prepare or reopen starts without stale
	 * error markers.
	 */
	public void cancelButtonClick(View v) {
		userName.setText(null);
		userName.setError(null);
		password.setText(null);
		password.setError(null);
		userName.requestFocus();
		this.cancel();
	}

	/**
	 * Both checks always run, so two errors can show at once. Only a length of 0 fails, so a value
	 * made of spaces passes.
	 */
	public void loginButtonClick(View v) {
		boolean ok = true;
		String uname = this.getLoginname();
		String upass = this.getPassword();
		
		if (uname.length() == 0) {
			userName.setError("Benutzerkennung ist erforderlich!");
			ok = false;
		}
			
		if (upass.length() == 0) {
			password.setError("Passwort ist erforderlich!");
			ok = false;
		}

		if (ok) {
			if (OkListener != null) {
				OkListener.onClick(v);
			}
				
		}
	}

	/**
	 * Clears any error left from an earlier failed check along with setting the text.
	 */
	public void setLoginname(String uname) {
		userName.setText(uname);
		userName.setError(null);
	}
	
	public String getLoginname() {
		return userName.getText().toString();
	}
	
	public String getPassword() {
		return password.getText().toString();
	}
	
	public void setPassword(String passwd) {
		password.setText(passwd);
		password.setError(null);
	}

    public void setAllowSave(boolean allow) {
        saveallow.setChecked(allow);
    }

    public boolean getAllowSave() {
        return saveallow.isChecked();

    }

    // 1 = student, 2 = staff, 0 = unknown
    public int getLoginmode() {
		// Returns 0 when no radio button is checked.
		switch(radioUserGroup.getCheckedRadioButtonId()) {
			case R.id.radioButtonStudent:
				return 1;
			case R.id.radioButtonDozent:
				return 2;
			default:
				return 0;
		}
    }

    /**
     * Values other than 1 and 2 leave the current selection unchanged.
     */
    public void setLoginmode(int mode) {
	    switch (mode) {
			case 1:
				radioUserGroup.check(R.id.radioButtonStudent);
				break;
			case 2:
				radioUserGroup.check(R.id.radioButtonDozent);
				break;
			default:
				break;
		}
    }

    public String getCalendarUrl() {
        return null;
    }

    /**
     * Mode 0 returns null; in modes 1 and 2, String.valueOf turns an empty spinner's null
     * selection into the string "null".
     */
    public String getSemesterTerm() {
        String SemesterID = null;

        switch (getLoginmode()){
            case 1:
                spinnerSemesterStudent = (Spinner) findViewById(R.id.spinnerSemesterStudent);
                SemesterID = String.valueOf(spinnerSemesterStudent.getSelectedItem());
                break;
            case 2:
                spinnerSemesterStaff = (Spinner) findViewById(R.id.spinnerSemesterStaff);
                SemesterID = String.valueOf(spinnerSemesterStaff.getSelectedItem());
                break;
            default:
                break;
        }

        return SemesterID;
    }
}
