/*
 * Generic envelope that Gson fills from a service answer. Each response type fixes T by
 * subclassing, which keeps the payload type readable by Gson at runtime.
 */
package com.dalnenia.copamovistar.core.models;

import com.google.gson.annotations.Expose;

/**
 * The envelope of every service answer: status ("OK", "ERROR"...), code (why it failed),
 * description (a message for the user) and data, the payload. Each Nunchee... class names the
 * type of its data.
 */
public class NuncheeResponse<T> {

    @Expose
    private String status;
    @Expose
    private String code;
    @Expose
    private String description;
    @Expose
    private T data;

    /**
     * Gson builds instances through this no-argument constructor; there are no setters.
     */
    public NuncheeResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }
}
