// Stand-in for Google Play services' ConnectionResult, written for this project.
package com.google.android.gms.common;

public class ConnectionResult {
}
