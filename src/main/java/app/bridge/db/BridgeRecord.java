package app.bridge.db;

/**
 * One row of the framework database's "download" table, as BridgeRecordDao binds and reads it
 * (columns in FrameworkDbHelper: TASK_ID, SOURCE_URLS, SOURCE_URL, NAME, DES, IMAGE_URL, CHECK_CODE,
 * MD5_STR, DOWNLOAD_TYPE, DOWNLOAD_VIDEO_TYPE, EXTRA, SAVE_PATH, COMPLETE_NUM, TOTAL_NUM, INDEX,
 * LENGTH, LAST_CHECK_TIME, DOWNLOAD_INFOS, IS_SHOW_NOTIFY).
 */
public class BridgeRecord {
    public String key;
    public String[] stringList;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public int int8;
    public int int9;
    public String text10;
    public String text11;
    public long long12;
    public long long13;
    public int int14;
    public int int15;
    public long long16;
    public BridgeRequest[] requests;
    public boolean flag;
}
