/*
 * Gives each editor test a fresh HTTP server on loopback that the editor uses as its rhyme
 * service. The server records the word of every request and replies with mStatus and mBody, which
 * a test sets before it enters a line. The editor's requests go over real sockets and their
 * answers are delivered on the main looper, so enterLine and awaitRhymes poll that looper until
 * the progress bar is hidden.
 */
package com.weltavel.rhymebuilder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the editor against a rhyme service on loopback whose answer each test sets, and types
 * lines into it as a user does.
 */
public abstract class EditorTestBase {

    protected HttpServer mServer;
    /** The words that the editor asked the service for, in order. */
    protected final List<String> mAskedWords = new ArrayList<>();
    protected int mStatus = 200;
    /**
     * With these defaults every request succeeds with an empty array, so no rhymes are listed
     * unless a test changes the body.
     */
    protected String mBody = "[]";

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL,
        // so the tests don't depend on a fixed port.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/talk", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Keeps what lies between word= and the next ampersand, so a=1&word=sat&b=2 gives sat;
            // a query without word= is recorded whole, since the pattern then doesn't match.
            mAskedWords.add(query.replaceAll(".*word=([^&]*).*", "$1"));
            byte[] bytes = mBody.getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count of the UTF-8 body, so the reply is sent with a
            // fixed length.
            exchange.sendResponseHeaders(mStatus, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        mServer.start();
        Constants.API_BASE_URL = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // A new process starts with an empty document.
        MainActivity.isDocumentEmpty = true;
    }

    @After
    public void stopService() {
        mServer.stop(0);
    }

    protected ActivityController<MainActivity> startEditor() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Types text into the input line and presses Enter, then waits for the rhymes. */
    protected void enterLine(MainActivity activity, String text) throws InterruptedException {
        EditText input = activity.findViewById(R.id.et_input);
        input.setText(text);
        // Only a key-down Enter is dispatched; no key-up follows.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitRhymes(activity);
    }

    /** Runs the main looper until the progress bar is hidden again, as Volley answers on it. */
    protected static void awaitRhymes(MainActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.pb_matching);
        // Polls every 20 ms and idles the main looper each time so that queued responses run, and
        // gives up after ten seconds. The body always runs at least once, so a request whose bar
        // never shows still gets one idle pass. A timeout is silent and leaves it to the test's
        // own assertions to fail.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
    }
}
