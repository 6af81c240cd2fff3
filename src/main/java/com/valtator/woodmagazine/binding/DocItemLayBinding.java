/*
 * Turns one ArchiveItem into a row by pushing its document's date and client data into two text
 * views and feeding its recent flag to setVisible on recentTv. The constructor maps four views by
 * tag, builds one click listener with source id 1 that calls back into this binding, and
 * invalidates all. setItem and setListener raise dirty bits and request a rebind. executeBindings
 * redraws the texts when the item bit or the full-invalidate bit is set, and attaches the click
 * listener only on a full invalidation. A click reads the listener and item fields at that moment
 * rather than anything drawn in the views.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

import com.mp.apptools.extensions.ViewUtilsKt;

/**
 * Binding for one archived document row: date and client data, a mark on recent documents, and a
 * click that opens the document. Flags: 0x1 listener, 0x2 item, 0x4 invalidate all.
 */
public class DocItemLayBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null, so mapBindings finds every view through its layout tag rather than
        // by id.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView dateTv;
    private final android.widget.TextView clientTv;
    private final android.widget.TextView recentTv;

    // variables
    private com.valtator.woodmagazine.archives.ArchiveItemClickListener listener;
    private com.valtator.woodmagazine.archives.ArchiveItem item;

    /**
     * One listener object serves the row's whole life. It forwards clicks to
     * _internalCallbackOnClick with id 1, so a new listener needs no new view listener.
     */
    private final android.view.View.OnClickListener clickListener;
    private long mDirtyFlags = -1;

    public DocItemLayBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        super(bindings, root, 0);
        // Four slots: 0 is the root, and 1 to 3 are dateTv, clientTv and recentTv, in the order
        // the casts assume.
        final Object[] bindingArgs = mapBindings(bindings, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindingArgs[0]);
        this.rootLayout.setTag(null);
        this.dateTv = ((android.widget.TextView) bindingArgs[1]);
        this.dateTv.setTag(null);
        this.clientTv = ((android.widget.TextView) bindingArgs[2]);
        this.clientTv.setTag(null);
        this.recentTv = ((android.widget.TextView) bindingArgs[3]);
        this.recentTv.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets 0x4, so the first pass both fills the texts and attaches clickListener.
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
        if (com.valtator.woodmagazine.BR.listener == variableId) {
            setListener((com.valtator.woodmagazine.archives.ArchiveItemClickListener) variable);
        }
        else if (com.valtator.woodmagazine.BR.item == variableId) {
            setItem((com.valtator.woodmagazine.archives.ArchiveItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(com.valtator.woodmagazine.archives.ArchiveItemClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Read at click time, so no view is rebound for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.listener);
        super.requestRebind();
    }

    public void setItem(com.valtator.woodmagazine.archives.ArchiveItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that runs during this pass
        // raises fresh bits and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtator.woodmagazine.archives.ArchiveItem item = this.item;
        // These defaults are what a null item draws: null texts and false passed to setVisible.
        java.lang.String documentDate = null;
        java.lang.String documentClientData = null;
        boolean itemRecent = false;

        // 0x6 = item 0x2 | all 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            if (item != null) {
                com.valtator.woodmagazine.db.SaleDocument document = item.getDocument();
                // read item.recent
                itemRecent = item.getRecent();
                // read item.document.date, item.document.clientData
                documentDate = document.getDate();
                documentClientData = document.getClientData();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, documentDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.clientTv, documentClientData);
            ViewUtilsKt.setVisible(this.recentTv, itemRecent);
        }
        // Only a full invalidation attaches clickListener. Because it is the same object every
        // time, attaching it once is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Opens the row's document through the listener. Does nothing while no listener is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked because only one callback, id 1, exists.
        com.valtator.woodmagazine.archives.ArchiveItemClickListener listener = this.listener;
        if (listener != null) {
            // item may still be null if none was set; it is passed on unchanged.
            listener.onItemClick(this.item);
        }
    }
}
