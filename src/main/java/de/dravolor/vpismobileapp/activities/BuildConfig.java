package de.dravolor.vpismobileapp.activities;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
