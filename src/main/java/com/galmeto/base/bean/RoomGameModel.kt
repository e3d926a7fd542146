/*
 * Read-only game entry with a link, image, title and display flags. Its text fields may be null.
 */
package com.galmeto.base.bean

data class RoomGameModel(
    val href: String?,
    val id: String?,
    val img: String?,
    val is_half_screen: Int,
    val onclick: Int,
    val open_type: Int,
    val title: String?
)
