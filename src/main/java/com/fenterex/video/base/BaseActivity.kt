package com.fenterex.video.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** The video app's screens: their layout, then the steps initView, setViewData, observeLiveData. */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun requestLayoutId(): Int

    open fun initView(contentView: View?) {}

    open fun setViewData(savedInstanceState: Bundle?) {}

    open fun observeLiveData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = layoutInflater.inflate(requestLayoutId(), null)
        setContentView(content)
        initView(content)
        setViewData(savedInstanceState)
        observeLiveData()
    }
}
