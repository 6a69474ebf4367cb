package unnamed;

/**
 * The chapter-list window's bottom action: on the notes page (mode 1) it exports the notes, on the catalogue page
 * (mode 2) it downloads the whole book.
 */
class ModeChangeListener2 implements ModeListener {
    final ChapListController owner;

    ModeChangeListener2(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void onModeChange(int mode) {
        // Modes other than 1 and 2 are ignored.
        if (mode == 1) {
            owner.exportNotes();
        } else if (mode == 2) {
            owner.downloadChapters();
        }
    }
}
