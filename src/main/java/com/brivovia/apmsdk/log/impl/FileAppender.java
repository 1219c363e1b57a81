/*
 * Writes each log event as a JSON line into a named log file. External storage is tried first,
 * then internal storage, and either is skipped when its free space is at or below a limit read
 * from the logconfig preferences. After each write, the upload filter decides whether the file is
 * ready; if so, old logs are trimmed and the file is renamed and handed to the uploader. When
 * neither storage has room, old logs are deleted once and the write retried, and a second failure
 * passes the event to nextAppender. append runs this on the shared upload executor, while
 * appendSync runs it on the caller's thread.
 */
package com.brivovia.apmsdk.log.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.NetWorkInfoUtil;
import com.brivovia.apmsdk.common.utils.TraceRecord;
import com.brivovia.apmsdk.log.HistoryLogCtrl;
import com.brivovia.apmsdk.log.LogAppender;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogEvent;
import com.brivovia.apmsdk.log.LogFileUploader;
import com.brivovia.apmsdk.log.info.RuntimeInfo;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAppender extends FormatterAppender{
    /**
     * Static, so every FileAppender instance queues its writes on the same executor, read from
     * LogContext once when the class loads.
     */
    private static Executor executor = LogContext.uploadExecutor;
    /**
     * While null, no file is ever uploaded.
     */
    public UploadFilter uploadFilter;
    /**
     * Receives the event only when neither storage has room even after old logs were deleted.
     */
    public LogAppender nextAppender;
    /**
     * A bare file name that writeEvent joins onto whichever log directory it chooses.
     */
    public String fileName;
    /**
     * While null, no upload happens even when the filter says the file is ready.
     */
    public LogFileUploader uploader;

    /**
     * 对需要保存到本地的Event进行处理
     * 1. 组装成json字符串
     * 2. 交给formatLogContent处理
     *
     * @param event 日志事件对象
     * @return 处理完成可以写入到文件的日志内容
     */
    private static String buildLogJson(LogEvent event) {
        // A null result for a null event or empty message makes writeEvent write nothing.
        if (null == event || TextUtils.isEmpty(event.message))
            return null;
        JSONObject jo = new JSONObject();
        // A category of net and a tag of api give the class net_api.
        String class_name = event.category + "_" + event.tag;
        try {
            jo.put("class", class_name);
            jo.put("msg", event.message);
            jo.put("detail", event.detail);
            jo.put("code", event.code);
            jo.put("level", event.level);
            jo.put("errtime", event.time);
            jo.put("network", NetWorkInfoUtil.getNetworkTypeName(CommonVars.appContext));
            jo.put("duration", event.duration);
            if(1 == CommonVars.networkType) {
                if (TextUtils.isEmpty(event.gameId)) {
                    event.gameId = CommonVars.carrierName;
                }
                jo.put("gameid", event.gameId);
            }
            // Levels 4, 6 and 7 get a runtime snapshot. Levels 6 and 7 also switch the global
            // TraceRecord.enabled flag on as a side effect.
            if(4 == event.level|| 6 == event.level||7==event.level){
                if(6 == event.level||7==event.level){
                    TraceRecord.enabled = true;
                }
                new RuntimeInfo();
                jo.put("runtime", RuntimeInfo.getRuntimeInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the partly filled object is still serialized and written.
        String json_content = jo.toString();
        return formatLogContent(json_content);
    }

    private void writeEvent(LogContext context,boolean isFirst,LogEvent event) {
        String logDir = context.getExternalLogDir();

        // Clearing logDir when external space is short makes the internal-storage branch below
        // run.
        if (logDir != null) {//外部存储空间不足则改用内部存储
            long externalStorageAvailable = context.systemProxy.getExternalAvailableSpace();
            SharedPreferences sharedPreferences = context.config.context.getSharedPreferences("logconfig",0);
            // The default is 1024*1024 = 1048576 when the preference is unset. In the same units
            // as the available-space figure, 900000 available is at or below it, so external
            // storage is skipped.
            int externalStorageLimit = sharedPreferences.getInt("externalStorageLimit",1024*1024);
            if (externalStorageAvailable <= externalStorageLimit) {
                logDir = null;
            }
        }

        if (logDir == null) {
            logDir = context.getInternalLogDir();
            if (logDir != null) {
                long internalStorageAvailable = context.systemProxy.getAvailableStorage();
                SharedPreferences sharedPreferences=context.config.context.getSharedPreferences("logconfig",0);
                int internalStorageLimit = sharedPreferences.getInt("internalStorageLimit",1024*1024);
                // Same threshold rule for internal storage; failing it leaves logDir null, which
                // leads to the cleanup path.
                if (internalStorageAvailable <= internalStorageLimit) {
                    logDir = null;
                }
            }
        }

        if (logDir != null) {
            // This local shadows the field and holds the full path.
            String fileName = logDir + File.separator + this.fileName;
            String json = buildLogJson(event);
            if(!TextUtils.isEmpty(json)){
                // The line is appended before the filter runs, so the filter judges the file
                // including this event.
                LogUtil.appendLog(fileName, json);

                boolean canBeUploaded = uploadFilter != null
                        && uploadFilter.exceedsLimit(fileName);
                if(canBeUploaded && uploader!=null) {
                    //上传前清理旧日志文件
                    HistoryLogCtrl.trimOldLogFiles(context);
                    //先重命名再上传
                    String outputFileName = LogUtil.buildUploadFileName(fileName);
                    File logFile = new File(fileName);
                    File outFile = new File(outputFileName);
                    // If the rename fails, nothing is uploaded. The file stays in place and is
                    // checked again after the next write.
                    if(logFile.renameTo(outFile)){
                        uploader.upload(outputFileName);
                    }else{
                        Log.e("FileAppender","重命名文件失败 from:" + fileName +" to:"+ outputFileName);
                    }
                }
            }
        } else {//not available
            Log.w("FileAppender", "没有可用存储空间");

            //尝试清除一次
            if (isFirst) {
                Log.d("FileAppender", "开始旧日志检查删除");
                HistoryLogCtrl.deleteLogFiles(context,new HistoryLogFileFilter(new Date()));
                isFirst = false;
            } else {
                if (nextAppender != null) {//交给下一个输出
                    nextAppender.append(context, event);
                }
                return;
            }
            writeEvent(context,isFirst,event);
        }
    }

    /**
     *
     * @param context
     * @param event
     */
    @Override
    final public void append(final LogContext context,final LogEvent event) {
        // The event is written later on the executor thread. The catch keeps write errors from
        // escaping into the executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeEvent(context,true, event);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 同步方式输出日志事件对象
     *
     * @param context
     * @param event    日志事件对象
     */
    @Override
    public final void appendSync(LogContext context, LogEvent event) {
        try {
            writeEvent(context,true,event);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
