/*
 * Holds a status response whose data list carries banner entries, each with a picture, a jump link
 * and sharing text; the response and its entries are Serializable.
 */
package com.jd.healthy.nankai.doctor.app.api.home;

import com.google.gson.annotations.SerializedName;

import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.io.Serializable;
import java.util.List;

public class HomeBannerResponse implements Serializable {

	public boolean msg;

	public String code;

	public String result;

	public List<BannerEntity> data;

	public static class BannerEntity implements Serializable {

		public int id;

		/**
		 * Gson fills these fields from the differently named JSON keys given in each
		 * SerializedName, while id and the outer fields use their own names.
		 */
		@SerializedName(value = "pictureName")
		public String title;

		@SerializedName(value = "pictureJumpUrl")
		public String jumpUrl;

		@SerializedName(value = "pictureUrl")
        public String imageUrl;

		@SerializedName(value = "interestPoint1")
        public String shareContent;

		@SerializedName(value = "picUrl1")
        public String shareIconUrl;

		public String getFullImageUrl() {
			return UriUtils.prependBaseUrl(imageUrl);
		}

	}

}
