/*
 * Shows the user's orders as two swipeable tabs, goods first and courses second, each backed by an
 * order fragment. initView builds the fragment list and hands it to the pager adapter. It then
 * links the sliding tab bar to the same pager with a title array in the same order, so each title
 * labels the fragment at the same index. Finally it opens the first tab and sets up the header.
 */
package com.data.lanque.ui.mine_order

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.lanque.R
import com.data.lanque.adapter.ViewPagerFragmentAdapter
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView
import com.flyco.tablayout.SlidingTabLayout

class MineOrderActivity : BaseActivity() {

    private val fragments = ArrayList<Fragment>()


    override fun getLayoutId(): Int {
        return R.layout.activity_mine_order
    }

    override fun initView() {
        setImmerseLayout()

        // Type 1 is goods and type 2 is courses; each fragment sends its type with every order
        // request and uses it to choose the OrderData form when reordering.
        fragments.add(MineOrderFragment.newInstance(1))
        fragments.add(MineOrderFragment.newInstance(2))

        val titles = arrayOf("商品", "课程")
        findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerFragmentAdapter(supportFragmentManager, fragments)
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager), titles)
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        // Tab bar and pager are both moved to index 0, so the goods list shows first.
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setCurrentTab(0, false)
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).onPageSelected(0)
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        findViewById<CustomTextView>(R.id.include_header_title).text = "我的订单"
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener { finish() }
    }


}
