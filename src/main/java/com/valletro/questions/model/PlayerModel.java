package com.valletro.questions.model;

/**
 * One row of the player list: the name typed into it.
 */
public class PlayerModel {
    private String title;

    public PlayerModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
