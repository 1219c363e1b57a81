/*
 * Stores log records in local files and uploads them. Each record is a 4-byte big-endian length
 * followed by that many bytes of UTF-8 text: appendLog writes one record, and countLogRecords and
 * uploadLogFile read the same framing back. uploadLogFile picks a formatter from the file-name
 * prefix and posts the formatted JSON, trying a cached IP, the plain domain and then a resolved
 * IP, and can delete the file afterwards. File names follow type_yyyyMMdd_log; buildUploadFileName
 * widens the date to a timestamp, and parseLogFileDate reads either form back from the second
 * underscore-separated part.
 */
package com.brivovia.apmsdk.log.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.brivovia.apmsdk.common.dns.UCDNSHelper;
import com.brivovia.apmsdk.common.security.StreamUtil;
import com.brivovia.apmsdk.common.utils.DateUtil;
import com.brivovia.apmsdk.common.utils.LogUploadUtil;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogFormatter;
import com.brivovia.apmsdk.log.impl.ANRLogFormatter;
import com.brivovia.apmsdk.log.impl.ActionLogFormatter;
import com.brivovia.apmsdk.log.impl.FatalLogFormatter;
import com.brivovia.apmsdk.log.impl.SystemLogFormatter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 与日志文件有关的操作工具集
 * 
 */
public class LogUtil {
    /**
     * 14 and 8 characters; parseLogFileDate compares the date part of a name against these lengths
     * to tell which format it holds.
     */
    static final int DATE_TIME_LENGTH = "yyyyMMddHHmmss".length();
    static final int DATE_LENGTH = "yyyyMMdd".length();
    /**
     * Suffix that keeps upload names built within the same second distinct; it lives only in
     * memory, so it starts again at 0 in each process.
     */
    private static int uploadCounter = 0;

