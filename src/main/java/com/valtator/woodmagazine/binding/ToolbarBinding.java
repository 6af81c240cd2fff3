/*
 * Holds the toolbar root view and its title TextView for a layout with no binding variables, so
 * executeBindings has nothing to apply and only clears the flags.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

import com.valtator.woodmagazine.R;

public class ToolbarBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title is looked up by id into slot 1, so unlike the toolbar in slot 0 its tag is not
        // cleared.
        sViewsWithIds.put(R.id.toolbar_title_tv, 1);
    }
    // views
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView toolbarTitle;

    private long mDirtyFlags = -1;

    public ToolbarBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        super(bindings, root, 0);
        final Object[] bindingArgs = mapBindings(bindings, root, 2, sIncludes, sViewsWithIds);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindingArgs[0]);
        this.toolbar.setTag(null);
        this.toolbarTitle = ((android.widget.TextView) bindingArgs[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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

    /**
     * Returns true for any id without storing the value, since there is no variable to bind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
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
    }
}
