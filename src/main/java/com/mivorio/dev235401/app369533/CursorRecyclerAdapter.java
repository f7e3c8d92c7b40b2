/*
 * Backs a RecyclerView with a Cursor. getItemCount reads the cursor's count. onBindViewHolder
 * moves the cursor to the row, asks the subclass's createItem for a ListItem and lets that item
 * bind itself with the bindingUtils set from outside, passing the adapter as its SwatchStore.
 * swapCursor takes ownership of each cursor it is given and closes the one it replaces.
 * onItemSelected and the previous selection feed CursorDiffCallback, and palettes are kept per int
 * key for the adapter's lifetime.
 */
package com.mivorio.dev235401.app369533;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.graphics.Palette;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Shows the rows of a cursor through ListItems that createItem builds and the screen's
 * ItemBindingUtils binds. A new cursor is diffed against the old one when diffEnabled is set;
 * the last clicked row counts as changed, so it is bound again. Keeps each image's palette.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> implements SwatchStore {
    /**
     * The layout an item is inflated from.
     */
    public static final class ItemLayout {
        /**
         * Inflated in onCreateViewHolder without attaching to the parent, so the RecyclerView does
         * the attaching.
         */
        final int layoutId;

        public ItemLayout(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /**
     * The colour a card has until its image's palette gives one.
     */
    public static final class ItemStyle {
        int primaryColor;

        public void setPrimaryColor(int primaryColor) {
            this.primaryColor = primaryColor;
        }
    }

    /**
     * What a row shows and who hears its clicks.
     */
    public abstract static class ListItem {
        int layoutId;
        int position;
        int color;
        Context context;
        OnItemClickListener onItemClickListener;
        OnItemLongClickListener onItemLongClickListener;

        abstract void bind(ItemViewHolder holder, ItemBindingUtils bindingUtils, SwatchStore swatches);
    }

    /**
     * Rows are the same entry when their _id is; an entry at either selection is always redrawn.
     */
    static final class CursorDiffCallback extends DiffUtil.Callback {
        /**
         * The columns compared as strings in areContentsTheSame; a change in any other column does
         * not by itself mark a row as changed.
         */
        private static final String[] SHOWN_COLUMNS = {"title", "summary", "pubdate", "thumb", "media_link"};

        private final Cursor oldCursor;
        private final Cursor newCursor;
        private final int previousSelection;
        private final int selection;

        CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int previousSelection, int selection) {
            this.oldCursor = oldCursor;
            this.newCursor = newCursor;
            this.previousSelection = previousSelection;
            this.selection = selection;
        }

        @Override
        public int getOldListSize() {
            return oldCursor.getCount();
        }

        @Override
        public int getNewListSize() {
            return newCursor.getCount();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return idAt(oldCursor, oldPosition) == idAt(newCursor, newPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Both selections are positions the adapter recorded. With selection 3 and
            // previousSelection 1, old rows 1 and 3 and new row 3 count as changed without reading
            // any column.
            if (oldPosition == previousSelection || oldPosition == selection || newPosition == selection)
                return false;
            oldCursor.moveToPosition(oldPosition);
            newCursor.moveToPosition(newPosition);
            for (String column : SHOWN_COLUMNS) {
                // TextUtils.equals treats two nulls as equal, so a column null in both cursors
                // matches; a column missing from a cursor throws IllegalArgumentException.
                if (!TextUtils.equals(oldCursor.getString(oldCursor.getColumnIndexOrThrow(column)),
                        newCursor.getString(newCursor.getColumnIndexOrThrow(column))))
                    return false;
            }
            return true;
        }

        /**
         * Moves the cursor it is given, so callers must not rely on that cursor's earlier
         * position.
         */
        private static long idAt(Cursor cursor, int position) {
            cursor.moveToPosition(position);
            return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        }
    }

    protected final ItemLayout itemLayout;
    protected final ItemStyle itemStyle = new ItemStyle();
    protected boolean diffEnabled;
    protected RequestManager imageLoader;
    /**
     * The aspect ratio of a card's image, width:height, such as "16:9".
     */
    protected final String imageOptions;

    private Cursor cursor;
    private ItemBindingUtils bindingUtils;
    private final SparseArray<Palette> palettes = new SparseArray<>();
    /**
     * -1 means no row is selected; the same holds for selection.
     */
    private int previousSelection = -1;
    private int selection = -1;

    protected CursorRecyclerAdapter(ItemLayout itemLayout, String imageOptions) {
        this.itemLayout = itemLayout;
        this.imageOptions = imageOptions;
    }

    public abstract ListItem createItem(Context context, Cursor cursor, int pos);

    /**
     * Null means no diff: the whole list is redrawn.
     */
    protected DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int previousSelection, int selection) {
        // With this default, swapCursor falls back to notifyDataSetChanged even when diffEnabled
        // is set.
        return null;
    }

    public void setItemBindingUtils(ItemBindingUtils bindingUtils) {
        this.bindingUtils = bindingUtils;
    }

    /**
     * Returns the adapter's own cursor moved to position, so the next call moves it again. It is
     * null when there is no cursor or moveToPosition fails for an out-of-range position.
     */
    public Cursor getItemCursor(int position) {
        if (cursor == null || !cursor.moveToPosition(position))
            return null;
        return cursor;
    }

    /**
     * Shows newCursor and closes the old one.
     */
    public void swapCursor(Cursor newCursor) {
        // Swapping in the same cursor does nothing, which keeps it from being closed below while
        // still shown.
        if (newCursor == cursor)
            return;
        Cursor oldCursor = cursor;
        DiffUtil.DiffResult diff = null;
        // Diffing needs two cursors, so the first cursor, or a swap to or from null, redraws the
        // whole list.
        if (diffEnabled && oldCursor != null && newCursor != null)
            diff = calculateDiff(oldCursor, newCursor, previousSelection, selection);
        // The new cursor must be in place before updates are dispatched, so getItemCount reports
        // the new size when the RecyclerView asks for it.
        cursor = newCursor;
        // The selection at this swap becomes the previous one for the next diff, so that row is
        // redrawn at the next swap too, even if the selection has moved.
        previousSelection = selection;
        if (diff != null)
            diff.dispatchUpdatesTo(this);
        else
            notifyDataSetChanged();
        // The old cursor is closed last, after the diff has read it and the change is dispatched;
        // on the first swap there is none.
        if (oldCursor != null)
            oldCursor.close();
    }

    void onItemSelected(int position) {
        selection = position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Glide requests follow the RecyclerView's context; imageLoader stays null until the
        // adapter is attached.
        imageLoader = Glide.with(recyclerView.getContext());
    }

    @Override
    public int getItemCount() {
        // A null cursor shows an empty list.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout.layoutId, parent, false);
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // getItemCursor can return null, so createItem must accept a null cursor. The holder's
        // item is replaced even when the new one is null.
        ListItem item = createItem(holder.itemView.getContext(), getItemCursor(position), position);
        holder.item = item;
        // Without bindingUtils the item is created but nothing is bound.
        if (item != null && bindingUtils != null)
            item.bind(holder, bindingUtils, this);
    }

    @Override
    public Palette getPalette(int key) {
        // Null until putPalette has stored a palette for that key.
        return palettes.get(key);
    }

    @Override
    public void putPalette(int key, Palette palette) {
        palettes.put(key, palette);
    }
}
