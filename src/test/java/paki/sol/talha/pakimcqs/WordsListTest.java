/*
 * Checks that choosing word of the day in the options drawer opens WordsList, and that tapping the
 * Candid row opens WordDetail with that word and its definition but without the more-words view.
 * It ends with AppStart.assertBannerAndBack on the list screen.
 */
package paki.sol.talha.pakimcqs;

import static org.junit.Assert.assertEquals;
import static paki.sol.talha.pakimcqs.AppStart.find;
import static paki.sol.talha.pakimcqs.AppStart.open;
import static paki.sol.talha.pakimcqs.AppStart.screen;
import static paki.sol.talha.pakimcqs.AppStart.text;
import static paki.sol.talha.pakimcqs.AppStart.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordsListTest {

    @Test
    public void aRowOpensWordDetailWithoutMoreWords() {
        OptionsActivity options = AppStart.startApp();
        ((NavigationView) options.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.wordoftheday, 0);
        WordsList words = open(options, WordsList.class);
        // The rows arrive only after the list's request is answered, so the row count is checked
        // only once "Candid" is on screen.
        waitFor(() -> screen(words).contains("Candid"));
        assertEquals(5, ((RecyclerView) words.findViewById(R.id.wordsrv)).getAdapter().getItemCount());

        ((View) find(words, "Candid").getParent()).performClick();
        // The click goes to the row view that holds the "Candid" text, not to the text view
        // itself.
        WordDetail detail = open(words, WordDetail.class);
        assertEquals("Candid", text(detail, R.id.word));
        assertEquals("Truthful and straightforward.", text(detail, R.id.definition));
        // When opened from this list, the detail screen must keep its more-words view gone.
        assertEquals(View.GONE, detail.findViewById(R.id.morewords).getVisibility());
        AppStart.assertBannerAndBack(words);
    }
}
