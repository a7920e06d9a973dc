/*
 * writeToParcel writes the four strings in constructor order, and CREATOR reads them back in that
 * same order, so the two must change together. The !! on each read throws if a string came back
 * null. thumbImagePath is the only mutable field, and buildAppObj simply calls the constructor.
 */
package com.tencent.start.common.share.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 分享内容：标题、摘要、缩略图（网络地址或本地路径）和跳转链接
 */
class ShareEntity(
    val title: String,
    val summary: String,
    var thumbImagePath: String,
    val targetUrl: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeString(thumbImagePath)
        dest.writeString(targetUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        fun buildAppObj(title: String, summary: String, thumbImagePath: String, targetUrl: String) =
            ShareEntity(title, summary, thumbImagePath, targetUrl)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareEntity> {
            override fun createFromParcel(source: Parcel) = ShareEntity(
                source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ShareEntity>(size)
        }
    }
}
