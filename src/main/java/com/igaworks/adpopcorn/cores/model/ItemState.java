/*
 * Mutable holder for one item's query, response and ready, timed-out and checked flags, each set
 * and read independently without validation or synchronization; before a setter runs, its string
 * field reads as null and its flag as false.
 */
package com.igaworks.adpopcorn.cores.model;

public class ItemState {
    private String response;
    private boolean timedOut;
    private String query;
    private boolean ready;
    private boolean checked;

    public void setResponse(String response) {
        this.response = response;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public boolean isTimedOut() {
        return this.timedOut;
    }

    public String getResponse() {
        return this.response;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isReady() {
        return this.ready;
    }

    public String getQuery() {
        return this.query;
    }
}
