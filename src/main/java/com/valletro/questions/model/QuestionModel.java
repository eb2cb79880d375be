package com.valletro.questions.model;

/**
 * One question and the title of the pack it came from.
 */
public class QuestionModel {
    private final String question;
    private final String packName;

    public QuestionModel(String question, String packName) {
        this.question = question;
        this.packName = packName;
    }

    public String getQuestion() {
        return question;
    }

    public String getPackName() {
        return packName;
    }
}
