package com.jd.healthy.nankai.doctor.app.api.home;

import b.e.a.a.c_2;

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
		 * The JSON names differ from the field names, so both must stay in step with the server
		 * keys.
		 */
		@c_2(value = "pictureName")
		public String title;

		@c_2(value = "pictureJumpUrl")
		public String jumpUrl;

		@c_2(value = "pictureUrl")
        public String imageUrl;

		@c_2(value = "interestPoint1")
        public String shareContent;

		@c_2(value = "picUrl1")
        public String shareIconUrl;

		/**
		 * Returns imageUrl prefixed through UriUtils.prependBaseUrl; the field itself is left as
		 * received.
		 */
		public String getFullImageUrl() {
			return UriUtils.prependBaseUrl(imageUrl);
		}

	}

}
