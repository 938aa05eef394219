/*
 * Lists the best score of each of the four games, one line per game. The scores are read once in
 * onCreate from the private "game" preferences, and a game whose key was never written shows 0.
 */
package com.veldaTro.singleplayercardgames;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The four high scores that the games store in the "game" preferences.
 */
public class ScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        setTitle("Scores");
        SharedPreferences prefs = getSharedPreferences("game", Context.MODE_PRIVATE);

        TextView scoreList = findViewById(R.id.scoreList);
        // Each game has its own key, and Cardditch uses the bare "highScore" key that its start
        // screen also shows.
        scoreList.setText("Cardditch: " + prefs.getInt("highScore", 0)
                + "\nCARDokU: " + prefs.getInt("CDKScore", 0)
                + "\nNumber Plumber: " + prefs.getInt("NPScore", 0)
                + "\nIndian SinglePlayer Fish: " + prefs.getInt("FishScore", 0));
    }
}
