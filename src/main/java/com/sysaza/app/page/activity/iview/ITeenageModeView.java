/*
 * Empty interface declaring no callbacks, so implementers take on no methods from it.
 */
package com.sysaza.app.page.activity.iview;

public interface ITeenageModeView{
}
