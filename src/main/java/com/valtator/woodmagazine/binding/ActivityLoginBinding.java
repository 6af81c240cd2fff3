/*
 * Keeps the login screen's views in step with a LoginVM. setModel, or a change in one of the
 * model's observables, sets a dirty bit, and requestRebind schedules executeBindings. That method
 * rereads only the observables whose bits are set and pushes their values to the views. Five
 * observable slots, 0 to 4, are registered through updateRegistration so later changes reach
 * onFieldChange. A switch button click goes through a generated OnClickListener with source id 1
 * back to _internalCallbackOnClick, which hands it to the model.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

import com.valtator.woodmagazine.R;
import com.mp.apptools.extensions.ViewUtilsKt;

/**
 * Binding for the login screen. The texts are string resource ids from the model, which switches
 * them between login and register mode. Flags: 0x1 model.titleText, 0x2 model.actionText, 0x4
 * model.switchText, 0x8 model.registerFlag, 0x10 model.loading, 0x20 model, 0x40 invalidate all.
 */
public class ActivityLoginBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These id-only views take array slots 6 to 8. Slots 0 to 5 are the tagged views read in
        // the constructor, so the array size passed to mapBindings is 9.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.emailEt, 7);
        sViewsWithIds.put(R.id.passwordEt, 8);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText passwordRepeatEt;
    public final android.widget.Button submitBtn;
    private final android.widget.TextView switchTv;
    private final android.widget.Button switchBtn;
    private final android.widget.ProgressBar progressBar;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.EditText emailEt;
    public final android.widget.EditText passwordEt;

    // variables
    private com.valtator.woodmagazine.login.LoginVM model;

    // listeners
    private final android.view.View.OnClickListener switchClickListener;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with the all flag.
     */
    private long mDirtyFlags = -1;

    public ActivityLoginBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        // The 5 is the number of observable slots, matching the updateRegistration ids 0 to 4 in
        // executeBindings.
        super(bindings, root, 5);
        final Object[] bindingArgs = mapBindings(bindings, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindingArgs[0]);
        // Tags on bound views serve only to locate them in mapBindings, so each is cleared once
        // its view is found.
        this.rootLayout.setTag(null);
        this.passwordRepeatEt = ((android.widget.EditText) bindingArgs[1]);
        this.passwordRepeatEt.setTag(null);
        this.submitBtn = ((android.widget.Button) bindingArgs[2]);
        this.submitBtn.setTag(null);
        this.switchTv = ((android.widget.TextView) bindingArgs[3]);
        this.switchTv.setTag(null);
        this.switchBtn = ((android.widget.Button) bindingArgs[4]);
        this.switchBtn.setTag(null);
        this.progressBar = ((android.widget.ProgressBar) bindingArgs[5]);
        this.progressBar.setTag(null);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindingArgs[6]);
        this.emailEt = ((android.widget.EditText) bindingArgs[7]);
        this.passwordEt = ((android.widget.EditText) bindingArgs[8]);
        setRootTag(root);
        // listeners
        switchClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 alone is enough: every mask in executeBindings includes it, so the next pass
            // reads each observable and sets every view, including the click listener.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter call or observable change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.valtator.woodmagazine.BR.model == variableId) {
            setModel((com.valtator.woodmagazine.login.LoginVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x20, which every read mask except the listener one includes. All five observables are
     * therefore reread from the new model, and their slots are registered to the new model's
     * fields.
     */
    public void setModel(com.valtator.woodmagazine.login.LoginVM model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 own the flags 0x1 to 0x10, in the order of executeBindings.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 4) {
            synchronized(this) {
                // For example, a change in loading reports slot 4 and sets 1L << 4 = 0x10. In
                // executeBindings, 0x10 matches only the 0x70 mask, so just the progress bar's
                // visibility is refreshed.
                mDirtyFlags |= (1L << localFieldId);
            }
            return true;
        }
        // A change with any other field id, or from a slot outside 0 to 4, does not trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and cleared under the lock, a change that arrives
            // mid-pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtator.woodmagazine.login.LoginVM model = this.model;
        int titleTextGet = 0;
        int actionTextGet = 0;
        int switchTextGet = 0;
        boolean registerFlagGet = false;
        boolean loadingGet = false;

        // 0x61 = titleText 0x1 | model 0x20 | all 0x40. The masks below follow the same pattern,
        // each with its own observable's bit.
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.ObservableInt titleText = null;
            if (model != null) {
                // read model.titleText
                titleText = model.getTitleText();
            }
            // Registering even when titleText is null drops the listener on the previous model's
            // field, so an old model can no longer mark this binding dirty.
            updateRegistration(0, titleText);
            if (titleText != null) {
                titleTextGet = titleText.get();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            android.databinding.ObservableInt actionText = null;
            if (model != null) {
                // read model.actionText
                actionText = model.getActionText();
            }
            updateRegistration(1, actionText);
            if (actionText != null) {
                actionTextGet = actionText.get();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            android.databinding.ObservableInt switchText = null;
            if (model != null) {
                // read model.switchText
                switchText = model.getSwitchText();
            }
            updateRegistration(2, switchText);
            if (switchText != null) {
                switchTextGet = switchText.get();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            android.databinding.ObservableBoolean registerFlag = null;
            if (model != null) {
                // read model.registerFlag
                registerFlag = model.getRegisterFlag();
            }
            updateRegistration(3, registerFlag);
            if (registerFlag != null) {
                registerFlagGet = registerFlag.get();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.ObservableBoolean loading = null;
            if (model != null) {
                // read model.loading
                loading = model.getLoading();
            }
            updateRegistration(4, loading);
            if (loading != null) {
                loadingGet = loading.get();
            }
        }
        // The submit button reads as the current mode, the switch button as the other one.
        if ((dirtyFlags & 0x61L) != 0) {
            this.submitBtn.setText(titleTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.switchBtn.setText(actionTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.switchTv.setText(switchTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The repeated password is asked for in register mode only.
            ViewUtilsKt.setVisible(this.passwordRepeatEt, registerFlagGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewUtilsKt.setVisible(this.progressBar, loadingGet);
        }
        // Only a full invalidate reattaches the click listener. setModel does not need to, because
        // the callback reads this.model at click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.switchBtn.setOnClickListener(switchClickListener);
        }
    }

    /**
     * Switches the model between login and register mode. Does nothing while no model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Read once into a local, so the null check and the call both see the same model even if
        // setModel runs in between.
        com.valtator.woodmagazine.login.LoginVM model = this.model;
        if (model != null) {
            model.onSwitchClick(callbackArg_0);
        }
    }
}
