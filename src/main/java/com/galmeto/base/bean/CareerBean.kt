/*
 * Holds one career stage, its selection flag and its option strings.
 */
package com.galmeto.base.bean

class CareerBean {
    var text: String=" "               //阶段名称
    var isSelect: Int =0          //是否选中
    var list=ArrayList<String>()   //选项数据
}
