/*
 * Holds one merchant offer as plain strings plus a selection flag, and flattens it into a Parcel
 * so lists of merchants can travel through fragment argument Bundles. writeToParcel and the Parcel
 * constructor must stay in the same field order, because a Parcel is read back strictly in
 * sequence.
 */
package cn.ralledor.phone.taxi.view.merchants;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 商家
 *
 * */
public class Merchant implements Parcelable {

    /**
     * Every field is kept as text, and price is shown as is, so no number parsing or formatting
     * happens in this class.
     */
    private String id,bigPriceOrder,merchantName,merchantLittleImg,price;
    /**
     * 是否选中
     */
    private boolean checked;

    public String getBigPriceOrder() {
        return bigPriceOrder;
    }

    public String getId() {
        return id;
    }

    public String getMerchantLittleImg() {
        return merchantLittleImg;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPrice() {
        return price;
    }

    public boolean isChecked(){
        return checked;
    }

    public void setBigPriceOrder(String bigPriceOrder) {
        this.bigPriceOrder = bigPriceOrder;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantLittleImg(String merchantLittleImg) {
        this.merchantLittleImg = merchantLittleImg;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, merchantName, merchantLittleImg, price, then checked; adding or
        // reordering a field here requires the same change in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.merchantName);
        dest.writeString(this.merchantLittleImg);
        dest.writeString(this.price);
        // Parcel is given a byte for the boolean, 1 for true and 0 for false, which the reader
        // turns back with a non-zero test.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public Merchant() {
    }

    public Merchant(String s) {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; any mismatch shifts every
     * later field into the wrong slot.
     */
    protected Merchant(Parcel in) {
        this.id = in.readString();
        this.merchantName = in.readString();
        this.merchantLittleImg = in.readString();
        this.price = in.readString();
        this.checked=in.readByte()!=0;
    }

    /**
     * Android looks up this static CREATOR to rebuild Merchant objects, for example when
     * getParcelableArrayList unpacks a list from a Bundle.
     */
    public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel source) {
            return new Merchant(source);
        }

        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };
}
