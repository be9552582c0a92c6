/*
 * Robolectric tests for DBHelper, run against the test application context. Each test builds rows
 * through the three factory helpers, writes them with an insert or update method, then reads them
 * back through the getters and existence checks. The tests expect to start from an empty store:
 * the first test checks the zero-date result, and the rhyme test checks that no rhyme row exists.
 * The helpers fix every field except the id, word, dates or status under test, so each assertion
 * depends only on those values.
 */
package com.elnedor.abcdKids.databse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnedor.abcdKids.Model.ModelDatabaseQuiz;
import com.elnedor.abcdKids.Model.ModelLearn;
import com.elnedor.abcdKids.Model.ModelWorkbook;
import com.elnedor.abcdKids.ModelDatabaseWhatsNew;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own helper bound to
     * the Robolectric application.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * The media path and local file names come from the word, so word "A" gives "media/A" and
     * "abcd_local_image_A"; status is the last argument.
     */
    private static ModelDatabaseQuiz quiz(int id, String word, String modified, int status) {
        return new ModelDatabaseQuiz(id, word, "media/" + word, "voice", "abcd_local_image_" + word,
                "abcd_local_voice_" + word, "2024-01-01 00:00:00", modified, "", status);
    }

    private static ModelLearn learn(int id, String word, String localVoice) {
        return new ModelLearn(id, word, "media/clips/voice.mp3", 1, 1, "media/letters/a_", 3, localVoice, 1,
                "abcd_learn_local_thing_" + word + "_", "", "2024-05-01 10:00:00", "", 1);
    }

    private static ModelWorkbook workbook(int id, String modified) {
        return new ModelWorkbook(id, "A", "video", "voice", "yellow", "white", "outline", "y", "w", "o", "v", "s",
                "", modified, "", 1);
    }

    @Test
    public void lastUpdateIsTheNewestModifyDateOrZeroWhenNothingIsStored() {
        // With no rows stored, both lookups return the zero-date string instead of null.
        assertEquals("0000-00-00", db.getLastUpdateTimeQuiz());
        assertEquals("0000-00-00", db.getLastUpdateTimeWorkbook());

        db.insertABCDquizDatabase(new ArrayList<>(Arrays.asList(
                quiz(1, "A", "2024-05-01 10:00:00", 1), quiz(2, "B", "2024-06-02 09:30:00", 1))));
        db.insertABCDworkbookData(new ArrayList<>(Arrays.asList(workbook(1, "2024-07-03 08:00:00"), workbook(2, "2024-02-01 08:00:00"))));

        // The newest date wins for both tables; for the workbook the first inserted row wins over
        // the older row that follows it, so insertion order does not decide.
        assertEquals("2024-06-02 09:30:00", db.getLastUpdateTimeQuiz());
        assertEquals("2024-07-03 08:00:00", db.getLastUpdateTimeWorkbook());
    }

    @Test
    public void quizRowsAreUpdatedByIdAndOnlyThoseWithStatusOneAreAsked() {
        db.insertABCDquizDatabase(new ArrayList<>(Arrays.asList(quiz(1, "A", "d", 1), quiz(2, "B", "d", 0))));
        assertTrue(db.checkQuizIdExistOrNot(2));
        assertFalse(db.checkQuizIdExistOrNot(3));
        // Quiz 2 has status 0, so the list holds only quiz 1 even though the id check finds row 2.
        assertEquals(1, db.getAllQuizData().size());

        db.updateQuizDatabase(new ArrayList<>(Arrays.asList(quiz(2, "B", "e", 1), quiz(3, "C", "e", 1))));

        assertEquals(2, db.getAllQuizData().size());
        // The second row returned is row 2, now carrying the updated modify time.
        assertEquals("e", db.getAllQuizData().get(1).getQuizModifyTime());
        assertFalse(db.checkQuizIdExistOrNot(3));
    }

    @Test
    public void aLearnRowKeepsItsIdSoReinsertingItChangesNothing() {
        db.insertABCDLearnDatabase(new ArrayList<>(Arrays.asList(learn(1, "A", "abcd_learn_local_voice_A.mp3"))));
        db.insertABCDLearnDatabase(new ArrayList<>(Arrays.asList(learn(1, "A", "other.mp3"), learn(2, "B", "abcd_learn_local_voice_B.mp3"))));

        assertEquals(2, db.getAllLearnData().size());
        assertEquals("abcd_learn_local_voice_A.mp3", db.getLearnSpecificData(1).get(0).getLearnLocalVoice());
        assertTrue(db.checkLearnIdExistOrNot(2));
        assertTrue(db.checkLearnContentExistOrNot("B"));
        // The content lookup matches case exactly: "B" is found, "b" is not.
        assertFalse(db.checkLearnContentExistOrNot("b"));
        assertEquals(1, db.getLearnSpecificAlphabetData("A").size());
    }

    @Test
    public void updatingALearnRowKeepsItsLocalVoiceAndClearingLearnLeavesTheQuiz() {
        db.insertABCDLearnDatabase(new ArrayList<>(Arrays.asList(learn(1, "A", "abcd_learn_local_voice_A.mp3"))));
        db.insertABCDquizDatabase(new ArrayList<>(Arrays.asList(quiz(1, "A", "d", 1))));

        // An update by id replaces the local voice with the A2 file name.
        db.updateABCDLearnDatabase(new ArrayList<>(Arrays.asList(learn(1, "A", "abcd_learn_local_voice_A2.mp3"))));
        assertEquals("abcd_learn_local_voice_A2.mp3", db.getLearnSpecificData(1).get(0).getLearnLocalVoice());

        // Deleting clears only the learn table; the quiz row inserted above stays.
        db.deleteAllDataFromLearn();
        assertEquals(0, db.getAllLearnData().size());
        assertEquals(1, db.getAllQuizData().size());
    }

    @Test
    public void theRhymeRowWithIdOneAndWhatsNewItemsAreUpdatedInPlace() {
        // The rhyme check takes no id; after an insert and an update there is still one row,
        // holding the updated song.
        assertFalse(db.checkRhymesIdExistOrNot());
        db.insertABCDRhymesDatabase("video", "image", "smart", "song", "1", "android", "ios");
        assertTrue(db.checkRhymesIdExistOrNot());
        db.updateRhymeDatabase("video", "image", "smart2", "song2", "1", "android", "ios");
        assertEquals(1, db.getAllRhymeData().size());
        assertEquals("song2", db.getAllRhymeData().get(0).getAbcdAbcdSong());

        db.insertABCDwhatsNewData(5, "video", "img", "Old", "url", "lock", "data", "c", "u", "d", 1);
        // The what's-new item is matched by id 5, so the update replaces its text and lock in
        // place, leaving one item.
        db.updateABCDwhatsNewDatabase(5, "video", "img", "New", "url", "unlock", "data", "c", "u2", "d", 1);
        ArrayList<ModelDatabaseWhatsNew> items = db.getAllWhatsNewData();
        assertEquals(1, items.size());
        assertEquals("New", items.get(0).getWhatsNewText());
        assertEquals("unlock", items.get(0).getWhatsNewLock());
    }
}
