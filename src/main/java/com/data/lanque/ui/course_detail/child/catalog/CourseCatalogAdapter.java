/*
 * Shows CatalogBean rows, binding type 0 as sticky header rows and any other type as item rows,
 * each showing the bean's title.
 */
package com.data.lanque.ui.course_detail.child.catalog;

import com.data.lanque.R;
import com.data.lanque.view.CommonMultiItemAdapter;
import com.data.lanque.view.CommonViewHolder;
import com.jay.widget.StickyHeaders;

public class CourseCatalogAdapter extends CommonMultiItemAdapter<CatalogBean> implements StickyHeaders {

    public CourseCatalogAdapter() {
        addItemType(0, R.layout.course_catalog_header);
        addItemType(1, R.layout.course_catalog_item);
    }

    @Override
    public boolean isStickyHeader(int position) {
        // The size check keeps getItem in range, so positions past the data, such as extra
        // non-data rows, are never sticky.
        return position < getData().size() && getItem(position).getItemType() == 0;
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, CatalogBean catalogBean) {
        if (catalogBean.getItemType()==0){
            commonViewHolder.setText(R.id.catalog_header, catalogBean.getTitle());
        }else {
            commonViewHolder.setText(R.id.catalog_item_title, catalogBean.getTitle());
        }
    }
}
