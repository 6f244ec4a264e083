/*
 * Exercises MainActivity's document handling through its options menu under Robolectric: entering
 * lines, saving, loading and deleting named rhymes, New, Share, leaving the editor and Quit. The
 * helpers open a menu item, take the newest AlertDialog and press its buttons, idling the main
 * looper so that the dialog's listener has run before anything is asserted. Results are read
 * straight from the default SharedPreferences. FILES_SAVED holds the set of saved names, and
 * ACTIVE_DOCUMENT holds the current text with each line break stored as a caret, so the lines a
 * and b are stored as a^b^.
 */
package com.weltavel.rhymebuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest extends EditorTestBase {

    private static String documentOf(MainActivity activity) {
        return ((EditText) activity.findViewById(R.id.et_document)).getText().toString();
    }

    private static SharedPreferences prefs(MainActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Clearing the shadow's record first means that a menu item that opens no dialog returns null
     * rather than an older dialog; the New check on an empty document depends on this.
     */
    private static AlertDialog menuDialog(MainActivity activity, int itemId) {
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(itemId);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a dialog's button; the dialog hands the tap on through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(MainActivity activity, String name) {
        AlertDialog dialog = menuDialog(activity, R.id.action_save);
        ((EditText) dialog.findViewById(R.id.et_save_input)).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks a name from the Load or Delete list. */
    private static AlertDialog pick(MainActivity activity, int itemId, String name) {
        AlertDialog list = menuDialog(activity, itemId);
        for (int i = 0; i < list.getListView().getCount(); i++) {
            // Rows are compared with the name as strings, and when nothing matches nothing is
            // clicked. The returned dialog is whatever was shown last, so for Delete it is the
            // confirmation that the click opens.
            if (name.equals(list.getListView().getItemAtPosition(i))) {
                shadowOf(list).clickOnItem(i);
            }
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void handEditSurvivesNextLine() throws Exception {
        MainActivity activity = startEditor().get();
        enterLine(activity, "the cat sat");
        EditText document = activity.findViewById(R.id.et_document);
        // The edit is made while the document field holds focus, and focus returns to the input
        // before the next line, as when a user edits by hand; the next line must then be appended
        // to the edited text.
        document.requestFocus();
        document.setText("the cat sat down\n");
        activity.findViewById(R.id.et_input).requestFocus();
        enterLine(activity, "on the mat");
        assertEquals("the cat sat down\non the mat\n", documentOf(activity));
    }

    // Save, load and delete with two saved rhymes
    @Test
    public void saveLoadAndDelete() throws Exception {
        MainActivity activity = startEditor().get();
        enterLine(activity, "the cat sat");
        enterLine(activity, "on the mat");
        save(activity, "cats");
        assertEquals("cats saved successfully", ShadowToast.getTextOfLatestToast());
        // Saving again under an existing name adds no second entry, which is why the set holds
        // only two names once dogs is saved.
        save(activity, "cats");
        shadowOf(activity).clickMenuItem(R.id.action_new);
        // New on a non-empty document asks first, and the positive button clears the document.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        enterLine(activity, "a dog");
        save(activity, "dogs");
        assertEquals(2, prefs(activity).getStringSet("FILES_SAVED", null).size());

        pick(activity, R.id.action_load, "cats");
        assertEquals("the cat sat\non the mat\n", documentOf(activity));
        // Loading also makes the loaded text the active document.
        assertEquals("the cat sat^on the mat^", prefs(activity).getString("ACTIVE_DOCUMENT", null));

        press(pick(activity, R.id.action_delete, "dogs"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Set.of("cats"), prefs(activity).getStringSet("FILES_SAVED", null));
        // Deleting a different name leaves the active document as it was.
        assertEquals("the cat sat^on the mat^", prefs(activity).getString("ACTIVE_DOCUMENT", null));

        // the Load button of the start menu hands the name on in FILE_FROM_MENU
        Intent fromMenu = new Intent(activity, MainActivity.class).putExtra("FILE_FROM_MENU", "cats");
        // A new editor built with this extra opens the named rhyme by itself, with no dialog.
        MainActivity loaded = Robolectric.buildActivity(MainActivity.class, fromMenu).setup().get();
        assertEquals("the cat sat\non the mat\n", documentOf(loaded));
    }

    @Test
    public void saveLoadDeleteAndNewErrorPaths() throws Exception {
        MainActivity activity = startEditor().get();
        menuDialog(activity, R.id.action_load);
        assertEquals("No files saved.", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record keeps the next assertion from passing on the toast left by
        // Load.
        ShadowToast.reset();
        menuDialog(activity, R.id.action_delete);
        assertEquals("No files saved.", ShadowToast.getTextOfLatestToast());

        enterLine(activity, "the cat sat");
        save(activity, "");
        assertEquals("Error saving file", ShadowToast.getTextOfLatestToast());
        // An empty name is refused and the name set is not even created, so it reads as null
        // rather than as an empty set.
        assertNull(prefs(activity).getStringSet("FILES_SAVED", null));

        save(activity, "cats");
        AlertDialog confirm = pick(activity, R.id.action_delete, "cats");
        // Cancelling the confirmation keeps the rhyme.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Set.of("cats"), prefs(activity).getStringSet("FILES_SAVED", null));

        // Cancelling New keeps the text.
        press(menuDialog(activity, R.id.action_new), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("the cat sat\n", documentOf(activity));
    }

    @Test
    public void newAsksBeforeDiscardingThenClears() throws Exception {
        MainActivity activity = startEditor().get();
        enterLine(activity, "the cat sat");
        AlertDialog ask = menuDialog(activity, R.id.action_new);
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", documentOf(activity));
        // New removes the stored document rather than storing an empty one, and it hides the two
        // panes.
        assertNull(prefs(activity).getString("ACTIVE_DOCUMENT", null));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.both_scrollviews).getVisibility());

        // On an empty document New opens no dialog at all.
        assertNull(menuDialog(activity, R.id.action_new));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.starting_hint).getVisibility());
    }

    @Test
    public void shareSendsDocumentWithoutTrailingLineBreak() throws Exception {
        MainActivity activity = startEditor().get();
        enterLine(activity, "the cat sat");
        enterLine(activity, "on the mat");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The document's final line break is dropped from the shared text, while the inner one
        // stays.
        assertEquals("the cat sat\non the mat", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingStoresActiveDocumentAndMenuOffersResume() throws Exception {
        ActivityController<MainActivity> controller = startEditor();
        MainActivity activity = controller.get();
        enterLine(activity, "the cat sat");
        ((EditText) activity.findViewById(R.id.et_document)).setText("the cat sat down\n");
        // Stopping the activity stores the field's current text, hand edit included, and not just
        // the lines that were entered.
        controller.pause().stop();
        assertEquals("the cat sat down^", prefs(activity).getString("ACTIVE_DOCUMENT", null));

        controller.start().resume();
        // The looper is allowed to settle after the restart before the field is edited again.
        awaitRhymes(activity);
        ((EditText) activity.findViewById(R.id.et_document)).setText("a dog\n");
        // The Up item stores the document as well, without the activity being stopped.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("a dog^", prefs(activity).getString("ACTIVE_DOCUMENT", null));

        // A menu started afterwards sees the stored document and offers Resume.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(menu.getString(R.string.resume_rhyme),
                ((Button) menu.findViewById(R.id.btn_new_rhyme)).getText().toString());
    }

    // Quit from the editor
    @Test
    public void quitFinishesEditor() {
        MainActivity activity = startEditor().get();
        shadowOf(activity).clickMenuItem(R.id.action_quit);
        assertTrue(activity.isFinishing());
    }
}
