package com.torbedor.iReader.Platform.msg.channel;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The data of the message channel's tasks, kept by task id (or page name) in files under the reader's cache folder.
 */
public class TaskCache {
    private static final TaskCache INSTANCE = new TaskCache();

    public static TaskCache getInstance() {
        return INSTANCE;
    }

    /**
     * The file that keeps the task's (or page's) data.
     */
    public String getFilePath(String name) {
        // name is joined as is, so a slash in it reaches a subfolder. This relies on getCacheDir()
        // ending in a separator.
        return PATH.getCacheDir() + "task/" + name;
    }

    /**
     * The task's data, or "" when none is kept.
     */
    public String readCache(String id) {
        File file = new File(getFilePath(id));
        // A missing file and a failed read both give "", so callers can't tell no data from empty
        // data.
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOG.e(e);
            return "";
        }
    }

    /**
     * Keeps the data as the task's.
     */
    public void updateData(String id, String data) {
        // data must not be null. Its UTF-8 bytes match what readCache decodes.
        FILE.copy(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)), getFilePath(id));
    }
}
