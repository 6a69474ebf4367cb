package com.torbedor.iReader.bookshelf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.WaveDrawable;

/**
 * The bookshelf tab: its title bar, over which two waves move when the shelf shows. Area shelf brings its books.
 */
public class BookShelfFragment extends BaseFragment {
    /**
     * How the shelf shows its books.
     */
    public enum ShelfMode {
        Normal
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        WaveDrawable wave = new WaveDrawable();
        view.findViewById(R.id.bookshelf_title).setBackground(wave);
        wave.start();
        return view;
    }
}
