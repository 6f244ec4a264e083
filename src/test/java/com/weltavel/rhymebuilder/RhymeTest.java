/*
 * Checks rhyme lookup in the editor against the loopback service of EditorTestBase. Enter moves
 * the line into the document, clears the input and asks for the line's last word, while blank
 * lines are ignored. A tapped rhyme is added to the input, and a document stored before start asks
 * for its last word. Empty results, server errors and overlong results are each checked, with
 * mAskedWords showing which words reached the service.
 */
package com.weltavel.rhymebuilder;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RhymeTest extends EditorTestBase {

    @Test
    public void enterAppendsLineAndListsRhymesOfLastWord() throws Exception {
        // The service answers with two rhymes in this order, which the list keeps.
        mBody = "[{\"word\":\"bat\"},{\"word\":\"mat\"}]";
        MainActivity activity = startEditor().get();
        enterLine(activity, "the cat sat");

        assertEquals("the cat sat\n", ((EditText) activity.findViewById(R.id.et_document)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.both_scrollviews).getVisibility());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
        // Only the last word of the line is sent.
        assertEquals("[sat]", mAskedWords.toString());
        ListView list = activity.findViewById(R.id.lv_matching_words);
        assertEquals(2, list.getCount());
        assertEquals("mat", list.getItemAtPosition(1));

        // A line of spaces is neither appended nor sent, so the count of requests stays at one.
        enterLine(activity, "   ");
        assertEquals("the cat sat\n", ((EditText) activity.findViewById(R.id.et_document)).getText().toString());
        assertEquals(1, mAskedWords.size());
    }

    @Test
    public void tappingRhymeInsertsItIntoInputLine() throws Exception {
        mBody = "[{\"word\":\"bat\"},{\"word\":\"mat\"}]";
        MainActivity activity = startEditor().get();
        enterLine(activity, "the cat sat");
        EditText input = activity.findViewById(R.id.et_input);
        ListView list = activity.findViewById(R.id.lv_matching_words);

        // Into an empty input the rhyme goes alone; after existing text it is joined with one
        // space.
        list.performItemClick(null, 0, 0);
        assertEquals("bat", input.getText().toString());
        input.setText("on the");
        list.performItemClick(null, 1, 1);
        assertEquals("on the mat", input.getText().toString());
    }

    // The stored document comes back, and the word after its last line break is asked for
    @Test
    public void resumedDocumentFetchesRhymesOfItsLastWord() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ACTIVE_DOCUMENT", "the cat sat^mat^").commit();
        MainActivity activity = startEditor().get();
        awaitRhymes(activity);

        // The carets in the stored text come back as line breaks in the document field.
        assertEquals("the cat sat\nmat\n", ((EditText) activity.findViewById(R.id.et_document)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.both_scrollviews).getVisibility());
        // Starting with a stored document sends exactly one request, made without any typing.
        assertEquals("[mat]", mAskedWords.toString());
    }

    @Test
    public void noRhymesServiceErrorAndLimit() throws Exception {
        MainActivity activity = startEditor().get();
        enterLine(activity, "orange");
        // The default empty array gives a toast that names the word asked for.
        assertEquals("No rhymes found for orange, try another line!", ShadowToast.getTextOfLatestToast());

        // A 500 reply gives the api_error toast and still hides the progress bar, which is also
        // what lets awaitRhymes return early.
        mStatus = 500;
        enterLine(activity, "purple");
        assertEquals(activity.getString(R.string.api_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pb_matching).getVisibility());

        mStatus = 200;
        StringBuilder many = new StringBuilder("[");
        // Serves five more entries than the limit, named w0, w1 and so on.
        for (int i = 0; i < Constants.API_COUNT_LIMIT + 5; i++) {
            many.append(i == 0 ? "" : ",").append("{\"word\":\"w").append(i).append("\"}");
        }
        mBody = many.append("]").toString();
        enterLine(activity, "the cat sat");
        ListView list = activity.findViewById(R.id.lv_matching_words);
        // The list is cut to API_COUNT_LIMIT rows and begins with the service's first word.
        assertEquals(Constants.API_COUNT_LIMIT, list.getCount());
        assertEquals("w0", list.getItemAtPosition(0));
    }
}
