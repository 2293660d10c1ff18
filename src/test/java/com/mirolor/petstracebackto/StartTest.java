/*
 * Checks the splash screen's timing by advancing Robolectric's main-looper clock. Nothing has
 * started after 4 s, but by 6 s the main tabs have started and the splash is finishing. The skip
 * button does both at once.
 */
package com.mirolor.petstracebackto;

import android.content.Intent;
import android.os.Looper;

import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.StartActivity;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash opens the main tabs after 5 s, or at once through the skip button. */
public class StartTest extends AppTestCase {

    @Test
    public void countdownOpensMainTabsAfterFiveSeconds() {
        StartActivity splash = launch(StartActivity.class, null);
        // Four seconds and then two more bracket the five-second countdown; moving the delay
        // outside that window fails one of the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOpensMainTabsAtOnce() {
        StartActivity splash = launch(StartActivity.class, null);
        splash.findViewById(R.id.tv_jump_over).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
