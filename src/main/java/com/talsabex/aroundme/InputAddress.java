/*
 * Callbacks that hand an entered address or place-type address to the implementer.
 */
package com.talsabex.aroundme;

interface InputAddress {
	
	void inputAddressLocation(String address);

	void inputPlaceTypeAddress(String placeAddress);

}
