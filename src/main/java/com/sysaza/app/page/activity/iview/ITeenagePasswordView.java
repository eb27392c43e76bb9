/*
 * Single callback signalling that opening teenage mode finished.
 */
package com.sysaza.app.page.activity.iview;

public interface ITeenagePasswordView{
    void teenageModeOpenSuccess();
}
