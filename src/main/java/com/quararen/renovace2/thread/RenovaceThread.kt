package com.quararen.renovace2.thread

/** The thread a service method's answer is observed on. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RenovaceThread(val observeThread: ThreadStrategy)
