/*
 * Sends the whole bean through a Parcel as one Gson string, so adding a field needs no parcel
 * code; the same string is parsed back into a fresh bean.
 */
package com.galmeto.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.galmeto.base.ad.BaseAdModel
import com.google.gson.Gson

/** A moment: its author, text and picture (type "1"; else a video with cover content), likes (is_point 1 liked, 2 not). Parcelled as its JSON. */
class DynamicBean() : BaseAdModel(), Parcelable {
    var id: String = ""
    var type: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var sign: String? = null
    var img: String? = null
    var content: String? = null
    var point: String = "0"
    var is_point: Int = 2

    /**
     * Ad rows start from the empty bean and let the superclass fill in the ad.
     */
    constructor(beanType: Int, adView: Any) : this() {
        setUpAd(beanType, adView)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicBean> {
            // Gson calls the no-argument constructor, so keys absent from the JSON keep their
            // defaults, such as point "0" and is_point 2.
            override fun createFromParcel(source: Parcel): DynamicBean = Gson().fromJson(source.readString(), DynamicBean::class.java)
            override fun newArray(size: Int) = arrayOfNulls<DynamicBean>(size)
        }
    }
}
