package com.hapi.vmannotation

/** Where a bound view model comes from. */
enum class VmType { FROM_NEW }
