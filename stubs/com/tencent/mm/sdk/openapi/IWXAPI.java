// Stands in for the old WeChat SDK's API (not served by any registry). There is no WeChat client
// to register with, so registering only succeeds.
package com.tencent.mm.sdk.openapi;

public class IWXAPI {

    public boolean registerApp(String appId) {
        return true;
    }
}
