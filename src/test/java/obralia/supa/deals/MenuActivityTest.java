/*
 * Robolectric tests drive a fully set-up MenuActivity and check its visible behaviour: the action
 * bar subtitle and card heights, a card's flicker before its link opens, the share and rate menu
 * intents, the HTML message dialog, and the result set on back press. JUnit makes a new test
 * instance per method, so each test gets its own fresh activity from the field. Launched intents
 * are read through assertStarted, which consumes them in launch order.
 */
package obralia.supa.deals;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest
{
    /**
     * setup() runs the activity through creation, resume and visibility, so views and the action
     * bar exist before any assertion.
     */
    private final MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls check successive
     * launches; if nothing was started, the null intent makes getAction throw and the test fails.
     */
    private Intent assertStarted(String action, String url)
    {
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, i.getAction());
        assertEquals(url, i.getDataString());
        return i;
    }

    @Test
    public void screenShowsSubtitleAndCardsHalfTheWidthTall()
    {
        assertEquals(activity.getString(R.string.home_subtitle), activity.getSupportActionBar().getSubtitle());
        // For example, a 480 px wide display means each card must be 240 px tall.
        int sides = activity.getResources().getDisplayMetrics().widthPixels / 2;
        for (int card : new int[] {R.id.b_1, R.id.b_2, R.id.b_3, R.id.b_4, R.id.b_5, R.id.b_6, R.id.b_7, R.id.b_8, R.id.b_9, R.id.b_10})
        {
            assertEquals(sides, activity.findViewById(card).getLayoutParams().height);
        }
    }

    @Test
    public void tappedCardFlickersThenOpensItsLink()
    {
        View card = activity.findViewById(R.id.b_3);
        card.performClick();
        assertEquals(View.INVISIBLE, card.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the main looper 50 ms runs the delayed work that restores the card and starts
        // its link; the null check above proves nothing launches earlier.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertStarted(Intent.ACTION_VIEW, "http://deals.example/e/link3");
    }

    @Test
    public void menuSharesAndRatesAndPassesOtherItemsOn()
    {
        // The rate link is the rate_us string with the package name appended, and the share text
        // reuses it.
        String link = activity.getString(R.string.rate_us) + "obralia.supa.deals";
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        // A chooser carries no data string; the real send intent is wrapped in its EXTRA_INTENT
        // extra.
        Intent send = assertStarted(Intent.ACTION_CHOOSER, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        assertEquals(activity.getString(R.string.app_name) + "\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate_us));
        assertStarted(Intent.ACTION_VIEW, link);
        // An id the activity does not handle, here the toolbar's, makes clickMenuItem return
        // false.
        assertFalse(shadowOf(activity).clickMenuItem(R.id.toolbar));
    }

    @Test
    public void moreAppsOpensTheStoreLink()
    {
        activity.moreApps();
        assertStarted(Intent.ACTION_VIEW, activity.getString(R.string.more_apps));
    }

    @Test
    public void showRendersHtmlAndOkayDismisses()
    {
        activity.show("<b>Half</b> price");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rendering strips the bold tags, leaving only the plain text.
        assertEquals("Half price", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal take effect before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backReportsOkWithAnEmptyIntentAndFinishes()
    {
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A result intent must exist, but it carries no extras.
        assertNull(shadowOf(activity).getResultIntent().getExtras());
        assertTrue(activity.isFinishing());
    }
}
