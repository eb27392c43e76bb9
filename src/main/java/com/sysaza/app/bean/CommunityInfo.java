/*
 * Four read-only counters for the centre view. Each is an int that reads 0 when not filled, so a
 * missing count and a real zero look the same.
 */
package com.sysaza.app.bean;

/**
 * 社委会中心统计
 */
public class CommunityInfo {

    private int totalCount;
    private int applyCount;
    private int managerCount;
    private int noticeCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getManagerCount() {
        return managerCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }
}
