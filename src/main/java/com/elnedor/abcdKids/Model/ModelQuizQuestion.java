/*
 * Bundles one quiz question: a word, an image, a voice, four option Strings and two ints, copied
 * in by the constructor and read back through getters. The object is built whole in one call, and
 * none of the methods shown change it afterwards.
 */
package com.elnedor.abcdKids.Model;

public class ModelQuizQuestion {
    private int        questionRightAnswer,mainAnswerNumber;
    private String     wordNameAlphabet,questionImage,questionOption1,questionOption2,questionOption3,questionOption4,questionVoice;

    /**
     * The seven Strings come first and the two ints last, with questionRightAnswer before
     * mainAnswerNumber. Neither int is compared with the four options or checked for range, so
     * callers must pass values that match how the options are read.
     */
    public ModelQuizQuestion(String wordNameAlphabet, String questionImage, String questionOption1, String questionOption2,
                             String questionOption3, String questionOption4, String questionVoice, int questionRightAnswer, int mainAnswerNumber) {
        this.wordNameAlphabet       = wordNameAlphabet;
        this.questionImage          = questionImage;
        this.questionOption1        = questionOption1;
        this.questionOption2        = questionOption2;
        this.questionOption3        = questionOption3;
        this.questionOption4        = questionOption4;
        this.questionVoice          = questionVoice;
        this.questionRightAnswer    = questionRightAnswer;
        this.mainAnswerNumber       = mainAnswerNumber;
    }

    public String getWordNameAlphabet() {
        return wordNameAlphabet;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getQuestionOption1() {
        return questionOption1;
    }

    public String getQuestionOption2() {
        return questionOption2;
    }

    public String getQuestionOption3() {
        return questionOption3;
    }

    public String getQuestionOption4() {
        return questionOption4;
    }

    public String getQuestionVoice() {
        return questionVoice;
    }

    public int getQuestionRightAnswer() {
        return questionRightAnswer;
    }

    public int getMainAnswerNumber() {
        return mainAnswerNumber;
    }
}
