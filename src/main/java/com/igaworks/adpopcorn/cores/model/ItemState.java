package com.igaworks.adpopcorn.cores.model;

public class ItemState {
    private String token;
    private boolean active;
    private String message;
    private boolean ready;
    private boolean checked;

    public void setToken(String token) {
        this.token = token;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getToken() {
        return this.token;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getMessage() {
        return this.message;
    }
}
