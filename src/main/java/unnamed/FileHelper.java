/*
 * Provides Android file helpers: copying images into the external storage DCIM folder and asking
 * the media scanner to index them, building timestamped image paths, and finding an image type
 * from its first three bytes. Further helpers delete single files or empty directories, write and
 * read whole text files, and open content URIs. Most methods report failure by returning null or
 * false and logging, but getImageType passes IOException on to the caller. saveImageToGallery and
 * generateImagePath build the same file name and folder, so a path from generateImagePath matches
 * where a save in the same second would land.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FileHelper {

    /**
     * saveJpeg and saveGif differ only in the extension; the source bytes are copied unchanged,
     * not converted.
     */
    public static String saveJpeg(Context context, String source) {
        return saveImageToGallery(context, source, ".jpg");
    }

    public static String saveGif(Context context, String source) {
        return saveImageToGallery(context, source, ".gif");
    }

    /**
     * Returns the new path, or null when storage is unavailable, the source is missing, or the
     * copy fails.
     */
    private static String saveImageToGallery(Context context, String source, String ext) {
        if(!StorageHelper.isStorageAvailable()) {
            return null;
        }

        // A null source skips this check, and new File(null) in copyFile then throws
        // NullPointerException, which the catch below turns into a null result.
        if(source != null) {
            File file = new File(source);
            if(!file.exists())
                return null;
        }

        String target = null;
        Date date = new Date();
        // getYear() counts from 1900 and getMonth() from 0, and no field is padded. Fields
        // 124,2,5,9,7,2 give "wellatro_12425972". Names are distinct only to the second.
        String fileName = String.format("yidian_%d%d%d%d%d%d", date.getYear(), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
        // The DCIM folder under the external storage root is used unless that root does not exist;
        // in that case a fixed "/sdcard/DCIM" path is used. The mkdirs result is not checked, so a
        // folder that could not be made shows up later as a failed copy and a null result.
        File destFile = Environment.getExternalStorageDirectory();
        target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + fileName + ext;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM;
        if(!destFile.exists()) {
            target = "/sdcard/" + Environment.DIRECTORY_DCIM + "/" + fileName + ext;
            path = "/sdcard/" + Environment.DIRECTORY_DCIM;
        }
        destFile = new File(path);
        if(!destFile.exists())
            destFile.mkdirs();

        try {
            // The scan broadcast is sent only after copyFile returns, so the scanner is pointed at
            // a complete file. Any exception leaves target null.
            copyFile(source, target);

            Uri uri = Uri.fromFile(new File(target));
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            context.sendBroadcast(intent);
        } catch(FileNotFoundException e) {
            LogUtils.logThrowable(e);
            target = null;
        } catch(Exception e) {
            LogUtils.logThrowable(e);
            target = null;
        }

        return target;
    }

    /**
     * Uses the same name and folder as saveImageToGallery but creates only the directory, not the
     * file. Two calls in the same second return the same path.
     */
    public static String generateImagePath(String ext) {
        File destFile;
        Date date = new Date();
        // The fields are joined without separators, so different times can give the same name; for
        // example month 1 day 12 and month 11 day 2 both produce "112".
        String fileName = String.format("yidian_%d%d%d%d%d%d", date.getYear(), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());

        destFile = Environment.getExternalStorageDirectory();
        String target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + fileName + ext;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM;
        if(!destFile.exists()) {
            target = "/sdcard/" + Environment.DIRECTORY_DCIM + "/" + fileName + ext;
            path = "/sdcard/" + Environment.DIRECTORY_DCIM;
        }
        destFile = new File(path);
        if(!destFile.exists())
            destFile.mkdirs();

        return target;
    }

    /**
     * Copies in 2048-byte chunks until read returns 0 or -1.
     */
    private static void copyFile(String source, String dest) throws Exception {
        File target = new File(dest);
        // createNewFile makes the target if it is absent; FileOutputStream then truncates it, so
        // an existing file is overwritten.
        target.createNewFile();
        File sourceFile = new File(source);
        FileInputStream fi = new FileInputStream(sourceFile);
        FileOutputStream fo = new FileOutputStream(target);
        byte[] b = new byte[2048];

        int len;
        while((len = fi.read(b)) > 0) {
            fo.write(b, 0, len);
        }

        fi.close();
        fo.close();
    }

    /**
     * Returns the path even when mkdirs failed, so the directory may not exist; a null argument
     * gives null.
     */
    @Nullable
    public static String ensureDirectory(File dir) {
        if(dir != null) {
            // A regular file at this path is deleted so a directory can be created in its place.
            if(dir.isFile()){
                dir.delete();
            }
            if(!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getPath();
        }
        return null;
    }

    /**
     * The table is rebuilt on each call, and its keys are the first three bytes as six uppercase
     * hex digits. Unknown headers give null.
     */
    public static String getImageType(String path) throws IOException {
        Map<String, String> types = new HashMap<>();
        types.put("FFD8FF", "jpg");
        types.put("89504E", "png");
        types.put("474946", "gif");
        types.put("49492A", "tif");
        types.put("424D36", "bmp");
        // A file shorter than three bytes leaves zeros at the end; a 2-byte file FF D8 reads as
        // "FFD800" and maps to null.
        String type = readFileHeaderHex(path);
        return types.get(type);
    }

    private static String readFileHeaderHex(String path) throws IOException {
        FileInputStream is = new FileInputStream(path);
        byte[] header = new byte[3];
        // The number of bytes read is not checked; any unread slots keep their initial 0.
        is.read(header, 0, header.length);
        String hex = bytesToUpperHex(header);
        is.close();
        return hex;
    }

    /**
     * Returns null for a null or empty array.
     */
    private static String bytesToUpperHex(byte[] src) {
        String ret = null;
        StringBuilder sb = new StringBuilder();
        if(src == null || src.length <= 0) {
            ret = null;
        } else {
            String hv;
            for(byte aSrc : src) {
                // Masking with 255 gives 0..255, and upper case matches the table keys; 0x0A
                // becomes "A" and then "0A" after padding.
                hv = Integer.toHexString(aSrc & 255).toUpperCase();
                if(hv.length() < 2) {
                    sb.append(0);
                }

                sb.append(hv);
            }

            ret = sb.toString();
        }

        return ret;
    }

    /**
     * Returns true when the path does not exist, false for an empty path or a directory, and
     * otherwise the result of delete.
     */
    public static boolean deleteFile(String filepath) {
        if(!(TextUtils.isEmpty(filepath))) {
            File targetFile = new File(filepath);
            if(targetFile.exists()) {
                if(targetFile.isFile()) {
                    return targetFile.delete();
                }
            } else
                return true;
        }
        return false;
    }

    /**
     * Only an empty directory can be removed, since File.delete fails on one that still has
     * entries; a missing path counts as success.
     */
    public static boolean deleteDirectory(String dirPath) {
        if(!(TextUtils.isEmpty(dirPath))) {
            File dir = new File(dirPath);
            if(dir.exists()) {
                if(dir.isDirectory()) {
                    return dir.delete();
                }
            } else
                return true;
        }
        return false;
    }

    public static boolean writeStringToFile(File file, String content) {
        return writeStringToFileAppend(file, content, false);
    }

    /**
     * Creates the file and its parent folders if they are absent, then copies the content in 8 KiB
     * chunks. When append is false the file is overwritten.
     */
    public static boolean writeStringToFileAppend(File file, String content, boolean append) {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        boolean isSuccess = false;
        try {
            if(!file.exists()) {
                createFileIfAbsent(file);
            }
            int len = 0;
            if(file.exists()) {
                reader = new BufferedReader(new StringReader(content));
                writer = new BufferedWriter(new FileWriter(file, append));
                char[] buf = new char[8 * 1024];
                int c = 0;
                while((c = reader.read(buf, 0, buf.length)) != -1) {
                    writer.write(buf, 0, c);
                    len += c;
                }
                writer.flush();
            }
            // Success means every character was written. If the file could not be created, len
            // stays 0, so only empty content counts as success; empty content always succeeds
            // because 0 equals 0.
            if(content.length() == len) {
                isSuccess = true;
            }
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are printed, not thrown, and do not change isSuccess.
            try {
                if(writer != null) {
                    writer.close();
                }
                if(reader != null) {
                    reader.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Returns true when the file already exists, and false when its parent folder cannot be made
     * or createNewFile fails.
     */
    public static boolean createFileIfAbsent(File dest) {
        boolean success = ensureParentDirectory(dest);
        if(success && !dest.exists()) {
            try {
                success = dest.createNewFile();
            } catch(IOException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * The parent is checked only when the node is missing, and the result comes from mkdirs, which
     * is false if the folders could not be created.
     */
    public static boolean ensureParentDirectory(File node) {
        if(!node.exists()) {
            File dir = node.getParentFile();
            if(!dir.exists()) {
                return dir.mkdirs();
            }
        }
        return true;
    }

    public static String readFileToString(File file) {
        return readFileToString(file, null);
    }

    /**
     * Returns null when the file is missing or reading fails, and "" for an empty file.
     */
    public static String readFileToString(File file, String charsetName) {
        String str = null;
        if(file.exists()) {
            StringWriter writer = new StringWriter();
            BufferedReader reader = null;
            BufferedWriter out = null;
            InputStreamReader inputReader = null;
            try {
                // A null charsetName uses the platform default charset.
                if(charsetName == null)
                    inputReader = new InputStreamReader(new FileInputStream(file));
                else
                    inputReader = new InputStreamReader(new FileInputStream(file), charsetName);
                reader = new BufferedReader(inputReader);
                out = new BufferedWriter(writer);
                char[] buf = new char[8 * 1024];
                int len = 0;
                while((len = reader.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
                str = writer.toString();
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(out != null) {
                        out.close();
                    }
                    if(reader != null) {
                        reader.close();
                    }
                    if(inputReader != null) {
                        inputReader.close();
                    }
                    writer.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * Returns null for a null context or uri, or when the resolver cannot open it; the caller must
     * close the stream it gets.
     */
    @Nullable
    public static InputStream openInputStream2(Context context, Uri uri) {
        if(null == context || null == uri) {
            return null;
        }
        InputStream input = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            input = resolver.openInputStream(uri);
        } catch(FileNotFoundException e) {
            LogUtils.logThrowable(e);
        }
        return input;
    }

    /**
     * The mode string goes straight to ContentResolver, e.g. "r" or "rw"; an empty mode gives
     * null.
     */
    @Nullable
    public static ParcelFileDescriptor openFileDescriptor2(Context context, Uri uri, String mode) {
        if(null == context || null == uri || TextUtils.isEmpty(mode)) {
            return null;
        }
        ParcelFileDescriptor fileDescriptor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            fileDescriptor = resolver.openFileDescriptor(uri, mode);
        } catch(FileNotFoundException e) {
            LogUtils.logThrowable(e);
        }

        return fileDescriptor;
    }

    /**
     * A failure while closing is logged, not thrown, so this can be called in finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch(IOException e) {
                LogUtils.logThrowable(e);
            }
        }
    }
}
