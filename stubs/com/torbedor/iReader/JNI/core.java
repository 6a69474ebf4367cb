// Stand-in for the reader's reading engine (com.torbedor.iReader.JNI.core, with its engine, parser and runtime types),
// native code of the reader's maker that can't be had here. It reads a book that is a plain text file (UTF-8): a line
// that begins with a chapter's number ("第3章 ..." or "Chapter 3 ...") starts a chapter, and the lines between
// "[gallery]" and "[/gallery]" make a gallery of pictures, one "picture file|title|caption" a line, the picture files
// beside the book. A chapter is one page; a position in the book is "chapter:offset".
package com.torbedor.iReader.JNI;

import android.icu.text.Transliterator;

import com.torbedor.iReader.JNI.engine.JNIGalleryImageInfo;
import com.torbedor.iReader.JNI.parser.ChapterItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class core {
    private static final Pattern CHAPTER = Pattern.compile("\\s*(第\\S{1,9}[章节回卷]|Chapter\\s+\\d+).*");

    private File mFolder;
    private final ArrayList<ChapterItem> mChapters = new ArrayList<>();
    private final ArrayList<StringBuilder> mTexts = new ArrayList<>();
    private final ArrayList<JNIGalleryImageInfo> mGalleries = new ArrayList<>();
    /**
     * The chapter each gallery is in.
     */
    private final ArrayList<Integer> mGalleryChapters = new ArrayList<>();
    private int mChapterCur;

    /**
     * Reads the book; false when its file can't be read.
     */
    public boolean openBook(String path) {
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return false;
        }
        mFolder = new File(path).getParentFile();
        List<String[]> gallery = null;
        for (String line : lines) {
            if (gallery != null) {
                if (line.trim().equals("[/gallery]")) {
                    addGallery(gallery);
                    gallery = null;
                } else if (!line.trim().isEmpty()) {
                    gallery.add(Arrays.copyOf(line.trim().split("\\|", -1), 3));
                }
            } else if (line.trim().equals("[gallery]")) {
                gallery = new ArrayList<>();
            } else if (CHAPTER.matcher(line).matches() || (mTexts.isEmpty() && !line.trim().isEmpty())) {
                String name = CHAPTER.matcher(line).matches() ? line.trim() : new File(path).getName();
                mChapters.add(new ChapterItem(mChapters.size(), name));
                mTexts.add(new StringBuilder(line));
            } else if (!mTexts.isEmpty()) {
                mTexts.get(mTexts.size() - 1).append('\n').append(line);
            }
        }
        mChapterCur = 0;
        return true;
    }

    private void addGallery(List<String[]> pictures) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<String> captions = new ArrayList<>();
        for (String[] picture : pictures) {
            images.add(picture[0]);
            titles.add(picture[1] == null ? "" : picture[1]);
            captions.add(picture[2] == null ? "" : picture[2]);
        }
        mGalleries.add(new JNIGalleryImageInfo(images, titles, captions));
        mGalleryChapters.add(Math.max(0, mChapters.size() - 1));
    }

    public int getChapterCount() {
        return mChapters.size();
    }

    public int getChapterIndexCur() {
        return mChapterCur;
    }

    /**
     * Goes to the chapter; false when the book has none of that index.
     */
    public boolean onGotoChapter(int index) {
        if (index < 0 || index >= mChapters.size()) {
            return false;
        }
        mChapterCur = index;
        return true;
    }

    /**
     * Goes to the position ("chapter:offset"); false when it is not one of the book's.
     */
    public boolean onGotoPosition(String position) {
        try {
            return onGotoChapter(Integer.parseInt(position.split(":")[0]));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The chapter's text, its title line first, without its galleries.
     */
    public String getChapterContent(int index) {
        return index < 0 || index >= mTexts.size() ? "" : mTexts.get(index).toString();
    }

    /**
     * The item of the current chapter in the catalogue, or null for a book without chapters.
     */
    public Object getCatalogItemCur() {
        return mChapters.isEmpty() ? null : mChapters.get(mChapterCur);
    }

    public ArrayList<ChapterItem> getCatalogList() {
        return new ArrayList<>(mChapters);
    }

    /**
     * The index of the chapter's first gallery, or -1 when it has none.
     */
    public int getChapterGalleryIndex(int chapter) {
        return mGalleryChapters.indexOf(chapter);
    }

    /**
     * The gallery of the index when it is on the current page, else null.
     */
    public JNIGalleryImageInfo getCurGalleryInfo(int index) {
        if (index < 0 || index >= mGalleries.size() || mGalleryChapters.get(index) != mChapterCur) {
            return null;
        }
        return mGalleries.get(index);
    }

    /**
     * The book's resource (a picture file beside the book) as a stream that can be reset to its start.
     */
    public InputStream createResStream(String name) throws IOException {
        if (mFolder == null) {
            throw new IOException("no book open");
        }
        return new ByteArrayInputStream(Files.readAllBytes(new File(mFolder, name).toPath()));
    }

    /**
     * The text in traditional Chinese script (mode 1) or in simplified script (any other mode).
     */
    public static String convertStrFanJian(String text, int mode) {
        if (text == null) {
            return null;
        }
        return Transliterator.getInstance(mode == 1 ? "Hans-Hant" : "Hant-Hans").transliterate(text);
    }
}
