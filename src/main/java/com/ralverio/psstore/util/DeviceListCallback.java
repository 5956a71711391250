/*
 * Receives one device-list outcome: the chosen entry, which may be null, or an error code.
 */
package com.ralverio.psstore.util;

public interface DeviceListCallback {
	void onDeviceSelected(CatalogHandler selectedHandler);
	void onError(int error);
}
