/*
 * Holds one log record in public, mutable fields. The constructor fills most of them and stamps
 * the current wall-clock time. It leaves behaviorType at 0 and network at null.
 */
package com.brivovia.apmsdk.log;

/**
 * 一条日志事件（Logger.recordEvent 创建，交给各 LogAppender 输出）
 */
public class LogEvent {
    /** 日志等级，LogAppenderProvider 的上传矩阵的行下标 */
    public int level;
    /** 日志类型：1系统 2行为 3标记 4严重故障 5ANR */
    public int type;
    public int behaviorType;
    public boolean uploadImmediately;
    /** 事件发生的时刻 (ms) */
    public long time;
    /** 事件持续的时长 (ms)，ANR 为卡顿时长，其余为 0 */
    public long duration;
    public String category;
    public String tag;
    public String className;
    public String code;
    public String message;
    public String detail;
    public String status;
    public String gameId;
    public String network;

    public LogEvent(int level, int type, String category, String tag, String code, String message, String detail,
                    boolean uploadImmediately, String status, long duration, String gameId) {
        this.level = level;
        this.type = type;
        this.category = category;
        this.tag = tag;
        // className joins category and tag with an underscore, so "net" and "http" give
        // "net_http"; a null category gives "null_http".
        this.className = category + "_" + tag;
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.uploadImmediately = uploadImmediately;
        this.status = status;
        // The time is taken when the event is constructed, not when it is written out or uploaded.
        this.time = System.currentTimeMillis();
        this.duration = duration;
        this.gameId = gameId;
    }
}
