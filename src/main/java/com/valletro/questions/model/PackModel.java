/*
 * Holds one pack's fixed texts and icon, with a selected flag that is its only mutable part.
 */
package com.valletro.questions.model;

/**
 * A question pack: its title, description, asset file name (without ".txt"), icon and whether the
 * players picked it.
 */
public class PackModel {
    private final String title;
    private final String description;
    private final String fileName;
    /**
     * Changed through setSelected, which changes how the pack list colours the row; the other
     * fields are fixed at construction.
     */
    private boolean selected;
    /**
     * A drawable resource id, passed to setImageResource by the pack list.
     */
    private final int image;

    public PackModel(String title, String description, String fileName, boolean selected, int image) {
        this.title = title;
        this.description = description;
        this.fileName = fileName;
        this.selected = selected;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getImage() {
        return image;
    }
}
