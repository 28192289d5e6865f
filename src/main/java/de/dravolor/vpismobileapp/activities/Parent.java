package de.dravolor.vpismobileapp.activities;

import java.util.ArrayList;

/**
 * Holds one title and four string lists; nothing here keeps the lists non-null or of matching
 * length.
 */
public class Parent {

    /**
     * Every field stays null until its setter runs, so each getter may return null.
     */
    private String mTitle;
    private ArrayList<String> mArrayChildren;
    private ArrayList<String> mArrayContent;
    private ArrayList<String> mArrayEventType;
    private ArrayList<String> mArrayStaffName;

    /**
     * Get the Title
     * 
     * @return Title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Set the Title
     * 
     * @param mTitle
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Get the Children which is List of type String
     * 
     * @return ArrayList
     */
    public ArrayList<String> getArrayChildren() {
        // Returns the stored list itself, not a copy, so changes made by the caller alter this
        // object; the other list getters do the same.
        return mArrayChildren;
    }

    /**
     * Set the Children which is List of type String
     * 
     * @param mArrayChildren
     */
    public void setArrayChildren(ArrayList<String> mArrayChildren) {
        // Stores the given reference, so later changes to the caller's list show up here.
        this.mArrayChildren = mArrayChildren;
    }

    /**
     * Get Content which is List of type String
     * 
     * @return ArrayList
     */
    public ArrayList<String> getArrayContent() {
        return mArrayContent;
    }

    /**
     * Set Content which is List of type String
     * 
     * @param mArrayContent
     */
    public void setArrayContent(ArrayList<String> mArrayContent) {
        this.mArrayContent = mArrayContent;
    }

    /**
     * Get EventType which is List of type String
     * 
     * @return ArrayList
     */
    public ArrayList<String> getArrayEventType() {
        return mArrayEventType;
    }

    /**
     * Set EventType which is List of type String
     * 
     * @param mArrayEventType
     */
    public void setArrayEventType(ArrayList<String> mArrayEventType) {
        this.mArrayEventType = mArrayEventType;
    }

    /**
     * Get StaffName which is List of type String
     * 
     * @return ArrayList
     */
    public ArrayList<String> getArrayStaffName() {
        return mArrayStaffName;
    }

    /**
     * Set StaffName which is List of type String
     * 
     * @param mArrayStaffName
     */
    public void setArrayStaffName(ArrayList<String> mArrayStaffName) {
        this.mArrayStaffName = mArrayStaffName;
    }
}
