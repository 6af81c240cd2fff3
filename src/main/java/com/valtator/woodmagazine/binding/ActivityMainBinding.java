/*
 * Binds a HeaderModel to the drawer header. The title text goes to one text view; the trial text
 * and the trial banner flag go to the other, whose visibility follows the flag. setHeaderModel or
 * an observable change sets bits, and requestRebind schedules executeBindings. That method rereads
 * only the dirty observables, using masks built from each observable's own bit plus the model and
 * all bits. Three observable slots are registered. The toolbar and navigation view carry no
 * expressions and are exposed as fields only.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

import com.valtator.woodmagazine.R;
import com.mp.apptools.extensions.ViewUtilsKt;

/**
 * Binding for the main activity: the drawer, its toolbar and navigation view, and the drawer
 * header, which shows the account and, while the trial banner is on, the trial text. Flags: 0x1
 * headerModel.titleText, 0x2 headerModel.trialText, 0x4 headerModel.trialBannerVisible, 0x8
 * headerModel, 0x10 invalidate all.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views at slots 1 and 2; with the root at 0, the array size is 3.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nav_view, 2);
    }
    // views
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.design.widget.NavigationView navView;
    private final android.widget.TextView headerTitleTv;
    private final android.widget.TextView headerTrialTv;

    // variables
    private com.valtator.woodmagazine.HeaderModel headerModel;

    private long mDirtyFlags = -1;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        // The 3 is the number of observable slots, matching the updateRegistration ids 0 to 2.
        super(bindings, root, 3);
        final Object[] bindingArgs = mapBindings(bindings, root, 3, sIncludes, sViewsWithIds);
        this.drawerLayout = ((android.support.v4.widget.DrawerLayout) bindingArgs[0]);
        this.drawerLayout.setTag(null);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindingArgs[1]);
        this.navView = ((android.support.design.widget.NavigationView) bindingArgs[2]);
        // The navigation view keeps its header inside its own list, out of reach of mapBindings,
        // so the header views are looked up by id.
        View header = this.navView.getHeaderView(0);
        // Requires the navigation view to be inflated with a header at index 0 that holds both
        // ids; the header's text views are then found by id and cast to TextView.
        this.headerTitleTv = ((android.widget.TextView) header.findViewById(R.id.headerTitleTv));
        this.headerTrialTv = ((android.widget.TextView) header.findViewById(R.id.headerTrialTv));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in all three masks, so the next pass sets both texts and the trial view's
            // visibility.
            mDirtyFlags = 0x10L;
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
        if (com.valtator.woodmagazine.BR.headerModel == variableId) {
            setHeaderModel((com.valtator.woodmagazine.HeaderModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHeaderModel(com.valtator.woodmagazine.HeaderModel headerModel) {
        this.headerModel = headerModel;
        synchronized(this) {
            // 0x8 enters every mask, so each observable is reread from the new model and its slot
            // moves to the new model's field.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.headerModel);
        super.requestRebind();
    }

    public com.valtator.woodmagazine.HeaderModel getHeaderModel() {
        return headerModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observable wrappers report a whole-value change with id 0 (BR._all), so any other id is
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // For example, a flip of trialBannerVisible reports slot 2 and sets 0x4. Only the 0x1c
            // mask matches, so the trial view's visibility is reapplied and both texts stay
            // untouched.
            switch (localFieldId) {
                case 0 :
                    mDirtyFlags |= 0x1L;
                    return true;
                case 1 :
                    mDirtyFlags |= 0x2L;
                    return true;
                case 2 :
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change during the pass sets new bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtator.woodmagazine.HeaderModel headerModel = this.headerModel;
        java.lang.String titleTextGet = null;
        java.lang.String trialTextGet = null;
        boolean trialBannerVisibleGet = false;

        // 0x19 = titleText 0x1 | headerModel 0x8 | all 0x10.
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.ObservableField<java.lang.String> titleText = null;
            if (headerModel != null) {
                // read headerModel.titleText
                titleText = headerModel.getTitleText();
            }
            updateRegistration(0, titleText);
            if (titleText != null) {
                titleTextGet = titleText.get();
            }
        }
        // 0x1a = trialText 0x2 | headerModel 0x8 | all 0x10, and 0x1c is built the same way from
        // trialBannerVisible 0x4.
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.ObservableField<java.lang.String> trialText = null;
            if (headerModel != null) {
                // read headerModel.trialText
                trialText = headerModel.getTrialText();
            }
            updateRegistration(1, trialText);
            if (trialText != null) {
                trialTextGet = trialText.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            android.databinding.ObservableBoolean trialBannerVisible = null;
            if (headerModel != null) {
                // read headerModel.trialBannerVisible
                trialBannerVisible = headerModel.getTrialBannerVisible();
            }
            updateRegistration(2, trialBannerVisible);
            if (trialBannerVisible != null) {
                trialBannerVisibleGet = trialBannerVisible.get();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the text is unchanged, and a null
            // value shows an empty text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headerTitleTv, titleTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headerTrialTv, trialTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // With the banner off, the trial view is GONE and takes no space, even while it still
            // holds text.
            ViewUtilsKt.setVisible(this.headerTrialTv, trialBannerVisibleGet);
        }
    }
}
