/*
 * Holds a video URL with its thumbnail path, an id and a failure flag. Equality and hashing use
 * only the URL, compared case-insensitively.
 */
package com.caltevex.ysyspai.record.vitamio;

import java.util.Locale;

public class VideoThumb {

	public String url;

	public String thumb;

	public long _id;

	public boolean faild;

	@Override
	public int hashCode() {
		int result = 1;
		// Lowercasing with the same fixed locale as equals keeps equal objects hashing alike; a
		// null URL gives 31*1+0 = 31.
		result = 31 * result + ((url == null) ? 0 : url.toLowerCase(Locale.CHINESE).hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		VideoThumb other = (VideoThumb) obj;
		if (url == null) {
			if (other.url != null) {
				return false;
			}
		} else if (other.url == null || !url.toLowerCase(Locale.CHINESE).equals(other.url.toLowerCase(Locale.CHINESE))) {
			return false;
		}
		
		return true;
	}

}
