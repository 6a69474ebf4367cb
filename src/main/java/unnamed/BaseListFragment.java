/*
 * Builds a vertical RecyclerView as the whole view, then calls onListCreated so the subclass can
 * fill it; showRows installs a text-row adapter over a copy of the items, labelled by label and
 * reporting taps to onRowClick.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that is a list. A subclass shows its items as rows of text (showRows), taps on which it is told of, or
 * gives the list an adapter of its own.
 */
public abstract class BaseListFragment<T> extends BaseHeaderFragment {
    protected RecyclerView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Runs after the layout manager is set, so a subclass may set an adapter or call showRows
        // here.
        onListCreated();
        return listView;
    }

    protected abstract void onListCreated();

    protected String label(T item) {
        return String.valueOf(item);
    }

    protected void onRowClick(T item, int position) {
    }

    protected void showRows(List<T> items) {
        // A copy, so later changes to the caller's list don't alter the rows the adapter counts; a
        // null list throws here.
        final List<T> rows = new ArrayList<>(items);
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(label(rows.get(position)));
                // Set again on each bind, replacing the listener from the row's earlier item; it
                // reads the holder's position at tap time, not the one bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClick(rows.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }
}
