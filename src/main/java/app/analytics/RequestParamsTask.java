/*
 * Builds the device's POST parameters, turns them into a query string, and splits it into
 * name-value pairs that are appended to AnalyticsManager.requestParams.
 * AnalyticsManager.sendRequestParams runs it on a new thread.
 */
package app.analytics;

import app.tools.Log2;
import app.util.ParamMap;
import app.util.Utility;

import org.apache.http.message.BasicNameValuePair;

public final class RequestParamsTask implements Runnable {

    @Override
    public void run() {
        ParamMap params = Utility.buildPostParams(false);
        AnalyticsManager.noOp((String) params.get("deviceUID"));

        String qs = Utility.toQueryString(params);
        String[] params2 = qs.split("&");
        Log2.log("requestParameters:  (count: " + params2.length + ")");

        for (int i = 0; i < params2.length; i++) {
            if (params2[i].contains("=")) {
                // "a=b=c" keeps only "a" and "b". "a=" splits into a single part and is dropped.
                String[] parts = params2[i].split("=");
                if (parts.length >= 2) {
                    AnalyticsManager.requestParams.add(new BasicNameValuePair(parts[0], parts[1]));
                    Log2.log(parts[0] + " ==> " + parts[1]);
                }
            }
        }
    }
}
