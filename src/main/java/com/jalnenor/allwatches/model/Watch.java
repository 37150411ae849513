package com.jalnenor.allwatches.model;

/**
 * One watch as the shop API sends it; product_photo is a comma-separated list of image URLs.
 */
public class Watch {
    public String product_id;
    public String product_name;
    public String product_photo;
    public String price;
    public String product_url;
}
