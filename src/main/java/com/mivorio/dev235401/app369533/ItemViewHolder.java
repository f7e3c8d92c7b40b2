package com.mivorio.dev235401.app369533;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row, each null where the item layout has none, and the item bound to them.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    final View card;
    final TextView title;
    final TextView summary;
    final TextView date;
    final ImageView thumbnail;
    CursorRecyclerAdapter.ListItem item;
    /**
     * Names the image whose palette may colour this row; 0 when none may.
     */
    int paletteKey;
    /**
     * The image's height per unit of width, 0 to keep the layout's height.
     */
    private float aspectRatio;

    ItemViewHolder(View itemView, final CursorRecyclerAdapter adapter) {
        super(itemView);
        card = itemView.findViewById(R.id.card);
        title = (TextView) itemView.findViewById(R.id.title);
        summary = (TextView) itemView.findViewById(R.id.summary);
        date = (TextView) itemView.findViewById(R.id.date);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

        if (thumbnail != null) {
            thumbnail.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = Math.round((right - left) * aspectRatio);
                    if (height > 0 && v.getLayoutParams().height != height) {
                        v.getLayoutParams().height = height;
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                v.requestLayout();
                            }
                        });
                    }
                }
            });
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null || item.onItemClickListener == null)
                    return;
                adapter.onItemSelected(getAdapterPosition());
                item.onItemClickListener.onItemClick(v, ItemViewHolder.this);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return item != null && item.onItemLongClickListener != null
                        && item.onItemLongClickListener.onItemLongClick(ItemViewHolder.this);
            }
        });
    }

    /**
     * Takes a width:height ratio such as "16:9"; anything else keeps the layout's height.
     */
    void setAspectRatio(String ratio) {
        aspectRatio = 0;
        String[] parts = ratio == null ? new String[0] : ratio.split(":");
        if (parts.length == 2) {
            try {
                aspectRatio = Float.parseFloat(parts[1]) / Float.parseFloat(parts[0]);
            } catch (NumberFormatException e) {
                // not a ratio: the layout's height stays
            }
        }
    }
}
