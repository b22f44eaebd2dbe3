/*
 * Holds one sub-account's numeric id and its nickname, each with a getter and setter. toString
 * prints both in SmallRole{id=..., nickname='...'} form.
 */
package com.galnolix.plugin.core.data;

/**
 * 小号
 */

public class SmallRole {
    // 小号id
    int id;
    // 小号昵称
    String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "SmallRole{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
