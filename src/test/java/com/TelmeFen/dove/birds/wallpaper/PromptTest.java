/*
 * Drives the spires activity in Robolectric, where a click on R.id.closed starts a bulgaria prompt
 * that each test then inspects. The tests check the intent that the longitude button starts, the
 * layout after more opens than the cached chipset value, and whether the prompt finishes on resume
 * depending on which activity was opened in between. The counters "officer" and "inventory" in
 * prefs are read after each action.
 */
package com.TelmeFen.dove.birds.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The prompt's rules: where its rate button leads, its layout, and what a return does. */
public class PromptTest extends AppCase {

    @Test
    public void rateOpensTheWebPageWhereNoStoreAppIsInstalled() {
        spires app = launch().get();
        app.findViewById(R.id.closed).performClick();
        bulgaria prompt = follow(app, bulgaria.class);
        prompt.findViewById(R.id.longitude).performClick();
        // Robolectric records started activities instead of running them, so the rate click's
        // intent is read back here.
        Intent web = shadowOf(prompt).getNextStartedActivity();
        assertEquals(setting("octet") + app.getPackageName(), web.getDataString());
        // A null component means the intent names no class and leaves resolution to the system.
        assertNull(web.getComponent());
        assertEquals(1, prefs().getLong("officer", 0));
    }

    @Test
    public void opensPastTheChipsetLeaveOnlyTheRateButtonCentred() {
        spires app = launch().get();
        long chipset = cached().chipset;
        bulgaria prompt = null;
        // The bound is inclusive, so the loop makes chipset + 1 opens, e.g. four when chipset is
        // 3.
        for (long open = 0; open <= chipset; open++) {
            // The check runs before each click, so it covers every prompt except the last; on the
            // first pass no prompt exists yet.
            assertTrue(prompt == null || prompt.findViewById(R.id.holland).getVisibility() == View.VISIBLE);
            app.findViewById(R.id.closed).performClick();
            prompt = follow(app, bulgaria.class);
        }
        assertEquals(View.GONE, prompt.findViewById(R.id.holland).getVisibility());
        // getRules is indexed by the verb constants: 0 means the rule is unset and
        // RelativeLayout.TRUE means it is set.
        int[] rules = ((RelativeLayout.LayoutParams) prompt.findViewById(R.id.longitude).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("inventory", 0));
    }

    @Test
    public void aReturnFromTheDelayScreenKeepsThePromptAndFromElsewhereClosesIt() {
        spires app = launch().get();
        app.findViewById(R.id.closed).performClick();
        ActivityController<bulgaria> prompt =
                Robolectric.buildActivity(bulgaria.class, shadowOf(app).getNextStartedActivity()).setup();
        open(bliss.class, new Intent(app, bliss.class));
        // The prompt must survive a pause and resume after bliss was opened.
        prompt.pause().resume();
        assertFalse(prompt.get().isFinishing());
        assertEquals(setting("outpatient"), setting("guests"));

        open(olympics.class, new Intent(app, olympics.class));
        // The same pause and resume after olympics was opened must finish the prompt.
        prompt.pause().resume();
        assertTrue(prompt.get().isFinishing());
    }
}
