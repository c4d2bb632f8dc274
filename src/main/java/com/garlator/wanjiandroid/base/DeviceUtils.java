/*
 * Reads partition sizes through StatFs and memory sizes from /proc/meminfo, and reports each in
 * bytes. The external sizes first check that the SD card is mounted. Any failure, from a missing
 * directory to an unreadable file or a malformed line, gives -1 rather than an exception.
 */
package com.garlator.wanjiandroid.base;

import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes of the phone's storage and memory in bytes, each negative when it cannot be read.
 */
public class DeviceUtils {

    private static final String MEMINFO = "/proc/meminfo";

    public static long getInternalTotalSize(Context context) {
        return size(context.getFilesDir(), true);
    }

    public static long getInternalAvailableSize(Context context) {
        return size(context.getFilesDir(), false);
    }

    public static long getExternalTotalSize(Context context) {
        // Without a mounted SD card the result is -1, and StatFs is never called on the external
        // directory.
        return OSHelper.isSdcardMounted() ? size(context.getExternalFilesDir(null), true) : -1;
    }

    public static long getExternalAvailableSize(Context context) {
        return OSHelper.isSdcardMounted() ? size(context.getExternalFilesDir(null), false) : -1;
    }

    public static long getTotalMemory() {
        return memInfo("MemTotal");
    }

    public static long getAvailableMemory() {
        return memInfo("MemAvailable");
    }

    /**
     * Total or available bytes of the partition that holds dir.
     */
    private static long size(File dir, boolean total) {
        // getExternalFilesDir can give null, for example while storage is not ready; that case
        // becomes -1 here.
        if (dir == null) return -1;
        try {
            StatFs stat = new StatFs(dir.getPath());
            // The size is the block count times the block size, so 1000 blocks of 4096 bytes give
            // 4,096,000. The long getters keep sizes above 2 GB from overflowing an int.
            return (total ? stat.getBlockCountLong() : stat.getAvailableBlocksLong()) * stat.getBlockSizeLong();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * A line of /proc/meminfo such as "MemTotal:  3843152 kB", in bytes.
     */
    private static long memInfo(String key) {
        for (String line : readLines(MEMINFO)) {
            // The colon after the key stops a key from matching a longer name that only starts
            // with it.
            if (line.startsWith(key + ":")) {
                try {
                    // "MemTotal:  3843152 kB" loses the prefix, the "kB" and the spaces, leaving
                    // 3843152, and 3843152 × 1024 = 3,935,387,648 bytes.
                    return Long.parseLong(line.substring(key.length() + 1).replace("kB", "").trim()) * 1024;
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        // Also reached when the file is unreadable, since readLines then gives no lines, or when
        // the kernel has no line for the key.
        return -1;
    }

    /**
     * The file's lines, none when it cannot be read.
     */
    public static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } catch (IOException e) {
        }
        // An IOException partway through keeps the lines read before it.
        return lines;
    }
}
