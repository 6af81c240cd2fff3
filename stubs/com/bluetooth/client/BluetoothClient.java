// Stand-in for the Bluetooth client of an unpublished library. It stands for a caliper: discovery
// always finds the one stand-in device (Device), selecting it connects, and the text handed to that
// device with Device.send reaches the app through Callback.onDataReceived, one byte at a time.
// Every callback is posted to the main thread.
package com.bluetooth.client;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BluetoothClient {

    /** Kind of device to talk to. */
    public enum DeviceType { OTHER_DEVICE }

    /** Socket security. */
    public enum Security { INSECURE }

    /** Connects to the device the app picked from the discovered ones. */
    public interface DeviceSelectCallback {
        void onDeviceSelected(Device device);
    }

    /** The client's events. */
    public interface Callback {
        void onBluetoothNotSupported();

        void onConnecting(Device device);

        void onConnected(Device device);

        void onConnectionFailed(Device device);

        void onDisconnected();

        /** Bluetooth is off: no discovery. */
        void onBluetoothDisabled();

        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onNoDevicesFound();

        /** Devices found, and the callback that connects to the one picked. */
        void onDevicesFound(List<Device> devices, DeviceSelectCallback select);

        /** One byte of data received from the connected device. */
        void onDataReceived(int data);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private final Device device = new Device(this, "00:11:22:33:44:55");
    private Device connected;

    private final DeviceSelectCallback select = new DeviceSelectCallback() {
        @Override
        public void onDeviceSelected(final Device picked) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (picked == null) {
                        callback.onConnectionFailed(null);
                        return;
                    }
                    callback.onConnecting(picked);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            connected = picked;
                            callback.onConnected(picked);
                        }
                    });
                }
            });
        }
    };

    public BluetoothClient(Context context, DeviceType kind, Security security, Callback callback) {
        this.callback = callback;
    }

    /** Starts: checks Bluetooth, discovers, and offers the devices found. */
    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    callback.onBluetoothNotSupported();
                } else if (!adapter.isEnabled()) {
                    callback.onBluetoothDisabled();
                } else {
                    callback.onDiscoveryStarted();
                    callback.onDevicesFound(Collections.singletonList(device), select);
                    callback.onDiscoveryFinished();
                }
            }
        });
    }

    public boolean isConnected() {
        return connected != null;
    }

    /** Releases the client: drops the connection and every pending callback, silently. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        connected = null;
    }

    /** Disconnects the connected device, if any. */
    public void disconnect() {
        if (connected == null) return;
        connected = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDisconnected();
            }
        });
    }

    /** What the device sends: each byte reaches the app while this device stays connected. */
    void receive(final Device from, byte[] bytes) {
        for (final byte b : bytes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connected == from) callback.onDataReceived(b & 0xFF);
                }
            });
        }
    }
}
