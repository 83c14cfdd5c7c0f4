/*
 * Supplies the preview pager with one ImagePreviewFragment per path, in list order, and takes the
 * page count from the same list.
 */
package com.data.lanque.ui.image_preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ImagePreviewAdapter(
    fm: FragmentManager, private val images: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return ImagePreviewFragment.newInstance(images[position])
    }

    override fun getCount(): Int {
        return images.size
    }
}
