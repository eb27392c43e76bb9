/*
 * Recursive node: list holds child nodes of the same type, so the depth follows the data. A leaf
 * may have a null list, which any walk over the tree must check before descending.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 家庭资产树节点：分类 -> 项目 -> 资产
 */
public class FamilyProperty {

    private int id;
    private int type;
    private String name;
    private String remark;
    private double amount;
    private List<FamilyProperty> list;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public double getAmount() {
        return amount;
    }

    public List<FamilyProperty> getList() {
        return list;
    }
}
