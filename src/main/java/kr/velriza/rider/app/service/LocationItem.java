/*
 * A longitude and latitude pair kept as strings, serialized by Gson under the keys "LO" and "LA".
 */
package kr.velriza.rider.app.service;

import com.google.gson.annotations.SerializedName;

public class LocationItem {
	@SerializedName("LO")
	public String	longitude;
	@SerializedName("LA")
	public String	latitude;

	public LocationItem(String longitude, String latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}
