/*
 * Values for RenovaceThread's observeThread; MAIN is the only one.
 */
package com.quararen.renovace2.thread

enum class ThreadStrategy { MAIN }
