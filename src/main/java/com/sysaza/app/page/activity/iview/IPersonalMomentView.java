/*
 * Single callback delivering a list of Moment records.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Moment;

import java.util.List;

public interface IPersonalMomentView{
    void onGetMomentSuccess(List<Moment> data);
}
