/*
 * Supplies the view for header nodes (type 0) in a node-based list. It inflates the header layout,
 * binds nothing, reports itself as sticky, and toggles expansion of the tapped node through its
 * adapter.
 */
package com.data.lanque.ui.course_detail.child.catalog;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.data.lanque.R;
import com.jay.widget.StickyHeaders;

public class CatalogHeaderProvider extends BaseNodeProvider implements StickyHeaders {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_catalog_header;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
    }

    @Override
    public boolean isStickyHeader(int position) {
        return true;
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, BaseNode baseNode, int position) {
        // Expands a collapsed header, or collapses an expanded one, at the tapped position.
        getAdapter().expandOrCollapse(position);
    }
}
