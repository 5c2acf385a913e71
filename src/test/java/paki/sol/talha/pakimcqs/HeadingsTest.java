/*
 * Robolectric tests of the two heading screens the main screen leads to. Each test starts the app,
 * clicks a main heading by its visible text and creates the activity from the started intent; the
 * heading's type decides whether that is ListActivity or NumberActivity. The tests then check the
 * toolbar, the extras ShowQuestions receives, the toast for an empty list, and that a failed load
 * leaves the screen open.
 */
package paki.sol.talha.pakimcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static paki.sol.talha.pakimcqs.AppStart.dialogText;
import static paki.sol.talha.pakimcqs.AppStart.find;
import static paki.sol.talha.pakimcqs.AppStart.open;
import static paki.sol.talha.pakimcqs.AppStart.screen;
import static paki.sol.talha.pakimcqs.AppStart.started;
import static paki.sol.talha.pakimcqs.AppStart.text;
import static paki.sol.talha.pakimcqs.AppStart.waitFor;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ListActivity and NumberActivity, opened from the main headings. */
@RunWith(RobolectricTestRunner.class)
public class HeadingsTest {

    /**
     * Waits until the row shows the name, because find only sees views that are laid out and
     * visible.
     */
    private static <T extends Activity> T openMainHeading(String name, Class<T> type) {
        OptionsActivity options = AppStart.startApp();
        waitFor(() -> screen(options).contains(name));
        find(options, name).performClick();
        return open(options, type);
    }

    @Test
    public void aHeadingOpensItsQuestions() {
        ListActivity list = openMainHeading("Pakistan Studies", ListActivity.class);
        waitFor(() -> screen(list).contains("Geography"));
        assertEquals("Pakistan Studies", text(list, R.id.toolbartext));

        find(list, "History").performClick();
        Intent quiz = started(list, ShowQuestions.class);
        // Both extras come from the tapped row: the main heading it belongs to and its own name.
        assertEquals("Pakistan Studies", quiz.getStringExtra("mainheading"));
        assertEquals("History", quiz.getStringExtra("subheading"));
        AppStart.assertBannerAndBack(list);
    }

    @Test
    public void aSetNumberOpensItsQuestions() {
        NumberActivity numbers = openMainHeading("General Knowledge MCQ's", NumberActivity.class);
        waitFor(() -> screen(numbers).contains("2"));
        RecyclerView grid = numbers.findViewById(R.id.headingrecyclerview);
        // The set numbers are laid out three to a row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        find(numbers, "2").performClick();
        Intent quiz = started(numbers, ShowQuestions.class);
        assertEquals("General Knowledge MCQ's", quiz.getStringExtra("mainheading"));
        // The subheading is the set number as text, here 2.
        assertEquals("2", quiz.getStringExtra("subheading"));
        AppStart.assertBannerAndBack(numbers);
    }

    @Test
    public void anEmptyListSaysSo() {
        ListActivity list = openMainHeading("Current Affairs", ListActivity.class);
        // An empty answer is reported by a toast rather than an error dialog, and no row is
        // created.
        waitFor(() -> "Sorry no data available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.headingrecyclerview)).getChildCount());
    }

    @Test
    public void aServerErrorIsShownAndTheListStays() {
        OptionsActivity options = AppStart.startApp();
        waitFor(() -> screen(options).contains("Everyday Science"));
        // The main headings load while the backend is up, so only ListActivity's own request meets
        // the stopped backend and its error dialog is the one read.
        AppStart.offline(() -> {
            find(options, "Everyday Science").performClick();
            ListActivity list = open(options, ListActivity.class);
            waitFor(() -> dialogText() != null);
            assertEquals("Oops!It seems like you are not connected with internet or your internet connection is too slow."
                    + "Please check your internet connection.Please try again", dialogText());
            // The error is shown without closing the screen, so the user can try again.
            assertFalse(list.isFinishing());
        });
    }
}
