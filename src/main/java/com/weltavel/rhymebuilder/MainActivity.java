/*
 * A one-screen rhyme-writing editor. The user types lines into an input box, and each Enter
 * appends the line to a document view and sends the line's last word to a web rhyme service
 * through Volley. Tapping a returned word inserts it into the input. The document text is kept in
 * mSavedText and the document view, and is mirrored under the "ACTIVE_DOCUMENT" preference with
 * line breaks encoded as "^". onPause, onStop and the home item write that preference, and
 * onResume reads it back to restore the screen. Named copies are private files whose names are
 * tracked in the "FILES_SAVED" string set, which the save, load and delete dialogs use.
 */
package com.weltavel.rhymebuilder;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Tag for the Log and VolleyLog debug output.
     */
    public static String logTag = "com.weltavel";
    /**
     * Static, so it is shared by every instance of the activity. True means the starting hint is
     * shown instead of the workstation; the Enter handler checks it to switch views on the first
     * line.
     */
    public static boolean isDocumentEmpty = true;

    /**
     * Document text as built by appendLine. The focus listener copies manual edits in mDocument
     * back here, so the next appended line does not overwrite them.
     */
    private String mSavedText = "";

    /**
     * Builds the action bar title from the app-name string with a custom font span over every
     * character. The title is skipped when the activity has no action bar.
     */
    private void applyTitleStyle() {
        SpannableString s = new SpannableString(getString(R.string.app_name_caps));
        // Update the action bar title with the TypefaceSpan instance
        s.setSpan(new CustomFontSpan(this,"JOVANNY LEMONAD - BENDER-BLACK.OTF"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar actionBar = getActionBar();
        if (actionBar!=null) {
            actionBar.setTitle(s);
        }
    }

    /**
     * Reads a private file written by saveFile. saveFile stores newlines as "^", so the read lines
     * are joined without separators and "^" is turned back into "\n": "roses^are red" becomes two
     * lines. Any exception, a missing file included, shows a toast and leaves the screen
     * unchanged.
     */
    private void loadDocument(String chosenFile) {
        StringBuilder t = new StringBuilder();
        FileInputStream fIn;
        BufferedReader input;
        boolean isLoaded=true;
        try {
            fIn = openFileInput(chosenFile);
            input = new BufferedReader(new InputStreamReader(fIn));
            String line;
            while ((line = input.readLine()) != null){
                t.append(line);
            }
            input.close();
            fIn.close();
        } catch (Exception e) {
            isLoaded=false;
            e.printStackTrace();
        }
        if (isLoaded){
            String loadedText = t.toString();
            loadedText = loadedText.replaceAll("\\^", "\n");
            showWorkstation();
            mSavedText = loadedText;
            mDocument.setText(mSavedText);
            saveActiveDocument();  // if we just loaded the doc then we need to save it as the current active doc
        } else {
            Toast.makeText(MainActivity.this, "Failed to load rhyme", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes at most Constants.API_COUNT_LIMIT entries from the response and reads each object's
     * "word" field. A malformed entry stops the loop but keeps the words already collected. An
     * empty result only shows a toast, leaving the list that fetchRhymes cleared.
     */
    private void showRhymeResults(JSONArray array, final String inputWord) {
        ArrayList<String> matchingWords = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                if (i >= Constants.API_COUNT_LIMIT) {
                    break;
                }
                JSONObject obj = array.getJSONObject(i);
                // One specific word is left out of the shown results.
                if (!obj.getString("word").equals("nigger")){
                    matchingWords.add(obj.getString("word"));
                }
            }
        } catch (Exception jsonE) {         // In case API gives bad response
            Log.d(logTag,jsonE.toString());
        }
        if (matchingWords.isEmpty()) {
            Toast.makeText(MainActivity.this, "No rhymes found for " +inputWord+", try another line!", Toast.LENGTH_LONG).show();
        } else {
            mLVMatchingWords.setAdapter(new MatchingWordsAdapter(this, R.layout.matching_item, matchingWords));
            mLVMatchingWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String selectedFromList =(String) mLVMatchingWords.getItemAtPosition(i);
                    String currentInputText = mInput.getText().toString();
                    if (!currentInputText.isEmpty()) {
                        if (!currentInputText.substring(currentInputText.length()-1).equals(" ")) {
                            mInput.setText(currentInputText +" ");
                            mInput.setSelection(mInput.getText().length());
                        }
                    }
                    // When the input is empty or already ends in a space, the user's own cursor
                    // position is kept, so the word goes wherever the cursor is.
                    int cursorPos = mInput.getSelectionStart();
                    mInput.getText().insert(cursorPos,selectedFromList);
                }
            });
        }
    }

    /**
     * These fields are assigned by the generated view binder in onCreate and are null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.et_input) EditText mInput;
    @Bind(R.id.starting_hint) LinearLayout mStartingHint;
    @Bind(R.id.tv_hardest_part) TextView mHardestPart;
    @Bind(R.id.both_scrollviews) LinearLayout mWorkstation;
    @Bind(R.id.pb_matching) ProgressBar mMatchingProgressBar;
    @Bind(R.id.lv_matching_words) ListView mLVMatchingWords;
    @Bind(R.id.et_document) EditText mDocument;
    @Bind(R.id.sv_document) ScrollView mSVDocument;

    /**
     * Created lazily on the first rhyme lookup and reused for every later one.
     */
    private RequestQueue mRequestQueue;

    /**
     * A document that is empty or only whitespace is reset at once. Otherwise the reset happens
     * only after the user confirms.
     */
    private void confirmNewDocument() {
        if ((mDocument!=null) && (!mDocument.getText().toString().trim().isEmpty())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Are you sure you want to discard current progress?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resetWorkspace();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                }
            });
            builder.show();
        } else {      // Document is already blank
            resetWorkspace();
        }
    }

    /**
     * Shows the progress bar and empties the result list, then sends a GET request for rhymes of
     * word, URL-encoded into the query. Volley delivers both callbacks on the main thread, so they
     * can touch the views directly. Either callback hides the progress bar again.
     */
    private void fetchRhymes(final String word) {
        mMatchingProgressBar.setVisibility(View.VISIBLE);
        mLVMatchingWords.setAdapter(null);  // clear current values
        String url = Constants.API_BASE_URL + "/talk?function=getRhymes&word=" + Uri.encode(word) + "&lang=en";
        if (mRequestQueue==null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        JsonArrayRequest jsonArrayRequest =
                new JsonArrayRequest(Request.Method.GET, url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(final JSONArray response) {
                                Log.d(logTag, response.toString());
                                mMatchingProgressBar.setVisibility(View.INVISIBLE);
                                showRhymeResults(response,word);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(logTag, "Error: " + error.getMessage());
                        mMatchingProgressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(MainActivity.this, getString(R.string.api_error), Toast.LENGTH_LONG).show();
                    }
                });
        // add the request object to the queue to ba executed
        mRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Lists the saved names and asks for a second confirmation before removing one from
     * "FILES_SAVED" and deleting its file.
     */
    private void showDeleteDialog() {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when nothing has been saved yet; a null set and an empty set both lead to the "No
        // files saved." toast.
        final Set<String> savedFiles = sharedPref.getStringSet("FILES_SAVED",null);
        if ((savedFiles != null) && (!savedFiles.isEmpty())) {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            builderSingle.setTitle("Select rhyme to delete :");
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            arrayAdapter.addAll(savedFiles);
            builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String strName = arrayAdapter.getItem(which);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
                    builder.setCancelable(false).setTitle("Are you sure you wish to delete this rhyme?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The name is taken out of the tracked set and its file is
                                    // removed from private storage. clear() then wipes every
                                    // preference key before the reduced set is written back.
                                    savedFiles.remove(strName);
                                    deleteFile(strName);
                                    sharedPref.edit().clear().putStringSet("FILES_SAVED", savedFiles).apply();
                                    saveActiveDocument();  // the clear() above also removed the active document
                                    Toast.makeText(MainActivity.this, "Rhyme deleted.", Toast.LENGTH_LONG).show();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    android.app.AlertDialog deleteAlert = builder.create();
                    deleteAlert.show();
                }
            });
            builderSingle.show();
        } else {
            Toast.makeText(MainActivity.this, "No files saved.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the document to a private file named by the user, with newlines replaced by "^" so
     * loadDocument can read it back. MODE_PRIVATE replaces an existing file of the same name. The
     * name is added to "FILES_SAVED" only when the write succeeded, and a toast reports either
     * outcome.
     */
    private void saveFile(final String fileName) {
        boolean isSaved = true;
        String strFile = mDocument.getText().toString().replaceAll("\n", "^");
        FileOutputStream fOut;
        String messageDisplayed;
        try {
            fOut = openFileOutput(fileName, Context.MODE_PRIVATE);
            fOut.write(strFile.getBytes());
            fOut.close();
        } catch (Exception e) {
            isSaved=false;
            e.printStackTrace();
        }
        if (isSaved){
            addSavedFileName(fileName);
            messageDisplayed = fileName +" saved successfully";
        } else {
            messageDisplayed = "Error saving file";
        }
        Toast.makeText(MainActivity.this, messageDisplayed, Toast.LENGTH_LONG).show();
    }

    /**
     * Switches from the starting hint to the document and results area and marks the document as
     * not empty. It runs on the first line, on load and on restore.
     */
    private void showWorkstation() {
        isDocumentEmpty=false;
        mInput.setHint(getString(R.string.add_another_line));
        mStartingHint.setVisibility(View.INVISIBLE);
        mWorkstation.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a name to the "FILES_SAVED" set. Because it is a set, saving again under an existing
     * name does not list that name twice.
     */
    private void addSavedFileName(String fileName) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        Set<String> savedFiles = sharedPref.getStringSet("FILES_SAVED",null);
        if (savedFiles == null) {
            savedFiles = new HashSet<>();
        } else {
            // the returned set must not be modified, otherwise the change is not persisted
            savedFiles = new HashSet<>(savedFiles);
        }
        savedFiles.add(fileName);
        editor.putStringSet("FILES_SAVED",savedFiles);

        // Commit the edits!
        editor.apply();
    }

    /**
     * Returns the screen to its starting state by clearing the input, the document, the saved text
     * and the results. It also removes "ACTIVE_DOCUMENT", so onResume has nothing to restore.
     */
    private void resetWorkspace() {
        isDocumentEmpty=true;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.edit().remove("ACTIVE_DOCUMENT").apply();
        mInput.setText("");
        mInput.setHint(R.string.first_line_hint);
        mDocument.setText("");
        mSavedText="";
        mLVMatchingWords.setAdapter(null);
        mWorkstation.setVisibility(View.INVISIBLE);
        mStartingHint.setVisibility(View.VISIBLE);
    }

    /**
     * Each line ends with "\n", so after "a" and "b" mSavedText is "a\nb\n". The view is rewritten
     * from mSavedText and the result is then persisted.
     */
    private void appendLine(String newLine) {
        mSavedText+= (newLine + "\n");
        mDocument.setText(mSavedText);  // post the new document state to the screen
        saveActiveDocument();               // save it to the preferences
    }

    /**
     * Applies fonts from assets, styles the title and installs the two listeners. onCreate calls
     * this right after binding because it uses the bound views.
     */
    private void setupListeners() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/OXYGEN-REGULAR.TTF");
        mInput.setTypeface(tf);
        mDocument.setTypeface(tf);

        tf = Typeface.createFromAsset(getAssets(), "fonts/JOVANNY LEMONAD - BENDER-BLACK.OTF");
        mHardestPart.setTypeface(tf);

        applyTitleStyle();

        mDocument.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {                        // document Edit Text has lost focus, keep its edited text
                    mSavedText = mDocument.getText().toString();
                }
            }
        });

        // Enter on a non-blank input appends the raw line, looks up rhymes for its last word and
        // clears the input. Enter is consumed even when the input is blank. Every key scrolls the
        // document to the bottom and returns focus to the input.
        mInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (!(mInput.getText().toString().trim().isEmpty())) {
                            if (isDocumentEmpty) {
                                showWorkstation();
                            }
                            appendLine(mInput.getText().toString());
                            String inputStr = mInput.getText().toString().trim();
                            // The last word follows the last space of the trimmed line, so "the
                            // cat sat" gives "sat". A line with no space yields itself, because
                            // lastIndexOf returns -1 and adding one gives index 0.
                            String word = inputStr.substring(inputStr.lastIndexOf(" ")+1);
                            fetchRhymes(word);
                            mInput.setText("");
                        }
                        mSVDocument.fullScroll(View.FOCUS_DOWN);
                        mInput.requestFocus();
                        return true;
                    }
                mSVDocument.fullScroll(View.FOCUS_DOWN);
                mInput.requestFocus();
                return false;
            }
        });
    }

    /**
     * Stores the text as shown in mDocument, not mSavedText, with newlines encoded as "^" as in
     * saveFile. apply() writes in the background but updates the in-memory preferences at once, so
     * a following read sees the new value.
     */
    private void saveActiveDocument() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        String savedDoc = mDocument.getText().toString().replaceAll("\n","^");
        editor.putString("ACTIVE_DOCUMENT", savedDoc);
        editor.apply();
    }

    /**
     * When OK is pressed, the name typed in the dialog goes straight to saveFile. The dialog can
     * be closed only through its buttons.
     */
    private void showSaveDialog() {
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View promptsView = li.inflate(R.layout.save_file_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = promptsView.findViewById(R.id.et_save_input);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String input = userInput.getText().toString();
                        saveFile(input);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Lists the tracked names. Picking one loads that file through loadDocument, which also makes
     * it the active document.
     */
    private void showLoadDialog() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        final Set<String> savedFiles = sharedPref.getStringSet("FILES_SAVED",null);
        if ((savedFiles != null) && (!savedFiles.isEmpty())) {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            builderSingle.setTitle("Select rhyme to load :");
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            arrayAdapter.addAll(savedFiles);
            builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String strName = arrayAdapter.getItem(which);
                    loadDocument(strName);
                }
            });
            builderSingle.show();
        } else {
            Toast.makeText(MainActivity.this, "No files saved.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares the document as plain text through a chooser. One trailing line separator is dropped
     * when the text is longer than one character, so "a\nb\n" is sent as "a\nb".
     */
    private void shareDocument() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareSubject = "My Rhyme from Rhyme Builder";
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        String docStr = mDocument.getText().toString();
        if ((docStr.length()>1) && (docStr.substring(docStr.length()-1).contains(System.getProperty("line.separator")))) {
            docStr = docStr.substring(0,docStr.length()-1);
        }
        intent.putExtra(Intent.EXTRA_TEXT, docStr);
        startActivity(Intent.createChooser(intent, "Share Rhyme"));
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setupListeners();

        // A file name passed under "FILE_FROM_MENU" is loaded on start. The old active document is
        // first removed with a synchronous commit. loadDocument then stores the loaded text as the
        // active document, and onResume, which runs after onCreate, reads it back.
        if (getIntent().hasExtra("FILE_FROM_MENU")) {
            String fileFromMenu = getIntent().getStringExtra("FILE_FROM_MENU");
            if ((fileFromMenu != null) && (!fileFromMenu.isEmpty())) {
                // if we have a file name in the intent then we want to load this straight away.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.remove("ACTIVE_DOCUMENT").commit(); // remove the value from active 'saved' data
                loadDocument(fileFromMenu);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Each menu item starts one action, and the home item only saves the active document. The
        // superclass result is returned for every item.
        switch (id){
            case R.id.action_new:
                confirmNewDocument();
                break;
            case R.id.action_save:
                showSaveDialog();
                break;
            case R.id.action_load:
                showLoadDialog();
                break;
            case R.id.action_delete:
                showDeleteDialog();
                break;
            case R.id.action_share:
                shareDocument();
                break;
            case R.id.action_quit:
                finishAffinity();
                break;
            case android.R.id.home:
                saveActiveDocument();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveActiveDocument();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String activeDocument = sharedPref.getString("ACTIVE_DOCUMENT",null);
        if (activeDocument != null) {
            activeDocument = activeDocument.replaceAll("\\^", "\n");
        }
        if ((activeDocument != null) && (!activeDocument.isEmpty())) {
            mSavedText = activeDocument;
            mDocument.setText(mSavedText);
            showWorkstation();
            // For example, "day\nnight" gives lastIndexOf(" ") = -1 and lastIndexOf("\n") = 3, so
            // the word starts at 4 and is "night".
            String inputStr = mSavedText.trim();
            // The last word follows the last space or line break.
            String word = inputStr.substring(Math.max(inputStr.lastIndexOf(" "), inputStr.lastIndexOf("\n"))+1);
            fetchRhymes(word);
        }
        // Focus goes to the input whether or not a document was restored.
        mInput.requestFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveActiveDocument();
    }
}
