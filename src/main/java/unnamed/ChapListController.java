/*
 * Builds and refreshes a three-tab window of bookmarks, notes and catalog for the open book, and
 * runs the actions started from it. These actions delete and clear bookmarks and notes, edit a
 * note's remark, queue cloud keys for removed entries, start chapter downloads, and export or
 * share notes as text. showChapList must run first: it stores book and renderConfig and creates
 * chapWindow, adapter, markAdapter and ideaController. Later methods and the package-level
 * listener classes read those fields back through the controller. Later calls to showChapList
 * reuse the window and only refresh the catalog list. The menu methods keep their dialog in shared
 * fields, so follow-up actions can dismiss the menu that launched them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.serializedEpub.bean.ChapPackFeeInfo;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.NoteOperations;
import com.torbedor.iReader.idea.bean.IdeaBase;
import com.torbedor.iReader.idea.bean.IdeaNote;
import com.torbedor.iReader.idea.bean.NoteItem;
import com.torbedor.iReader.read.Book.BookContext;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.MagazineBook;
import com.torbedor.iReader.read.Book.OnlineBook;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.window.IWindowControl;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowUIChapList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChapListController {
	private Activity activity;
	/**
	 * Replaced by each menu method. NoteMenuClickListener reads it to update the chosen row, and
	 * onConfigurationChanged uses it to dismiss the open dialog.
	 */
	ListDialogHelper dialogHelper;
	ChapNotesPopup ideaController;
	WindowUIChapList chapWindow;
	NoteMenuHandler itemClickListener;
	private ListenerWindowStatus windowStatusListener;
	BookContext book;
	private RenderConfig renderConfig;
	BaseListAdapter adapter;
	ViewGroup catalogPager;
	ViewGroup markPager;
	MarkListAdapter markAdapter;
	private ViewGroup ideaPager;
	/**
	 * Holds the last menu shown by showMarkMenu or showNoteMenu. showNoteEditor, deleteItem and
	 * confirmDelete dismiss it before they act.
	 */
	private ZYDialog dialog;
	IdeaManager ideaManager;
	/**
	 * Both listeners are created once per controller and handed to chapWindow only when the window
	 * is first built.
	 */
	private ModeListener bottomClickListener = new ModeChangeListener2(ChapListController.this);
	private WindowUIChapList.InvalidateChapCacheProgress cacheProgressListener = new ChapCacheProgressListener(ChapListController.this);
	private Observer2 feeCallback;
	private ChapPackDownloadTask.ProgressListener downloadCallback;
	/**
	 * HTML fragment with the placeholders $$chaptername$$, $$time$$, $$source$$ and $$note$$ for
	 * one note entry.
	 */
	private String noteTemplate = "<div style=\"font-size:10pt;padding:0 1em;\">" + "<div style=\"border-bottom:1px dotted #ebebeb; padding:0.6em 0\">" + "<div style=\"color:#999; font-size:9pt; margin-left:-11px; margin-bottom:5px; position:relative\">" + "<em style=\"color:#e8554d; font-style:normal; margin-right:3px; font-size:9pt\">●</em>" + "$$chaptername$$" + "<span class=\"time\" style=\"position:absolute; right:0; top:2px;font-size:9pt\">$$time$$</span>" + "</div>" + "<div>" + "<div style=\"display:table-cell; padding:5px 0; vertical-align:top\">" + "<span style=\"width:3em; color:#999;\">原文：</span>$$source$$" + "</div>" + "</div>" + "<div>" + "<div style=\"display:table-cell; padding:5px 0; vertical-align:top\">" + "<span style=\"width:3em; color:#999;\">想法：</span>$$note$$" + "</div>" + "</div>" + "</div>" + "</div>";
	/**
	 * Reset to false each time the bookmark pager is built.
	 */
	boolean dirty = false;
	/**
	 * syncNotes refreshes the note list only while this is 0.
	 */
	int syncState = 0;

	public ChapListController(Activity activity) {
		this.activity = activity;
	}

	public void setIdeaManager(IdeaManager ideaManager) {
		this.ideaManager = ideaManager;
	}

	public void setItemClickListener(NoteMenuHandler itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setWindowStatusListener(ListenerWindowStatus windowStatusListener) {
		this.windowStatusListener = windowStatusListener;
	}

	@SuppressLint("InflateParams")
	public void showChapList(IWindowControl wc, final BookContext book, final core bookCore, final RenderConfig renderConfig, final int width, final int height) {
		// Returns before touching any state, so no window is built for a finishing activity.
		if ((activity == null) || (activity.isFinishing())) return;
		this.book = book;
		this.renderConfig = renderConfig;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// When the core reports no current chapter, the first catalog entry is used instead, so
		// the catalog can still mark and scroll to a chapter.
		ArrayList<ChapterItem> data = book.getCatalogList(true);
		ChapterItem chapterItem = (ChapterItem) bookCore.getCatalogItemCur();
		if ((chapterItem == null) && (data != null) && (data.size() > 0)) {
			chapterItem = (ChapterItem) data.get(0);
		}
		// The first call builds the window and all three pagers. Later calls keep them and refresh
		// only the catalog list.
		if (chapWindow == null) {
			List<View> listView = new ArrayList();
			int bookType = book.getBookItem().mType;
			chapWindow = new WindowUIChapList(activity, book, width, height);
			ideaController = new ChapNotesPopup(activity, book, ChapListController.this);
			catalogPager = ((ViewGroup) inflater.inflate(R.layout.pop_read_chap_list_pager_ext, null));
			markPager = ((ViewGroup) inflater.inflate(R.layout.pop_read_chap_list_pager, null));
			ideaPager = ideaController.getPopupView();
			// The pager order (marks, notes, catalog) must match the tab label order passed to
			// intTab below.
			listView.add(markPager);
			listView.add(ideaPager);
			listView.add(catalogPager);
			// Both init methods read renderConfig, and updateEmptyView calls chapWindow, so the
			// assignments above and the window creation must come first.
			initMarkPager(book, book.getBookMarkList(), markPager);
			initCatalogPager(book, (ChapterItem) chapterItem, data, catalogPager);
			chapWindow.setPagers(listView);
			chapWindow.initShowInfor(renderConfig.getBgColor(), renderConfig.getFontColor(), renderConfig.isUseBgImgPath() ? renderConfig.getBgImgPath() : "");
			chapWindow.intTab(new int[]{ R.string.read_mark, R.string.read_idea, R.string.read_chap });
			chapWindow.setBookName(book.getBookItem().mName);
			chapWindow.noPaddingTop = true;
			chapWindow.noPaddingBottom = true;
			wc.show(900000008, chapWindow);
			chapWindow.setOnBottomClickListener(bottomClickListener, cacheProgressListener);
		} else {
			ListView listView = (ListView) catalogPager.findViewById(R.id.list_id);
			BaseListAdapter baseListAdapter = (BaseListAdapter) listView.getAdapter();
			// The refresh runs only if the catalog list still holds a ChapListAdapter. The
			// selection goes to the current chapter's index, which is 0 when the chapter is not
			// found.
			if ((baseListAdapter instanceof ChapListAdapter)) {
				adapter.replaceItems(data);
				((ChapListAdapter) baseListAdapter).setCurrentChapter((ChapterItem) chapterItem);
				listView.setSelection(indexOfChapter((ChapterItem) chapterItem, data));
				adapter.notifyDataSetChanged();
			}
			// The empty placeholder is re-evaluated even when the adapter check above fails.
			updateEmptyView(adapter, catalogPager);
		}
		// Reattached on every call, so a listener set through setWindowStatusListener between
		// calls takes effect.
		chapWindow.setListenerWindowStatus(windowStatusListener);
		// Shows the window again if it was closed since the last call.
		if (!wc.isShowing(900000008)) wc.show(900000008, chapWindow);
	}

	/**
	 * For book type 10 the adapter gets its own copy of the chapter list, while the scroll
	 * runnable still receives the original list.
	 */
	private void initCatalogPager(BookContext book, ChapterItem chapterItem, ArrayList chapters, ViewGroup group) {
		ArrayList list = chapters;
		if (book.getBookItem().mType == 10) {
			list = new ArrayList();
			if (chapters != null) list.addAll(chapters);
		}
		int fontColor = renderConfig.getFontColor();
		adapter = new ChapListAdapter(list, (ChapterItem) chapterItem, fontColor, this.book);
		ListView view = (ListView) group.findViewById(R.id.list_id);
		view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		group.setTag(adapter);
		view.setOnItemClickListener(new ChapterItemClickListener(ChapListController.this));
		view.setOnItemLongClickListener(new ChapListLongClickListener(ChapListController.this));
		view.setOnScrollListener(new ScrollStateListener(ChapListController.this));
		// Posted to the view's queue, so the scroll to the current chapter runs after the adapter
		// has been attached rather than during setup.
		view.post(new ScrollToChapterRunnable(ChapListController.this, view, (ChapterItem) chapterItem, chapters));
		updateEmptyView(adapter, group);
	}

	private void initMarkPager(BookContext book, ArrayList marks, ViewGroup group) {
		int fontColor = renderConfig.getFontColor();
		markAdapter = new MarkListAdapter(marks, fontColor);
		ListView view = (ListView) group.findViewById(R.id.list_id);
		view.setAdapter(markAdapter);
		markAdapter.notifyDataSetChanged();
		group.setTag(markAdapter);
		dirty = false;
		view.setOnItemClickListener(new ChapItemClickListener(ChapListController.this));
		view.setOnItemLongClickListener(new NoteLongClickListener(ChapListController.this));
		view.setOnScrollListener(new MarkPositionScrollListener(ChapListController.this));
		// Restoring the bookmark list position is deferred to the main handler in the same way as
		// the catalog scroll.
		IreaderApplication.getInstance().getMainHandler().post(new RestoreMarkRunnable(ChapListController.this, view));
		updateEmptyView(markAdapter, group);
	}

	/**
	 * With zero items, the list is hidden and a placeholder is shown. Its icon and text depend on
	 * whether the adapter is for bookmarks or chapters, and the icon is tinted in night mode. Any
	 * other adapter type keeps whatever placeholder content is there. Because chapWindow is
	 * notified on every path, it must already exist.
	 */
	void updateEmptyView(BaseListAdapter baseAdapter, ViewGroup group) {
		TextView textView = (TextView) group.findViewById(R.id.list_null_show_content_id);
		ImageView imageView = (ImageView) group.findViewById(R.id.list_null_show_img_id);
		if (baseAdapter.getCount() == 0) {
			group.findViewById(R.id.list_id).setVisibility(View.GONE);
			group.findViewById(R.id.list_scrooll).setVisibility(View.VISIBLE);
			if ((baseAdapter instanceof MarkListAdapter)) {
				imageView.setImageResource(R.drawable.bookmarks_empty_icon);
				if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
					imageView.setColorFilter(Util.getNightShadowColor());
				}
				textView.setText(R.string.tip_book_no_mark);
			} else if ((baseAdapter instanceof ChapListAdapter)) {
				imageView.setImageResource(R.drawable.book_directory_empty_icon);
				if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
					imageView.setColorFilter(Util.getNightShadowColor());
				}
				textView.setText(R.string.tip_book_no_chap);
			}
		} else {
			group.findViewById(R.id.list_id).setVisibility(View.VISIBLE);
			group.findViewById(R.id.list_scrooll).setVisibility(View.GONE);
		}
		chapWindow.notifyDataSetChanged();
	}

	/**
	 * Linear search by chapter id. Null input or no match gives 0, so callers fall back to the top
	 * of the list. Example: ids [5, 7, 9] with current id 7 returns 1.
	 */
	int indexOfChapter(ChapterItem chapterItem, ArrayList<ChapterItem> data) {
		if ((chapterItem == null) || (data == null)) return 0;
		int cnt = data.size();
		for (int i = 0; i < cnt; i++) {
			if (data.get(i).getId() == chapterItem.getId()) return i;
		}
		return 0;
	}

	public void showMarkMenu(Activity activity, Object item) {
		// Item ids 1 and 2 are delete and clear; BookmarkMenuClickListener receives the chosen id
		// together with the bookmark.
		Map<Integer, String> items = new ArrayMap();
		items.put(Integer.valueOf(1), APP.getString(R.string.mark_delete));
		items.put(Integer.valueOf(2), APP.getString(R.string.mark_clear));
		dialogHelper = new ListDialogHelper(activity, items);
		BookmarkMenuClickListener l = new BookmarkMenuClickListener(ChapListController.this, item);
		dialog = dialogHelper.buildDialog(activity, l);
		dialog.show();
	}

	public void showNoteMenu(Activity activity, Object param, int position) {
		IdeaBase note = (IdeaBase) param;
		if (note != null) {
			// A note's remark may be renamed only when the note is private or has no remark yet.
			boolean editable = (note.isPrivate()) || (TextUtils.isEmpty(((IdeaBase) note).remark));
			// LinkedHashMap keeps insertion order, so rename is row 0. That is the row disabled
			// below when renaming is not allowed.
			Map<Integer, String> items = new LinkedHashMap();
			items.put(Integer.valueOf(3), APP.getString(R.string.notes_rename));
			items.put(Integer.valueOf(1), APP.getString(R.string.notes_delete));
			items.put(Integer.valueOf(2), APP.getString(R.string.notes_clear));
			dialogHelper = new ListDialogHelper(activity, items);
			NoteMenuClickListener l = new NoteMenuClickListener(ChapListController.this, editable, activity, param);
			if (!editable) {
				dialogHelper.setUnEnbalePosition(0);
			}
			dialog = dialogHelper.buildDialog(activity, l);
			dialog.show();
		}
	}

	final void showNoteEditor(Activity activity, Object param) {
		// Closes the note menu that led here before opening the editor.
		if (dialog != null) dialog.dismiss();
		IdeaBase note = (IdeaBase) param;
		if (note != null) {
			String text = note.summary;
			// When the read config's language flag is set, the summary is converted with
			// convertStrFanJian before it is shown.
			if ((ConfigMgr.getInstance().getReadConfig().mLanguage) && (!TextUtils.isEmpty(text))) {
				text = com.torbedor.iReader.JNI.core.convertStrFanJian(text, 1);
			}
			boolean isPublic = !note.isPrivate();
			// NoteSaveCallback gets the note's original public flag and whether the remark was
			// empty before editing, captured before any change.
			boolean firstTry = TextUtils.isEmpty(note.getRemark());
			// The last argument is true only when the book has a positive mBookID.
			Bundle argument = NoteOperations.createArguments(text, note.getRemark(), !isPublic, (book != null) && (book.getBookItem() != null) && (book.getBookItem().mBookID > 0));
			if ((book != null) && (book.getBookItem() != null)) NoteOperations.putBookInfo(argument, String.valueOf(book.getBookItem().mBookID), book.getBookItem().mName);
			NoteOperations dialog = new NoteOperations(activity, new NoteSaveCallback(ChapListController.this, note, isPublic, firstTry), argument);
			dialog.show();
		}
	}

	void deleteItem(Object item, int position) {
		if (dialog != null) dialog.dismiss();
		// The cloud key is queued before the local row is removed. The bookmark's position is
		// still needed to derive the key.
		if ((item instanceof BookMark)) {
			uploadBookMark((BookMark) item);
			DBAdapter.getInstance().deleteBookMark(((BookMark) item).mID);
			markAdapter.removeItem(item);
			markAdapter.notifyDataSetChanged();
			// Re-checks the empty placeholder, since removing the last bookmark empties the list.
			updateEmptyView(markAdapter, markPager);
			APP.sendEmptyMessage(309);
		} else if ((item instanceof IdeaBase)) {
			uploadNote((IdeaBase) item);
			book.deleteIdea((IdeaBase) item);
			if (ideaController != null) ideaController.removeNote(item, position);
		}
		// Message 300 is sent for every call, whatever the item type.
		APP.sendEmptyMessage(300);
	}

	void confirmDelete(String title, Object item, String message) {
		if (dialog != null) dialog.dismiss();
		APP.showDialog_custom(title, message, R.array.alert_btn_d, new DeleteConfirmListener2(ChapListController.this, item), false, null);
	}

	private void uploadBookMark(BookMark mark) {
		BookItem bookItem = book.getBookItem();
		// When the book has no unique key, nothing is queued.
		String key = BookHelper.getBookUnique(bookItem);
		if (!StringUtil.isEmpty(key)) {
			// Queues one key derived from the book key and the bookmark position, under type 1.
			String missingKey = BookHelper.getMissingState(key, mark.mPositon);
			ArrayList<String> keyList = new ArrayList();
			keyList.add(missingKey);
			CloudManager.getInstance().queueIds(1, key, keyList);
		}
	}

	private void uploadNote(IdeaBase note) {
		BookItem bookItem = book.getBookItem();
		String bookUnique = BookHelper.getBookUnique(bookItem);
		if (!StringUtil.isEmpty(bookUnique)) {
			String missingKey;
			// Percent-based notes use their own unique value as the key. Other notes join the book
			// key with their start and end positions. Both are queued under type 2, the same type
			// uploadAllHighLights uses.
			if (((IdeaBase) note).isPercent()) missingKey = note.unique;
			else {
				missingKey = BookHelper.joinKey(bookUnique, ((IdeaBase) note).positionS, ((IdeaBase) note).positionE);
			}
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add(missingKey);
			CloudManager.getInstance().queueIds(2, bookUnique, keyList);
		}
	}

	/**
	 * Collects a key for every bookmark stored for this book and queues them under type 1. A null
	 * query result counts as zero bookmarks, so an empty list is still queued.
	 */
	final void uploadAllBookMarks() {
		BookItem bookItem = book.getBookItem();
		String key = BookHelper.getBookUnique(bookItem);
		if (!StringUtil.isEmpty(key)) {
			ArrayList keysList = new ArrayList();
			ArrayList<BookMark> list = DBAdapter.getInstance().queryBookMarksA(book.getBookItem().mID);
			int markSize = list == null ? 0 : list.size();
			for (int i = 0; i < markSize; i++) {
				BookMark mark = (BookMark) list.get(i);
				keysList.add(BookHelper.getMissingState(key, mark.mPositon));
			}
			CloudManager.getInstance().queueIdsByKey(key, 1, keysList);
		}
	}

	/**
	 * Queues keys for every stored highlight, built from the start and end positions, plus every
	 * percent-based note's unique value. All go under type 2 in a single call.
	 */
	final void uploadAllHighLights() {
		BookItem bookItem = book.getBookItem();
		String key = BookHelper.getBookUnique(bookItem);
		if (!StringUtil.isEmpty(key)) {
			ArrayList<String> keysList = new ArrayList<String>();
			ArrayList<BookHighLight> list = DBAdapter.getInstance().queryHighLightsList(book.getBookItem().mID);
			int markSize = list == null ? 0 : list.size();
			for (int i = 0; i < markSize; i++) {
				BookHighLight mark = list.get(i);
				keysList.add(BookHelper.joinKey(key, mark.positionS, mark.positionE));
			}
			ArrayList<IdeaNote> noteList = PercentIdeaDao.getInstance().findByBookId(book.getBookItem().mID);
			int noteSize = noteList == null ? 0 : noteList.size();
			for (int j = 0; j < noteSize; j++) {
				IdeaNote note = noteList.get(j);
				keysList.add(note.unique);
			}
			CloudManager.getInstance().queueIdsByKey(key, 2, keysList);
		}
	}

	final void downloadChapters() {
		BookItem bookItem = book.getBookItem();
		int bookID = bookItem.mBookID;
		NoteEventTracker.trackCatalogDownload(String.valueOf(bookID));
		boolean isDownloading;
		// For type 24, a download counts as running if either chap-pack task key has a pending
		// task. Other types ask the download manager about the book file.
		if (bookItem.mType == 24) {
			String taskKey = SerializedEpubHelper.getChapPackTaskKey1(bookID + "");
			isDownloading = ReadOrderManager.getInstance().hasTask(taskKey);
			if (!isDownloading) {
				taskKey = SerializedEpubHelper.getChapPackTaskKey2(bookID + "");
				isDownloading = ReadOrderManager.getInstance().hasTask(taskKey);
			}
		} else {
			isDownloading = DownloadManager2.getInstance().isDownloading(bookItem.mFile);
		}
		if (isDownloading) {
			APP.showToast(R.string.chap_download_ing);
		} else if ((book instanceof OnlineBook)||(book instanceof MagazineBook)) {

			int chapterIndice = book.getStartChapterIndex();
			// 找到第一个需要下载的章节
			if (bookItem.mType == 24) {
				// Scans from the start chapter until a chapter is found that still needs fetching,
				// stopping at the chapter count.
				while ((chapterIndice < book.getChapterCount()) && (!((MagazineBook) book).isCatalogMissing(chapterIndice))) {
					chapterIndice++;
				}
			} else {
				while ((chapterIndice < book.getChapterCount()) && (!((OnlineBook) book).isChapNeedDownload(chapterIndice))) {

					chapterIndice++;
				}
			}
			// The value passed on is one more than the index found. Example: start 0 with chapters
			// 0 and 1 present stops at 2 and passes 3. If nothing is missing, it passes the
			// chapter count plus 1.
			chapterIndice++;
			if (bookItem.mType == 24) {
				adapter.notifyDataSetChanged();

				ChapPackFeeInfo info = new ChapPackFeeInfo();
				info.bookId = bookID;
				info.bookName = bookItem.mName;
				info.startIndex = chapterIndice;

				String url = URL.appendURLParam(URL.URL_EBK3_KEY_DOWNLOAD + bookID);

				// The fee and progress callbacks are created once and reused across download
				// requests.
				DownloadController.getInstance().dispatchChapPackByPath(1, url, info, getFeeCallback(), getDownloadCallback());
			} else {
				DownloadManager2.getInstance().startBookDownload(bookID, chapterIndice, bookItem.mFile, book.getChapterCount());
			}
		}
	}

	/**
	 * Lazily created on first use and then kept for the controller's lifetime.
	 */
	public Observer2 getFeeCallback() {
		if (feeCallback == null) feeCallback = new PackAcceptCallback3(ChapListController.this);
		return feeCallback;
	}

	/**
	 * Same lazy single-instance rule as getFeeCallback.
	 */
	public ChapPackDownloadTask.ProgressListener getDownloadCallback() {
		if (downloadCallback == null) {
			downloadCallback = new DownloadProgressCallback(ChapListController.this);
		}
		return downloadCallback;
	}

	final void exportNotes() {
		if ((activity == null) || (activity.isFinishing())) return;
		HashMap<String, String> map = new HashMap();
		map.put("bid", String.valueOf(book.getBookItem().mBookID));
		map.put("name", book.getBookItem().mName);
		// The analytics event carries the book id and name, and is logged before the empty check.
		BEvent.event("bkmu090101", map);
		// The export stops only when the note list exists and is empty. A null list still reaches
		// the menu.
		if ((ideaController != null) && (ideaController.getNotes() != null) && (ideaController.getNotes().size() <= 0)) {
			APP.showToast(R.string.export_note_null);
			return;
		}
		Map<Integer, String> items = new ArrayMap();
		// Ids 5 and 6 pick local export or the other export option; ChapMenuItemClickListener
		// handles the choice.
		items.put(Integer.valueOf(5), APP.getString(R.string.cloud_my_notebook_daochu_local));
		items.put(Integer.valueOf(6), APP.getString(R.string.cloud_my_notebook_daochu_other));
		dialogHelper = new ListDialogHelper(activity, items);
		ChapMenuItemClickListener l = new ChapMenuItemClickListener(ChapListController.this);
		// Built on the current activity rather than the stored one.
		dialogHelper.buildDialog(APP.getCurrActivity(), l).show();
	}

	final String buildNoteText() {
		StringBuilder builder = new StringBuilder();
		try {
			List<NoteItem> notes = (List) ideaController.getNotes();
			int cnt = ideaController.getNotes().size();
			// Walks the notes from last to first, so entries come out in reverse list order.
			for (int i = cnt - 1; i >= 0; i--) {
				IdeaBase note = (IdeaBase) notes.get(i);
				// Notes without a start position are skipped unless they are percent-based.
				if ((StringUtil.isEmpty(note.positionS)) && (!note.isPercent())) continue;
				// The date is formatted from note.style as yyyy-MM-dd. The summary and remark
				// lines follow, each ending in CRLF, with a blank line between entries.
				String time = (String) DateFormat.format("yyyy-MM-dd", note.style);
				builder.append(time).append("\r\n");
				builder.append("原文：").append(note.summary).append("\r\n");
				builder.append("想法：").append(StringUtil.isEmpty(note.remark) ? "" : ZyEditorHelper.fromHtmlOnlyHandleEmot(note.remark)).append("\r\n");
				builder.append("\r\n");
			}
			return builder.toString();
		} catch (Exception e) {
			// Any failure returns the text built so far, so the export may be partial. A null
			// ideaController yields an empty string.
			return builder.toString();
		}
	}

	void exportNoteFile(String data) {
		FileOutputStream fos = null;
		try {
			// Writes nothing when there are no notes or the text is empty.
			if ((ideaController.getNotes().size() == 0) || (StringUtil.isEmpty(data))) return;
			String absoluteFolder = PATH.getNoteBook();
			if (FILE.isDirExist(absoluteFolder) == false) FILE.createDir(absoluteFolder);
			// The file is named after the book file without its extension, plus a dash and a
			// localized label, with a .txt extension.
			String fileName = FILE.getNameNoPostfix(book.getBookItem().mFile) + "-" + APP.getString(R.string.read_bz);
			String fullName = absoluteFolder + fileName + ".txt";
			File f = new File(fullName);
			f.createNewFile();
			// FileOutputStream truncates an existing file, so an earlier export of the same book
			// is overwritten.
			fos = new FileOutputStream(f);
			fos.write(data.getBytes("utf-8"));
			// The success dialog shows the path relative to the notebook folder, not the absolute
			// path.
			String tip = "iReader/NoteBook/" + fileName;
			String message = APP.getString(R.string.cloud_my_notebook_Export_SUC);
			message = String.format(message, new Object[]{ tip });
			APP.showDialog_OK(APP.getString(R.string.cloud_my_notebook_edit_daochu), message, null, null);
		} catch (Exception e) {
			LOG.e(e);
		} finally {
			// Closed on every path, including the early return and after an exception.
			FILE.close(fos);
		}
	}

	void shareText(String subject, String content) {
		// Empty content returns without starting anything.
		if (StringUtil.isEmpty(content)) return;
		// Sends plain text through ACTION_SEND, wrapped in a chooser. The subject is added only
		// when it is non-null.
		Intent shareIntent = new Intent("android.intent.action.SEND");
		shareIntent.setType("text/plain");
		shareIntent.putExtra("android.intent.extra.TEXT", content);
		if (subject != null) {
			shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
		}
		try {
			APP.getCurrActivity().startActivity(Intent.createChooser(shareIntent, APP.getString(R.string.choose_title)));
		} catch (Throwable t) {
			LOG.e(t);
		}
	}

	public void syncNotes() {
		// Refreshes the note list only when it is non-empty and syncState is 0.
		if ((ideaController.getNotes() != null) && (ideaController.getNotes().size() > 0) && (syncState == 0)) {
			ideaController.notifyDataChanged();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Dismisses the helper's dialog on rotation or other configuration changes.
		if (dialogHelper != null) dialogHelper.tryDimissAlertDialog();
	}

	public void refreshIdeas() {
		if (ideaController != null) ideaController.saveSwitchState();
	}

	public WindowUIChapList getChapWindow() {
		return chapWindow;
	}

	public NoteMenuHandler getItemClickListener() {
		return itemClickListener;
	}

	public RenderConfig getRenderConfig() {
		return renderConfig;
	}
}
