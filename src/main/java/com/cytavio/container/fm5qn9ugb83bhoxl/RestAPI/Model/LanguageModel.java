/*
 * Holds one language entry, with a native name, a code and an in-use flag, that Gson reads from
 * JSON, Realm stores, and Android passes in a Parcel, where the constructor reads the three fields
 * in the order writeToParcel writes them.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LanguageModel extends RealmObject implements Parcelable {
	@SerializedName("nativeName")
	@Expose
	private String nativeName;

	@SerializedName("code")
	@Expose
	private String code;

	@SerializedName("isUsed")
	@Expose
	private boolean isUsed;

	protected LanguageModel(Parcel in) {
		this.nativeName = in.readString();
		this.code = in.readString();
		// Any nonzero byte counts as true; writeToParcel writes only 1 or 0.
		this.isUsed = in.readByte() != 0;
	}

	/**
	 * Realm needs this public no-argument constructor to create instances.
	 */
	public LanguageModel() {
	}

	// No-op: the native name is left unchanged.
	public void setNativeName(String nativeName) {
	}


	/**
	 * Because setNativeName changes nothing, this value comes only from JSON, the Parcel or the
	 * stored record.
	 */
	public String getNativeName() {
		return nativeName;
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean used) {
		isUsed = used;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.nativeName);
		dest.writeString(this.code);
		dest.writeByte(this.isUsed ? (byte) 1 : (byte) 0);
	}

	/**
	 * Used by Android to rebuild the object through the protected Parcel constructor.
	 */
	public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>() {
		@Override
		public LanguageModel createFromParcel(Parcel source) {
			return new LanguageModel(source);
		}

		@Override
		public LanguageModel[] newArray(int size) {
			return new LanguageModel[size];
		}
	};
}
