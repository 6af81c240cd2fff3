/*
 * Backs the stock-taking screen. It blocks saving once the trial has expired and stores each new
 * wood through DataManager off the main thread. It keeps a running count and total thickness and
 * relays Bluetooth discovery and measurements to the view. It registers with StockBluetoothModel
 * as measurement listener on construction, attaches as device-list listener whenever a view is set
 * and detaches when the view is cleared. The view is read through value, so view calls are skipped
 * while none is attached.
 */
package com.valtator.woodmagazine.stocktaking

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableDouble
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.databinding.ObservableList
import com.bluetooth.client.Device
import com.valtator.measurement.MeasurementListener
import com.valtator.woodmagazine.BR
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.db.Wood
import com.valtator.woodmagazine.register.RegisterModule
import com.mp.apptools.base.BindViewModel
import com.mp.apptools.extensions.addRounded
import com.mp.apptools.extensions.increment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import java.util.concurrent.Callable

class StockVM(
        val dm: DataManager,
        val btModel: StockBluetoothModel,
        private val registerModule: RegisterModule
) : BindViewModel<StockView>(),
        MeasurementListener,
        DeviceListListener {

    val quantity = ObservableInt()
    val autoFillEnabled = ObservableBoolean(true)
    val thickness = ObservableDouble()
    val diameterText = ObservableField("0")
    /**
     * This is the same object as btModel.busy, so it is true while a connection attempt is in
     * progress.
     */
    val connected = btModel.busy
    val hasDevices = ObservableBoolean()
    val devices: ObservableList<Device> = ObservableArrayList()

    /**
     * Forwards list-item clicks to the private onDeviceSelected; it is bound into every device row
     * as BR.listener.
     */
    private val devListener = object : DeviceSelectListener {
        override fun onDeviceSelected(device: Device) {
            this@StockVM.onDeviceSelected(device)
        }
    }

    /**
     * Every device row gets the same layout and listener, whatever its position.
     */
    val deviceBinding: ItemBinding<Device> =
            ItemBinding.of(object : OnItemBind<Device> {
                override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: Device?) {
                    itemBinding.set(BR.item, R.layout.dev_item_lay)
                    itemBinding.bindExtra(BR.listener, devListener)
                }
            })

    /**
     * Not cached: every read calls DataManager.
     */
    val qualityOptions: List<String>
        get() = dm.getQualities()

    val speciesOptions: List<String>
        get() = dm.getSpecies()

    init {
        btModel.setMeasurementListener(this)
    }

    fun addWood(
            id: String,
            diameter: Double,
            length: Double,
            species: String,
            quality: String
    ) {
        // An expired trial blocks saving before the database is touched.
        if (registerModule.trialExpired.get()) {
            value?.showMessage(R.string.trial_expire)
            return
        }

        val wood = Wood(id, diameter, length, species, quality)

        // The existence check and the insert run together on the IO scheduler. A duplicate is
        // reported by throwing, and the error handler recognises it by message text, so the two
        // strings must stay identical.
        Single.fromCallable(Callable<Unit> {
            if (dm.woodExist(id)) {
                throw Throwable("wood already exist")
            }
            dm.insertWood(wood)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Unit> {
                    // Count and total change only after a successful insert, and they change on
                    // the main thread.
                    quantity.increment()
                    thickness.addRounded(wood.thickness)
                    value?.showErrorMessage(R.string.added_successfully, R.drawable.green_round_rect)
                }, Consumer<Throwable> {
                    value?.showMessage(if (it.message == "wood already exist") R.string.wood_already_in_magazine
                            else R.string.operation_failed, R.drawable.red_round_rect)
                })

        // This runs right after subscribing, before the insert completes, so the inputs are
        // cleared whatever the outcome.
        value?.clearInputs()
    }

    fun resetDevices() {
        hasDevices.set(false)
        devices.clear()
        btModel.markDisconnected()
    }

    fun resetInputs() {
        // Only the running totals are reset; the form fields are cleared by clearInputs.
        quantity.set(0)
        thickness.set(0.0)
    }

    fun startScan() {
        // A scan starts as a reconnect attempt, which is skipped when already connected or out of
        // retries.
        btModel.scheduleReconnect()
    }

    fun stopScan() {
        // Disconnecting clears the remembered device, which also restores the retry budget.
        btModel.disconnect()
        devices.clear()
    }

    override fun setValue(view: StockView) {
        super.setValue(view)
        // Attaching also prompts a reconnect attempt in btModel.
        btModel.attachView(this)
    }

    override fun clearValue() {
        super.clearValue()
        btModel.detachView()
    }

    override fun onCleared() {
        // Disposes any pending retry and releases the client before the base clean-up.
        btModel.release()
        super.onCleared()
    }

    private fun onDeviceSelected(device: Device) {
        btModel.connectToDevice(device)
        // Hides the device list once a choice is made.
        hasDevices.set(false)
    }

    // ++++++++ local callback methods from DeviceListListener +++++++++++++++++++

    override fun onDiscoveryStopped() {
        value?.requestBluetoothEnable()
    }

    override fun onDevicesFound(devices: List<Device>?) {
        // A null list leaves the previous devices and the flag unchanged.
        if (devices == null) return

        this.devices.clear()
        this.devices.addAll(devices)
        hasDevices.set(true)
    }

    // ---------- local callback methods from DeviceListListener ---------------------

    // ++++++++ local callback methods from MeasurementListener +++++++++++++++++++

    override fun onTextReceived(text: String) {}

    override fun onFinished() {}

    override fun onThicknessMeasured(thickness: Float) {
        // The reading is always displayed; it is submitted only when auto-fill is on and a view is
        // attached.
        diameterText.set(thickness.toString())

        if (autoFillEnabled.get()) {
            value?.setThickness(thickness.toDouble())
        }
    }

    // ------- local callback methods from MeasurementListener ---------------------
}
