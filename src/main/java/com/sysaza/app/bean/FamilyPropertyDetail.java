/*
 * Fully mutable, Serializable asset entry in which every field has a setter, so it can be built
 * locally and passed on whole.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 一项资产
 */
public class FamilyPropertyDetail implements Serializable {

    private int id;
    /**
     * nameId and name are independent fields; changing one does not update the other.
     */
    private int nameId;
    private String name;
    /**
     * iconRes is a String, not an int resource id as in CommunityFunction or ChatMenu.
     */
    private String iconRes;
    private String remark;
    /**
     * amount is a double, which stores binary fractions, so 0.1 + 0.2 gives 0.30000000000000004.
     * Round or format it before display or comparison.
     */
    private double amount;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
