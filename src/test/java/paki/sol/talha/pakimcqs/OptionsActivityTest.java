/*
 * Robolectric tests of the main screen: the banner, main headings that open ListActivity or
 * NumberActivity by type with a headingname extra, the word-of-the-day card and its arrows,
 * WordDetail, and the drawer and add button. The word tests depend on the backend's data: the word
 * of the day is Benevolent, the previous id gives Resilient and the id before that is missing.
 * Most started screens are checked only through the intent OptionsActivity queued; WordDetail is
 * actually created.
 */
package paki.sol.talha.pakimcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static paki.sol.talha.pakimcqs.AppStart.find;
import static paki.sol.talha.pakimcqs.AppStart.open;
import static paki.sol.talha.pakimcqs.AppStart.screen;
import static paki.sol.talha.pakimcqs.AppStart.started;
import static paki.sol.talha.pakimcqs.AppStart.text;
import static paki.sol.talha.pakimcqs.AppStart.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    /**
     * The card fills in after the backend answers, so waiting for Benevolent makes sure arrow taps
     * act on a loaded word.
     */
    private OptionsActivity startAtTheWordOfTheDay() {
        OptionsActivity options = AppStart.startApp();
        waitFor(() -> screen(options).contains("Benevolent"));
        return options;
    }

    /**
     * Returns the resource id the ImageView's current drawable was created from, which tells
     * whether an arrow shows its normal or its dimmed icon.
     */
    private static int icon(OptionsActivity options, int id) {
        return shadowOf(((ImageView) options.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainHeadingsOpenListOrNumbersByType() {
        OptionsActivity options = AppStart.startApp();
        waitFor(() -> screen(options).contains("General Knowledge MCQ's"));
        assertTrue(((ViewGroup) options.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        find(options, "Pakistan Studies").performClick();
        // Pakistan Studies is of the list type and General Knowledge MCQ's of the numbers type;
        // both pass their name under headingname.
        assertEquals("Pakistan Studies", started(options, ListActivity.class).getStringExtra("headingname"));
        find(options, "General Knowledge MCQ's").performClick();
        assertEquals("General Knowledge MCQ's", started(options, NumberActivity.class).getStringExtra("headingname"));
    }

    @Test
    public void theCardShowsTheWordOfTheDayAndTheArrowsStepThroughIds() {
        OptionsActivity options = startAtTheWordOfTheDay();
        assertTrue(screen(options).containsAll(Arrays.asList("Word of the Day", "Benevolent",
                "adjective | /bəˈnev.əl.ənt/", "Kind and well meaning.", "A benevolent neighbour helped us.")));

        // Previous loads the word with the next lower id, and next steps back up to the word of
        // the day.
        options.findViewById(R.id.previousword).performClick();
        waitFor(() -> text(options, R.id.word).equals("Resilient"));
        options.findViewById(R.id.nextword).performClick();
        waitFor(() -> text(options, R.id.word).equals("Benevolent"));
    }

    @Test
    public void nextIsRefusedPastTheWordOfTheDay() {
        OptionsActivity options = startAtTheWordOfTheDay();
        // The assertions run without waitFor, so the refusal, the dimmed icon and the unchanged
        // word all happen on the tap itself.
        options.findViewById(R.id.nextword).performClick();
        assertEquals("Sorry no next word available", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.nextwordlight, icon(options, R.id.nextword));
        assertEquals("Benevolent", text(options, R.id.word));
    }

    @Test
    public void theArrowsDoNothingUntilAWordHasCome() {
        // With the backend down no word ever arrives, so both arrows must leave the card's text as
        // startApp left it.
        AppStart.offline(() -> {
            OptionsActivity options = AppStart.startApp();
            String shown = text(options, R.id.word);
            options.findViewById(R.id.previousword).performClick();
            options.findViewById(R.id.nextword).performClick();
            assertEquals(shown, text(options, R.id.word));
        });
    }

    @Test
    public void anEmptyLookupDimsAndBlocksThatArrowAndTheOtherComesBack() {
        OptionsActivity options = startAtTheWordOfTheDay();
        options.findViewById(R.id.previousword).performClick();
        waitFor(() -> text(options, R.id.word).equals("Resilient"));
        // id 4 is missing
        options.findViewById(R.id.previousword).performClick();
        // A missing word puts a placeholder on the card, dims the previous arrow and makes the
        // card unclickable.
        waitFor(() -> text(options, R.id.word).equals("No word available"));
        assertEquals(R.drawable.previouswordlight, icon(options, R.id.previousword));
        assertFalse(options.findViewById(R.id.relativelayoutword).isClickable());

        // Once previous is dimmed, it is refused with a toast and the placeholder stays.
        options.findViewById(R.id.previousword).performClick();
        assertEquals("Sorry no previous word available", ShadowToast.getTextOfLatestToast());
        assertEquals("No word available", text(options, R.id.word));

        // Next from the empty state returns to Resilient and gives the previous arrow back its
        // normal icon.
        options.findViewById(R.id.nextword).performClick();
        waitFor(() -> text(options, R.id.word).equals("Resilient"));
        assertEquals(R.drawable.previousword, icon(options, R.id.previousword));
    }

    @Test
    public void theCardAndItsDetailsOpenWordDetailWithMoreWords() {
        OptionsActivity options = startAtTheWordOfTheDay();
        // The details button and the card both start WordDetail. The first start is only checked;
        // the second is opened, since each intent can be taken once.
        options.findViewById(R.id.detailbtn).performClick();
        started(options, WordDetail.class);
        options.findViewById(R.id.relativelayoutword).performClick();
        WordDetail detail = open(options, WordDetail.class);
        assertTrue(screen(detail).containsAll(Arrays.asList("Word of the Day", "Benevolent",
                "adjective | /bəˈnev.əl.ənt/", "Kind and well meaning.", "A benevolent neighbour helped us.")));

        // More words is visible on WordDetail and starts WordsList.
        View moreWords = detail.findViewById(R.id.morewords);
        assertEquals(View.VISIBLE, moreWords.getVisibility());
        moreWords.performClick();
        started(detail, WordsList.class);
        AppStart.assertBannerAndBack(detail);
    }

    @Test
    public void theHomeButtonOpensTheDrawerWhoseItemsAndTheAddButtonOpenTheirScreens() {
        OptionsActivity options = AppStart.startApp();
        // The home item goes straight to onOptionsItemSelected, as the action bar would pass it.
        options.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        DrawerLayout drawer = options.findViewById(R.id.drawerlayout);
        // Robolectric draws no frames, and the drawer slides open as they are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 780, Bitmap.Config.ARGB_8888));
        // Drawing the decor view on each round moves the drawer's slide forward until it reports
        // open.
        waitFor(() -> {
            options.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        Menu menu = ((NavigationView) options.findViewById(R.id.nv)).getMenu();
        // performIdentifierAction runs each item's selection handling as a tap would; the intent
        // each one starts is checked right after.
        menu.performIdentifierAction(R.id.wordoftheday, 0);
        started(options, WordsList.class);
        menu.performIdentifierAction(R.id.addmcqs, 0);
        started(options, AddMcqs.class);
        menu.performIdentifierAction(R.id.gk, 0);
        assertEquals("General Knowledge MCQ's", started(options, NumberActivity.class).getStringExtra("headingname"));

        // The add button on the main screen also opens AddMcqs.
        options.findViewById(R.id.addmcqs).performClick();
        started(options, AddMcqs.class);
    }
}
