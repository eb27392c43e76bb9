/*
 * Declares one callback that hands its implementer a list of FamilyMoment entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.FamilyMoment;

import java.util.List;

public interface IFamilyLetterReceiveView {
    void onGetFamilyLetterSuccess(List<FamilyMoment> familyMoments);
}
