/*
 * Nullable delegate that keeps a Fragment property in its arguments Bundle under the property's
 * name; reads give null without arguments or key.
 */
package com.galmeto.base.utils.delegates

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 代理模版
 */
class FragmentArgumentDelegate<V : Any?> : ReadWriteProperty<Fragment, V?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): V? =
        thisRef.arguments?.get(property.name) as? V

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: V?) {
        // Null writes are ignored, leaving any stored value in place.
        if (value != null) {
            val bundle = thisRef.arguments ?: Bundle()
            bundle.put(property.name, value)
            thisRef.arguments = bundle
        }
    }
}
