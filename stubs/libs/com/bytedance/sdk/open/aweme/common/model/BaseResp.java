// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, not served): base of responses.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp
{
    /** 0 表示成功 */
    public int errorCode;

    /** 响应类型（2 为授权） */
    public abstract int getType();

    public boolean isSuccess()
    {
        return errorCode == 0;
    }
}
