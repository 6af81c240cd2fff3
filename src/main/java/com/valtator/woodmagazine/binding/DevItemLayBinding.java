/*
 * Binds one Device row. The device's toString() goes into the name view, and a click on the whole
 * row calls the listener's onDeviceSelected with the row's current item. Neither variable is
 * observable, so onFieldChange never marks anything. Only setItem, setListener or invalidateAll
 * lead to a rebind. The row's click handler is a generated OnClickListener that routes back to
 * _internalCallbackOnClick, where listener and item are read at click time.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

/**
 * Binding for one Bluetooth device row: the device's name, and a click that selects it. Flags:
 * 0x1 listener, 0x2 item, 0x4 invalidate all.
 */
public class DevItemLayBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views, so the mapBindings array holds just the root and the name view.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView nameTv;

    // variables
    private com.valtator.woodmagazine.stocktaking.DeviceSelectListener listener;
    private com.bluetooth.client.Device item;

    private final android.view.View.OnClickListener clickListener;
    private long mDirtyFlags = -1;

    public DevItemLayBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        // No observable slots, since neither variable is observable.
        super(bindings, root, 0);
        final Object[] bindingArgs = mapBindings(bindings, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindingArgs[0]);
        this.rootLayout.setTag(null);
        this.nameTv = ((android.widget.TextView) bindingArgs[1]);
        this.nameTv.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls in both masks, so the next pass sets the name and attaches the click
            // listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.valtator.woodmagazine.BR.listener == variableId) {
            setListener((com.valtator.woodmagazine.stocktaking.DeviceSelectListener) variable);
        }
        else if (com.valtator.woodmagazine.BR.item == variableId) {
            setItem((com.bluetooth.client.Device) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(com.valtator.woodmagazine.stocktaking.DeviceSelectListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Read at click time, so no view is rebound for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.listener);
        super.requestRebind();
    }

    public void setItem(com.bluetooth.client.Device item) {
        this.item = item;
        synchronized(this) {
            // 0x2 hits only the 0x6 mask, so a new item refreshes the name without touching the
            // click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every call, as nothing is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bluetooth.client.Device item = this.item;
        java.lang.String itemName = null;

        // 0x6 = item 0x2 | all 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null item leaves itemName null, so the row shows an empty name.
            if (item != null) {
                // read item.toString()
                itemName = item.toString();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, itemName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Hands the row's device to the listener. Does nothing while no listener is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.valtator.woodmagazine.stocktaking.DeviceSelectListener listener = this.listener;
        if (listener != null) {
            // Passes this.item as it is at click time, which is null if setItem was never called.
            listener.onDeviceSelected(this.item);
        }
    }
}
