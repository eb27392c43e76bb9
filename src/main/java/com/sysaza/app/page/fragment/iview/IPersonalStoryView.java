/*
 * Declares one callback that hands its implementer a list of Moment objects.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Moment;

import java.util.List;

public interface IPersonalStoryView {
    void onGetStorySuccess(List<Moment> moments);
}
