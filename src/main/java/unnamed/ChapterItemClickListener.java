/*
 * Handles a tap in the catalog list. It closes the chapter window first, then passes the tapped
 * chapter, the catalog adapter and its position to the controller's handler, if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChapterItemClickListener implements AdapterView.OnItemClickListener {

	final ChapListController owner;

	ChapterItemClickListener(ChapListController owner) {
		this.owner = owner;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The enter and exit calls bracket the whole handler, including the delegated click.
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		owner.chapWindow.close();
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(owner.adapter.getItem(position), owner.adapter, position);
		}
		NBSActionInstrumentation.onItemClickExit();
	}
}
