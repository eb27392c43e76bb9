/*
 * Single callback delivering the banner adverts for the questionnaire and vote page.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Advert;

import java.util.List;

public interface IQuestionnaireVoteView{
    void onGetBannerSuccess(List<Advert> data);
}
