/*
 * RxJava Consumer of a CommonParseModel<Any> result whose accept takes any value, null included,
 * and runs no code.
 */
package com.calrovel.live.room.viewmodel

import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.functions.Consumer

internal object AnchorLmStatusHandler : Consumer<CommonParseModel<Any>> {
    override fun accept(commonParseModel: CommonParseModel<Any>?) {

    }
}
