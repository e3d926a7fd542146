package com.calrovel.live.activity

/** FragmentMgrActivity over a transparent window (the manifest gives the theme). */
class FragmentTransparentActivtiy : FragmentMgrActivity()
