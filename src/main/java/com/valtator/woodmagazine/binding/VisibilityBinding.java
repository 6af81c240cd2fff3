/*
 * Shows or hides one FrameLayout from an ObservableBoolean. setVisible registers the observable as
 * local field 0 and marks bit 0 dirty. When the observable changes, onFieldChange routes to
 * onVisibleChanged, which marks bit 0 again. executeBindings then takes and clears the flags under
 * the lock, reads the boolean and passes it to ViewUtilsKt.setVisible, treating a null observable
 * as false.
 */
package com.valtator.woodmagazine.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.mp.apptools.extensions.ViewUtilsKt;

public class VisibilityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout frame;
    private ObservableBoolean visible;
    // bit 0: visible changed, bit 1: full rebind
    private long dirtyFlags = -1;

    public VisibilityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 1 reserves one observed local field, the slot that setVisible fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the frame gets a state before setVisible is ever called; with
        // no observable that pass passes false.
        invalidateAll();
    }

    /**
     * Replaces the pending flags instead of ORing them in; bit 1 lies inside the 0x3 mask that executeBindings()
     * tests, so nothing pending is skipped.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // visible is the only variable accepted; any other id returns false.
        if (com.valtator.woodmagazine.BR.visible == variableId) {
            setVisible((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisible(ObservableBoolean Visible) {
        // Local field 0 is the one onFieldChange routes to onVisibleChanged, so the
        // observable is passed there before being stored.
        updateRegistration(0, Visible);
        this.visible = Visible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.visible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean Visible, int fieldId) {
        switch (fieldId) {
            // An ObservableBoolean reports its change with field id 0; returning true asks the
            // base class to schedule a rebind.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside one lock means a change marked while the view is
        // being updated stays pending for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visibleGet = false;
        ObservableBoolean visible = this.visible;

        // Both bits lead to the same update: flags 0x1 from a toggle or 0x2 from invalidateAll
        // each give a nonzero AND with 0x3.
        if ((dirtyFlags & 0x3L) != 0) {

            if (visible != null) {
                visibleGet = visible.get();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtilsKt.setVisible(this.frame, visibleGet);
        }
    }
}
