/*
 * Pairs an application id with the applicant's full Userinfo, both read-only.
 */
package com.sysaza.app.bean.temp;

import com.sysaza.app.bean.Userinfo;

/**
 * 社委会申请人
 */
public class ZoneUserDTO {

    private int id;
    private Userinfo user;

    public int getId() {
        return id;
    }

    public Userinfo getUser() {
        return user;
    }
}
