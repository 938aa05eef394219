/*
 * The app's home screen. On launch it shows an agreement dialog until the user accepts, and it
 * records that acceptance in the "game" preferences file. It lists four games and opens the
 * matching activity for the tapped row, while two View handlers open the scores and rules screens.
 * Back moves the whole task to the background instead of closing this screen.
 */
package com.veldaTro.singleplayercardgames;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class MainActivity extends AppCompatActivity {
    ListView gameList;

    /**
     * Opens ScoreActivity. The View parameter is not read.
     */
    public void scoreView(View view) {
        Intent intent = new Intent(this,ScoreActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Dialog dialog;
        SharedPreferences prefs = getSharedPreferences("game", Context.MODE_PRIVATE);
        // state is true until the agree button has stored TERMS_AND_CONDITIONS as true, so the
        // dialog appears on every onCreate until then.
        boolean state = !prefs.getBoolean("TERMS_AND_CONDITIONS",false);
        if(state){
            // onCreateDialog is called directly on a new instance and the returned dialog is shown
            // on its own, without a FragmentManager.
            dialog= new TermsAndConditionDialogFragment().onCreateDialog(savedInstanceState);
            dialog.show();
            // The message view is looked up after show(), because an AlertDialog builds its
            // content views when it is shown. LinkMovementMethod makes the HTML links tappable.
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());


        }
        gameList = findViewById(R.id.gameList);

        // The names must stay in this order, because onItemClick chooses the screen by row
        // position: 0 CardDitch, 1 cardoku, 2 NumberPlumber, 3 FishCardGame.
        String [] gameName={"Cardditch","CARDokU","Number Plumber","Indian SinglePlayer Fish"};

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,gameName)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView may reuse convertView, so the yellow 24 sp style is reapplied on
                // every call.
                View view = super.getView(position,convertView,parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.YELLOW);
                textView.setTextSize(24);
                return view;

            }
        };

        gameList.setAdapter(arrayAdapter);

        gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions other than 0 to 3 open nothing.
                if(i==3) {
                    Intent intent = new Intent(getApplicationContext(), FishCardGame.class);
                    startActivity(intent);
                }
                else if(i==1){
                    Intent intent = new Intent(getApplicationContext(), cardoku.class);
                    startActivity(intent);

                }
                else if(i==2){
                    Intent intent = new Intent(getApplicationContext(), NumberPlumber.class);
                    startActivity(intent);
                }
                else if(i == 0){
                    Intent intent = new Intent(getApplicationContext(),CardDitch.class);
                    startActivity(intent);
                }

            }
        });


    }

    public void ruleView(View view) {
        Intent intent = new Intent(this, RuleActivity.class);
        startActivity(intent);
    }

    /**
     * An inner, non-static class, so it can use MainActivity.this for the builder and the
     * activity's preferences.
     */
    public class TermsAndConditionDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            // Only the agree button stores the flag, and commit writes it at once. Closing the
            // dialog any other way leaves the flag unset.
            builder.setMessage( Html.fromHtml("By Using This App You Agree To Our <a href=\"https://cardgames.example/terms-and-conditions/\">Terms And Conditions</a> and <a href=\"https://cardgames.example/privacy-policy/\">Privacy Policy</a>"))
                    .setPositiveButton("I Agree", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences sharedPreferences = getSharedPreferences("game", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("TERMS_AND_CONDITIONS",true);
                            editor.commit();

                        }
                    });

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

    @Override
    public void onBackPressed(){
        // moveTaskToBack keeps this activity alive in the background instead of finishing it.
        moveTaskToBack(true);
    }
}
