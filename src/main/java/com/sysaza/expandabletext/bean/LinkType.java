/*
 * Marks which kind of link was tapped, for click handling.
 */
package com.sysaza.expandabletext.bean;

/**
 * 用于点击事件
 */
public enum LinkType {
    LINK_TYPE, MENTION_TYPE, SELF//自己定义的type
}
