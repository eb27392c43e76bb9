/*
 * Lets an object hold and report its expand or contract status.
 */
package com.sysaza.expandabletext.model;

import com.sysaza.expandabletext.bean.StatusType;

public interface ExpandableStatusFix {
    void setStatus(StatusType status);
    StatusType getStatus();
}
