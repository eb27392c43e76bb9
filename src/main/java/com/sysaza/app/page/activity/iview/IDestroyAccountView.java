/*
 * Declares one void callback with no arguments, leaving the response entirely to the implementer.
 */
package com.sysaza.app.page.activity.iview;

public interface IDestroyAccountView {
    void onDestroyAccountSuccess();
}
