/*
 * Maps user-type text to enum constants; any text not in the table, null included, yields DEFAULT.
 */
package de.dravolor.vpismobileapp.util;

import java.util.HashMap;
import java.util.Map;

public enum ApplicationUserType {
	STUDENT("Student"),
	DOZENT("Dozent"),
	DEFAULT("Student");

	private static final Map<String, ApplicationUserType> 	myEnumByValue;
	
	static {
		myEnumByValue = new HashMap<String,ApplicationUserType>();
		
		for(ApplicationUserType emum: values())
		{
			// STUDENT and DEFAULT share the text Student, and DEFAULT is put later, so
			// getByValue("Student") returns DEFAULT, never STUDENT.
			myEnumByValue.put(emum.getValue(), emum);
		}
	}
	
	private String value;

	ApplicationUserType(String valueToSet)
	{
		value = valueToSet;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public static ApplicationUserType getByValue(String value)
	{
		ApplicationUserType result = myEnumByValue.get(value);
		if (result == null)	{
			result = DEFAULT;
		}
		return result;
	}

}
