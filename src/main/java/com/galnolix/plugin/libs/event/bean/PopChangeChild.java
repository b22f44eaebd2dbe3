package com.galnolix.plugin.libs.event.bean;

/**
 * The float page asks to switch to the sub-account with this id and nickname.
 */
public class PopChangeChild {
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
