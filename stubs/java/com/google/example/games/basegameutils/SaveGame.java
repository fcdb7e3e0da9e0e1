// Stand-in for BaseGameUtils' SaveGame, written for this project: an empty holder.
package com.google.example.games.basegameutils;

public class SaveGame {
    public SaveGame() {
    }
}
