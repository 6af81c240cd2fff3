/*
 * Connects the stock-taking screen's views to a StockVM. The constructor takes the views out of
 * the inflated layout, links the included wait layout and flags an invalidate-all. Each observable
 * the view model exposes is registered in one of eight slots. A change in slot n reaches
 * onFieldChange, which sets one bit of mDirtyFlags, and setVm sets the vm bit. executeBindings
 * takes and clears those bits under the lock, re-reads only the observables whose own bit, the vm
 * bit or the invalidate-all bit is set, pushes the values into the views and then binds the wait
 * layout; the switch writes back into vm.autoFillEnabled through checkedListener.
 */
package com.valtator.woodmagazine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valtator.woodmagazine.R;
import com.mp.apptools.extensions.ViewUtilsKt;

/**
 * Holds one StockVM in stockVm; views are changed only in executeBindings, using the flags
 * collected since the previous pass.
 */
public class FragmentStockTakingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 is the total number of view slots, 0 to 18. The include entry places wait_layout in
        // slot 12 inside the root at slot 0, so bindingArgs[12] holds its binding rather than a
        // plain view.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(
            0,
            new String[] {"wait_layout"},
            new int[] {12},
            new int[] {R.layout.wait_layout});
        // Views that have only an id and no binding tag get the slots after the tagged ones, 13 to
        // 18, which is why the constructor reads addBtn from bindingArgs[17].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.woodIdEt, 13);
        sViewsWithIds.put(R.id.lengthEt, 14);
        sViewsWithIds.put(R.id.speciesSpinner, 15);
        sViewsWithIds.put(R.id.qualitySpinner, 16);
        sViewsWithIds.put(R.id.add_btn, 17);
        sViewsWithIds.put(R.id.clearBtn, 18);
    }
    // views
    public final android.widget.Button addBtn;
    public final android.widget.TextView clearBtn;
    public final android.widget.Button connectBtn;
    public final android.widget.EditText diameterEt;
    public final android.widget.Button disconnectBtn;
    public final android.widget.EditText lengthEt;
    private final android.widget.FrameLayout rootLayout;
    private final com.valtator.woodmagazine.binding.VisibilityBinding waitLayout;
    private final android.widget.TextView titleTv;
    private final android.widget.ImageView thumbIv;
    private final android.widget.Switch enableSwitch;
    private final android.widget.TextView countTv;
    private final android.widget.TextView totalTv;
    private final android.widget.LinearLayout contentLayout;
    public final android.support.v7.widget.AppCompatSpinner qualitySpinner;
    private final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView priceTv;
    public final android.support.v7.widget.AppCompatSpinner speciesSpinner;
    public final EditText woodIdEt;

    // variables
    private com.valtator.woodmagazine.stocktaking.StockVM stockVm;
    /**
     * Created on the first bind with a non-null vm and reused on later binds, only re-pointed at
     * the current vm.
     */
    private RefreshRunnable refreshRunnable;

    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener checkedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.autoFillEnabled.get()
            //         is enableSwitch.isChecked()
            boolean vmAutoFillEnableJava7 = false;
            // vm
            com.valtator.woodmagazine.stocktaking.StockVM vm = stockVm;
            // vm.autoFillEnabled
            android.databinding.ObservableBoolean vmAutoFillEnabled = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // enableSwitch.isChecked()
            boolean enableSwitchChecked = false;



            enableSwitchChecked = enableSwitch.isChecked();
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAutoFillEnabled = vm.getAutoFillEnabled();
                // vm.autoFillEnabled != null
                boolean vmAutoFillEnabledJavaLangObjectNull = false;

                vmAutoFillEnabledJavaLangObjectNull = (vmAutoFillEnabled) != (null);
                if (vmAutoFillEnabledJavaLangObjectNull) {



                    vmAutoFillEnabled.set((enableSwitchChecked));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): vm.quantity
        flag 1 (0x2L): vm.autoFillEnabled
        flag 2 (0x4L): vm.thickness
        flag 3 (0x8L): vm.diameterText
        flag 4 (0x10L): vm.devices
        flag 5 (0x20L): vm.btModel.connectionState
        flag 6 (0x40L): vm.connected
        flag 7 (0x80L): vm.hasDevices
        flag 8 (0x100L): vm
        flag 9 (0x200L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1;

    public FragmentStockTakingBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        // 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange.
        super(bindings, root, 8);
        final Object[] bindingArgs = mapBindings(bindings, root, 19, sIncludes, sViewsWithIds);
        this.addBtn = ((android.widget.Button) bindingArgs[17]);
        this.clearBtn = ((android.widget.TextView) bindingArgs[18]);
        this.connectBtn = ((android.widget.Button) bindingArgs[5]);
        // The tag is cleared once the bound view has been found. Views referenced only by id
        // (addBtn, clearBtn, lengthEt, the spinners, woodIdEt) keep theirs.
        this.connectBtn.setTag(null);
        this.diameterEt = ((android.widget.EditText) bindingArgs[1]);
        this.diameterEt.setTag(null);
        this.disconnectBtn = ((android.widget.Button) bindingArgs[4]);
        this.disconnectBtn.setTag(null);
        this.lengthEt = ((android.widget.EditText) bindingArgs[14]);
        this.rootLayout = ((android.widget.FrameLayout) bindingArgs[0]);
        this.rootLayout.setTag(null);
        this.waitLayout = ((com.valtator.woodmagazine.binding.VisibilityBinding) bindingArgs[12]);
        setContainedBinding(this.waitLayout);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindingArgs[10]);
        this.recyclerView.setTag(null);
        this.titleTv = ((android.widget.TextView) bindingArgs[2]);
        this.titleTv.setTag(null);
        this.thumbIv = ((android.widget.ImageView) bindingArgs[3]);
        this.thumbIv.setTag(null);
        this.enableSwitch = ((android.widget.Switch) bindingArgs[6]);
        this.enableSwitch.setTag(null);
        this.countTv = ((android.widget.TextView) bindingArgs[7]);
        this.countTv.setTag(null);
        this.totalTv = ((android.widget.TextView) bindingArgs[8]);
        this.totalTv.setTag(null);
        this.contentLayout = ((android.widget.LinearLayout) bindingArgs[9]);
        this.contentLayout.setTag(null);
        this.qualitySpinner = ((android.support.v7.widget.AppCompatSpinner) bindingArgs[16]);
        this.priceTv = ((android.widget.TextView) bindingArgs[11]);
        this.priceTv.setTag(null);
        this.speciesSpinner = ((android.support.v7.widget.AppCompatSpinner) bindingArgs[15]);
        this.woodIdEt = ((EditText) bindingArgs[13]);
        setRootTag(root);
        // Schedules the first full bind, which runs even if setVm has not been called yet and then
        // binds every view as for a null vm.
        invalidateAll();
    }

    /**
     * Assigning 0x200 instead of or-ing it is enough because every mask tested in executeBindings
     * includes 0x200, so all observables are re-read and all views reset; the included wait layout
     * is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        waitLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the wait layout counts too, so a caller waiting on this binding also waits
     * on the included one.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller knows this binding does not hold it.
        if (com.valtator.woodmagazine.BR.vm == variableId) {
            setVm((com.valtator.woodmagazine.stocktaking.StockVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Flag 0x100 is part of every mask from 0x301 to 0x380, so a new vm makes each observable be
     * read from it and re-registered in its slot, replacing the old vm's observables. A null vm
     * empties every slot and binds the defaults: "0" in countTv, "0.0" in totalTv, an unchecked
     * switch and hidden buttons.
     */
    public void setVm(com.valtator.woodmagazine.stocktaking.StockVM vm) {
        this.stockVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.vm);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings: 0 quantity, 1
     * autoFillEnabled, 2 thickness, 3 diameterText, 4 devices, 5 connectionState, 6 connected, 7
     * hasDevices. Each handler sets the matching bit from the flag mapping and returns true to
     * request a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmFlag((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmPrice((android.databinding.ObservableDouble) object, fieldId);
            case 3 :
                return onChangeVmName((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmItems((android.databinding.ObservableList<com.bluetooth.client.Device>) object, fieldId);
            case 5 :
                return onChangeVmSelected((android.databinding.ObservableField<com.valtator.ConnectionState>) object, fieldId);
            case 6 :
                return onChangeVmEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmChecked((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the notification an observable wrapper sends when its value is set; any other
     * field id is ignored and returns false, so no rebind is requested.
     */
    private boolean onChangeVmCount(android.databinding.ObservableInt Vmcount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFlag(android.databinding.ObservableBoolean Vmflag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPrice(android.databinding.ObservableDouble Vmprice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(android.databinding.ObservableField<String> Vmname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItems(android.databinding.ObservableList<com.bluetooth.client.Device> Vmitems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelected(android.databinding.ObservableField<com.valtator.ConnectionState> Vmselected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnabled(android.databinding.ObservableBoolean Vmenabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChecked(android.databinding.ObservableBoolean Vmchecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared inside the lock before any view is touched, so a change
     * arriving during this pass sets fresh bits and schedules the next pass instead of being lost.
     * Each mask is one observable's bit plus 0x100 (vm) and 0x200 (all). For example, a quantity
     * change sets only 0x1: 0x1 & 0x301 is non-zero, so the quantity block and countTv run, while
     * 0x1 & 0x302 is zero and the switch is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String vmPriceJavaLangStringVm = null;
        java.lang.String vmDeviceSize = null;
        java.lang.String vmDiameterTextGet = null;
        boolean vmAutoFillEnabled = false;
        int vmConnectedStateIconRes = 0;
        RefreshRunnable stockVmResetDevi = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmDeviceBinding = null;
        boolean vmConnectedStateConnected = false;
        com.valtator.woodmagazine.stocktaking.StockVM vm = stockVm;
        boolean vmConnectedStateDisconnected = false;
        android.databinding.ObservableList<com.bluetooth.client.Device> vmDevices = null;
        int vmQuantity = 0;
        int vmConnectedStateTextRes = 0;
        double vmPriceGet = 0.0;
        android.databinding.ObservableDouble vmPrice = null;
        android.databinding.ObservableField<java.lang.String> vmDiameterText = null;
        android.databinding.ObservableInt vmQuantityGet = null;
        android.databinding.ObservableBoolean vmAutoFillEnabledGet = null;
        android.databinding.ObservableBoolean vmConnected = null;
        android.databinding.ObservableBoolean vmEnabled = null;
        com.valtator.ConnectionState vmConnectedConnected = null;
        boolean vmHasDevices = false;
        android.databinding.ObservableField<com.valtator.ConnectionState> vmConnectionState = null;
        com.valtator.woodmagazine.stocktaking.StockBluetoothModel vmBluetoothModel = null;
        if ((dirtyFlags & 0x301L) != 0) {

                if (vm != null) {
                    // read vm.quantity
                    vmQuantityGet = vm.getQuantity();
                }
                // Registration happens even when vm is null: passing null empties slot 0, so a
                // replaced vm's old quantity stops triggering rebinds.
                updateRegistration(0, vmQuantityGet);


                if (vmQuantityGet != null) {
                    // read vm.quantity.get()
                    vmQuantity = vmQuantityGet.get();
                }


                // read String.valueOf(vm.quantity.get())
                vmDeviceSize = java.lang.String.valueOf(vmQuantity);
        }
        if ((dirtyFlags & 0x302L) != 0) {

                if (vm != null) {
                    // read vm.autoFillEnabled
                    vmAutoFillEnabledGet = vm.getAutoFillEnabled();
                }
                updateRegistration(1, vmAutoFillEnabledGet);


                if (vmAutoFillEnabledGet != null) {
                    // read vm.autoFillEnabled.get()
                    vmAutoFillEnabled = vmAutoFillEnabledGet.get();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {

                if (vm != null) {
                    // read vm.thickness
                    vmPrice = vm.getThickness();
                }
                updateRegistration(2, vmPrice);


                if (vmPrice != null) {
                    // read vm.thickness.get()
                    vmPriceGet = vmPrice.get();
                }


                // read String.valueOf(vm.thickness.get())
                vmPriceJavaLangStringVm = java.lang.String.valueOf(vmPriceGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

                if (vm != null) {
                    // read vm.diameterText
                    vmDiameterText = vm.getDiameterText();
                }
                // With no diameterText, diameterEt receives null.
                updateRegistration(3, vmDiameterText);


                if (vmDiameterText != null) {
                    // read vm.diameterText.get()
                    vmDiameterTextGet = vmDiameterText.get();
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {

                if (vm != null) {
                    // read vm.devices
                    vmDevices = vm.getDevices();
                    // read vm.deviceBinding
                    vmDeviceBinding = vm.getDeviceBinding();
                }
                // The device list and its item binding are read together and later handed to the
                // recycler adapter as a pair. Only the list is observed, in slot 4, so a new
                // deviceBinding on the same vm is picked up only on a vm or invalidate-all pass.
                updateRegistration(4, vmDevices);
        }
        // 0x300 is just the vm and invalidate-all bits, so the click runnable is re-pointed only
        // when the vm itself changes.
        if ((dirtyFlags & 0x300L) != 0) {

                if (vm != null) {
                    // reuse one runnable that resets the devices of the current vm
                    stockVmResetDevi = ((refreshRunnable == null) ? (refreshRunnable = new RefreshRunnable()) : refreshRunnable).setVm(vm);
                }
        }
        // The connected value read here is not kept; the observable object itself is what
        // waitLayout receives below, and it is null when vm is null.
        if ((dirtyFlags & 0x340L) != 0) {

                if (vm != null) {
                    // read vm.connected
                    vmConnected = vm.getConnected();
                }
                updateRegistration(6, vmConnected);


                if (vmConnected != null) {
                    // read vm.connected.get()
                    vmConnected.get();
                }
        }
        // Only connectionState is observed, in slot 5; btModel itself is not. Replacing
        // vm.btModel is picked up only when vm or invalidate-all is flagged.
        if ((dirtyFlags & 0x320L) != 0) {

                if (vm != null) {
                    // read vm.btModel
                    vmBluetoothModel = vm.getBtModel();
                }


                if (vmBluetoothModel != null) {
                    // read vm.btModel.connectionState
                    vmConnectionState = vmBluetoothModel.getConnectionState();
                }
                updateRegistration(5, vmConnectionState);


                if (vmConnectionState != null) {
                    // read vm.btModel.connectionState.get()
                    vmConnectedConnected = vmConnectionState.get();
                }


                // With no connection state every derived value stays false or 0, so connectBtn and
                // disconnectBtn both receive false.
                if (vmConnectedConnected != null) {
                    // read vm.btModel.connectionState.get().isConnected
                    vmConnectedStateConnected = vmConnectedConnected.isConnected();
                    // read vm.btModel.connectionState.get().iconRes
                    vmConnectedStateIconRes = vmConnectedConnected.getIconRes();
                    // read vm.btModel.connectionState.get().isDisconnected
                    vmConnectedStateDisconnected = vmConnectedConnected.isDisconnected();
                    // read vm.btModel.connectionState.get().textRes
                    vmConnectedStateTextRes = vmConnectedConnected.getTextRes();
                }
        }
        if ((dirtyFlags & 0x380L) != 0) {

                if (vm != null) {
                    // read vm.hasDevices
                    vmEnabled = vm.getHasDevices();
                }
                updateRegistration(7, vmEnabled);


                if (vmEnabled != null) {
                    // read vm.hasDevices.get()
                    vmHasDevices = vmEnabled.get();
                }
        }
        // Done only on a full invalidate, not on a vm change: the linear layout manager and the
        // switch's inverse listener do not depend on the vm, and checkedListener reads stockVm at
        // the moment the switch changes.
        if ((dirtyFlags & 0x200L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Runs when the devices slot, the vm or invalidate-all is flagged; the null adapter,
            // item ids and view holder factory arguments mean none of them is supplied here.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, vmDeviceBinding, vmDevices, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, vmAutoFillEnabled);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countTv, vmDeviceSize);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalTv, vmPriceJavaLangStringVm);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // contentLayout follows vm.hasDevices; with no vm or no hasDevices observable it
            // receives false.
            ViewUtilsKt.setVisible(this.contentLayout, vmHasDevices);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // priceTv receives null when vm is null, since the runnable is only produced for a
            // non-null vm.
            ViewUtilsKt.setOnClickRunnable(this.priceTv, stockVmResetDevi);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            ViewUtilsKt.setTextClearingError(this.diameterEt, vmDiameterTextGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.waitLayout.setVisible(vmConnected);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // connectBtn shows only while disconnected, disconnectBtn only while connected.
            ViewUtilsKt.setVisible(this.connectBtn, vmConnectedStateDisconnected);
            ViewUtilsKt.setVisible(this.disconnectBtn, vmConnectedStateConnected);
            this.titleTv.setText(vmConnectedStateTextRes);
            ViewUtilsKt.setImageResourceId(this.thumbIv, vmConnectedStateIconRes);
        }
        // The wait layout is bound last, in the same pass, after this binding's own views.
        executeBindingsOn(waitLayout);
    }

    /**
     * Inflates fragment_stock_taking through DataBindingUtil, using its default binding component
     * unless the second overload is given one.
     */
    public static FragmentStockTakingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStockTakingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentStockTakingBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_stock_taking, root, attachToRoot, bindingComponent);
    }

    /**
     * setVm returns null for a null vm, so a view is never handed a runnable whose vm is null; run
     * forwards a click to vm.resetDevices.
     */
    public static class RefreshRunnable implements java.lang.Runnable {
        private com.valtator.woodmagazine.stocktaking.StockVM vm;
        public RefreshRunnable setVm(com.valtator.woodmagazine.stocktaking.StockVM vm) {
            this.vm = vm;
            return ((vm) == null) ? null : this;
        }
        @Override
        public void run() {
            vm.resetDevices();
        }
    }
}
