/*
 * Wraps the participant list; getList returns null when the list was never filled.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 活动报名详情（发布者查看）
 */
public class ActivitiesJoinDetail {

    private List<Participant> list;

    public List<Participant> getList() {
        return list;
    }
}
