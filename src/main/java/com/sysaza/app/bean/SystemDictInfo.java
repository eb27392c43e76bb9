/*
 * One entry of a named dictionary: an int value, its display text and the code of the dictionary
 * it belongs to.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

public class SystemDictInfo implements Serializable {

    // 数据值
    private int itemValue;

    // 描述
    private String itemText;

    // 字典类型
    private String dictCode;

    /**
     * The only constructor takes all three fields, so any code creating an entry must supply them;
     * the setters can change them afterwards.
     */
    public SystemDictInfo(int itemValue, String itemText, String dictCode) {
        this.itemValue = itemValue;
        this.itemText = itemText;
        this.dictCode = dictCode;
    }

    public int getItemValue() {
        return itemValue;
    }

    public void setItemValue(int itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }
}
