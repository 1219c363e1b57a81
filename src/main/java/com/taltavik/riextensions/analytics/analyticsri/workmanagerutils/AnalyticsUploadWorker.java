/*
 * Runs as a WorkManager job that posts one batch of analytics data to a server. The constructor
 * copies the "DATA" input into the job's progress. doWork builds a form-encoded body from the
 * REQUEST_PARAMS input, the URL-encoded data and timing fields, sends it through NetworkUtils,
 * then returns the server reply, or "Failed", under the "DATA" output key. The job always reports
 * success, so WorkManager does not retry it, and callers must read the output to learn the
 * outcome.
 */
package com.taltavik.riextensions.analytics.analyticsri.workmanagerutils;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taltavik.riextensions.analytics.common.NetworkUtils;
import com.taltavik.riextensions.analytics.common.TagLogger;

import java.net.URLEncoder;

public class AnalyticsUploadWorker extends Worker {

  public AnalyticsUploadWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
    String data = getInputData().getString("DATA");

    Data.Builder setBuilder = new Data.Builder();
    setBuilder.putString("DATA", data);
    // The payload stays visible through the work's progress until doWork clears it.
    setProgressAsync(setBuilder.build());
  }


  @Override
  public ListenableWorker.Result doWork() {
    TagLogger.log("Starting to upload data..", "UploadWorker");
    // Stays "Failed" unless a non-null reply without the text "error" comes back.
    String result = "Failed";
    String data = getInputData().getString("DATA");
    try {

      TagLogger.log("Uploading :-" + data.getBytes().length + " Bytes Starting at " + getInputData().getString("SCHEDULE_TIME"), "UploadWorker");

      String postString = getInputData().getString("REQUEST_PARAMS");
      // For example, REQUEST_PARAMS "a=1" with data "x y" gives "a=1&data=x+y".
      postString = postString + "&data=" + URLEncoder.encode(data, "UTF-8");
      postString = postString + "&requestSource=uploadWorker" + getTags();
      postString = postString + "&requestTime=" + System.currentTimeMillis();
      postString = postString + "&scheduleTime=" + getInputData().getString("SCHEDULE_TIME");
      // Both timeouts fall back to 30000 when the input omits them.
      String result1 = NetworkUtils.sendRequest(getInputData().getString("URL"), getInputData().getInt("CONNECTION_TIMEOUT", 30000), getInputData().getInt("RESPONSE_READ_TIMEOUT", 30000), postString, "POST");

      // A reply that contains "error" anywhere counts as a failure, even if the request itself
      // succeeded.
      if (result1 != null && !result1.contains("error")) {
        TagLogger.log("Processed.." + result1, "UploadWorker");
        result = result1;
      }
    } catch (Exception e) {
      try {
        e.printStackTrace();
      } catch (Exception e1) {
        TagLogger.log("Exception in sending data...", "UploadWorker", "Error");
      }
    }

    // Clear progress data before reporting the result
    setProgressAsync(new Data.Builder().build());
    Data.Builder resultBuilder = new Data.Builder();
    resultBuilder.putString("DATA", result + "");
    return ListenableWorker.Result.success(resultBuilder.build());
  }

  @Override
  public void onStopped() {
    TagLogger.log("Worker Stopped..." + getId(), "UploadWorker", "Error");
  }

}
