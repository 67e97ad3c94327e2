/*
 * Serializable record of one address-book contact: id, name, phone, photo URI and decoded photo,
 * plus a one-letter index used for ordering; ContactReader fills it. Only name (serialized as
 * "nm") and ph carry Gson's @Expose.
 */
package com.velverio.iqdii.me.friend;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable, Comparable<Contact> {
	private static final long serialVersionUID = 1L;
	private long id;

	private String photoUri;
	
	@SerializedName("nm")
	@Expose
	private String name;
	
	@Expose
	private String ph;

	/**
	 * 首字母
	 */
	private String index;
	private Bitmap mBitmapPhoto;

	public Contact() {
		super();
	}

	public Contact(String ph, String name) {
		this.ph = ph;
		this.name = name;
	}

	@Override
	public int compareTo(Contact another) {
		// Orders by the first char of index; for example "Z" against "A" gives 90 - 65 = 25. A
		// null or empty index throws.
		return this.index.charAt(0) - another.getIndex().charAt(0);
	}

	public long getId() {
		return id;
	}

	public String getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String getPh() {
		return ph;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public Bitmap getmBitmapPhoto() {
		return mBitmapPhoto;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	public void setmBitmapPhoto(Bitmap mBitmapPhoto) {
		this.mBitmapPhoto = mBitmapPhoto;
	}
}
