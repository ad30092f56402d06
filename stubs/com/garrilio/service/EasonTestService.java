// Stand-in for the Eason QA app's test service (action com.garrilio.service.EasonTestService, package com.garrilio): keeps what it receives.
package com.garrilio.service;

import com.garrilio.aidl.IEasonService;
import com.garrilio.aidl.ReportBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EasonTestService extends IEasonService.Stub {

    /** whether the QA app runs the game in test mode */
    public boolean testMode = true;
    public final List<ReportBean> reports = new CopyOnWriteArrayList<ReportBean>();
    public final List<String> data = new CopyOnWriteArrayList<String>();

    @Override
    public boolean isTestMode() {
        return testMode;
    }

    @Override
    public String getGameConfig(String request) {
        return "{\"config_keys\":\"manifest\"}";
    }

    @Override
    public void saveData(String value) {
        data.add(value);
    }

    @Override
    public void saveReport(ReportBean report) {
        reports.add(report);
    }

    @Override
    public void log(String log) {
    }
}
