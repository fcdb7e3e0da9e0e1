// Stand-in for the in-app billing helper's Inventory, written for this project:
// an empty holder, as the stand-in store owns nothing.
package com.evvolia.google;

public class Inventory {
}
