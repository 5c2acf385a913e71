/*
 * Robolectric tests that drive the add-question form from end to end. Each test starts the app
 * through AppStart, taps the main screen's add button, creates AddMcqs from the started intent and
 * waits for the category spinner to get an adapter. The tests check the order in which fields are
 * validated, the body the form posts to /insertQuestion.php, and that OK on the success dialog
 * closes the form.
 */
package paki.sol.talha.pakimcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static paki.sol.talha.pakimcqs.AppStart.dialogText;
import static paki.sol.talha.pakimcqs.AppStart.open;
import static paki.sol.talha.pakimcqs.AppStart.waitFor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The form, opened from the main screen's add button. */
@RunWith(RobolectricTestRunner.class)
public class AddMcqsTest {
    /**
     * The text of the dialog the form shows after a successful send. waitFor compares it with the
     * latest dialog text.
     */
    private static final String PUBLISHED = "Question has been published successfully.Your question will be visible "
            + "after admin approval.Thank you for your participation";
    /**
     * The required fields, in the order the form checks them. The second test depends on this
     * order to expect exactly one error at a time.
     */
    private static final int[] FIELDS = {R.id.question, R.id.optiona, R.id.optionb, R.id.optionc, R.id.optiond, R.id.answer};

    /**
     * Waiting for the spinner's adapter makes sure the categories have loaded before a test
     * selects one.
     */
    private static AddMcqs openForm() {
        OptionsActivity options = AppStart.startApp();
        options.findViewById(R.id.addmcqs).performClick();
        AddMcqs form = open(options, AddMcqs.class);
        Spinner categories = form.findViewById(R.id.categoryspinner);
        waitFor(() -> categories.getAdapter() != null);
        return form;
    }

    @Test
    public void aFilledFormIsSentAndClosesOnThePublishedMessage() {
        AddMcqs form = openForm();
        Spinner categories = form.findViewById(R.id.categoryspinner);
        assertEquals("Select Question Category", categories.getAdapter().getItem(0));
        assertEquals("English", categories.getAdapter().getItem(4));
        // Position 0 is the prompt, so index 4 picks a real category, English.
        categories.setSelection(4);
        for (int field : FIELDS) {
            ((EditText) form.findViewById(field)).setText("Modern");
        }
        ((EditText) form.findViewById(R.id.explanation)).setText("Ancient is its opposite.");
        form.findViewById(R.id.addmcqs).performClick();

        // The answer comes back over HTTP, so the looper is pumped until the dialog shows. Tapping
        // OK should then finish the form.
        waitFor(() -> PUBLISHED.equals(dialogText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void theFieldsAreCheckedInOrderAndAnEmptyExplanationGoesAsNull() {
        AtomicReference<String> sent = new AtomicReference<>();
        // Overrides the backend's handler for this path to capture the raw form body. It answers
        // {"error":false}, which leads to the published message.
        AppStart.server.createContext("/insertQuestion.php", exchange -> {
            sent.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"error\":false}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        try {
            AddMcqs form = openForm();
            // With no category chosen, a tap only shows a toast and marks no field.
            form.findViewById(R.id.addmcqs).performClick();
            assertEquals("Please select any category", ShadowToast.getTextOfLatestToast());

            ((Spinner) form.findViewById(R.id.categoryspinner)).setSelection(1);
            // Each pass taps send with fields 0 to i-1 filled. Field i must carry the error and
            // every later field must have none, which shows that checking stops at the first empty
            // field. Field i is then set to its index in spaces, for example " 2 " for optionb.
            for (int i = 0; i < FIELDS.length; i++) {
                form.findViewById(R.id.addmcqs).performClick();
                assertEquals("This field is required", ((EditText) form.findViewById(FIELDS[i])).getError());
                for (int later = i + 1; later < FIELDS.length; later++) {
                    assertNull(((EditText) form.findViewById(FIELDS[later])).getError());
                }
                ((EditText) form.findViewById(FIELDS[i])).setText(" " + i + " ");
            }
            form.findViewById(R.id.addmcqs).performClick();
            waitFor(() -> PUBLISHED.equals(dialogText()));

            // The expected values 0 to 5 have no spaces, so the fields are trimmed before sending.
            // Category index 1 goes as Pakistan+Studies (form encoding turns the space into +),
            // the blank explanation goes as the text null, and userid is 1.
            List<String> fields = Arrays.asList(sent.get().split("&"));
            assertTrue(fields.toString(), fields.containsAll(Arrays.asList("mainheading=Pakistan+Studies",
                    "question=0", "optiona=1", "optionb=2", "optionc=3", "optiond=4", "answer=5",
                    "explanation=null", "userid=1")));
        } finally {
            // Removed in finally because the static server outlives this test and the next test
            // expects the normal handler.
            AppStart.server.removeContext("/insertQuestion.php");
        }
    }

    @Test
    public void theFormHasABackArrow() {
        AddMcqs form = openForm();
        form.findViewById(R.id.goback).performClick();
        assertTrue(form.isFinishing());
    }
}
