/*
 * Tests the log library's fatal-log path and its upload filters. setUp fills the static state the
 * logger reads, CommonVars and the LogContext singleton's config and proxy, before any Logger is
 * built. The first test flushes a crash event to a file and checks the record is stored encoded
 * and decodes for upload; the second checks that an OR filter flags a file by its record count.
 */
package com.brivovia.apmsdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.impl.BooleanUploadFilter;
import com.brivovia.apmsdk.log.impl.FatalLogFormatter;
import com.brivovia.apmsdk.log.impl.ItemCountLimitFileUploadFilter;
import com.brivovia.apmsdk.log.impl.OrUploadFilter;
import com.brivovia.apmsdk.log.impl.UploadFilter;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ApmLoggerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommonVars.appContext = app;
        CommonVars.ipAddress = ""; // operator code, read by the base info of an upload
        // The singleton outlives each test, so its config and proxy are replaced here every time
        // instead of keeping an earlier test's state.
        LogContext context = LogContext.getInstance();
        context.config = new LogConfig();
        context.config.context = app;
        context.systemProxy = new Logger.AndroidSystemProxy();
        // free internal storage, and keep up to 10 records in a file before it is uploaded (no upload here)
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        app.getSharedPreferences("logconfig", Context.MODE_PRIVATE).edit()
                .putInt("maxLogCountOfActionLogFile", 10).commit();
    }

    @Test
    public void crashEventIsWrittenEncodedToTheFatalLogAndDecodesForUpload() throws Exception {
        Logger logger = new Logger();
        // The 4 picks the file, as buildLogFileName(4) shows; the 6 is read back as the level, and
        // the third and fourth arguments come back joined as the class JAVA_main.
        logger.recordEvent(6, 4, "JAVA", "main", "-1", "java.lang.IllegalStateException: boom", null, false, "", 0L, "");
        PendingEventFlusher flusher = new PendingEventFlusher();
        flusher.logger = logger;
        // run() is called directly, so the pending event is written on the test thread before the
        // file is read.
        flusher.run();

        File file = new File(app.getFilesDir(), "logs/" + LogUtil.buildLogFileName(4));
        assertTrue(file.exists());
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        // A record is stored as a four-byte length and then that many bytes; available() being 0
        // afterwards proves the file holds exactly this one record.
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        assertEquals(0, in.available());
        in.close();
        String record = new String(data, "UTF-8");
        assertFalse(record.contains("boom"));

        JSONObject json = new JSONObject(LogContext.DEFAULT_ENCODER.decode(record));
        assertEquals("JAVA_main", json.getString("class"));
        assertEquals("java.lang.IllegalStateException: boom", json.getString("msg"));
        assertEquals(6, json.getInt("level"));

        // The formatter gets the stored, still encoded record, so a plain message as stack shows
        // it decodes before building the upload.
        String upload = new FatalLogFormatter().formatJsonArray(LogContext.getInstance(), new JSONArray().put(record));
        JSONObject item = new JSONArray(new JSONObject(upload).getString("data")).getJSONObject(0);
        assertEquals("fatal", item.getString("level"));
        assertEquals("java.lang.IllegalStateException: boom", item.getString("stack"));
    }

    @Test
    public void fileIsDueForUploadOnceItHoldsMoreRecordsThanTheLimit() {
        String path = new File(app.getFilesDir(), "logs/stat_20240101_log").getPath();
        UploadFilter filter = new OrUploadFilter().add(new BooleanUploadFilter(false))
                .add(new ItemCountLimitFileUploadFilter(1));
        // The constant-false filter leaves the decision to the count filter: one record does not
        // exceed the limit of 1, a second does.
        assertTrue(LogUtil.appendLog(path, "first"));
        assertFalse(filter.exceedsLimit(path));
        assertTrue(LogUtil.appendLog(path, "second"));
        assertTrue(filter.exceedsLimit(path));
    }
}
