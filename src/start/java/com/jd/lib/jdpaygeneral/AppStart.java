/*
 * Runs as a JUnit test under Robolectric. It starts StandInServer on its default port, takes
 * MainActivity through its full start-up and prints the activity title plus a flat listing of the
 * texts in its view tree. The finally block stops the server, so the port is released even when
 * the activity fails to start.
 */
package com.jd.lib.jdpaygeneral;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanotor.payment.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: starts the SDK's server stand-in, then MainActivity under
 * Robolectric (Android's stand-in on this machine), and prints the texts the main screen shows.
 * Run with {@code mvn test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        server.start(StandInServer.defaultPort());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("== " + activity.getTitle());
            print(activity.findViewById(android.R.id.content));
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Order matters: the Spinner and EditText checks come first because EditText is a
        // TextView, and Spinner is a ViewGroup whose children would otherwise be walked.
        if (view instanceof Spinner) {
            System.out.println("[下拉] " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof EditText) {
            // Prints the hint rather than the field's content.
            System.out.println("[输入] " + ((EditText) view).getHint());
        } else if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
