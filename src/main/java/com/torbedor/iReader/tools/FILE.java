package com.torbedor.iReader.tools;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the reader.
 */
public class FILE {
    /**
     * The file name of a path without its folders and its last extension: "/books/abc.epub" gives "abc".
     */
    public static String getNameNoPostfix(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The last extension of the path's file name, without the dot: "/books/abc.epub" gives "epub"; "" when none.
     */
    public static String getExt(String path) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isDirExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    /**
     * False also when the folder already exists, not only when it can't be made.
     */
    public static boolean createDir(String path) {
        return new File(path).mkdirs();
    }

    /**
     * The text of the file (UTF-8), or null when it can't be read.
     */
    public static String read(String path) {
        if (!isExist(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LOG.e(e);
            return null;
        }
    }

    /**
     * Closes the stream, if any, and drops what closing throws.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.e(e);
            }
        }
    }

    /**
     * Deletes the file, if any.
     */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Copies the file into the file at the path (see copy(InputStream, String)). False when it fails.
     */
    public static boolean copy(String from, String path) {
        // A missing source file arrives here as a FileNotFoundException, an IOException.
        try {
            return copy(new FileInputStream(from), path);
        } catch (IOException e) {
            LOG.e(e);
            return false;
        }
    }

    /**
     * Copies the stream into the file at the path, making its folder, and closes the stream. False when it fails.
     */
    public static boolean copy(InputStream in, String path) {
        File file = new File(path);
        // A path without a folder has no parent to make. If making the folder fails, opening the
        // file fails and this returns false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = src.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LOG.e(e);
            return false;
        }
    }
}
