/*
 * Empty subclass of JCommonService; all of its behaviour comes from the JPush base class.
 */
package com.sysaza.app.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
