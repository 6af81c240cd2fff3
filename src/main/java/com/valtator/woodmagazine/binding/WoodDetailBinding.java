/*
 * Fills six TextViews with the strings of one Wood: its id, species, diameter, thickness, length
 * and quality. setWood stores the object and marks bit 0 dirty. executeBindings then copies and
 * clears the flags under a lock, reads all six getters once and writes them to the views. The Wood
 * is not observed, so later changes inside the same object reach the screen only after setWood or
 * invalidateAll is called again.
 */
package com.valtator.woodmagazine.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtator.woodmagazine.db.Wood;

public class WoodDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView diameterView;
    private final TextView lengthView;
    private final TextView qualityView;
    private final TextView speciesView;
    private final TextView thicknessView;
    private final TextView woodIdView;
    private Wood wood;
    private final LinearLayout rootView;
    // bit 0: wood changed, bit 1: full rebind
    private long dirtyFlags = -1;

    public WoodDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observed local fields, so no observable can mark this binding dirty.
        super(bindingComponent, root, 0);
        // Seven views are mapped: index 0 is the LinearLayout and indices 1 to 6 are the text
        // views assigned below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.diameterView = (TextView) bindings[3];
        this.diameterView.setTag(null);
        this.lengthView = (TextView) bindings[5];
        this.lengthView.setTag(null);
        this.qualityView = (TextView) bindings[6];
        this.qualityView.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.speciesView = (TextView) bindings[2];
        this.speciesView.setTag(null);
        this.thicknessView = (TextView) bindings[4];
        this.thicknessView.setTag(null);
        this.woodIdView = (TextView) bindings[1];
        this.woodIdView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending flags with bit 1 alone; executeBindings tests the mask 0x3, so this
     * still refreshes all six views.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, since the constructor
        // leaves the flags at 0x2.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // wood is the only variable accepted; any other id returns false.
        if (com.valtator.woodmagazine.BR.wood == variableId) {
            setWood((Wood) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWood(Wood Wood) {
        // Null is accepted: the next pass then writes null text to every view.
        this.wood = Wood;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.wood);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only setWood or invalidateAll ever make this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local so all six getters come from the same Wood even if
        // setWood runs meanwhile.
        Wood wood = this.wood;

        String lengthStrGet = null;
        String thicknessStrGet = null;
        String speciesGet = null;
        String woodId = null;
        String diameterStrGet = null;
        String qualityGet = null;
        // With flags 0x1 from setWood or 0x2 from invalidateAll the AND with 0x3 is nonzero; the
        // flags are 0 only when nothing is pending, and then no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            // For a null Wood every string stays null and the views below receive null text.
            if (wood != null) {
                // read wood.getLengthStr()
                lengthStrGet = wood.getLengthStr();
                // read wood.getThicknessStr()
                thicknessStrGet = wood.getThicknessStr();
                // read wood.getSpecies()
                speciesGet = wood.getSpecies();
                // read wood.getWoodId()
                woodId = wood.getWoodId();
                // read wood.getDiameterStr()
                diameterStrGet = wood.getDiameterStr();
                // read wood.getQuality()
                qualityGet = wood.getQuality();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.diameterView, diameterStrGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lengthView, lengthStrGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qualityView, qualityGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.speciesView, speciesGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thicknessView, thicknessStrGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.woodIdView, woodId);
        }
    }
}
