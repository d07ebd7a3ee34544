/*
 * Carries account credentials and a list of certification types as a hand-written Parcelable.
 * writeToParcel writes the two strings, then the list size, then each item, and Creator reads them
 * back in exactly that order.
 */
package cn.ralledor.phone.train.train2021.bean

import android.os.Parcel
import android.os.Parcelable

data class RegisterCertify(
    var accountNo : String,
    var accountPwd : String,
    var certifyTypeList : List<TrainCertifyData.TrainCertifyType>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accountNo)
        out.writeString(accountPwd)
        // The size prefix tells createFromParcel how many items follow. For example, a 3 is
        // followed by three parcelables.
        out.writeInt(certifyTypeList.size)
        for (item in certifyTypeList) {
            out.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterCertify> = Creator()
    }

    class Creator : Parcelable.Creator<RegisterCertify> {
        override fun createFromParcel(parcel: Parcel): RegisterCertify {
            val accountNo = parcel.readString()!!
            val accountPwd = parcel.readString()!!

            val count = parcel.readInt()
            val certifyTypeList = ArrayList<TrainCertifyData.TrainCertifyType>(count)

            for (i in 0 until count) {
                // Each item is loaded with this class's class loader and must be non-null.
                certifyTypeList.add(parcel.readParcelable(RegisterCertify::class.java.classLoader)!!)
            }

            return RegisterCertify(accountNo, accountPwd, certifyTypeList)
        }

        override fun newArray(size: Int): Array<RegisterCertify?> {
            return arrayOfNulls(size)
        }
    }
}
