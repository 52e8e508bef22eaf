package com.talsabex.aroundme;

/**
 * One found place. The name is stored as "name:rating", so lists show the part before ':'; the
 * distance is kept as shown, for example "1.24 km" or "0.77 mile".
 */
public class PlaceDetailsRow {

	/**
	 * Gson writes saved favorites under these field names, so renaming a field loses that value
	 * from favorites saved before.
	 */
	String place_name;
	String place_details;
	String place_distance;
	double lattitude;
	double logitude;
	/**
	 * This is true only when the reply had a rating; the rating text itself is in place_name.
	 */
	boolean rating;

	PlaceDetailsRow(String place_name, String place_details, String place_distance,
			double lattitude, double logitude, boolean rating) {
		this.place_name = place_name;
		this.place_details = place_details;
		this.place_distance = place_distance;
		this.lattitude = lattitude;
		this.logitude = logitude;
		this.rating = rating;
	}

	public String getPlace_name() {
		return place_name;
	}

	public String getPlace_details() {
		return place_details;
	}

	public String getPlace_distance() {
		return place_distance;
	}

	public double getLattitude() {
		return lattitude;
	}

	public double getLogitude() {
		return logitude;
	}

	public boolean isRating() {
		return rating;
	}
}
