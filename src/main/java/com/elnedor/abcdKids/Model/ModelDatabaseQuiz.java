/*
 * Holds one quiz record as plain values: the constructor copies its ten arguments into private
 * fields, and each getter returns one field unchanged. None of the methods shown change a field
 * after construction. No argument is checked, so nulls, empty strings and any status number pass
 * through as given.
 */
package com.elnedor.abcdKids.Model;

public class ModelDatabaseQuiz {
    private int        quizID,quizStatus;
    private String     quizWord,quizImage,quizVoice,quizLocalImage,quizLocalVoice;
    private String     quizCreateTime,quizModifyTime,quizDeleteTime;

    /**
     * Arguments are positional, and eight Strings sit in a row, so swapping two of them still
     * compiles. quizStatus comes last here, though it is declared beside quizID.
     */
    public ModelDatabaseQuiz(int quizID, String quizWord, String quizImage, String quizVoice, String quizLocalImage, String quizLocalVoice,
                             String quizCreateTime, String quizModifyTime, String quizDeleteTime, int quizStatus) {
        this.quizID             = quizID;
        this.quizWord           = quizWord;
        this.quizImage          = quizImage;
        this.quizVoice          = quizVoice;
        this.quizLocalImage     = quizLocalImage;
        this.quizLocalVoice     = quizLocalVoice;
        this.quizCreateTime     = quizCreateTime;
        this.quizModifyTime     = quizModifyTime;
        this.quizDeleteTime     = quizDeleteTime;
        this.quizStatus         = quizStatus;
    }

    public int getQuizID() {
        return quizID;
    }

    public String getQuizWord() {
        return quizWord;
    }

    public String getQuizImage() {
        return quizImage;
    }

    public String getQuizVoice() {
        return quizVoice;
    }

    public String getQuizLocalImage() {
        return quizLocalImage;
    }

    public String getQuizLocalVoice() {
        return quizLocalVoice;
    }

    public String getQuizCreateTime() {
        return quizCreateTime;
    }

    public String getQuizModifyTime() {
        return quizModifyTime;
    }

    public String getQuizDeleteTime() {
        return quizDeleteTime;
    }

    public int getQuizStatus() {
        return quizStatus;
    }
}