    /**
     * 日志文件中写入了多少条记录
     * 
     * @param filePath
     *            日志文件路径
     * @return 日志文件中的记录条数，文件非法或未写入任何记录时返回 0
     */
    public static int countLogRecords(String filePath) {
        int ret = 0;
        try {
            // The stream is closed by countRecordsInStream, because closing its DataInputStream
            // wrapper also closes this one; if the file is missing, the constructor throws and 0
            // is returned.
            InputStream inputStream = new FileInputStream(filePath);
            ret = countRecordsInStream(inputStream);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 生成日志文件名
     * 
     * @param logType
     * @return 日志文件名
     */
    public static String buildLogFileName(int logType) {
        String fileName = "";
        switch (logType) {
        case 1:
            fileName = "sys";
            break;
        case 2:
            fileName = "stat";
            break;
        case 3:
            fileName = "mark";
            break;
        case 4:
            fileName = "fatal";
            break;
        case 5:
            fileName = "anr";
            break;
        }
        // Example: type 4 gives fatal_<yyyyMMdd>_log, and an unknown type leaves the prefix empty,
        // so the name starts with an underscore.
        return fileName + "_" + DateUtil.format2(new Date(), "yyyyMMdd") + "_log";
    }

    /**
     * 格式化日期时间
     * 
     * @param date
     * @return 格式化的字符串
     */
    public static String formatDateTime(Date date) {
        return DateUtil.format2(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将流中的记录读取为 json 的数组，读取完毕后记录中的游标停留在结尾
     * 
     * @param stream
     *            输入流
     * @return JSONArray
     */
    private static JSONArray readLogRecords(InputStream stream) {
        JSONArray array = new JSONArray();
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(stream);
            while (dis.available() > 0) {
                // The length prefix written by writeLogRecord tells how many bytes the next record
                // body takes.
                final int len = dis.readInt();
                byte[] buffer = new byte[len];
                if (dis.read(buffer) != len) {
                    Log.w("LogUtil", "read log error");
                }
                final String jsonstr = new String(buffer, "UTF-8");
                // Records are added as JSON strings, not parsed objects; putting at array.length()
                // appends. If reading fails part way, the records read so far are still returned.
                array.put(array.length(), jsonstr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(dis);
        }
        return array;
    }

    /**
     * 将一条记录写入文件流，写入完毕游标停留在结尾
     * 
     * @param stream
     *            输出流
     * @param record
     *            无换行符的日志记录
     * @return 是否成功
     */
    private static boolean writeLogRecord(OutputStream stream, String record) {
        DataOutputStream dos = null;
        boolean ret = true;
        try {
            dos = new DataOutputStream(stream);
            // The prefix counts UTF-8 bytes, not characters, so a character such as é adds 2 to
            // the length.
            dos.writeInt(record.getBytes("UTF-8").length);
            dos.write(record.getBytes("UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
            ret = false;
        } finally {
            // Closing the wrapper also closes the caller's stream, so each stream passed in
            // carries exactly one record.
            StreamUtil.closeQuietly(dos);
        }
        return ret;
    }

    /**
     * 给日志文件追加一条记录的操作
     * 
     * @param filePath
     *            日志文件的路径
     * @param line
     *            要写入的无换行符的行文本
     * @return 是否成功追加
     */
    public static boolean appendLog(String filePath, String line) {
        boolean ret = false;
        try {
            boolean canWrite = true;
            File file = new File(filePath);
            // Parent directories are created only when the file does not exist yet; the file
            // itself is then created by the FileOutputStream below.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent == null) {
                    canWrite = false;
                    Log.e("LogUtil", "getParentFile result in null, path:" + filePath);
                } else if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        canWrite = false;
                        Log.e("LogUtil", "mkdir|createNewFile for writeLog to path:" + filePath + " failed!");
                    }
                }
            }

            if (canWrite) {
                // Append mode makes the new record follow earlier ones instead of overwriting the
                // file.
                OutputStream writer = new FileOutputStream(filePath, true);
                ret = LogUtil.writeLogRecord(writer, line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 上传.log文件
     * 
     * @param filePath
     * @param removeOnSuccess
     *            上传成功是否从 sd 卡删除
     * @return 读取或格式化过程中发生异常时返回 false，否则返回 true
     */
    public static boolean uploadLogFile(String filePath, boolean removeOnSuccess) {
        boolean ret = true;
        File file = new File(filePath);
        if (file.exists()) {
            InputStream fis = null;
            try {
                fis = new FileInputStream(file);
                JSONArray array = LogUtil.readLogRecords(fis);

                LogFormatter logFormatter = null;
                // The last path segment is the file name, whose prefix chooses the formatter
                // matching the log type that wrote it.
                String[] strs = filePath.split(File.separator);
                if (strs != null && strs.length > 0) {
                    String fileName = strs[strs.length - 1];

                    if (fileName.startsWith("sys")) {
                        logFormatter = new SystemLogFormatter();
                    } else if (fileName.startsWith("stat")) {
                        logFormatter = new ActionLogFormatter();
                    } else if (fileName.startsWith("fatal")) {
                        logFormatter = new FatalLogFormatter();
                    } else if (fileName.startsWith("anr")) {
                        logFormatter = new ANRLogFormatter();
                    }
                }

                // 生成最终 json 文本
                String jsonString = logFormatter.formatJsonArray(LogContext.getInstance(), array);
                if (!TextUtils.isEmpty(jsonString)) {
                    boolean uploaded = false;
                    // Keeps the original host so that a failed IP upload below can be passed to
                    // putManualIp together with that IP's host.
                    String hosts = UCDNSHelper.getHost2("http://sdk.payment.example/sdk/logv3.htm");
                    // A non-empty result means a cached IP exists; the plain-domain attempt is
                    // then skipped and only the IP URL is tried.
                    String url = UCDNSHelper.replaceHostWithCachedIp("http://sdk.payment.example/sdk/logv3.htm");
                    if (TextUtils.isEmpty(url)) {
                        try {
                            // The upload result is also stored in LogContext.enabled. Only a
                            // protocol or IO failure resolves the host into a fallback URL; a
                            // plain false result leaves url empty, so no second attempt is made.
                            uploaded = LogContext.enabled = LogUploadUtil.upload("http://sdk.payment.example/sdk/logv3.htm", jsonString);
                        } catch (ClientProtocolException cpe) {
                            cpe.printStackTrace();
                            url = UCDNSHelper.resolveHost(UCDNSHelper.getHost2("http://sdk.payment.example/sdk/logv3.htm"));
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                            url = UCDNSHelper.resolveHost(UCDNSHelper.getHost2("http://sdk.payment.example/sdk/logv3.htm"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(url)) {
                        // A bare IP from resolveHost is turned back into a full upload URL with
                        // the IP in place of the domain.
                        if (UCDNSHelper.isIpAddress(url)) {
                            url = UCDNSHelper.replaceHostWithIp("http://sdk.payment.example/sdk/logv3.htm", url);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                uploaded = LogContext.enabled = LogUploadUtil.upload(url, jsonString);
                            } catch (ClientProtocolException cpe) {
                                UCDNSHelper.putManualIp(hosts, UCDNSHelper.getHost2(url));
                                cpe.printStackTrace();
                            } catch (IOException ioe) {
                                UCDNSHelper.putManualIp(hosts, UCDNSHelper.getHost2(url));
                                ioe.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The file stays on disk when every attempt fails or deletion was not
                    // requested, so it can be uploaded again later.
                    if (uploaded && removeOnSuccess) {
                        file.delete();
                    }
                }
            } catch (JSONException e1) {
                // A JSONException while formatting discards the file instead of keeping records
                // that cannot be formatted. A failed upload without an exception still returns
                // true.
                file.delete();
                ret = false;
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("LogUtil", "upload failed:" + e.toString());
                ret = false;
            } finally {
                StreamUtil.closeQuietly(fis);
            }
        }
        return ret;
    }

    /**
     * 找出流中包含多少条记录，找完后流中的游标位置在末尾
     * 
     * @param stream
     * @return 记录条数
     */
    private static int countRecordsInStream(InputStream stream) {
        int ret = 0;
        DataInputStream data = null;
        try {
            data = new DataInputStream(stream);
            while (data.available() > 0) {
                int count = data.readInt();
                // Skipping the body by its length prefix lands on the next prefix. If fewer than 4
                // bytes remain, readInt throws, and the count so far is returned.
                data.skipBytes(count);
                ret++;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(data);
        }
        return ret;
    }

    public static String buildUploadFileName(String logFileName) {
        String replacer = DateUtil.format2(new Date(), "yyyyMMddHHmmss");
        // Every run of 8 digits is replaced with a 14-digit timestamp, e.g. sys_<yyyyMMdd>_log
        // becomes sys_<yyyyMMddHHmmss>_log_upload1.
        String fileName = logFileName.replaceAll("[0-9]{8}", replacer) + "_upload";
        // The counter is incremented before use, so the first name ends in 1; once it passes 1 <<
        // 30 (1073741824), it restarts at 0.
        if (++uploadCounter > 1 << 30) {
            uploadCounter = 0;
        }
        fileName += uploadCounter;
        return fileName;
    }

    /**
     * 获取文件名称中的日期时间
     * 
     * @param fileName
     *            待解析的日志文件名称
     * @return Date
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseLogFileDate(String fileName) {
        Date ret = null;
        if (!TextUtils.isEmpty(fileName)) {
            // The date is always the second underscore-separated part, both in type_yyyyMMdd_log
            // names and in their upload renames.
            String[] filenames = fileName.split("_");
            if (filenames != null && filenames.length >= 2) {
                int offset = 0;
                int length = 0;
                String format = null;

                String name = filenames[1];
                // A 14-character part is parsed with time of day and an 8-character part as a date
                // only; any other length leaves length at 0, and null is returned.
                if (name.length() == LogUtil.DATE_TIME_LENGTH) {
                    offset = 0;
                    format = "yyyyMMddHHmmss";
                    length = LogUtil.DATE_TIME_LENGTH;
                } else if (name.length() == LogUtil.DATE_LENGTH) {
                    format = "yyyyMMdd";
                    length = LogUtil.DATE_LENGTH;
                }
                if (length > 0 && !TextUtils.isEmpty(format)) {
                    try {
                        // A parse failure is printed and null is returned, the same as for an
                        // unrecognised name.
                        ret = DateUtil.parse2(name.substring(offset, length), format);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }
}
