/*
 * Holds one learn record as fixed values: the constructor stores fourteen arguments, and each
 * getter hands one back unchanged with no conversion. The three dates stay as Strings and are
 * never parsed here. The six int fields take any value, zero and negatives included, since nothing
 * checks them.
 */
package com.elnedor.abcdKids.Model;

public class ModelLearn {
    /**
     * learnStatus shares this declaration with the other ints but is passed last to the
     * constructor.
     */
    private int        learnID,learnAlphabet,learnAlphabetNumber,learnObjectNumber,learnLocalAlphabet,learnStatus;
    private String     learnAlphabetWord,learnVoice,learnObject,learnLocalVoice,learnLocalThing;
    private String     learnCreateDate,learnModifyDate,learnDeleteDate;

    /**
     * The parameters interleave Strings and ints (learnVoice, then learnAlphabet and
     * learnAlphabetNumber, then learnObject and learnObjectNumber), unlike the grouped field
     * declarations above. Adjacent arguments of the same type, such as the three trailing date
     * Strings, can be swapped without a compile error.
     */
    public ModelLearn(int learnID, String learnAlphabetWord, String learnVoice, int learnAlphabet, int learnAlphabetNumber,
                      String learnObject, int learnObjectNumber, String learnLocalVoice, int learnLocalAlphabet, String learnLocalThing,
                      String learnCreateDate, String learnModifyDate, String learnDeleteDate, int learnStatus) {
        this.learnID                = learnID;
        this.learnAlphabetWord      = learnAlphabetWord;
        this.learnVoice             = learnVoice;
        this.learnAlphabet          = learnAlphabet;
        this.learnAlphabetNumber    = learnAlphabetNumber;
        this.learnObject            = learnObject;
        this.learnObjectNumber      = learnObjectNumber;
        this.learnLocalVoice        = learnLocalVoice;
        this.learnLocalAlphabet     = learnLocalAlphabet;
        this.learnLocalThing        = learnLocalThing;
        this.learnCreateDate        = learnCreateDate;
        this.learnModifyDate        = learnModifyDate;
        this.learnDeleteDate        = learnDeleteDate;
        this.learnStatus            = learnStatus;
    }

    public int getLearnID() {
        return learnID;
    }

    public String getLearnAlphabetWord() {
        return learnAlphabetWord;
    }

    public String getLearnVoice() {
        return learnVoice;
    }

    public int getLearnAlphabet() {
        return learnAlphabet;
    }

    public int getLearnAlphabetNumber() {
        return learnAlphabetNumber;
    }

    public String getLearnObject() {
        return learnObject;
    }

    public int getLearnObjectNumber() {
        return learnObjectNumber;
    }

    public String getLearnLocalVoice() {
        return learnLocalVoice;
    }

    public int getLearnLocalAlphabet() {
        return learnLocalAlphabet;
    }

    public String getLearnLocalThing() {
        return learnLocalThing;
    }

    public String getLearnCreateDate() {
        return learnCreateDate;
    }

    public String getLearnModifyDate() {
        return learnModifyDate;
    }

    public String getLearnDeleteDate() {
        return learnDeleteDate;
    }

    public int getLearnStatus() {
        return learnStatus;
    }
}
