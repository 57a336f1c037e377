/*
 * Callback reporting a clicked list item's view and its position.
 */
package com.zenlavex.mp3playernew;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
