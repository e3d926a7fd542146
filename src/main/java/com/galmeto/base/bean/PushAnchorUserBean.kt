/*
 * Read-only holder of anchor and user ids, display details and a message.
 */
package com.galmeto.base.bean

class PushAnchorUserBean(val auid: String, val nickname: String, val avatar: String, val message: String, val uid: String)
