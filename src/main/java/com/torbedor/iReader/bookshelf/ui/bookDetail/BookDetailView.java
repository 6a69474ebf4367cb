/*
 * Shows one book's details as a card: cover, title, author, format and file size, loaded from the
 * database record for a given id. Each constructor inflates the child views first and then binds
 * the book, because bindBook writes into those views. Books with a positive book id become
 * clickable, and every click goes to BookDetailClickHandler, which reads bookItem and the listener
 * set through setListener. Some fields of the loaded record, such as the cover path and last page
 * title, are filled in place when empty.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.SelectedView;

import java.io.File;

import unnamed.BookshelfSync;

/**
 * 书籍详情
 */
@SuppressLint("ViewConstructor")
public class BookDetailView extends FrameLayout {
    public TextView nameView;
    public BookItem bookItem;
    private TextView authorView;
    private TextView typeView;
    private TextView sizeView;
    private ImageView rightIcon;
    private SelectedView coverView;
    private View.OnClickListener clickHandler = new BookDetailClickHandler(this);
    OnDetailClickListener listener;
    private String unknownText;
    private String parentPath;

    public BookDetailView(Context context, AttributeSet attrs, int defStyleAttr, Long bookId) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        bindBook(bookId);
    }

    public BookDetailView(Context context, Long bookId) {
        super(context);
        initViews(context);
        bindBook(bookId);
    }

    public BookDetailView(Context context, AttributeSet attrs, Long bookId) {
        super(context, attrs);
        initViews(context);
        bindBook(bookId);
    }

    private void initViews(Context context) {

        unknownText = context.getResources().getString(R.string.book_detail_unknow_info);

        // Inflating with this as parent and attach set to true puts the layout inside this
        // FrameLayout, so the lookups below search this card.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.book_detail_view, this, true);
        /**
         * 书名
         */
        this.nameView = (TextView) rootView.findViewById(R.id.bookdetaild_name);

        /**
         * 作者
         */
        this.authorView = (TextView) rootView.findViewById(R.id.bookdetaild_author);
        /**
         * 类型
         */
        this.typeView = (TextView) rootView.findViewById(R.id.bookdetaild_type);
        /**
         * 大小
         */
        this.sizeView = (TextView) rootView.findViewById(R.id.bookdetaild_filelength);

        //跳转icon
        this.rightIcon = (ImageView) rootView.findViewById(R.id.icon_right);

        /**
         * 封面
         */
        this.coverView = (SelectedView) rootView.findViewById(R.id.Cover_detail_image);

    }

    @SuppressLint({"DefaultLocale", "SdCardPath", "RtlHardcoded"})
    public void bindBook(Long bookId) {

        // When no record exists for the id, bookItem stays null, nothing below is bound, and the
        // handler ignores clicks.
        this.bookItem = DBAdapter.getInstance().queryBook(bookId.longValue());

        if (bookItem != null) {
            // Only a positive book id gets the tap background, the click handler on the card and
            // its text views, and the jump icon. Other records show no background and hide the
            // icon.
            if (this.bookItem != null && this.bookItem.mBookID > 0) {
                this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_water_wave_rectangle));
                this.setOnClickListener(this.clickHandler);
                this.nameView.setOnClickListener(this.clickHandler);
                this.authorView.setOnClickListener(this.clickHandler);
                this.typeView.setOnClickListener(this.clickHandler);
                this.sizeView.setOnClickListener(this.clickHandler);
                this.rightIcon.setVisibility(View.VISIBLE);
            } else {
                this.setBackgroundDrawable(null);
                this.rightIcon.setVisibility(View.GONE);
            }

            if (this.bookItem != null) {
                File file = new File(this.bookItem.mFile);
                this.parentPath = file.getParent();

                // The cover file next to the book is preferred; when it is absent, the path comes
                // from the downloaded icon for the book's cover URL. Either way, the path is used
                // only when the record has no cover path of its own.
                String name = PATH.getBookCoverPath(this.bookItem.mFile);
                if (!FILE.isExist(name)) {
                    name = FileDownloadConfig.getDownloadFullIconPathHashCode(
                            BookshelfSync.getCoverUrl(this.bookItem.mType, this.bookItem.mBookID));
                }
                if (StringUtil.isEmpty(this.bookItem.mCoverPath)) {
                    this.bookItem.mCoverPath = name;
                }
                //封面
                Bitmap bm = this.getAdapterView(this.bookItem, this.bookItem.mCoverPath);
                // When no usable bitmap comes back, the book name is set to be drawn on the cover
                // instead.
                if (BitmapUtil.isInvalid(bm)) {
                    this.coverView.setFont(bookItem.mName, 0);
                }

                this.coverView.setNameTopPadding(Util.dipToPixel(getContext(), 8));

                this.coverView.setSrcBitmap(bm);
                this.coverView.setSelectedGravity(Gravity.RIGHT | Gravity.TOP);
                this.coverView.changeSelectedStatus(true);

                //书名
                this.nameView.setText(formatTitle(bookItem.mName));
                //作者
                String author = String.format(APP.getString(R.string.bookshelf__detial_view__author), this.orUnknown(this.bookItem.mAuthor));
                // The format strings are passed through Html.fromHtml, so they may carry markup. A
                // null or empty author shows the unknown text.
                this.authorView.setText(Html.fromHtml(author));
                //格式
                String type = String.format(APP.getString(R.string.bookshelf__detial_view__format), this.orUnknown(formatType(this.bookItem.mType)));
                this.typeView.setText(Html.fromHtml(type));

                //保存路径
                if (this.bookItem.mFile != null && this.bookItem.mFile.startsWith("/data/data/")) {
                    APP.getString(R.string.phone_memory);//手机存储
                }

                if (this.bookItem.mLastPageTitle == null) {
                    this.bookItem.mLastPageTitle = this.unknownText;
                }

                //编码格式
                int charsetListTextId = R.array.charset_array;
                int charsetListValueId = R.array.charset_value;
                String charset = this.bookItem.mCharset;
                // The stored charset value is looked up in charset_value and replaced by the entry
                // at the same index in charset_array. When it is not found, the raw value is kept,
                // and a null value becomes the unknown text.
                int res = Util.getResArrayIndex(getContext(), charsetListValueId, charset);
                if (res >= 0) {
                    charset = Util.getResArrayValue(getContext(), charsetListTextId, res);
                }

                if (charset == null) {
                    charset = unknownText;
                }

                //文件大小
                String fileSizeStr = "";
                if (file.exists()) {
                    // Sizes under 1024 KB show as KB and larger ones as MB, both with two decimals
                    // in the default locale. For example, 1536 bytes gives 1.50KB, and 3145728
                    // bytes is 3072 KB, so it shows 3.00MB.
                    double fileS = file.length() / 1024.0;
                    fileSizeStr += (fileS < 1024.0) ? String.format("%.2fKB", fileS) : String.format("%.2fMB", fileS / 1024.0);
                } else {
                    fileSizeStr += this.getContext().getResources().getString(R.string.book_detail_unknow_info);
                }

                String filesize = String.format(APP.getString(R.string.bookshelf__detial_view__size), fileSizeStr);
                this.sizeView.setText(Html.fromHtml(filesize));
            }
        }
    }

    /**
     * 获取封面
     */
    private Bitmap getAdapterView(BookItem bookItem, String url) {
        // Returns null for a missing book or an empty path. Otherwise it asks VolleyLoader for the
        // image at the shelf cover size from BookImageView.
        if (bookItem == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return VolleyLoader.getInstance().get(url, BookImageView.coverWidth, BookImageView.coverHeight);
    }

    /**
     * 作者和格式，原数据为空时展示未知
     */
    private String orUnknown(String string) {
        // Empty means exactly the empty string; a value of only whitespace is shown as given.
        return (string == null || string.equals("")) ? this.unknownText : string;
    }

    private String formatTitle(String title) {
        // Blank titles show the unknown text. Titles of types 26 and 27 are wrapped in 《》 unless
        // they already start with 《, so a title X becomes 《X》.
        if (StringUtil.isBlank(title)) {
            title = this.unknownText;
        } else if ((bookItem.mType == 26 || bookItem.mType == 27) && !title.startsWith("《")) {
            title = "《" + title + "》";
        }

        return title;
    }

    /**
     * 格式
     */
    private String formatType(int format) {
        // Types with no case here, such as 3 or 26, return the unknown text. Type 1 uses the
        // file's extension in upper case, so book.epub gives EPUB, and it falls back to TXT when
        // there is no extension.
        String type = this.unknownText;
        switch (format) {
            case 1: {
                String ex = FILE.getExt(this.bookItem.mFile);
                if (!TextUtils.isEmpty(ex)) {
                    type = ex.toUpperCase();
                } else {
                    type = "TXT";
                }
            }
            break;
            case 2:
                type = "UMD";
                break;
            case 5:
                type = "EPUB";
                break;
            case 6:
                type = "IMG";
                break;
            case 7:
                type = "PDB";
                break;
            case 8:
                type = "EBK2";
                break;
            case 9:
                type = "EBK3";
                break;
            case 10:
                type = "EBK3";
                break;
            case 24:
                type = "EPUB";
                break;
            case 25:
                type = "MOBI";
                break;
            default:
                break;
        }

        return type;
    }


    /**
     * BookDetailClickHandler reads the listener on each click, so it can be set after binding.
     */
    public void setListener(OnDetailClickListener l) {
        this.listener = l;
    }

    public interface OnDetailClickListener {
        void onDetailClick();
    }
}
