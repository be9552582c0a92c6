/*
 * Exercises QuizActivity, which stores 26 quiz rows, shows a question picture with four option
 * pictures and plays the question's voice. A tap on the matching option shows the answer panel
 * with the letter and a Next button; a wrong option plays the wrong sound and vibrates for 400 ms
 * instead. Two tests hold the activity's AsyncTask work in a list, so the API call and the
 * downloads run one at a time, and they make the downloads fail by pointing the HTTPS proxy port
 * at a closed port. The offline tests check the no-internet layout and its retry, and check that
 * stored rows let a later offline open still ask questions.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.Model.ModelLearn;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.databse.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class QuizActivityTest extends AppTest {

    /**
     * OPTIONS[i] is option i + 1, matching the "relativeLayout" + number tap targets.
     */
    private static final int[] OPTIONS = {R.id.id_question_option_1, R.id.id_question_option_2,
            R.id.id_question_option_3, R.id.id_question_option_4};

    /** The option (1 to 4) whose picture is the question's own. */
    private int rightOption(QuizActivity quiz) {
        // The right option is the one whose image name equals the question's; for example, if
        // option 3 matches, this returns 3. Because it throws when no option matches, it also
        // serves as a check that a question is on screen.
        String question = image(quiz.findViewById(R.id.id_main_question_image));
        for (int i = 0; i < 4; i++) {
            if (question.equals(image(quiz.findViewById(OPTIONS[i])))) return i + 1;
        }
        throw new AssertionError("no option shows " + question);
    }

    /**
     * Opens the quiz with its background work held in the list: the API answers, then the downloads
     * fail, with the network up or not.
     */
    private QuizActivity openWithFailingDownloads(List<Runnable> background, boolean connected) throws Exception {
        // Each AsyncTask is added to the list instead of being executed, so nothing runs until
        // run() takes it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        QuizActivity quiz = (QuizActivity) device.open(new Intent(app, QuizActivity.class));
        // The first held task is the API request; it runs while still online, so the quiz data
        // arrives.
        run(background);
        online(connected);
        // The port is saved and restored around the download task so that later code sees the
        // original setting, while the closed port makes the downloads fail.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", String.valueOf(closedPort()));
        try {
            run(background);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        assertTrue(shown(quiz, R.id.id_main_no_internet_layout));
        return quiz;
    }

    /**
     * Runs the oldest held task on this thread, then idles the main looper so that its posted
     * results reach the activity. Taking index 0 keeps the tasks in the order they were submitted,
     * and an empty list throws.
     */
    private void run(List<Runnable> background) {
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstOpenStoresTheQuizOverHttpsAndTheRightOptionShowsTheAnswerThenANewQuestion() throws Exception {
        // The HTTP proxy points at a closed port during the first open, so the quiz can appear
        // only if its data travels over HTTPS.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
        QuizActivity quiz;
        try {
            quiz = open(QuizActivity.class);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(26, new DBHelper(app).getAllQuizData().size());
        for (int option : OPTIONS) assertNotNull(image(quiz.findViewById(option)));
        String question = image(quiz.findViewById(R.id.id_main_question_image));
        // The voice name comes from the question image name, with "image" replaced by "voice".
        assertTrue(played(question.replace("image", "voice"))); // once the touch sound has ended

        device.tap("relativeLayout" + rightOption(quiz));
        assertTrue(shown(quiz, R.id.id_main_answer_layout));
        assertFalse(shown(quiz, R.id.id_main_questionLayout));
        // The last character of the question image name is the letter; lower-cased, it names the
        // answer image, so a name ending in "B" expects "learn_alphabet_b".
        String letter = question.substring(question.length() - 1).toLowerCase();
        assertEquals("learn_alphabet_" + letter, image((ImageView) quiz.findViewById(R.id.id_main_answer_image)));
        assertTrue(shown(quiz, R.id.id_main_answer_next_button));

        device.tap("id_main_answer_next_button");
        assertTrue(shown(quiz, R.id.id_main_questionLayout));
        assertFalse(shown(quiz, R.id.id_main_answer_layout));
        // Called only for its check that the new question has a matching option.
        rightOption(quiz);
    }

    @Test
    public void withTheLettersLearnDataStoredTheAnswerPlaysItsLearnVoice() {
        ArrayList<ModelLearn> letters = new ArrayList<>();
        // Builds one ModelLearn row for each letter from A to Z, with ids 1 to 26 and a voice file
        // named after the letter, so the answer can find that letter's learn voice.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            letters.add(new ModelLearn(letter - 'A' + 1, "" + letter, "media/clips/voice.mp3", 0, 1, "media/letters/", 3,
                    "abcd_learn_local_voice_" + letter + ".mp3", 0, "abcd_learn_local_thing_" + letter + "_", "", "", "", 1));
        }
        new DBHelper(app).insertABCDLearnDatabase(letters);
        QuizActivity quiz = open(QuizActivity.class);
        String question = image(quiz.findViewById(R.id.id_main_question_image));

        device.tap("relativeLayout" + rightOption(quiz));
        assertTrue(played("abcd_learn_local_voice_" + question.substring(question.length() - 1) + ".mp3"));
        assertTrue(shown(quiz, R.id.id_main_answer_next_button));
    }

    @Test
    public void theSoundToggleWhileTheAnswerIsSpokenLetsItEndAndBringNext() {
        QuizActivity quiz = open(QuizActivity.class);
        // Both clicks happen before any settling, so the sound toggle arrives while the answer
        // voice is still playing.
        device.view("relativeLayout" + rightOption(quiz)).performClick();
        device.view("id_main_sound_button").performClick();
        device.settle();
        assertTrue(shown(quiz, R.id.id_main_answer_next_button));
    }

    @Test
    public void aDownloadFailingOnlineWaitsForRetryWhichStoresEachRowOnce() throws Exception {
        List<Runnable> background = new ArrayList<>();
        QuizActivity quiz = openWithFailingDownloads(background, true);
        // After half a second and an idle, any retry scheduled with a delay would already be in
        // the list; the list must stay empty, because an online failure waits for the user to
        // retry.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(background.isEmpty());

        quiz.findViewById(R.id.id_main_internet_retry).performClick();
        // After the retry, two tasks run in turn, the API request and then the downloads; 26 rows
        // afterwards shows that no row was stored twice.
        run(background);
        run(background);
        assertEquals(26, new DBHelper(app).getAllQuizData().size());
        rightOption(quiz);
    }

    @Test
    public void aDownloadFailingOfflineIsNotRetriedOnceTheQuizIsClosed() throws Exception {
        List<Runnable> background = new ArrayList<>();
        openWithFailingDownloads(background, false);
        // Closing the quiz before the connection returns must cancel any retry, so the list is
        // still empty after the wait.
        device.tap("id_main_home_button");
        online(true);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(background.isEmpty());
    }

    @Test
    public void aWrongOptionPlaysTheWrongSoundAndVibrates() {
        QuizActivity quiz = open(QuizActivity.class);
        // For a right option r, r % 4 + 1 is the next option round the four; for example, 4 gives
        // 1 and 2 gives 3, so the tap always hits a wrong option.
        device.tap("relativeLayout" + (rightOption(quiz) % 4 + 1));
        assertTrue(played(R.raw.id_quiz_wrong));
        assertEquals(400, shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(shown(quiz, R.id.id_main_answer_layout));
    }

    @Test
    public void offlineItAsksFromStoredRowsOrShowsNoInternetUntilARetryOnline() {
        online(false);
        QuizActivity quiz = open(QuizActivity.class);
        assertTrue(shown(quiz, R.id.id_main_no_internet_layout));
        online(true);
        device.tap("id_main_internet_retry");
        assertFalse(shown(quiz, R.id.id_main_no_internet_layout));
        rightOption(quiz);
        // Going home after the successful online fetch keeps the rows stored for the offline open
        // that follows.
        device.tap("id_main_home_button");

        online(false);
        quiz = open(QuizActivity.class);
        assertFalse(shown(quiz, R.id.id_main_no_internet_layout));
        rightOption(quiz);
    }
}
