package com.veldaTro.singleplayercardgames;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The rules of the four games, from the "rules" string.
 */
public class RuleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        setTitle("Rules");
    }
}
