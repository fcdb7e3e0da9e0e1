// Stand-in for Play Games services' Game, written for this project.
package com.google.android.gms.games;

public class Game {
}
