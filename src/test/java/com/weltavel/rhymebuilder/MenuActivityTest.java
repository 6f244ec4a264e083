/*
 * Checks the launcher menu: its title, the ad banner, the first button reading New or Resume
 * according to ACTIVE_DOCUMENT, the buttons that start the editor and the about screen, Quit, and
 * Load passing the chosen name on in FILE_FROM_MENU. Started activities are read from the shadow's
 * queue of intents rather than run.
 */
package com.weltavel.rhymebuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static void click(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        // lets ButterKnife's debouncing take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void putActiveDocument(String text) {
        // commit writes synchronously, so a menu built right after this call reads the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ACTIVE_DOCUMENT", text).commit();
    }

    @Test
    public void menuShowsTitleButtonsAndNewOrResume() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TextView title = menu.findViewById(R.id.tv_app_title);
        Button first = menu.findViewById(R.id.btn_new_rhyme);
        assertEquals(menu.getString(R.string.app_name_caps), title.getText().toString());
        assertTrue(menu.findViewById(R.id.adView) instanceof AdView);
        assertEquals(menu.getString(R.string.new_rhyme), first.getText().toString());

        // Storing an active document and then building a new menu turns the first button into
        // Resume.
        putActiveDocument("the cat sat^");
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        first = menu.findViewById(R.id.btn_new_rhyme);
        assertEquals(menu.getString(R.string.resume_rhyme), first.getText().toString());
    }

    @Test
    public void newAndAboutOpenTheirScreens() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, R.id.btn_new_rhyme);
        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu, R.id.btn_about);
        Intent about = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Building the about screen from the exact intent that the menu sent checks that it starts
        // from that intent without throwing.
        Robolectric.buildActivity(AboutActivity.class, about).setup();
    }

    @Test
    public void quitFinishesMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, R.id.btn_quit);
        assertTrue(menu.isFinishing());
    }

    // Load from the menu
    @Test
    public void loadListsSavedNamesAndOpensChosenOne() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, R.id.btn_load_rhyme);
        // With no saved names, Load only shows a toast.
        assertEquals("No files saved.", ShadowToast.getTextOfLatestToast());

        PreferenceManager.getDefaultSharedPreferences(menu).edit()
                .putStringSet("FILES_SAVED", Collections.singleton("song")).commit();
        click(menu, R.id.btn_load_rhyme);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The list shows the saved names, so with a one-name set that name is at row 0.
        assertEquals("song", dialog.getListView().getItemAtPosition(0));
        shadowOf(dialog).clickOnItem(0);
        // Choosing a name starts an activity with that name as FILE_FROM_MENU; the target class of
        // that activity is not checked here.
        assertEquals("song", shadowOf(menu).getNextStartedActivity().getStringExtra("FILE_FROM_MENU"));
    }
}
