/*
 * Builds every server endpoint by appending a script name to OptionsActivity.url. As static
 * finals, these are computed once, when Constants is first used, and keep the root value read at
 * that moment.
 */
package paki.sol.talha.pakimcqs;

public class Constants {
    private static final String ROOT_URL=OptionsActivity.url;
    public static final String MAIN_URL=ROOT_URL+"showMainHeading.php";
    public static final String HEADING_URL=ROOT_URL+"showHeading.php";
    public static final String SUBHEADING_URL=ROOT_URL+"showSubHeading.php";
    public static final String QUESTIONS_URL=ROOT_URL+"showQuestions.php";
    public static final String INSERT_MCQS_URL=ROOT_URL+"insertQuestion.php";
    public static final String WORD_OF_THE_DAY_URL=ROOT_URL+"showwordoftheday.php";
    public static final String WORD_LIST_URL=ROOT_URL+"showallwords.php";
    public static final String SINGLE_WORD_URL=ROOT_URL+"showsingleword.php";

}
