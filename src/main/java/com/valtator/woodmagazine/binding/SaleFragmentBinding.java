/*
 * Binds the sale screen to a SaleVM view model. quantityTv shows viewModel.getWoodCount() as text,
 * and priceTv shows viewModel.getVolumeText(). setViewModel, invalidateAll and listeners on those
 * two observables each set a bit in dirtyFlags and request a rebind. executeBindings then takes
 * and clears the bits under the lock and writes only the text views whose bits are set. Bits: 0x1
 * wood count changed, 0x2 volume text changed, 0x4 view model replaced, 0x8 full invalidation. The
 * EditText fields and saveBtn are only looked up, never written here.
 */
package com.valtator.woodmagazine.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtator.woodmagazine.R;
import com.valtator.woodmagazine.salesummary.SaleVM;

public class SaleFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText addressEt;
    public final EditText namEt;
    public final EditText phoneEt;
    public final Button saveBtn;
    private final LinearLayout summaryRow;
    private final TextView quantityTv;
    private final TextView priceTv;
    private SaleVM viewModel;
    private long dirtyFlags = -1;
    static {
        // Views found by id take slots 3 to 6. Slots 0 to 2 are the tagged views, which gives the
        // 7 passed to mapBindings.
        sViewsWithIds.put(R.id.namEt, 3);
        sViewsWithIds.put(R.id.addressEt, 4);
        sViewsWithIds.put(R.id.phoneEt, 5);
        sViewsWithIds.put(R.id.saveBtn, 6);
    }
    ;

    public SaleFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the wood count and 1 for the volume text.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addressEt = (EditText) bindings[4];
        this.summaryRow = (LinearLayout) bindings[0];
        this.summaryRow.setTag(null);
        this.quantityTv = (TextView) bindings[1];
        this.quantityTv.setTag(null);
        this.priceTv = (TextView) bindings[2];
        this.priceTv.setTag(null);
        this.namEt = (EditText) bindings[3];
        this.phoneEt = (EditText) bindings[5];
        this.saveBtn = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static SaleFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SaleFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        return (SaleFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_sale, root, attachToRoot, bindingComponent);
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 alone is inside both 0xd and 0xe, so this one bit refreshes both text views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model is bound here. Other ids return false.
        if (com.valtator.woodmagazine.BR.viewModel == variableId) {
            // The cast throws ClassCastException if a value of another type arrives under the view
            // model id.
            setViewModel((SaleVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Listeners are not moved here. The next executeBindings registers slots 0 and 1 on the new
     * model's observables.
     */
    public void setViewModel(SaleVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onQuantityChanged((ObservableInt) object, fieldId);
            case 1 :
                return onPriceChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 is an ObservableInt. A whole-value change (field id 0) sets bit 0x1 and returns true
     * so that a rebind is scheduled.
     */
    private boolean onQuantityChanged(ObservableInt quantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.getVolumeText(), and its bit 0x2 refreshes only priceTv.
     */
    private boolean onPriceChanged(ObservableField<String> price, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelQuantityInt0 = 0;
        String quantityTvGet = null;
        ObservableField<String> viewModelPrice = null;
        ObservableInt viewModelQuantity = null;
        String viewModelPriceGet = null;
        // Taking and zeroing the bits together means any change made during this pass sets new
        // bits and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SaleVM viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getWoodCount()
                        viewModelQuantity = viewModel.getWoodCount();
                    }
                    // Called even with a null model, so slot 0 no longer follows an earlier
                    // model's count.
                    updateRegistration(0, viewModelQuantity);


                // Example: a count of 12 becomes the text "12". With no view model the default 0
                // is kept, so quantityTv shows "0".
                if (viewModelQuantity != null) {
                    // read viewModel.getWoodCount().get()
                    viewModelQuantityInt0 = viewModelQuantity.get();
                }

                    // read String.valueOf(viewModel.getWoodCount().get())
                    quantityTvGet = String.valueOf(viewModelQuantityInt0);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getVolumeText()
                        viewModelPrice = viewModel.getVolumeText();
                    }
                    updateRegistration(1, viewModelPrice);


                // With no view model or an unset field the value stays null, and null is what
                // setText receives for priceTv.
                if (viewModelPrice != null) {
                    // read viewModel.getVolumeText().get()
                    viewModelPriceGet = viewModelPrice.get();
                }
            }
        }
        // Example: after only onPriceChanged, dirtyFlags is 0x2. 0x2 & 0xd is 0, so quantityTv is
        // left alone; 0x2 & 0xe is nonzero, so priceTv is rewritten.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.quantityTv, quantityTvGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, viewModelPriceGet);
        }
    }
}
