/*
 * Main menu screen: it sets fonts and loads an ad banner when created, and each time it returns to
 * the foreground it labels the first button as new or resume from a stored document name. New and
 * About open their screens with a shared-element transition on the title icon. Load lists the
 * saved names from default shared preferences in a dialog and starts the editor screen with the
 * chosen name. Quit ends this task's activities.
 */
package com.weltavel.rhymebuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Set;

/**
 * The bound fields below are package-private so that the generated view binder can assign them.
 */
public class MenuActivity extends Activity {

    @Bind(R.id.btn_new_rhyme)
    Button mNewButton;                  // holds button to create new rhyme
    @Bind(R.id.btn_load_rhyme)
    Button mLoadButton;                 // holds button to load saved rhyme
    @Bind(R.id.btn_about)
    Button mAboutButton;                // holds button to open about page
    @Bind(R.id.btn_quit)
    Button mQuitButton;                 // holds button to quit

    @Bind(R.id.tv_app_title)
    TextView mAppTitle;

    /**
     * The icon view and the transition name let the system animate the icon into a view that
     * carries the same transition name in the started screen.
     */
    @OnClick(R.id.btn_about)
    public void btnAboutClick (View view){
        Intent intent = new Intent(this, AboutActivity.class);
        String transitionName = getString(R.string.icon_transition);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, findViewById(R.id.iv_title_icon), transitionName);

        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    @OnClick(R.id.btn_load_rhyme)
    public void btnLoadClick (View view){
        showLoadDialog();
    }

    @OnClick(R.id.btn_new_rhyme)
    public void btnNewClick (View view){
        Intent intent = new Intent(this, MainActivity.class);
        String transitionName = getString(R.string.icon_transition);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, findViewById(R.id.iv_title_icon), transitionName);

        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    @OnClick(R.id.btn_quit)
    public void btnQuitClick (View view){
        // Finishes this activity and any activities below it in the task that share its affinity.
        finishAffinity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Must follow setContentView because binding looks the views up in that layout; the fields
        // stay null until this call.
        ButterKnife.bind(this);

        // load custom font
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/JOVANNY LEMONAD - BENDER-BLACK.OTF");
        mAppTitle.setTypeface(tf);

        tf = Typeface.createFromAsset(getAssets(), "fonts/OXYGEN-REGULAR.TTF");
        mNewButton.setTypeface(tf);
        mLoadButton.setTypeface(tf);
        mAboutButton.setTypeface(tf);
        mQuitButton.setTypeface(tf);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onResume(){
        // Runs on every return to this screen, so the label follows whatever is stored under
        // ACTIVE_DOCUMENT. For example, no entry or a stored "" gives the new-rhyme text, while
        // any non-empty name gives the resume text.
        super.onResume();

        // check if there is an active document
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String docName = sharedPref.getString("ACTIVE_DOCUMENT", null);

        if(docName != null && !docName.isEmpty()) {
            mNewButton.setText(getString(R.string.resume_rhyme));
        } else {
            mNewButton.setText(getString(R.string.new_rhyme));

        }
    }

    // when pressing load button, asks what file to load
    private void showLoadDialog(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // This is null when nothing was ever saved, and because the set has no defined order, the
        // list order can differ between calls.
        Set<String> files = sharedPref.getStringSet("FILES_SAVED", null);

        if(files != null && !files.isEmpty()) {
            // displays the dialog allowing the user to pick a filename
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Select rhyme to load :");
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_list_item_1);
            arrayAdapter.addAll(files);

            // what to do when the cancel button is clicked
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // what to do when a filename is clicked
            dialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row's position in the adapter, so it maps straight back
                    // to the saved name.
                    String strName = arrayAdapter.getItem(which);

                    Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                    // The chosen name goes to the editor under FILE_FROM_MENU, and unlike New,
                    // this launch uses no transition.
                    intent.putExtra("FILE_FROM_MENU", strName);
                    startActivity(intent);

                }
            });

            dialog.show();
        } else {
            // This toast shows both when no set is stored and when the stored set is empty.
            Toast.makeText(this, "No files saved.", Toast.LENGTH_LONG).show();
        }
    }
}
