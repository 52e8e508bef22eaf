/*
 * Holds a process-wide table of category icon resource ids and a selected position in it, which
 * the place list adapter reads to pick the icon shown on each row. The state lives in public
 * static fields, so any code can set the position through the setters or directly. The value lasts
 * as long as the process does.
 */
package com.talsabex.aroundme;

public class ResourceDrawable 
{
	/**
	 * Position in drawables of the chosen category; -1 means none is chosen and the adapter falls
	 * back to the launcher icon. Any other value must lie within the array's bounds.
	 */
	public static int index=-1;
	/**
	 * Kept alongside index with its own accessors, and starts at -1 like index.
	 */
	public static int indexTemp=-1;
	
	/**
	 * Order matters: a stored index picks its icon by position, so inserting or reordering entries
	 * changes which icon an existing index shows.
	 */
	public static final Integer[] drawables={
		R.drawable.accounting,R.drawable.airport,R.drawable.amusementpark,
		R.drawable.aquarium,R.drawable.artgallery,R.drawable.atm,R.drawable.backery,R.drawable.bank,
		R.drawable.bar,R.drawable.beauti_salloon,R.drawable.bicycle,R.drawable.book_store,R.drawable.bowling_alley,R.drawable.bus_stand,
		R.drawable.cafe,R.drawable.campground,R.drawable.car_dealar,R.drawable.car_rental,R.drawable.car_repair,
		R.drawable.car_wash,R.drawable.casino,R.drawable.cemetery,R.drawable.church,R.drawable.city_hall,
		R.drawable.clothing_store,R.drawable.convience_store,R.drawable.court_house,R.drawable.dentist,
		R.drawable.department_store,R.drawable.doctor,R.drawable.electrician,R.drawable.elecronic_store,
		R.drawable.embassy,R.drawable.establishment,R.drawable.finance,R.drawable.fire_station,R.drawable.florist,
		R.drawable.food,R.drawable.funeral_home,R.drawable.furniture_store,R.drawable.gas_station,
		R.drawable.general_contractor,R.drawable.super_market,R.drawable.gym,R.drawable.hair_care,
		R.drawable.hardware,R.drawable.health,R.drawable.hindu_temple,R.drawable.home_goods_shop,
		R.drawable.hospital,R.drawable.insurance,R.drawable.jwellar,R.drawable.laundry,R.drawable.lawer,
		R.drawable.library,R.drawable.liquor_store,R.drawable.local_goverment_office,R.drawable.lock_smith,
		R.drawable.lodging,R.drawable.meal_delevary,R.drawable.meal_takeaway,R.drawable.mosque,R.drawable.movie_rentle,
		R.drawable.movie_theater,R.drawable.moving_company,R.drawable.museum_icon,
		R.drawable.night_club,R.drawable.painter,R.drawable.park,R.drawable.parking,R.drawable.pat_store,
		R.drawable.pharmacy,R.drawable.physio_theropy,R.drawable.place_of_worship,R.drawable.plumber,
		R.drawable.police,R.drawable.post_office,R.drawable.real_state_agency,R.drawable.resturent,
		R.drawable.roofing_contractor,R.drawable.rv_park,R.drawable.school,R.drawable.shoe_store,R.drawable.shopping_mall
		,R.drawable.spa,R.drawable.stadium,R.drawable.storage,R.drawable.store,R.drawable.subway_station,
		R.drawable.synagogue,R.drawable.taxi_stand,R.drawable.train_station,R.drawable.travel_agency
		,R.drawable.university,R.drawable.veteniry,R.drawable.zoo};
	
	
	public static int getIndexTemp() {
		return indexTemp;
	}
	public static void setIndexTemp(int indexTemp) {
		ResourceDrawable.indexTemp = indexTemp;
	}
	public static int getIndex() {
		return index;
	}
	public static void setIndex(int index) {
		ResourceDrawable.index = index;
	}
}
