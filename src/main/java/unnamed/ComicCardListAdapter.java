/*
 * Lays out a comic group's albums as RecyclerView rows of cover and title. setData replaces the
 * albums and stores the group's name, and setGroupPosition stores the group's place; both go into
 * the click report sent before the album opens, so they should be set before the user can tap. The
 * controller passed to setData is not kept.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of a comic group, side by side: each its cover and title; a tap reports the click with the group's
 * position in the list, then opens the album.
 */
public class ComicCardListAdapter extends RecyclerView.Adapter<ComicCardListAdapter.AlbumHolder> {
    private final List<ComicAlbum> albums = new ArrayList<>();
    private String groupName;
    /**
     * Stays -1 until setGroupPosition is called, so a report from an unpositioned group carries
     * "-1".
     */
    private int groupPosition = -1;

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setData(List<ComicAlbum> albums, String groupName, AdCardController controller) {
        // The albums are copied into this list, so later changes to the caller's list don't reach
        // the adapter until setData is called again.
        this.albums.clear();
        this.albums.addAll(albums);
        this.groupName = groupName;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comic_home_classic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {
        final ComicAlbum album = albums.get(position);
        holder.title.setText(album.title);
        // The cover is loaded from the album's coverV URL, cropped to the view.
        holder.cover.setUrl(album.coverV).setCrop(true).build();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report goes out before the album opens, with the group's name and position
                // as they are at tap time.
                new ActionReporter.Builder(25)
                        .setPage(17)
                        .setCard(5066)
                        .setCtype("comic")
                        .setDocId(album.docid)
                        .setChannelName(groupName)
                        .putContext("position", String.valueOf(groupPosition))
                        .report();
                // The holder's position is read at tap time, as the row may have moved since it
                // was bound; during a change it can be RecyclerView.NO_POSITION.
                ComicAlbumItemPresenter.create(v.getContext()).onItemClick(album, holder.getAdapterPosition());
            }
        });
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final YdNetworkImageView cover;
        final TextView title;

        AlbumHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.comic_classic_item_image);
            title = itemView.findViewById(R.id.comic_classic_item_title);
        }
    }
}
