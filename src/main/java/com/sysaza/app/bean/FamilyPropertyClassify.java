/*
 * Mutable group for list display, filled entirely through setters: type, name, background, a total
 * amount, the details and an expand flag.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 资产分类（本地整理后给列表显示）
 */
public class FamilyPropertyClassify {

    private int type;
    private String name;
    private String background;
    /**
     * amount is stored as set and is never recomputed from list. After changing list, the caller
     * must set it again; e.g. details of 100.0 and 250.5 need amount 350.5 if it is to show their
     * sum.
     */
    private double amount;
    private List<FamilyPropertyDetail> list;
    /**
     * expand starts false, so a new group starts unexpanded until setExpand(true) is called.
     */
    private boolean expand;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<FamilyPropertyDetail> getList() {
        return list;
    }

    public void setList(List<FamilyPropertyDetail> list) {
        this.list = list;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
