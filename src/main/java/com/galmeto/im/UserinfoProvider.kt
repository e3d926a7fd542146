/*
 * Supplies the IM login id and signature, plus the profile fields shown in chat.
 */
package com.galmeto.im

/** The signed-in user as IM knows them. */
interface UserinfoProvider {
    val avatar: String
    val nickName: String
    val sign: String
    val uid: String
    val level: Int
}
