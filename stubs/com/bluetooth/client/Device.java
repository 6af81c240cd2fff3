// Stand-in for a Bluetooth device of the unpublished client library (see BluetoothClient): the one
// caliper its discovery finds. send() stands for the caliper itself sending text.
package com.bluetooth.client;

import java.nio.charset.Charset;

public class Device {

    private final BluetoothClient client;
    private final String address;

    Device(BluetoothClient client, String address) {
        this.client = client;
        this.address = address;
    }

    /** The device address. */
    public String getAddress() {
        return address;
    }

    /**
     * For a test or a try: the caliper sends this text (e.g. "23.5\n"). While it is connected, each
     * byte reaches the app through the client's data callback, one at a time, on the main thread.
     */
    public void send(String text) {
        client.receive(this, text.getBytes(Charset.forName("US-ASCII")));
    }

    @Override
    public String toString() {
        return "Caliper " + address;
    }
}
