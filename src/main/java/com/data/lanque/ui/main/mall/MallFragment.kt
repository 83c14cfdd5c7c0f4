/*
 * Shows the mall screen: a search bar that opens SearchActivity, and a two-column goods list whose
 * header holds an image banner and a five-column category grid. initView builds the views and
 * adapters, and initData asks MallViewModel for goods and categories. createObserver then feeds
 * uiState into the goods adapter and categoryState into the header adapter. Tapping a goods card
 * opens MallDetailActivity with its goodsId, and tapping a category opens MallListActivity with
 * its ticket and category name.
 */
package com.data.lanque.ui.main.mall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.mall_detail.GOODS_ID
import com.data.lanque.ui.mall_detail.MallDetailActivity
import com.data.lanque.ui.mall_list.MALL_TICKET
import com.data.lanque.ui.mall_list.MALL_TITLE
import com.data.lanque.ui.mall_list.MallListActivity
import com.data.lanque.ui.search.SearchActivity
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.ETextView
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel

class MallFragment : BaseFragment() {

    lateinit var adapter:MallAdapter
    /**
     * Must be assigned before getHeaderView runs, because the header's inner RecyclerView reads it
     * there.
     */
    lateinit var headerAdapter:MallHeaderAdapter
    private lateinit var banner: Banner<String, BannerImageAdapter<String>>

    private val mViewModel by viewModel<MallViewModel>()


    override fun getLayoutId(): Int =R.layout.fragment_mall

    override fun initView() {

        requireView().findViewById<ETextView>(R.id.searchTv).text = "搜索课程、商品"
        requireView().findViewById<LinearLayout>(R.id.searchBar).setOnClickListener {
            val intent = Intent(_mActivity,SearchActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)

        adapter = MallAdapter()

        // The click position is looked up with adapter.getItem, so the card's goodsId is what
        // reaches the detail screen.
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(_mActivity,MallDetailActivity::class.java)
            intent.putExtra(GOODS_ID,adapter.getItem(position).goodsId)
            startActivity(intent)
        }

        // Reaching the end of the list asks for more with getData(false), while initData starts
        // the list with getData(true).
        adapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.getData(false)
        }

        headerAdapter = MallHeaderAdapter()
        headerAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(_mActivity,MallListActivity::class.java)
            intent.putExtra(MALL_TICKET,headerAdapter.getItem(position).ticket)
            // The category name is passed on as the list screen's title.
            intent.putExtra(MALL_TITLE,headerAdapter.getItem(position).category)
            startActivity(intent)
        }
        // getHeaderView attaches headerAdapter to the header's inner list, so this call must stay
        // after headerAdapter is created above. Called earlier, reading the lateinit property
        // would throw.
        adapter.setHeaderView(getHeaderView())

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    override fun initData() {
        // Goods and categories load separately; their results reach the adapters through the
        // uiState and categoryState observers in createObserver.
        mViewModel.getData(true)
        mViewModel.getCourseCategory()
    }

    override fun createObserver() {
        mViewModel.uiState.observe(this){
            // Each new uiState value is handed with the goods adapter to loadListData, which
            // applies it to the list.
            loadListData(adapter,it)
        }
        mViewModel.categoryState.observe(this){
            headerAdapter.setList(it)
        }
    }

    /**
     * Hands mViewModel to BaseFragment as the view model it works with.
     */
    override fun getViewModel(): BaseViewModel = mViewModel

    companion object {
        /**
         * Sets an empty arguments Bundle, so nothing is read from arguments later.
         */
        fun newInstance() = MallFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    private fun getHeaderView():View{
        val headerView = View.inflate(_mActivity,R.layout.mall_header_view,null)

        banner = headerView.findViewById(R.id.mall_header_banner)

        // The banner shows this fixed list of two image URLs, not data from MallViewModel.
        val list = arrayListOf("https://images.example/WechatIMG777.jpeg","https://images.example/person.jpg")
        banner.setAdapter(object :BannerImageAdapter<String>(list) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: String?,
                position: Int,
                size: Int
            ) {
                // Each banner page loads its URL into the holder's ImageView through
                // GlideUtils.loadCornerImage with 6.
                GlideUtils.loadCornerImage(_mActivity,data,holder?.imageView,6)
            }

        }).addBannerLifecycleObserver(this).setIndicator(CircleIndicator(_mActivity))

        headerView.findViewById<RecyclerView>(R.id.mall_header_rv).apply {

            adapter = headerAdapter

            // Categories fill five columns, so ten categories make two rows in the header.
            layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)

        }

        return headerView
    }

}
