/*
 * Declares nothing itself; its whole contract is inherited from ISendCodeView.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.page.base.iview.ISendCodeView;

public interface ITelephoneUpdateView extends ISendCodeView{
}
