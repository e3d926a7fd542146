/*
 * Loads the class named after target's class plus _vmBinding and invokes its bind on a fresh
 * instance, passing target.
 */
package com.hipi.vm

/** Binds target's view models through its generated <Class>_vmBinding. */
object VmBinding {
    fun bindVm(target: Any) {
        val binding = Class.forName(target.javaClass.name + "_vmBinding")
        binding.methods.first { it.name == "bind" }.invoke(binding.newInstance(), target)
    }
}
