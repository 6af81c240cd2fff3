/*
 * Binds one row of a settings list: the label is shown in titleTv, and a click on iconIv calls
 * delete on the current ItemDeleter with the current label. setItem and setLabel only store their
 * value and set a bit. executeBindings updates the text when the label bit or the invalidate-all
 * bit is set and attaches the click listener only on invalidate-all; both values are read again at
 * click time.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

public class ItemSettingBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleTv;
    private final android.widget.ImageView iconIv;

    // variables
    private com.valtator.woodmagazine.settings.ItemDeleter settingsItem;
    private java.lang.String label;

    private final android.view.View.OnClickListener clickListener;
    /**
     * Flag bits: 0x1 item, 0x2 label, 0x4 invalidate all; -1 is replaced by 0x4 in the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemSettingBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        super(bindings, root, 0);
        final Object[] bindingArgs = mapBindings(bindings, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindingArgs[0]);
        this.rootLayout.setTag(null);
        this.titleTv = ((android.widget.TextView) bindingArgs[1]);
        this.titleTv.setTag(null);
        this.iconIv = ((android.widget.ImageView) bindingArgs[2]);
        this.iconIv.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // BR.listener sets the ItemDeleter and BR.item sets the label text; any other id returns
        // false.
        if (com.valtator.woodmagazine.BR.listener == variableId) {
            setItem((com.valtator.woodmagazine.settings.ItemDeleter) variable);
        }
        else if (com.valtator.woodmagazine.BR.item == variableId) {
            setLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(com.valtator.woodmagazine.settings.ItemDeleter item) {
        this.settingsItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.listener);
        super.requestRebind();
    }

    public void setLabel(java.lang.String label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        

        // 0x6 covers the label bit 0x2 and invalidate-all 0x4; setItem's 0x1 alone changes no
        // view, because the deleter is only needed at click time.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, label);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.iconIv.setOnClickListener(clickListener);
        }
    }

    /**
     * Reads both fields at click time, so a later setItem or setLabel takes effect without a
     * rebind; with no deleter the click does nothing, and the label passed on may be null.
     */
    @Override
    public final void _internalCallbackOnClick(int __internalMethodId, android.view.View view) {
        // label
        java.lang.String label_ = label;
        // item
        com.valtator.woodmagazine.settings.ItemDeleter settingsItem_ = settingsItem;
        // item != null
        boolean settingsItemJavaLangObjectNull = false;
        settingsItemJavaLangObjectNull = (settingsItem_) != (null);
        if (settingsItemJavaLangObjectNull) {
            // item
            settingsItem_.delete(label_);
        }
    }
}
