// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, not served; there is no Douyin app here): the
// client key the app registers with.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig
{
    public String clientKey;

    public DouYinOpenConfig(String clientKey)
    {
        this.clientKey = clientKey;
    }
}
