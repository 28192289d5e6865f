/*
 * Lists the event types an activity can carry, each tied to its display text. Text is turned back
 * into a constant through a map built once, when the enum class is initialized. Text that matches
 * no entry exactly yields UNKNOWN, and this includes null and text that differs only in case.
 */
package de.dravolor.vpismobileapp.util;

import java.util.HashMap;
import java.util.Map;

public enum DRAVOLOREventType {
		BAUARBEITEN("Bauarbeiten"),
		BUCHEN("Buchen"),
		EVALUATION("Evaluation"),
		EINZELVERANSTALTUNG("Einzelveranstaltung"),
		EXKURSION("Exkursion"),
		FEIERTAG("Feiertag"),
		INFORMATIONSVERANSTALTUNG("Informationsveranstaltung"),
		KLAUSUR("Klausur"),
		KOLLOQUIUM("Kolloquium"),
		KOMPAKTSEMINAR("Kompaktseminar"),
	    /**
	     * The text keeps the space after the slash exactly as written, so a lookup must match it
	     * character for character.
	     */
	    KURS_REIHE("Kurs/ Reihe"),		
		PRAKTIKUM("Praktikum"),
		PRUEFUNG("PrÃ¼fung"),
		SCHULUNG("Schulung"),
		SEMINAR("Seminar"),
		SEMINAR_PRAKTIKUM("Seminar / Praktikum"),
		SEMINARISTICHER_UNTERRICHT("Seminaristischer Unterricht"),
		SERVICEARBEITEN("Servicearbeiten"),
		SITZUNG("Sitzung"),
		SOSB("SosB"),
		SPRECHSTUNDE("Sprechstunde"),
		STUDIENLEISTUNG("Studienleistung"),
		TAGESSEMINAR("Tagesseminar"),
		TAGUNG("Tagung"),
		TEAMMEETING("Teammeeting"),
		TRAINING("Training"),
		TUTORIUM("Tutorium"),
		UEBUNG("Ãœbung"),
		UEBUNG_SEMINAR("Ãœbung / Seminar"),
		VORLESUNG("Vorlesung"),
		VORLESUNG_UEBUNG("Vorlesung / Ãœbung"),
		VORLESUNG_SEMINAR("Vorlesung / Seminar"),
		VORTRAG("Vortrag"),
		WAHLFACH("Wahlfach"),
		WAHLFACH_WAHLPFLICHTFACH_UEBUNG("Wahlfach / Wahlpflichtfach Ãœbung"),
		WAHLFACH_WAHLPFLICHTFACH_SEMINAR("Wahlfach / Wahlpflichtfach Seminar"),
		WAHLPFLICHTFACH_PRAKTIKUM("Wahlpflichtfach Praktikum"),
		WAHLPFLICHTFACH_SEMINAR("Wahlpflichtfach Seminar"),
		WAHLPFLICHTFACH_UEBUNG("Wahlpflichtfach Ãœbung"),
		WAHLPFLICHTFACH_VORLESUNG("Wahlpflichtfach Vorlesung"),
		WORKSHOP("Workshop"),
		ZUSAETZLICHE_LEHRVERANSTALTUNG("zusÃ¤tzliche Lehrveranstaltung"),
		/**
		 * UNKNOWN is also the fallback of getByValue, and its own text Unknown maps to it as well.
		 */
		UNKNOWN("Unknown");
	private static final Map<String, DRAVOLOREventType> 	myEnumByValue;
	
	static {
		myEnumByValue = new HashMap<String,DRAVOLOREventType>();
		
		for(DRAVOLOREventType emum: values())
		{
			// Every display text is distinct, so each constant gets its own key and none is
			// overwritten.
			myEnumByValue.put(emum.getValue(), emum);
		}
	}
	
	private String value;

	DRAVOLOREventType(String valueToSet)
	{
		value = valueToSet;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public static DRAVOLOREventType getByValue(String value)
	{
		DRAVOLOREventType result = myEnumByValue.get(value);
		if (result == null)	{
			result = UNKNOWN;
		}
		return result;
	}
	
}
