package com.jalnenor.allwatches.model;

/**
 * One banner of the config's banner_list: the image shown and the link a tap opens.
 */
public class Slider {
    public String image;
    public String link;
}
