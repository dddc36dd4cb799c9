/*
 * Stand-in for com.crashlytics.android.Crashlytics, the Crashlytics crash-reporting kit (not
 * served by any package registry). Crash reporting is not rebuilt: this is only the kit object
 * HuaweiApp hands to Fabric.with, and it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
