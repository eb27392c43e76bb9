// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, not served; there is no Douyin app here):
// keeps the config and hands out DouYinOpenApi objects.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory
{
    private static DouYinOpenConfig config = null;

    public static boolean init(DouYinOpenConfig douYinOpenConfig)
    {
        config = douYinOpenConfig;
        return config != null;
    }

    public static DouYinOpenApi create(Activity activity)
    {
        return new DouYinOpenApi();
    }
}
