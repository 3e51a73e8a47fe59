/*
 * Clicks each MainActivity control in turn and checks the recorded intent names the expected
 * activity.
 */
package com.pribelor.miviphotovideomaker;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachControlOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.create).performClick();
        // Robolectric records started activities without launching them; taking the intent here
        // empties the record, so the second click's intent is read on its own.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSelectActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.mycreation).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), next.getComponent().getClassName());
    }
}
