/*
 * Manages log files stored under the internal and external log directories of LogContext.
 * listLogFiles gathers files from the internal directory first, then the external one, through
 * collectFiles and listFilesSafely, which turn a missing directory or a failed listing into no
 * files. trimOldLogFiles caps the total count with the maxLogFileNumber preference and deletes the
 * files that sort first by a reordered name. deleteLogFiles removes every file that a caller's
 * filter accepts.
 */
package com.brivovia.apmsdk.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HistoryLogCtrl
{
    /**
     * 将第一个下划线之前的部分移到名称末尾（下划线本身被去掉）
     */
    private static String reorderNameParts(String parentName)
    {
        try
        {
            if (!TextUtils.isEmpty(parentName))
            {
                int firstUnderlineIndex = parentName.indexOf('_');
                if (firstUnderlineIndex != -1)
                {
                    // For "a_b_c" this gives "b_c" + "a" = "b_ca"; a name with no underscore, or a
                    // null or empty name, comes back unchanged.
                    parentName = parentName.substring(firstUnderlineIndex + 1) + parentName.substring(0, firstUnderlineIndex);
                }
            }
        }
        catch (StringIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

        return parentName;
    }

    public static void trimOldLogFiles(LogContext logContext)
    {
        List<File> logFiles = listLogFiles(logContext, null);

        if (logFiles.size() == 0)
        {
            return;
        }

        // Read from the logconfig preferences on every call, defaulting to 500; a stored 0 or
        // negative value makes the deletion count cover the whole map.
        int maxLogCount = logContext.config.context.getSharedPreferences("logconfig", Context.MODE_PRIVATE)
                .getInt("maxLogFileNumber", 500);
        if (logFiles.size() > maxLogCount)
        {
            List<File> filesToRemove = new ArrayList<File>();
            Map<String, File> reorderedFiles = new TreeMap<String, File>();
            for (File file : logFiles)
            {
                String reorderedName = reorderNameParts(file.getName());
                if (reorderedName != null)
                {
                    // Files whose reordered names collide, such as the same name in both
                    // directories, keep only the last one put, so the map may hold fewer entries
                    // than logFiles.
                    reorderedFiles.put(reorderedName, file);
                }
            }

            // 按重排后的文件名排序，删除排在最前的多余文件
            int index = logFiles.size() - maxLogCount;
            // Example: 503 files with a limit of 500 gives index 3, so the first three keys in
            // ascending order are queued; if the map has fewer entries than index, the loop ends
            // without the break and queues them all.
            for (Map.Entry<String, File> entry : reorderedFiles.entrySet())
            {
                filesToRemove.add(entry.getValue());
                if ((--index) == 0)
                {
                    break;
                }
            }
            // Deletion happens after the map walk, and delete results are ignored, so a file that
            // cannot be removed simply stays.
            for (File file : filesToRemove)
            {
                file.delete();
            }
        }
    }

    public static void deleteLogFiles(LogContext logContext, FileFilter filter)
    {
        List<File> list = listLogFiles(logContext, filter);
        for (File file : list)
        {
            file.delete();
        }
    }

    private static void collectFiles(String dirName, FileFilter filter, List<File> files)
    {
        File[] array = listFilesSafely(dirName, filter);
        if (array != null)
        {
            for (File f : array)
            {
                files.add(f);
            }
        }
    }

    private static File[] listFilesSafely(String dirName, FileFilter filter)
    {
        File[] result = null;

        try
        {
            // listFiles returns null for a missing or non-directory path, and a null dirName makes
            // the File constructor throw, which the catch also turns into null.
            result = new File(dirName).listFiles(filter);
        }
        catch (Throwable t)
        {
            // 忽略异常，返回null
        }

        return result;
    }

    private static List<File> listLogFiles(LogContext logContext, FileFilter filter)
    {
        String extDirname = logContext.getExternalLogDir();
        String intDirname = logContext.getInternalLogDir();

        ArrayList<File> files = new ArrayList<File>();
        // Internal files come before external ones; a null from either LogContext getter just adds
        // nothing for that directory.
        collectFiles(intDirname, filter, files);
        collectFiles(extDirname, filter, files);

        return files;
    }
}
