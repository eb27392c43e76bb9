/*
 * Holds the extra payload of a third-party push as two raw strings and decodes them only when
 * read. The push type goes through PushType.value, and the result is parsed as JSON into
 * PushExtraResult.
 */
package com.sysaza.app.bean;

import android.text.TextUtils;

import com.sysaza.app.enums.PushType;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

/**
 * @description 第三方推送透传信息
 */
public class PushExtra {

    private String pushType;

    private String result;

    public PushType getPushType() {
        return PushType.value(pushType);
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    /**
     * Returns null when result is null, empty or not JSON; otherwise it parses a new
     * PushExtraResult on each call, so changes made to a returned object are not kept.
     */
    public PushExtraResult getResult() {
        return TextUtils.isEmpty(result) || !StringUtils.isJSON(result) ? null : Convert.fromJson(result, new TypeToken<PushExtraResult>() {
        }.getType());
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class PushExtraResult {

        private int tableId;

        private int tableType;

        public int getTableType() {
            return tableType;
        }

        public void setTableType(int tableType) {
            this.tableType = tableType;
        }

        public int getTableId() {
            return tableId;
        }

        public void setTableId(int tableId) {
            this.tableId = tableId;
        }
    }
}
