/*
 * Groups the interest tags of one tag type under that type's id and name.
 */
package com.galmeto.base.bean

class InterestTagBean {
    var tag_id: String = ""                //类型Id
    var tag_name: String = ""              //标题
    var list: ArrayList<InterestTagItemBean> = ArrayList()
}
