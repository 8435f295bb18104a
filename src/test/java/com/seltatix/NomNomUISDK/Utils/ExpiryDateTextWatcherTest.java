/*
 * Types digits one at a time into an EditText watched by ExpiryDateTextWatcher and checks the text
 * the watcher leaves.
 */
package com.seltatix.NomNomUISDK.Utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpiryDateTextWatcherTest {

    private String type(String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new ExpiryDateTextWatcher(field));
        // Each append fires the watcher, so the result shows the reformatting after every
        // keystroke, as typing would.
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void typedDigitsGetTheSlashAfterTheMonth() {
        assertEquals("12/34", type("1234"));
    }

    @Test
    public void aSingleDigitMonthGetsItsLeadingZero() {
        // The first digit 5 is taken as a whole month and padded to 05, and the next digit goes
        // after the slash.
        assertEquals("05/2", type("52"));
    }
}
