/*
 * Checks FileHelper on temp files from a TemporaryFolder. saveJpeg copies a picture into DCIM on
 * external storage and sends a media-scan broadcast for it. getImageType names the type from a
 * file's leading bytes. Text files are written, appended, overwritten and read back, and
 * deleteFile answers for an empty path, a directory, a missing file and an existing one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * FileHelper's jobs for the ad files: a picture copied to the shared pictures folder (DCIM) with a media scan, the
 * image type from a file's first bytes, text files read and written, files deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
    /**
     * Gives each test a fresh directory that is removed afterwards, so names made by file() do not
     * clash across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedPictureIsCopiedToDcimAndScanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = file("ad.jpg", 0xFF, 0xD8, 0xFF, 0xE0, 1, 2);
        // saveJpeg needs mounted external storage; the last check sets it to removed to get null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        String saved = FileHelper.saveJpeg(app, source.getPath());

        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // The copy lands directly in the DCIM folder of external storage, under a name ending in
        // .jpg.
        assertEquals(dcim.getPath(), new File(saved).getParent());
        assertTrue(saved.endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(saved).toPath()));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The scan request is taken as the last broadcast sent.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(new File(saved)), scan.getData());

        // A missing source gives null rather than an exception.
        assertNull(FileHelper.saveGif(app, new File(folder.getRoot(), "missing.gif").getPath()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(FileHelper.saveJpeg(app, source.getPath()));
    }

    @Test
    public void imageTypeComesFromTheFirstThreeBytes() throws Exception {
        assertEquals("jpg", FileHelper.getImageType(file("a", 0xFF, 0xD8, 0xFF, 0xDB).getPath()));
        assertEquals("png", FileHelper.getImageType(file("b", 0x89, 'P', 'N', 'G').getPath()));
        assertEquals("gif", FileHelper.getImageType(file("c", 'G', 'I', 'F', '8', '9', 'a').getPath()));
        assertEquals("tif", FileHelper.getImageType(file("d", 'I', 'I', 0x2A, 0).getPath()));
        assertEquals("bmp", FileHelper.getImageType(file("e", 'B', 'M', 0x36, 0).getPath()));
        // Two bytes are too short for a type, even when they are the same as the bmp case's first
        // two bytes.
        assertNull(FileHelper.getImageType(file("f", 'B', 'M').getPath()));
        // Text content that matches no known signature gives null.
        assertNull(FileHelper.getImageType(file("g", '<', 'h', 't', 'm', 'l').getPath()));
    }

    @Test
    public void textIsWrittenAndReadBack() {
        File text = new File(folder.getRoot(), "records/ad.json");
        // The second line holds non-ASCII characters, so the round trip checks that UTF-8 is kept.
        String content = "{\"id\":\"x\"}\n第二行";

        // The records folder does not exist yet, so the write must create the parent directories.
        assertTrue(FileHelper.writeStringToFile(text, content));
        assertEquals(content, FileHelper.readFileToString(text, "UTF-8"));
        // With true, the text is appended after the existing content.
        assertTrue(FileHelper.writeStringToFileAppend(text, "!", true));
        assertEquals(content + "!", FileHelper.readFileToString(text, "UTF-8"));
        // Without the append flag, the earlier content is replaced.
        assertTrue(FileHelper.writeStringToFile(text, "new"));
        assertEquals("new", FileHelper.readFileToString(text));
        // Reading a file that does not exist gives null.
        assertNull(FileHelper.readFileToString(new File(folder.getRoot(), "none.txt")));
    }

    @Test
    public void deleteFileAnswersForEachKindOfPath() throws Exception {
        File existing = file("old.apk", 1);

        // Both an empty path and a directory give false.
        assertFalse(FileHelper.deleteFile(""));
        assertFalse(FileHelper.deleteFile(folder.getRoot().getPath()));
        // A path with nothing there counts as deleted and gives true.
        assertTrue(FileHelper.deleteFile(new File(folder.getRoot(), "none").getPath()));
        assertTrue(FileHelper.deleteFile(existing.getPath()));
        assertFalse(existing.exists());
    }

    /**
     * Each int is cast to a byte, so values such as 0xFF can be written; newFile throws if the
     * name is already taken in the folder.
     */
    private File file(String name, int... bytes) throws Exception {
        byte[] content = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            content[i] = (byte) bytes[i];
        }
        File file = folder.newFile(name);
        Files.write(file.toPath(), content);
        return file;
    }
}
