/*
 * Parcelable factory behind Identifier.CREATOR that rebuilds Identifier objects from a Parcel and
 * allocates typed Identifier arrays.
 */
package com.norsarel.mobile.wallet.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class IdentifierCreator implements Parcelable.Creator
{

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Identifier(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Identifier[size];
	}
}
