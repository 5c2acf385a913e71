/*
 * Robolectric tests of the quiz screen for General Knowledge MCQ's set 1, which the backend fills
 * with three questions. openSets reaches NumberActivity through the main screen, and openSetOne
 * taps set 1 and waits for the first question's text. The tests check numbering, answer marking,
 * explanations, the limits at the first and last question, and that the buttons do nothing when
 * loading fails.
 */
package paki.sol.talha.pakimcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static paki.sol.talha.pakimcqs.AppStart.dialogText;
import static paki.sol.talha.pakimcqs.AppStart.find;
import static paki.sol.talha.pakimcqs.AppStart.open;
import static paki.sol.talha.pakimcqs.AppStart.screen;
import static paki.sol.talha.pakimcqs.AppStart.text;
import static paki.sol.talha.pakimcqs.AppStart.waitFor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The quiz of General Knowledge MCQ's set 1, opened from its number. */
@RunWith(RobolectricTestRunner.class)
public class ShowQuestionsTest {

    private static NumberActivity openSets() {
        OptionsActivity options = AppStart.startApp();
        waitFor(() -> screen(options).contains("General Knowledge MCQ's"));
        find(options, "General Knowledge MCQ's").performClick();
        NumberActivity numbers = open(options, NumberActivity.class);
        // The set numbers arrive from the backend, so the test waits for set 1's button before
        // tapping it.
        waitFor(() -> screen(numbers).contains("1"));
        return numbers;
    }

    private static ShowQuestions openSetOne() {
        NumberActivity numbers = openSets();
        find(numbers, "1").performClick();
        ShowQuestions quiz = open(numbers, ShowQuestions.class);
        // The question text stays empty until the backend's questions are shown.
        waitFor(() -> text(quiz, R.id.question).length() > 0);
        return quiz;
    }

    /**
     * An option counts as marked when its text is white and it has a right-hand compound drawable,
     * which is index 2 of left, top, right and bottom.
     */
    private static boolean marked(ShowQuestions quiz, int option) {
        TextView view = quiz.findViewById(option);
        return view.getCurrentTextColor() == Color.WHITE && view.getCompoundDrawables()[2] != null;
    }

    @Test
    public void stepsThroughTheSetAndShowsAnswerAndExplanation() {
        ShowQuestions quiz = openSetOne();
        // The toolbar shows the subheading, which is the set number.
        assertEquals("1", text(quiz, R.id.toolbartext));
        assertEquals("Question:1", text(quiz, R.id.questionnumber));
        // Current position over the total, here 1 of 3.
        assertEquals("1/3", text(quiz, R.id.totall));
        assertEquals("What is the capital of Pakistan?", text(quiz, R.id.question));
        assertEquals("Islamabad", text(quiz, R.id.optionc));

        // The answer button marks only the correct option, Islamabad in option c.
        quiz.findViewById(R.id.answerbtn).performClick();
        assertTrue(marked(quiz, R.id.optionc));
        assertFalse(marked(quiz, R.id.optiona));
        quiz.findViewById(R.id.explanationbtn).performClick();
        assertEquals("Islamabad became the capital in the 1960s.", dialogText());

        // Moving to another question clears the marking, so option c is plain on question 2.
        quiz.findViewById(R.id.next).performClick();
        assertEquals("Question:2", text(quiz, R.id.questionnumber));
        assertEquals("2/3", text(quiz, R.id.totall));
        assertFalse(marked(quiz, R.id.optionc));
        quiz.findViewById(R.id.previous).performClick();
        assertEquals("What is the capital of Pakistan?", text(quiz, R.id.question));

        // no ad is served here, so the banner's container stays hidden
        assertEquals(View.GONE, quiz.findViewById(R.id.banner_container).getVisibility());
        AppStart.assertBannerAndBack(quiz);
    }

    @Test
    public void theFirstAndLastQuestionsStopThereAndTheLastClosesTheSet() {
        ShowQuestions quiz = openSetOne();
        // On the first question, previous shows a dialog and stays put. The dialog is dismissed so
        // that the next dialog can be read as the latest.
        quiz.findViewById(R.id.previous).performClick();
        assertEquals("This is the first question in front of you", dialogText());
        assertEquals("Question:1", text(quiz, R.id.questionnumber));
        ShadowDialog.getLatestDialog().dismiss();

        // Three taps from question 1: the first two reach question 3, and the third finds no next
        // question and shows the completion dialog.
        quiz.findViewById(R.id.next).performClick();
        quiz.findViewById(R.id.next).performClick();
        quiz.findViewById(R.id.next).performClick();
        assertEquals("Question:3", text(quiz, R.id.questionnumber));
        assertEquals("This set has been completed", dialogText());
        // The screen stays open until OK is tapped on the completion dialog, and OK then finishes
        // it.
        assertFalse(quiz.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(quiz::isFinishing);
    }

    @Test
    public void withoutQuestionsTheButtonsDoNothing() {
        NumberActivity numbers = openSets();
        // The set list is loaded while the backend is up, so only the quiz's own request meets the
        // stopped backend.
        AppStart.offline(() -> {
            find(numbers, "1").performClick();
            ShowQuestions quiz = open(numbers, ShowQuestions.class);
            waitFor(() -> dialogText() != null && dialogText().startsWith("Oops!"));
            ShadowDialog.getLatestDialog().dismiss();
            quiz.findViewById(R.id.next).performClick();
            quiz.findViewById(R.id.answerbtn).performClick();
            quiz.findViewById(R.id.explanationbtn).performClick();
            // After the error is dismissed, next, answer and explanation show no dialog and the
            // question stays empty, because no questions were loaded.
            assertNull(dialogText());
            assertEquals("", text(quiz, R.id.question));
        });
    }

    @Test
    public void theAnswerMarksTheOptionWithItsTextAndANullExplanationSaysSo() {
        ShowQuestions quiz = openSetOne();
        // Question 2's answer is Urdu, shown in option b, so only b is marked and the earlier
        // option c is not.
        quiz.findViewById(R.id.next).performClick();
        assertEquals("Urdu", text(quiz, R.id.optionb));
        quiz.findViewById(R.id.answerbtn).performClick();
        assertTrue(marked(quiz, R.id.optionb));
        assertFalse(marked(quiz, R.id.optionc));

        quiz.findViewById(R.id.explanationbtn).performClick();
        // A null explanation from the backend is shown as a fixed message rather than the word
        // null.
        assertEquals("No explanation available", dialogText());
    }
}
