/*
 * Read-only user record with age and demand. As a data class it compares by value.
 */
package com.galmeto.base.bean

data class PushUserBean(
    val uid: String,
    val nickname: String,
    val age: Int,
    val demand: String,
    val auid: String
)
