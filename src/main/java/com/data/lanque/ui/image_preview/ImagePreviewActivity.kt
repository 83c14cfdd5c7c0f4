/*
 * Shows a swipeable full-screen gallery of the image paths passed in the intent, with a page
 * counter and a save button. The index, images and saveImages fields are shared state: the page
 * listener and the save click both change them and then call updateIndexPage, which decides
 * whether saving is offered.
 */
package com.data.lanque.ui.image_preview

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.util.BitmapUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_image_preview.*
import uk.co.senab.photoview.PhotoView

class ImagePreviewActivity : BaseActivity() {
    private var index = 0
    var images= ArrayList<String>()
    var saveImages: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_image_preview
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .navigationBarWithKitkatEnable(true)
            .navigationBarWithEMUI3Enable(true)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        index= intent.getIntExtra(PAGE_INDEX,0)
        images= intent.getStringArrayListExtra(PAGE_SOURCE)!!
        // remove drops only the first match, so the loop repeats until every "add" entry is gone,
        // turning [a, add, add] into [a].
        while (images.contains("add")){
            images.remove("add")
        }
        viewPager.adapter= ImagePreviewAdapter(supportFragmentManager,images)
        viewPager.offscreenPageLimit = images.size
        viewPager.currentItem=index
        updateIndexPage()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                index=position
                updateIndexPage()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        save.setOnClickListener {
            // The shown page's fragment, by the tag FragmentPagerAdapter gives it.
            val shownImage:PhotoView= supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$index")!!.view!!.findViewById(R.id.preview_image)
            val shownPath=images[index]
            // With no drawable shown there is nothing to save, so the failure toast appears
            // instead.
            if (shownImage.drawable==null){
                Toast.makeText(this@ImagePreviewActivity,"保存失败",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A GIF is saved as its first frame, and any other drawable is cast to BitmapDrawable.
            // The file name is the text after the last slash, so .../pics/cat.jpg saves as
            // cat.jpg.
            BitmapUtils.getBitmapUtils().saveImage((shownImage.drawable as? GifDrawable)?.firstFrame ?: (shownImage.drawable as BitmapDrawable).bitmap, shownPath.substring(shownPath.lastIndexOf("/") + 1))
            // Recording the path makes updateIndexPage hide the button for this image.
            saveImages.add(shownPath)
            Toast.makeText(this@ImagePreviewActivity,"保存成功",Toast.LENGTH_SHORT).show()
            updateIndexPage()
        }
        back.setOnClickListener {
            finish()
        }
    }


    override fun initData() {
    }

    companion object{
        var PAGE_INDEX="page_index"
        var PAGE_SOURCE="page_source"
    }

    private fun updateIndexPage() {
        // Saving is offered only for paths containing "http" that this screen has not saved yet.
        save.visibility = if (images[index].contains("http") && !saveImages.contains(images[index])) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The counter is 1-based, so index 0 of three images shows 1/3.
        indexPage.text = "${index + 1}/${images.size}"
    }
}
