/*
 * Holds one frequently used passenger (identity, card, contact and several string-coded settings
 * with defaults) as a Parcelable that can travel between Android components. The Parcel
 * constructor and writeToParcel handle the same eleven strings in the same order, and CREATOR
 * rebuilds instances through that constructor. Identity rests only on id: equals and hashCode
 * ignore every other field, while compareTo treats every pair as equal.
 */
package cn.ralledor.phone.specialline.order.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

@SuppressLint("ParcelCreator")
public class OftenUse implements Parcelable,Comparable<OftenUse>{
	private String id;
	private String name;
	/**
	 * The defaults here and on the settings fields below apply only to objects made with the
	 * no-arg constructor; the Parcel constructor overwrites each one with whatever was written,
	 * which may be null.
	 */
	private String cardtype="1";//证件类型
	private String cardid;
	private String mobile;
	private String email;
	private String vipid;
	private String premiumcount="0";
	private String premiumstate="0";
	private String tickettype = "1";
	private String flag = "0";
	

	public String getVipid() {
		return vipid;
	}

	public void setVipid(String vipid) {
		this.vipid = vipid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTickettype() {
		return tickettype;
	}

	public void setTickettype(String tickettype) {
		this.tickettype = tickettype;
	}

	public String getPremiumcount() {
		return premiumcount;
	}

	public void setPremiumcount(String premiumcount) {
		this.premiumcount = premiumcount;
	}

	public String getPremiumstate() {
		return premiumstate;
	}

	public void setPremiumstate(String premiumstate) {
		this.premiumstate = premiumstate;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public OftenUse() {
	}

	/**
	 * The read order must match writeToParcel field for field; a field added at one position in
	 * only one of the two methods shifts every later value into the wrong field.
	 */
	OftenUse(Parcel in) {
		id = in.readString();
		name = in.readString();
		cardtype = in.readString();
		cardid = in.readString();
		mobile = in.readString();
		email = in.readString();
		vipid = in.readString();
		premiumcount=in.readString();
		premiumstate=in.readString();
		tickettype = in.readString();
		flag = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(id);
		arg0.writeString(name);
		arg0.writeString(cardtype);
		arg0.writeString(cardid);
		arg0.writeString(mobile);
		arg0.writeString(email);	
		arg0.writeString(vipid);	
		arg0.writeString(premiumcount);
		arg0.writeString(premiumstate);
		arg0.writeString(tickettype);
		arg0.writeString(flag);
	}
	
	/**
	 * Android finds this Creator by the static field name CREATOR when unparcelling; newArray only
	 * allocates an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<OftenUse> CREATOR = new Parcelable.Creator<OftenUse>() {
		@Override
		public OftenUse createFromParcel(Parcel in) {
			return new OftenUse(in);
		}

		@Override
		public OftenUse[] newArray(int size) {
			return new OftenUse[size];
		}
	};

	/**
	 * Every pair compares as 0, so a stable sort such as Collections.sort leaves a list of
	 * passengers in its input order.
	 */
	@Override
	public int compareTo(OftenUse another) {
		return 0;
	}
	
	@Override
	public int hashCode() {
		// The hash uses only id, matching equals, and a null id hashes to 0, so passengers that
		// share an id land in the same HashSet or HashMap slot.
		return id == null ? 0 : id.hashCode();//实现两个相同对象返回相同的hashcode值
	}
	
	@Override
	public boolean equals(Object o) {
		// Null and objects of other types give false. Two passengers with the same non-empty id
		// are equal whatever their names or cards. If the argument's id is null or empty, the
		// result is false even when an object is compared with itself.
		String yhId="";
		if(o instanceof OftenUse){
			yhId= ((OftenUse)o).getId();
			
		}else{
			return false;
		}
		if (TextUtils.isEmpty(yhId)) {
			return false;
		}else if (yhId != null){
			return yhId.equals(id);
		}
		return false;
	}
	
}
