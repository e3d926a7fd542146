/*
 * Non-null variant of the fragment-argument delegate: values are kept in the Fragment's arguments
 * Bundle under the property name, and each read and write is logged.
 */
package com.galmeto.base.utils.delegates

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 代理模版
 */
class  FragmentNotNullArgumentDelegate<V : Any?> : ReadWriteProperty<Fragment, V> {

    /**
     * Reading needs existing arguments holding a non-null value for the key; otherwise an
     * exception is thrown.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        Log.d("TAG--Delegate", "getValue: ${thisRef.requireArguments().get(property.name)!!.toString()}")
        return thisRef.arguments?.get(property.name) as? V
            ?: throw IllegalStateException("Property ${property.name} could not be " +
                    "read, because valuse is not ${property.name} type, " +
                    "is: ${thisRef.requireArguments().get(property.name).toString()}")
    }

    /**
     * A null value reaches Bundle.put and throws there.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: V) {
        val args = thisRef.arguments ?: Bundle()
        args.put(property.name,value)
        thisRef.arguments = args
        Log.d("TAG--Delegate", "setValue: ${thisRef.requireArguments().get(property.name)!!.toString()}")
    }


}
