/*
 * Keeps the register screen's views in step with a RegisterModule view model. The constructor
 * looks up the views and calls invalidateAll. invalidateAll, setViewModel and the two observable
 * callbacks each set a bit in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock. It then reads viewModel.getRegistering() and
 * viewModel.getState().isRegistered(), watches both ObservableBoolean values, and sets the
 * visibility of checkmarkFrame, keyRow and wantMoreRow. Bits: 0x1 registering changed, 0x2
 * registered changed, 0x4 view model replaced, 0x8 full invalidation.
 */
package com.valtator.woodmagazine.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtator.woodmagazine.R;
import com.valtator.woodmagazine.register.RegisterModule;
import com.valtator.woodmagazine.register.RegisterState;
import com.mp.apptools.extensions.ViewUtilsKt;

/**
 * executeBindings never writes checkmarkImg, emailBtn, keyEt, regBtn or wantMoreTv; they are only
 * looked up so callers can use them directly.
 */
public class RegisterFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings returns; the static block below fills
     * it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView checkmarkImg;
    public final Button emailBtn;
    public final RelativeLayout keyRow;
    public final EditText keyEt;
    public final Button regBtn;
    public final LinearLayout wantMoreRow;
    public final FrameLayout checkmarkFrame;
    public final TextView wantMoreTv;
    private final FrameLayout statusFrame;
    private RegisterModule viewModel;
    /**
     * Starts at -1 so every bit is set, but the constructor's invalidateAll() replaces it with 0x8
     * before any binding pass.
     */
    private long dirtyFlags = -1;

    static {
        // Views found by id take slots 4 to 8. Slots 0 to 3 are the views the layout tags for
        // binding expressions, which gives the total of 9 passed to mapBindings.
        sViewsWithIds.put(R.id.keyEt, 4);
        sViewsWithIds.put(R.id.regBtn, 5);
        sViewsWithIds.put(R.id.wantMoreTv, 6);
        sViewsWithIds.put(R.id.emailBtn, 7);
        sViewsWithIds.put(R.id.checkmarkImg, 8);
    }

    ;

    public RegisterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots, matching ids 0 and 1 in updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkmarkImg = (ImageView) bindings[8];
        this.emailBtn = (Button) bindings[7];
        this.keyRow = (RelativeLayout) bindings[2];
        // Clears the tag this view carried in the inflated layout, once mapBindings has used it to
        // locate the view.
        this.keyRow.setTag(null);
        this.keyEt = (EditText) bindings[4];
        this.statusFrame = (FrameLayout) bindings[0];
        this.statusFrame.setTag(null);
        this.regBtn = (Button) bindings[5];
        this.wantMoreRow = (LinearLayout) bindings[1];
        this.wantMoreRow.setTag(null);
        this.checkmarkFrame = (FrameLayout) bindings[3];
        this.checkmarkFrame.setTag(null);
        this.wantMoreTv = (TextView) bindings[6];
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs all three visibility updates even before
        // a view model is set.
        invalidateAll();
    }

    public static RegisterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RegisterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        return (RegisterFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_register, root, attachToRoot, bindingComponent);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x8 alone lies inside both masks 0xd and 0xe, so it
            // stands in for every other bit.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted; any other id returns false and changes nothing. The cast throws
        // ClassCastException if the value is not a RegisterModule.
        if (2 == variableId) {
            setViewModel((RegisterModule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model and sets bit 0x4. The listeners move to the new model's observables in
     * the next executeBindings, not here.
     */
    public void setViewModel(RegisterModule viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEmailVisibleChanged((ObservableBoolean) object, fieldId);
            case 1:
                // Slot 1 holds state.isRegistered(), which drives keyRow and wantMoreRow.
                return onWantMoreVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.getRegistering(), so bit 0x1 refreshes only checkmarkFrame. Field id
     * 0 means the whole value changed. Returning true asks the base class to schedule a rebind;
     * returning false ignores the event.
     */
    private boolean onEmailVisibleChanged(ObservableBoolean emailVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for slot 1: it sets bit 0x2, so only keyRow and wantMoreRow are refreshed.
     */
    private boolean onWantMoreVisibleChanged(ObservableBoolean wantMoreVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ObservableBoolean viewModelRegisteringField = null;
        RegisterState viewModelState = null;
        ObservableBoolean viewModelStateRegistered = null;
        boolean viewModelRegistered = false;
        boolean viewModelRegistering = false;
        boolean viewModelRegisteredInv = false;
        // Reads and resets under one lock, so a change during this pass sets fresh bits and
        // triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RegisterModule viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is bits 0x1, 0x4 and 0x8. Example: with only 0x1 set, 0x1 & 0xd = 0x1 runs
            // this branch, while 0x1 & 0xe = 0 skips the registered branch.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRegistering()
                        viewModelRegisteringField = viewModel.getRegistering();
                    }
                    // Runs even when viewModel is null, so slot 0 stops following an earlier
                    // model's field.
                    updateRegistration(0, viewModelRegisteringField);


                if (viewModelRegisteringField != null) {
                    // read viewModel.getRegistering().get()
                    viewModelRegistering = viewModelRegisteringField.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getState()
                        viewModelState = viewModel.getState();
                    }
                if (viewModelState != null) {
                    // read viewModel.getState().isRegistered()
                    viewModelStateRegistered = viewModelState.isRegistered();
                }
                // Receives null when the model or its state is missing, which drops slot 1's
                // earlier listener.
                updateRegistration(1, viewModelStateRegistered);


                if (viewModelStateRegistered != null) {
                    // read viewModel.getState().isRegistered().get()
                    viewModelRegistered = viewModelStateRegistered.get();
                }


                // read !viewModel.getState().isRegistered().get()
                viewModelRegisteredInv = !viewModelRegistered;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewUtilsKt.setVisible(this.keyRow, viewModelRegistered);
            ViewUtilsKt.setVisible(this.wantMoreRow, viewModelRegisteredInv);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewUtilsKt.setVisible(this.checkmarkFrame, viewModelRegistering);
        }
    }
}
