// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, not served): the authorization (sign-in)
// request and its response.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization
{
    public static class Request extends BaseReq
    {
        public String scope;
        public String state;
    }

    public static class Response extends BaseResp
    {
        /** 授权码，交给服务端换取用户信息 */
        public String authCode;
        public String state;

        @Override
        public int getType()
        {
            return 2;
        }
    }
}
