/*
 * Sets up TestActivity through create, start and resume, and checks two things: its layout's
 * test_text reads "WanJian Assistant", and Robolectric runs it under App as the application.
 */
package com.garlator.wanjiandroid.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensWithItsLayoutUnderTheApp() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);

        TextView text = (TextView) activity.findViewById(R.id.test_text);
        assertEquals("WanJian Assistant", text.getText().toString());
        // Robolectric instantiates the application class the manifest names.
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
    }
}
