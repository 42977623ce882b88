/*
 * Carries a wallet identifier (id, type, value and a verified flag) between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the same four fields in the
 * same order: id, type, value, then verified. IdentifierCreator rebuilds instances through that
 * package-private constructor.
 */
package com.norsarel.mobile.wallet.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Identifier implements Parcelable
{
	private String value;
	private String type;
	private boolean verified;
	private int id;

	// parcelable stuff
	public static final Parcelable.Creator<Identifier> CREATOR = new IdentifierCreator();


	public Identifier(int id, String type, String value, boolean verified) {
		super();
		this.id = id;
		this.type = type;
		this.value = value;
		this.verified = verified;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A change to one side must
	 * be mirrored in the other, or every later field is read misaligned.
	 */
	Identifier(Parcel parcel) {
		id = parcel.readInt();
		type = parcel.readString();
		value = parcel.readString();
		// The writer encodes the boolean as 1 or 0, so any positive int reads back as true.
		verified = parcel.readInt() > 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(type);
		dest.writeString(value);
		dest.writeInt(verified ? 1 : 0);
	}


	public int getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public String toString() {
		return "identifier[id:"+id+" type:"+type+", value:"+value+", verified:"+verified+"]";
	}

}
