/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.sysaza.app.page.activity.iview;

public interface IFamilyLetterPublishView {
}
