/*
 * Holds the sections of the community page, one list per section, as the fields' own comments name
 * them. Each field stays null until its setter runs. The getters hand back the stored list itself,
 * so any change a caller makes to a returned list shows up in this object. Java serialization of
 * the whole object succeeds only if the list implementations and all their elements are
 * serializable too.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区
 */
public class CommunityData implements Serializable {

    //活动
    private List<Activities> activity;

    //家庭生意
    private List<Moment> business;

    //家庭文化
    private List<LifeRealTimeInfo> culture;

    //家庭动态
    private List<Moment> dynamic;

    //家庭资讯
    private List<LifeRealTimeInfo> information;

    //困难互助
    private List<Help> help;

    //跳蚤市场
    private List<FleaMarketGood> market;

    //一起团购
    private List<GroupBuy> together;

    public List<Activities> getActivity() {
        return activity;
    }

    public void setActivity(List<Activities> activity) {
        this.activity = activity;
    }

    /**
     * business and dynamic share the Moment element type, just as culture and information share
     * LifeRealTimeInfo; only the field tells these sections apart.
     */
    public List<Moment> getBusiness() {
        return business;
    }

    public void setBusiness(List<Moment> business) {
        this.business = business;
    }

    public List<LifeRealTimeInfo> getCulture() {
        return culture;
    }

    public void setCulture(List<LifeRealTimeInfo> culture) {
        this.culture = culture;
    }

    public List<Moment> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<Moment> dynamic) {
        this.dynamic = dynamic;
    }

    public List<LifeRealTimeInfo> getInformation() {
        return information;
    }

    public void setInformation(List<LifeRealTimeInfo> information) {
        this.information = information;
    }

    public List<Help> getHelp() {
        return help;
    }

    public void setHelp(List<Help> help) {
        this.help = help;
    }

    public List<FleaMarketGood> getMarket() {
        return market;
    }

    public void setMarket(List<FleaMarketGood> market) {
        this.market = market;
    }

    public List<GroupBuy> getTogether() {
        return together;
    }

    public void setTogether(List<GroupBuy> together) {
        this.together = together;
    }
}
