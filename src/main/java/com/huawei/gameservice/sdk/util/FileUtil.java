/*
 * Hashes, copies and writes files. checkHash picks MD5 or SHA-256 by its hashType flag and
 * compares the file's hex digest with the expected value, ignoring case. The copy and write
 * helpers report success as a boolean and close their streams in finally blocks through the
 * null-tolerant closeStream overloads. Errors are logged or turned into null or false rather than
 * thrown.
 */
package com.huawei.gameservice.sdk.util;

import android.content.Context;

import com.huawei.gameservice.sdk.net.http.ByteUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * file util
 */

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * hash函数--MD5
     * 
     */
    public static final int HASH_MD5 = 0;

    /**
     * hash函数--SHA-256
     * 
     */
    public static final int HASH_SHA256 = 1;

    /**
     * 校验指定路径文件的hash值
     * 
     * @param filePath:
     *            文件路径
     * @param hash
     *            期望的hash值
     * @param hashType
     *            hash函数类型
     * @return hash一致时返回true
     */
    public static boolean checkHash(String filePath, String hash, int hashType) {

        // A null or empty path, or a missing file, fails at once.
        if (StringUtil.isNull(filePath)) {
            LogUtil.e(TAG, "the path of file is null");
            return false;
        }

        LogUtil.i(TAG, "check the hash of the file:" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.e(TAG, "file is not exists:" + filePath);
            return false;
        }

        String fileHash = null;
        // A hashType other than the two constants leaves fileHash null, so the check fails.
        if (hashType == HASH_MD5) {
            fileHash = FileUtil.getFileMD5Hash(file);
        } else {
            if (hashType == HASH_SHA256) {
                fileHash = FileUtil.getFileHash(file);
            }
        }
        // A null expected hash also fails, because equalsIgnoreCase returns false for null.
        if (StringUtil.isNull(fileHash) || !fileHash.equalsIgnoreCase(hash)) {
            LogUtil.e(TAG, "check file hash failed, hash:" + hash + ", file hash:" + fileHash);
            return false;
        }

        return true;
    }

    /**
     * close stream
     * 
     * @param stream
     *            stream
     */
    public static void closeStream(InputStream stream) {
        // A null stream is ignored, and a close error is only logged, so this can run in finally
        // blocks.
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "close InputStream error!", e);
            }
        }
    }

    /**
     * close stream
     * 
     * @param stream
     *            stream
     */
    public static void closeStream(OutputStream stream) {
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "close OutputStream error!", e);
            }
        }
    }

    /**
     * copy file
     * 
     * @param context
     *            Context
     * @param fileName
     *            file name
     * @param targetPath
     *            target path
     * @return boolean
     */
    public static boolean copyFileInAssets(Context context, String fileName, String targetPath) {
        InputStream input = null;
        FileOutputStream output = null;
        boolean result = false;
        try {
            // The asset name is relative to the assets root; an existing file at targetPath is
            // overwritten.
            input = context.getAssets().open(fileName);
            // The asset name is relative to the assets root, and an existing file at targetPath is
            // overwritten.
            output = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            int bytesread = 0;

            while ((bytesread = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesread);
            }
            // Set only after the whole asset has been copied; any exception leaves it false.
            result = true;
        } catch (FileNotFoundException e) {
            LogUtil.d(TAG, "file not found " + fileName);
        } catch (IOException ioe) {
            LogUtil.e(TAG, "io error occured" + fileName, ioe);
        } catch (Exception e) {
            LogUtil.e(TAG, "exception occured:" + fileName, e);
        } finally {
            closeStream(input);
            closeStream(output);
        }
        return result;
    }

    /**
     * get file hash
     * 
     * @param file
     *            file
     * @return file hash
     */
    public static String getFileHash(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only and digests it in one update; an empty file gives the
            // digest of no bytes. Any I/O or algorithm error returns null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(byteBuffer);
            return ByteUtil.byteArrayToHex(messageDigest.digest());
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            closeStream(in);
        }
    }

    /**
     * get file MD5 hash
     *
     * @param file
     *            file
     * @return file hash
     */
    public static String getFileMD5Hash(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Same steps as getFileHash, but with MD5.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            return ByteUtil.byteArrayToHex(messageDigest.digest());
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            closeStream(in);
        }
    }

    /**
     * write file
     * 
     * @param dirName
     *            directory name
     * 
     * @param fileName
     *            file name
     * 
     * @param content
     *            file content
     * @return boolean
     */
    public static boolean writeFile(String dirName, String fileName, String content) {
        boolean result = false;
        File newDir = new File(dirName);
        // mkdir creates only the last directory level, so the parent of dirName must already
        // exist.
        if (newDir.exists() || newDir.mkdir()) {
            File newFile = new File(dirName, fileName);
            FileOutputStream os = null;
            BufferedWriter writer = null;
            try {

                // Replaces any existing file and encodes the content as UTF-8.
                os = new FileOutputStream(newFile);
                writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
                writer.write(content);
                result = true;
            } catch (IOException e) {
                LogUtil.e(TAG, "Fail to writeFile to " + dirName + " " + fileName);
            } finally {
                try {
                    if (writer != null) {
                        // Closing the writer flushes its buffered text and closes os too;
                        // closeStream(os) then covers the case where the writer was never built.
                        writer.close();
                    }
                    FileUtil.closeStream(os);
                } catch (IOException e) {
                    LogUtil.e(TAG, "Fail to close " + dirName + " " + fileName);
                }
            }
        } else {
            LogUtil.e(TAG, "Fail to create path:" + dirName);
        }
        return result;
    }
}
