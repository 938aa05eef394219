/*
 * Start screen for the Cardditch round. onCreate shows the high score and the sound label, both
 * read from the private "game" preferences. The sound button flips and stores the "isMute" flag,
 * and Play starts the round activity and closes this one.
 */
package com.veldaTro.singleplayercardgames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen of Cardditch: the stored high score, Play, and the sound switch that
 * GameViewCardDitch reads as "isMute".
 */
public class CardDitch extends AppCompatActivity {

    TextView highScoreText;
    Button soundButton;
    SharedPreferences prefs;

    public void playCD(View view) {
        Intent intent = new Intent(this, CardDitchGameActivity.class);
        startActivity(intent);
        // The round opens a new CardDitch when it ends.
        finish();
    }

    /**
     * Reads the stored flag with false as the default and negates it. On a fresh install the first
     * press stores true and sets the label to "Sound: Off".
     */
    public void soundCD(View view) {
        boolean isMute = !prefs.getBoolean("isMute", false);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isMute", isMute);
        // apply() writes to disk in the background, but the in-memory preferences hold the new
        // value at once, so the next read already sees it.
        editor.apply();
        soundButton.setText(isMute ? "Sound: Off" : "Sound: On");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_ditch);
        setTitle("Cardditch");
        // Both keys fall back to a default when never written: the high score shows 0 and the
        // label shows "Sound: On".
        prefs = getSharedPreferences("game", Context.MODE_PRIVATE);

        highScoreText = findViewById(R.id.highScoreText);
        highScoreText.setText("High Score: " + prefs.getInt("highScore", 0));
        soundButton = findViewById(R.id.soundButton);
        soundButton.setText(prefs.getBoolean("isMute", false) ? "Sound: Off" : "Sound: On");
    }
}
