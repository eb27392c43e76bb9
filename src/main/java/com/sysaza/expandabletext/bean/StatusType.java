/*
 * Two states for whether text is shown expanded or contracted.
 */
package com.sysaza.expandabletext.bean;

/**
 * 用于显示状态
 */
public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
