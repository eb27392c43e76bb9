/*
 * Maps a dictionary entry from a detail response into the SystemDict used by pickers. A null entry
 * comes back as null, so callers need no separate check.
 */
package com.sysaza.app.utils;

import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.bean.SystemDictInfo;

/**
 * 参数转换
 */
public class ParamsUtils {

    private ParamsUtils() {
    }

    /**
     * 详情里带的字典项转成选择用的 SystemDict（id 为字典值，name 为字典文字）
     */
    public static SystemDict dictInfo2dict(SystemDictInfo info) {
        if (info == null) {
            return null;
        }
        SystemDict dict = new SystemDict(info.getItemText());
        dict.setId(info.getItemValue());
        return dict;
    }
}
