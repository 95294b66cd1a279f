/*
 * Immutable pair of strings held in final fields and read only through its getters; nothing here
 * checks them for null.
 */
package com.bridarel.devotion;

/**
 * One quoted verse of a devotion: its reference line without the leading "--" and its message.
 */
public class DevotionQuote {
    private final String reference;
    private final String text;

    public DevotionQuote(String reference, String text) {
        this.reference = reference;
        this.text = text;
    }

    public String getReference() {
        return reference;
    }

    public String getText() {
        return text;
    }
}
