/*
 * Reads the picture list from the intent, treating a missing list as empty. It shows the pictures
 * in a ViewPager built in code, whose adapter makes one PhotoFragment per picture.
 */
package com.galmeto.base.fragment.photo

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galmeto.base.bean.ImgWatchWrap

/** Route /ImgList/photoList: the pictures of "img_lists", a page each. */
class PhotoListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imgs = intent.getParcelableArrayListExtra<ImgWatchWrap>("img_lists").orEmpty()
        setContentView(ViewPager(this).apply {
            // Fragment pages are attached by container id, so the code-built pager needs a
            // generated one.
            id = View.generateViewId()
            adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = imgs.size
                override fun getItem(position: Int) = PhotoFragment.newInstance(imgs[position])
            }
        })
    }
}
