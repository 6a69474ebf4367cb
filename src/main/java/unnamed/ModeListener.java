package unnamed;

/**
 * Told of a tap on the chapter-list window's bottom action, with the mode of the page shown (1 notes, 2 catalogue).
 */
public interface ModeListener {
    /**
     * mode is 1 on the notes page and 2 on the catalogue page.
     */
    void onModeChange(int mode);
}
