/*
 * Read-only pair of a country name and its dialling code; nothing here assigns either field, so
 * both start null.
 */
package com.dalnenia.copamovistar.core.models;

/**
 * A country of the phone code picker: its name and its dialling code.
 */
public class phoneCodes {

    private String state;
    private String code;

    public phoneCodes() {
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }
}
