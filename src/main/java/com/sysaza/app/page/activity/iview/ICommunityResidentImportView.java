/*
 * Declares one void callback that passes the implementer a list of ExcelError objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.ExcelError;

import java.util.List;

public interface ICommunityResidentImportView {
    void onImportExcelSuccess(List<ExcelError> errorList);
}
