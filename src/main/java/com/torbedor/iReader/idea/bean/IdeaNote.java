package com.torbedor.iReader.idea.bean;

/**
 * An idea at a percentage of the book, on no marked text.
 */
public class IdeaNote extends IdeaBase {
    /**
     * Always true, since this idea has no marked text or positions.
     */
    @Override
    public boolean isPercent() {
        return true;
    }
}
