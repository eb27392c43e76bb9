/*
 * Immutable id and name pair built only through its constructor. It holds just an int and a
 * String, so it serializes with no further conditions.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 选中的家庭成员（本地）
 */
public class FamilyLifeRemindParticipants implements Serializable {

    private int id;
    private String name;

    public FamilyLifeRemindParticipants(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
