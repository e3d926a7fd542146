/*
 * One selectable interest tag, linked to its type by pid. isBigTag defaults to 0.
 */
package com.galmeto.base.bean

class InterestTagItemBean(
    var tag_id: String,               //标签Id
    var tag_name: String,             //标签名
    var is_select: Int,               //是否被选中
    var pid: String,                  //类型Id
    var isBigTag: Int = 0             //是否是大标题
)
