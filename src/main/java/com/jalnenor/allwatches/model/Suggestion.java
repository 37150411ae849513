package com.jalnenor.allwatches.model;

/**
 * One entry of the suggestion endpoint's text_list.
 */
public class Suggestion {
    public String text;

    public String getTitle() {
        return text;
    }
}
