/*
 * Picture set that adds a picture list to the shared base fields and can be passed between Android
 * components as a Parcelable. writeToParcel writes title, slug, slug_icon, guide_icon and then the
 * picture list, and CREATOR reads them back in that same order, so the two must change together.
 * Other inherited fields are not written and come back with their defaults after a round trip.
 */
package com.cn.ixdaren.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集
 */
public class AtlasObj extends DataBaseObj implements Parcelable {

	public static final Parcelable.Creator<AtlasObj> CREATOR = new Parcelable.Creator() {
		public AtlasObj createFromParcel(Parcel source) {
			AtlasObj post = new AtlasObj();
			post.title = source.readString();
			post.slug = source.readString();
			post.slug_icon = source.readString();
			post.guide_icon = source.readString();
			// Fills the list created by the field initializer, using the nested class's creator
			// for each entry.
			source.readTypedList(post.picList, PictureObj.CREATOR);
			return post;
		}

		public AtlasObj[] newArray(int size) {
			return new AtlasObj[size];
		}
	};

	public List<PictureObj> picList = new ArrayList<PictureObj>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.slug);
		dest.writeString(this.slug_icon);
		dest.writeString(this.guide_icon);
		dest.writeTypedList(this.picList);

	}

	/**
	 * A single picture, parcelled as image URL then description, in the same order its creator
	 * reads.
	 */
	public static class PictureObj implements Parcelable {

		public static final Parcelable.Creator<PictureObj> CREATOR = new Parcelable.Creator() {
			public PictureObj createFromParcel(Parcel source) {
				PictureObj post = new PictureObj();
				post.imageUrl = source.readString();
				post.imageDescription = source.readString();
				return post;
			}

			public PictureObj[] newArray(int size) {
				return new PictureObj[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * 图片地址（网络地址）
		 */
		public String imageUrl;
		/**
		 * 图片介绍
		 */
		public String imageDescription;

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.imageUrl);
			dest.writeString(this.imageDescription);
		}
	}
}
