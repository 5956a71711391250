package com.ralverio.psstore.ui.command.sequence.home;

/**
 * One device of the coming-soon device list: its manufacturer, device name and the page to open
 * for it.
 */
final class DeviceEntry {
    final String manufacturer;
    final String deviceName;
    final String url;

    /**
     * Fields are final and stored as given, with no null or format check.
     */
    DeviceEntry(String manufacturer, String deviceName, String url) {
        this.manufacturer = manufacturer;
        this.deviceName = deviceName;
        this.url = url;
    }
}
