package com.talsalix.ops.model;

/**
 * Product categories. The add-product category spinner lists a prompt first and then one entry
 * per code, in this order.
 */
public class Category {
    public static final String[] codes = {"FEED", "SUPPLEMENT", "MEDICINE"};
}
