/*
 * Handles a choice in the note menu built by showNoteMenu, where the dialog item id picks the
 * action. Id 1 deletes the note at once, id 2 asks for confirmation before clearing, and id 3
 * opens the remark editor only when canRename is set. Delete and rename also log an analytics
 * event whose set value tells them apart.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import java.util.HashMap;

class NoteMenuClickListener implements OnZYItemClickListener {
	final ChapListController owner;
	final boolean canRename;
	final Activity activity;
	final Object note;

	NoteMenuClickListener(ChapListController owner, boolean canRename, Activity activity, Object note) {
		this.owner = owner;
		this.canRename = canRename;
		this.activity = activity;
		this.note = note;
	}

	@Override
	public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
		// The chosen row is marked on the shared helper before the action runs.
		owner.dialogHelper.updateView(position);
		switch ((int) id) {
			case 1:
				owner.deleteItem(note, position);
				HashMap<String, String> map = new HashMap();
				map.put("set", "2");
				BEvent.event("uc0102", map);
				break;
			case 2:
				owner.confirmDelete(APP.getString(R.string.notes_clear), note, APP.getString(R.string.tanks_tip_all_delete_note));
				break;
			case 3:
				// When renaming is not allowed, a tap on the disabled row falls through and only
				// closes the menu.
				if (canRename) {
					owner.showNoteEditor(activity, note);
					map = new HashMap();
					map.put("set", "1");
					BEvent.event("uc0102", map);
				}
				break;
		}
		// The menu is closed last, after whichever action ran.
		if ((dialog != null) && (dialog.isShowing())) dialog.dismiss();
	}
}
