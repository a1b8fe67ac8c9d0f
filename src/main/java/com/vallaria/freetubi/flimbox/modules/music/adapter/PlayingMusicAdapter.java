/*
 * Shows each queued song's title with a delete icon. A tap on the icon passes the row's position
 * to the listener set through setOnDeleteButtonListener, and is ignored while none is set.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.common.music.Music;

import java.util.List;

/**
 * Rows of the playing queue for the playlist dialog: the title, and a delete button that reports
 * its row to the listener.
 */
public class PlayingMusicAdapter extends ArrayAdapter<Music> {
    /**
     * The row layout, used both by the base adapter and for inflating rows here.
     */
    private final int mResource;
    private onDeleteButtonListener mOnDeleteButtonListener;

    public interface onDeleteButtonListener {
        void onClick(int position);
    }

    public PlayingMusicAdapter(Context context, int resource, List<Music> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    public void setOnDeleteButtonListener(onDeleteButtonListener listener) {
        mOnDeleteButtonListener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        ((TextView) view.findViewById(R.id.tv_music_info_title)).setText(getItem(position).title);
        // The click handler is replaced on every bind, so a recycled row reports its current
        // position; the listener is looked up at tap time.
        view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (mOnDeleteButtonListener != null) mOnDeleteButtonListener.onClick(position);
        });
        return view;
    }
}
