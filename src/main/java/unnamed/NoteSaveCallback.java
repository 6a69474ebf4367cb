package unnamed;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.NoteOperations;
import com.torbedor.iReader.idea.bean.IdeaBase;

import java.util.HashMap;

/**
 * Keeps the note's remark and privacy from the note editor, shows the notes again (message 300), and reports whether
 * a remark was written for the first time or edited, on a shared note or a private one.
 */
class NoteSaveCallback implements NoteOperations.Callback {
    final ChapListController owner;
    final IdeaBase note;
    final boolean isPublic;
    final boolean firstTry;

    NoteSaveCallback(ChapListController owner, IdeaBase note, boolean isPublic, boolean firstTry) {
        this.owner = owner;
        this.note = note;
        this.isPublic = isPublic;
        this.firstTry = firstTry;
    }

    @Override
    public void onSave(String remark, boolean isPrivate) {
        // The note object is changed in place, so everything holding it sees the new remark and
        // privacy.
        note.remark = remark;
        note.mPrivate = isPrivate;
        // Stored first, then the note list is redrawn and message 300 sent, so both see the edit.
        owner.book.getIdeaManager().save(note);
        owner.ideaController.notifyDataChanged();
        HashMap<String, String> map = new HashMap<String, String>();
        // firstTry and isPublic were fixed when the editor opened. A note made private here still
        // reports public "1".
        map.put("first", firstTry ? "1" : "0");
        map.put("public", isPublic ? "1" : "0");
        BEvent.event("note_save", map);
        APP.sendEmptyMessage(300);
    }
}
