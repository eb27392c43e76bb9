/*
 * Declares one callback that delivers a list of SystemDict entries to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IBusinessView {
    void onGetBusinessClassifySuccess(List<SystemDict> businessClassifies);
}
