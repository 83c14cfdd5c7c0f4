/*
 * Supplies the view for child nodes (type 1) in a node-based list. It inflates the item layout,
 * binds no data, ignores taps and never reports a sticky header.
 */
package com.data.lanque.ui.course_detail.child.catalog;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.data.lanque.R;
import com.jay.widget.StickyHeaders;

public class CatalogItemProvider extends BaseNodeProvider implements StickyHeaders {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_catalog_item;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // Null nodes return early, and other nodes are left unbound too, so rows show the layout
        // as inflated.
        if (baseNode==null){
            return;
        }
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, BaseNode baseNode, int position) {
    }

    @Override
    public boolean isStickyHeader(int position) {
        return false;
    }
}
