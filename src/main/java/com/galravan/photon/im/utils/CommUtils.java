/*
 * Converts string maps to and from JSON with Gson and lists, orders and prunes log files named
 * "<prefix>_<8 chars>[_<counter>].xlog" in a directory. getFiles keeps only regular files with the
 * prefix plus "_" and the ".xlog" suffix, sorts them when sortType is non-zero by the 8-character
 * number after the prefix and then by the counter before ".xlog", and finally trims the list to
 * maxCount. Entries trimmed from the list are also deleted from disk when filterRule is true. The
 * short getFiles overload passes true for both flags. A shared MD5 MessageDigest is created once
 * when the class loads.
 */
package com.galravan.photon.im.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;

public class CommUtils {

    private static MessageDigest md5;
    
    static{
        try {
            md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			// Rethrowing as RuntimeException makes class initialization fail, so CommUtils is
			// unusable if MD5 is unavailable.
			throw new RuntimeException(e);
		}
    }
    

    /**
     * Forwards keepPeriod as reserved and keepCount as maxCount, with filterRule true, so files
     * trimmed beyond keepCount are deleted from disk.
     */
    public static List<File> getFiles(String logDir, String prefix, int sortType, int keepPeriod,
                                       int keepCount) {
        return getFiles(logDir, prefix, sortType, keepPeriod, keepCount, true, true);
    }

    public static String mapToString(Map<String, String> map) {

        // A null map yields null rather than the string "null".
        if (map == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static Map<String, String> stringToMap(String str) {

        if (str == null) {
            return null;
        }
        // The anonymous TypeToken subclass captures the generic type, so Gson builds a Map of
        // String to String instead of a raw map.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();

        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(str, type);
        return map;
    }

    /**
     * 获取目录下的文件
     */
    public static List<File> getFiles(String logDir, String prefix, int sortType,
                                       int reserved, int maxCount, boolean sort, boolean filterRule) {
        File dirFile = new File(logDir);
        File[] files = dirFile.listFiles();
        // listFiles gives null when the path is not a readable directory; both that and an empty
        // folder return null, not an empty list, so callers must null-check.
        if (files == null || files.length == 0) {
            LogUtil.i("PIM_INFO", "没有文件，直接返回");
            return null;
        }

        // Appending "_" stops prefix "log" from matching a file such as "logger_11112222.xlog".
        prefix = StringUtils.concat(prefix, "_");
        List<File> fileList = new ArrayList<File>();

        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".xlog") && file.getName().startsWith(prefix)) {
                fileList.add(file);
            }
        }

        // Null is also returned when files exist but none match the prefix and suffix.
        if (fileList.isEmpty()) {
            return null;
        }
        // Example: prefix "log_" gives startIndex 4, endIndex 12, startIndex1 13; for
        // "log_11112222_3.xlog" the number is "11112222" and the counter is "3", located between
        // index 13 and ".xlog" at 14.
        final int startIndex = prefix.length();
        final int endIndex = startIndex + 8;
        final int startIndex1 = startIndex + 9;
        // 排序
        if (sortType > 0 || sortType < 0) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    String fileName1 = file1.getName();
                    String fileName2 = file2.getName();
                    long times1 = 0l;
                    long times2 = 0l;
                    try {
                        times1 = Long.parseLong(fileName1.substring(startIndex, endIndex));
                        times2 = Long.parseLong(fileName2.substring(startIndex, endIndex));
                    } catch (Throwable e) {
                        // Names too short or not numeric at that position throw and compare as
                        // equal, so they keep no defined place.
                        return 0;
                    }
                    long compare;
                    if (sortType > 0) {
                        compare = times1 - times2;
                    } else {
                        compare = times2 - times1;
                    }

                    if (compare == 0) {
                        try {
                            final int pos1 = fileName1.indexOf(".xlog");
                            final int pos2 = fileName2.indexOf(".xlog");
                            int count1 = 0;
                            int count2 = 0;

                            // A name without a counter, e.g. "log_11112222.xlog" where ".xlog"
                            // sits at 12, counts as 0 and sorts before "_1" in ascending order.
                            if (startIndex1 < pos1) {
                                count1 = Integer.parseInt(fileName1.substring(startIndex1, pos1));
                            }

                            if (startIndex1 < pos2) {
                                count2 = Integer.parseInt(fileName2.substring(startIndex1, pos2));
                            }
                            return sortType > 0 ? count1 - count2 : count2 - count1;
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                    // Two 8-character numbers differ by less than the int range, so the cast
                    // cannot overflow.
                    return (int) compare;
                }
            });
        }

        // maxCount of zero or less means no limit.
        if (maxCount > 0 && fileList.size() > maxCount) {
            if (sortType < 0) {
                // In descending order the list ends with the lowest numbers, so those are removed;
                // walking back from the end keeps earlier indices valid. Example: 5 files,
                // maxCount 3 removes indices 4 and 3.
                for (int i = fileList.size() - 1; i >= maxCount; i--) {
                    if (filterRule) {
                        try {
                            // Delete failures are ignored; the entry leaves the list even if the
                            // file stays on disk.
                            fileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                    fileList.remove(i);
                }
            } else {
                Iterator<File> iterator = fileList.iterator();
                // Otherwise the first size minus maxCount entries go, which is the lowest numbers
                // when sorted ascending. Example: 5 files, maxCount 3 removes the first 2.
                for (int i = 0, offset = fileList.size() - maxCount; i < offset; i++) {
                    File file = iterator.next();
                    if (filterRule) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                    iterator.remove();
                }
            }
        }

        return fileList;
    }


}
