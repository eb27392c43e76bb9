/*
 * Ties the teenage-mode activity to a SystemModel instance created in the constructor; it holds
 * these two and adds no requests.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.page.activity.TeenageModeActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

public class TeenageModePresenter extends BasePresenter {

    private final TeenageModeActivity mView;
    private final SystemModel systemModel;

    public TeenageModePresenter(TeenageModeActivity view, SystemModel systemModel) {
        mView = view;
        this.systemModel = new SystemModel();
    }
}
