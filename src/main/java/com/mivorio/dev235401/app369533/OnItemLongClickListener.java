package com.mivorio.dev235401.app369533;

/**
 * Returns whether the long click was handled.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(ItemViewHolder vh);
}
