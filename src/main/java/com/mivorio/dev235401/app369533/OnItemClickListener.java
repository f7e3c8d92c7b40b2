/*
 * Receives a click on a list row, with the clicked view and its holder.
 */
package com.mivorio.dev235401.app369533;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, ItemViewHolder vh);
}
