// Stands in for the base library com.base (no registry serves it): its device report.
package com.base.report;

import com.base.util.Log;

public class DeviceReporter {

    private static final DeviceReporter instance = new DeviceReporter();

    public static DeviceReporter getInstance() {
        return instance;
    }

    /**
     * Hands the report line to the log; the timeout is not needed for that.
     */
    public void report(String info, int timeout) {
        Log.debug(info);
    }
}
