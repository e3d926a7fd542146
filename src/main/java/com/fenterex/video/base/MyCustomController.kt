package com.fenterex.video.base

import com.bytedance.sdk.openadsdk.TTCustomController

/** The ad SDK's privacy controller: the SDK's defaults. */
class MyCustomController : TTCustomController()
