/*
 * Runs the multiple-choice test and the spelling quiz over every word in the bundled database,
 * taking the expected answers straight from DataBaseAdapter rather than from the screens. It
 * checks the counters, button colours, sounds, the result screen and back-press handling. After
 * each answer the main looper is advanced 500 ms so the quiz moves to its next question. With ten
 * words, the tenth answer leads to ActivityTestResult with nine right and one wrong, since each
 * test answers exactly one question wrongly.
 */
package com.fenvotia.ssmphrasebookruen;

import static com.fenvotia.ssmphrasebookruen.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The four answer buttons. Exactly one should carry the right translation, and whichever other
     * button comes last in this order is kept as the wrong pick.
     */
    private static final int[] ANSWERS = {R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3, R.id.btn_answer4};

    @Test
    public void testColoursPicksCountsThemAndEndsOnTheResult() throws Exception {
        MainActivity main = Launch.main();
        Map<String, String[]> words = words(main);
        ActivityTest test = Launch.drawer(main, R.id.nav_test, ActivityTest.class);
        SsmGetVc sounds = new SsmGetVc();

        for (int question = 0; question < words.size(); question++) {
            // Only the first line is used as the key, because the question text carries further
            // lines after the word.
            String right = words.get(text(test, R.id.txtQuestion).split("\n")[0])[3];
            Button rightButton = null;
            Button wrongButton = null;
            for (int id : ANSWERS) {
                Button answer = test.findViewById(id);
                if (answer.getText().toString().equals(right)) rightButton = answer;
                else wrongButton = answer;
            }
            if (question == 1) {
                wrongButton.performClick();
                assertEquals(R.drawable.button_red, background(wrongButton));
                assertEquals(R.drawable.button_green, background(rightButton));
                assertEquals(": 1", text(test, R.id.txtCountWrong));
                assertEquals(Launch.raw(sounds.getWrongTrue(0)), Launch.playingRaw());
            } else {
                rightButton.performClick();
                assertEquals(R.drawable.button_green, background(rightButton));
                // The right count skips the one wrong answer: question 0 shows 1, question 2 shows
                // 2 (questions 0 and 2), and question 3 shows 3, so from question 2 on it equals
                // the question index.
                assertEquals(": " + (question == 0 ? 1 : question), text(test, R.id.txtCountRight));
                assertEquals(Launch.raw(sounds.getWrongTrue(1)), Launch.playingRaw());
            }
            // Answer buttons are disabled after one pick. The next question does not arrive, nor
            // the result screen, until the delay has passed.
            assertFalse("one pick a question", rightButton.isEnabled());
            assertNull(shadowOf(test).getNextStartedActivity());
            // Without these 500 ms, the next loop would read the same question, and after the last
            // answer no result screen would have been started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        ActivityTestResult result = Launch.next(test, ActivityTestResult.class);
        assertEquals(" :9 правильных ответов", text(result, R.id.txtCountRight));
        assertEquals(" :1 неправильных ответов", text(result, R.id.txtCountWrong));
    }

    @Test
    public void spellingIgnoresCaseAndBlankInputAndEndsOnTheResult() throws Exception {
        MainActivity main = Launch.main();
        Map<String, String[]> byTranslation = new HashMap<>();
        words(main).values().forEach(fields -> byTranslation.put(fields[3], fields));
        ActivitySpelling spelling = Launch.drawer(main, R.id.nav_spelling, ActivitySpelling.class);
        EditText answer = spelling.findViewById(R.id.txtAnswer);

        for (int question = 0; question < byTranslation.size(); question++) {
            String[] word = byTranslation.get(text(spelling, R.id.txtQuestion));
            assertEquals("the word's voice plays", Launch.raw(new SsmGetVc().getWd(Integer.parseInt(word[0]))), Launch.playingRaw());
            if (question == 0) {
                // Checking spaces alone changes neither counter, and the same question stays up
                // for the real answer below.
                answer.setText("  ");
                spelling.findViewById(R.id.btnCheckWrote).performClick();
                assertEquals("blank input counts nothing", ": 0", text(spelling, R.id.txtCountWrong));
                assertEquals(": 0", text(spelling, R.id.txtCountRight));
            }
            // The right answer is sent in upper case with spaces on both sides and still counts as
            // right, so case and outer spaces are ignored. Question 1's "wrong" is the single
            // miss.
            answer.setText(question == 1 ? "wrong" : " " + word[1].toUpperCase() + " ");
            spelling.findViewById(R.id.btnCheckWrote).performClick();
            assertEquals("", answer.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        ActivityTestResult result = Launch.next(spelling, ActivityTestResult.class);
        assertEquals(" :9 правильных ответов", text(result, R.id.txtCountRight));
        assertEquals(" :1 неправильных ответов", text(result, R.id.txtCountWrong));

        // Back on the finished quiz, play and check do nothing.
        Launch.tap(spelling.findViewById(R.id.btnPlayVoice));
        Launch.tap(spelling.findViewById(R.id.carditem));
        answer.setText("word");
        Launch.tap(spelling.findViewById(R.id.btnCheckWrote));
        // The wrong counter still shows 1 and no screen starts, so the taps after the end added
        // nothing.
        assertEquals(" :1", text(spelling, R.id.txtCountWrong));
        assertNull(shadowOf(spelling).getNextStartedActivity());
    }

    @Test
    public void resultRestartsItsQuizOrReturnsToTheMainScreen() {
        ActivityTestResult fromSpelling = result(2);
        fromSpelling.findViewById(R.id.btn_test_again).performClick();
        assertEquals(ActivitySpelling.class.getName(), shadowOf(fromSpelling).getNextStartedActivity().getComponent().getClassName());

        ActivityTestResult fromTest = result(1);
        fromTest.findViewById(R.id.btn_test_again).performClick();
        assertEquals(ActivityTest.class.getName(), shadowOf(fromTest).getNextStartedActivity().getComponent().getClassName());
        fromTest.findViewById(R.id.btn_finished).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(fromTest).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the result screen's own warning and starts nothing. The
        // second opens MainActivity rather than just finishing.
        fromTest.onBackPressed();
        assertNull("one back only warns", shadowOf(fromTest).getNextStartedActivity());
        assertEquals(fromTest.getString(R.string.exit_press_back_twice_message_tr), ShadowToast.getTextOfLatestToast());
        fromTest.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(fromTest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesAQuiz() throws Exception {
        MainActivity main = Launch.main();
        for (Activity quiz : new Activity[]{Launch.drawer(main, R.id.nav_test, ActivityTest.class),
                Launch.drawer(main, R.id.nav_spelling, ActivitySpelling.class)}) {
            quiz.onBackPressed();
            assertFalse(quiz.isFinishing());
            assertEquals(quiz.getString(R.string.exit_press_back_twice_message), ShadowToast.getTextOfLatestToast());
            quiz.onBackPressed();
            assertTrue(quiz.isFinishing());
        }
    }

    /**
     * Builds the result screen directly with only the fromActivity extra, without playing a quiz
     * first.
     */
    private static ActivityTestResult result(int fromActivity) {
        Intent intent = new Intent(Launch.app(), ActivityTestResult.class).putExtra("fromActivity", fromActivity);
        return Robolectric.buildActivity(ActivityTestResult.class, intent).setup().get();
    }

    /** Each word of the bundled database with its fields: id, word, transcription, translation. */
    private static Map<String, String[]> words(Activity activity) {
        // Each row is id###word###transcription###translation. Keys are the word text, so two rows
        // with the same word would leave fewer entries than questions. The non-zero check makes
        // sure the quiz loops run at least once.
        Map<String, String[]> words = new HashMap<>();
        DataBaseAdapter db = new DataBaseAdapter(activity).open();
        for (String row : db.getAllWords()) {
            String[] fields = row.split("###");
            words.put(fields[1], fields);
        }
        db.close();
        assertNotEquals(0, words.size());
        return words;
    }

    /**
     * Colours are checked by the drawable resource the button's background was created from.
     */
    private static int background(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }
}
