package com.quararen.base.been

/** The voice rooms' ranking. */
class RoomRankBean
