// Stand-in for the Bluetooth client of an unpublished library (obfuscated names kept, as the app
// calls them). It stands for a caliper: discovery always finds the one stand-in device (b_2),
// selecting it connects, and the text handed to that device with b_2.send reaches the app through
// d_2.a(int), one byte at a time. Every callback is posted to the main thread.
package b.a.a;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class c_2 {

    /** Kind of device to talk to. */
    public enum c_3 { OTHER_DEVICE }

    /** Socket security. */
    public enum a_2 { INSECURE }

    /** Connects to the device the app picked from the discovered ones. */
    public interface b_2 {
        void a(b.a.a.b_2 device);
    }

    /** The client's events. */
    public interface d_2 {
        /** Bluetooth not supported. */
        void l();

        /** Connecting to the device. */
        void b(b.a.a.b_2 device);

        /** Connected to the device. */
        void c(b.a.a.b_2 device);

        /** Connecting to the device failed. */
        void d(b.a.a.b_2 device);

        /** Disconnected. */
        void g();

        /** Bluetooth is off: no discovery. */
        void h();

        /** Discovery started. */
        void m();

        /** Discovery finished. */
        void n();

        /** Discovery found no device. */
        void o();

        /** Devices found, and the callback that connects to the one picked. */
        void a(List<b.a.a.b_2> devices, b_2 select);

        /** One byte of data received from the connected device. */
        void a(int data);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final d_2 callback;
    private final b.a.a.b_2 device = new b.a.a.b_2(this, "00:11:22:33:44:55");
    private b.a.a.b_2 connected;

    private final b_2 select = new b_2() {
        @Override
        public void a(final b.a.a.b_2 picked) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (picked == null) {
                        callback.d(null);
                        return;
                    }
                    callback.b(picked);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            connected = picked;
                            callback.c(picked);
                        }
                    });
                }
            });
        }
    };

    public c_2(Context context, c_3 kind, a_2 security, d_2 callback) {
        this.callback = callback;
    }

    /** Starts: checks Bluetooth, discovers, and offers the devices found. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    callback.l();
                } else if (!adapter.isEnabled()) {
                    callback.h();
                } else {
                    callback.m();
                    callback.a(Collections.singletonList(device), select);
                    callback.n();
                }
            }
        });
    }

    /** Whether a device is connected. */
    public boolean h() {
        return connected != null;
    }

    /** Releases the client: drops the connection and every pending callback, silently. */
    public void j() {
        handler.removeCallbacksAndMessages(null);
        connected = null;
    }

    /** Disconnects the connected device, if any. */
    public void k() {
        if (connected == null) return;
        connected = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.g();
            }
        });
    }

    /** What the device sends: each byte reaches the app while this device stays connected. */
    void receive(final b.a.a.b_2 from, byte[] bytes) {
        for (final byte b : bytes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connected == from) callback.a(b & 0xFF);
                }
            });
        }
    }
}
