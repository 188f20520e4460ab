/*
 * Sends tagged messages at five levels to the xlog Log class, and lets the user share the stored
 * log files. The public d/i/w/e/v overloads turn their value into text and pass it, with a single
 * level bit, to the private log. That method drops the message unless MARS_OPEN is set, then masks
 * the level against FILTER. Log files sit under MARS_CHILD_PATH in the app's external files
 * directory. shareMarsLogs sends today's file, while shareMarsFilesZipLogs zips the whole folder
 * on a background thread and posts its toasts and chooser back to the main looper.
 */
package com.renvovia.log.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renvovia.log.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogUtil {
    public static boolean DEBUG = false;

    public static final String MARS_CHILD_PATH = "marssample/xlog";

    /**
     * Defaults to false, so every message is dropped until a caller sets this to true.
     */
    public static boolean MARS_OPEN;

    /**
     * 31 is 1|2|4|8|16, so all five levels pass by default.
     */
    private static int FILTER = 31;

    /**
     * Specify the filter of the log as a bit mask of levels
     * (1 verbose, 2 debug, 4 info, 8 warning, 16 error), default is 31 (all levels)
     *
     * @param Filter bit mask of the levels to log
     */
    public static void setFilter(int Filter) {
        FILTER = Filter;
    }

    public static void d(String tag, Object value) {
        log(tag, value, 2);
    }

    /**
     * The Object[] overloads format the array first, so {"a", 1} becomes "[a, 1]", then call the
     * String overload.
     */
    public static void d(String tag, Object[] value) {
        d(tag, Arrays.toString(value));
    }

    public static void i(String tag, Object value) {
        log(tag, value, 4);
    }

    public static void i(String tag, Object[] value) {
        i(tag, Arrays.toString(value));
    }

    public static void w(String tag, Object value) {
        log(tag, value, 8);
    }

    public static void w(String tag, Object[] value) {
        w(tag, Arrays.toString(value));
    }

    public static void e(String tag, Object value) {
        log(tag, value, 16);
    }

    public static void e(String tag, Object[] value) {
        e(tag, Arrays.toString(value));
    }

    public static void v(String tag, Object value) {
        log(tag, value, 1);
    }

    public static void v(String tag, Object[] value) {
        v(tag, Arrays.toString(value));
    }

    public static void d(String tag, String value) {
        log(tag, value, 2);
    }

    public static void i(String tag, String value) {
        log(tag, value, 4);
    }

    public static void w(String tag, String value) {
        log(tag, value, 8);
    }

    public static void e(String tag, String value) {
        log(tag, value, 16);
    }

    public static void v(String tag, String value) {
        log(tag, value, 1);
    }

    /**
     * Primitive arrays do not match the Object[] overloads, so they are formatted here; for
     * example int[]{1, 2} becomes "[1, 2]". A null msg becomes "null". Each inner call has a
     * String argument, so it binds to the private String overload rather than recursing.
     */
    public static void log(String tag, Object msg, int level) {
        if (msg instanceof char[]) {
            log(tag, Arrays.toString((char[]) msg), level);
        } else if (msg instanceof byte[]) {
            log(tag, Arrays.toString((byte[]) msg), level);
        } else if (msg instanceof short[]) {
            log(tag, Arrays.toString((short[]) msg), level);
        } else if (msg instanceof int[]) {
            log(tag, Arrays.toString((int[]) msg), level);
        } else if (msg instanceof long[]) {
            log(tag, Arrays.toString((long[]) msg), level);
        } else if (msg instanceof float[]) {
            log(tag, Arrays.toString((float[]) msg), level);
        } else if (msg instanceof double[]) {
            log(tag, Arrays.toString((double[]) msg), level);
        } else if (msg instanceof boolean[]) {
            log(tag, Arrays.toString((boolean[]) msg), level);
        } else {
            log(tag, String.valueOf(msg), level);
        }
    }

    private static void log(String tag, String msg, int level) {
        if (!MARS_OPEN) {
            return;
        }

        // The masked value equals the level only when that level's bit is set in FILTER. For level
        // 8 with FILTER 23 (1+2+4+16), 8 & 23 is 0, so the default branch drops the message. A
        // multi-bit level such as 3 also falls to default and is dropped.
        switch (level & FILTER) {
            case 1:
                Log.v(tag, String.valueOf(msg));
                break;
            case 2:
                Log.d(tag, String.valueOf(msg));
                break;
            case 4:
                Log.i(tag, String.valueOf(msg));
                break;
            case 8:
                Log.w(tag, String.valueOf(msg));
                break;
            case 16:
                Log.e(tag, String.valueOf(msg));
                break;
            default:
                break;
        }
    }

    public static String getLogFilePrefix(){
        return "dbxLog";
    }


    private static String getLogFileName() {
        // The name is the prefix, an underscore, an eight-digit yyyyMMdd date and ".xlog".
        // Locale.US keeps the digits ASCII. The name changes at local midnight, so only today's
        // file is picked up.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return getLogFilePrefix()+"_" + date + ".xlog";
    }

    private static File getMarsLogFolder(Context context) {
        // 获取 mars sample 文件夹
        File marsLogDir = new File(context.getExternalFilesDir(null), MARS_CHILD_PATH);
        if (!marsLogDir.exists()) {
            marsLogDir.mkdirs(); // 创建文件夹
        }
        return marsLogDir;
    }

    private static File getMarsLogFile(Context context) {
        // 获取 mars sample 文件夹
        File marsLogDir = new File(context.getExternalFilesDir(null), MARS_CHILD_PATH);
        if (!marsLogDir.exists()) {
            marsLogDir.mkdirs(); // 创建文件夹
        }

        // Returns the path whether or not the file exists; shareMarsLogs checks for it.
        return  new File(marsLogDir,getLogFileName());
    }

    public static  void shareMarsFilesZipLogs(Context context){
        // Runs the zip work off the calling thread because it does file I/O; each call starts a
        // new thread.
        Thread zipAndShareTask = new Thread(() -> zipAndShare(context));
        zipAndShareTask.start();
    }

    public static void shareMarsLogs(Context context) {
        try {
            // 获取当天的日志文件
            File marsLogDir =getMarsLogFile(context);

            // The toast is shown on the calling thread, so call this from the UI thread.
            if (!marsLogDir.exists()){
                Toast.makeText(context,"No Files",Toast.LENGTH_LONG).show();
                return;
            }

            // 获取 Uri
            Uri folderUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", marsLogDir);

            // 创建分享意图
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM, folderUri);
            // Lets the receiving app read the content URI produced by FileProvider.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // 启动分享
            context.startActivity(Intent.createChooser(shareIntent, "Share Logs"));
        }catch (Exception e){
            // Any failure, including one from FileProvider or startActivity, is only printed.
            e.printStackTrace();
        }

    }


    // 分享文件的异步任务
    private static void zipAndShare(Context context) {
        try {
            File folderToZip = getMarsLogFolder(context);
            if (!folderToZip.exists() || !folderToZip.isDirectory()) {
                runOnMainThread(() -> Toast.makeText(context, "Folder not found!", Toast.LENGTH_SHORT).show());
                return;
            }

            // The name is fixed in the external cache directory, so each share overwrites the
            // previous archive.
            File zipFile = new File(context.getExternalCacheDir(), "xlog_shared_folder.zip");
            // 压缩文件夹
            try {
                zipFolder(folderToZip, zipFile);
            } catch (IOException e) {
                e.printStackTrace();
                // This runs on the worker thread, so UI work must be posted to the main looper.
                runOnMainThread(() -> Toast.makeText(context, "Failed to create ZIP file!", Toast.LENGTH_SHORT).show());
                return;
            }

            // 获取 Uri
            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", zipFile);

            // 创建分享意图
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/zip");
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // 启动分享
            runOnMainThread(() -> launchShareChooser(context, shareIntent));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 压缩文件夹的工具方法
    private static void zipFolder(File folder, File zipFile) throws IOException {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            // basePathLength strips the parent path and its separator, so entry names start with
            // the folder name. For example, with folder /a/marssample/xlog the parent
            // "/a/marssample" has 13 characters, giving 14. Then /a/marssample/xlog/f.xlog becomes
            // "xlog/f.xlog".
            zipSubFolder(zos, folder, folder.getParent().length() + 1);
        } finally {
            // Closing writes the zip's central directory, so it runs in finally even after an
            // error; an error on close is only printed.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void zipSubFolder(ZipOutputStream zos, File folder, int basePathLength) throws IOException {
        File[] files = folder.listFiles();
        // listFiles returns null for a non-directory or an I/O error, and that folder is then
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The same basePathLength is passed down, so nested files keep their subfolder
                // path inside the archive.
                zipSubFolder(zos, file, basePathLength);
            } else {
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath.substring(basePathLength);
                zos.putNextEntry(new ZipEntry(relativePath));
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns -1 at end of file.
                    while ((len = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Ends the entry only after its data is written, before the next putNextEntry.
                zos.closeEntry();
            }
        }
    }

    // 启动系统分享选择器
    private static void launchShareChooser(Context context, Intent shareIntent) {
        context.startActivity(Intent.createChooser(shareIntent, "Share Folder"));
    }


    private static void runOnMainThread(Runnable runnable) {
        // The Handler is bound to the main looper, so the runnable runs later on the UI thread no
        // matter which thread posts it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

}
