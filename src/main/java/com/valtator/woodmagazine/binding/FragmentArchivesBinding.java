/*
 * Feeds the items list of an ArchivesVM into the docList RecyclerView, with the view model's
 * ItemBinding choosing how each entry is bound. The constructor maps the root and docList by tag
 * and invalidates all. setViewModel raises 0x2, and a change in the observed items list arrives
 * through onFieldChange as 0x1. Either bit, or a full invalidation, makes executeBindings read
 * items and itemBinding again, move the list observer to the current list and pass both to
 * setAdapter. The linear layout manager is set only on full invalidation.
 */
package com.valtator.woodmagazine.binding;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.valtator.woodmagazine.archives.ArchivesVM;

/**
 * Binds an ArchivesVM's documents to docList. The dirty bits are 0x1 items, 0x2 view model and
 * 0x4 full invalidation.
 */
public class FragmentArchivesBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.support.v7.widget.RecyclerView docList;
    // variables
    private ArchivesVM viewModel;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public FragmentArchivesBinding(android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 1 is the number of observed fields; its only slot, 0, is the items list registered
        // in executeBindings.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.docList = (RecyclerView) bindings[1];
        this.docList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ors. 0x4 falls inside every mask that executeBindings tests,
                // so the replaced bits lose nothing.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            if (com.valtator.woodmagazine.BR.viewModel == variableId) {
                setViewModel((ArchivesVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable ArchivesVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Changes from the registered list arrive with fieldId 0. Returning true marks the
                // binding dirty so a rebind follows, and other field ids are ignored.
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a list change during this pass raises
        // new bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArchivesVM viewModel = this.viewModel;
        android.databinding.ObservableList viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        // 0x7 covers items, view model and full invalidation. For example, 0x1 from a list change
        // still reads the list again and reruns setAdapter, but it skips the layout manager.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Runs even when viewModel is null; passing null drops the observer on the old
                // list. Slot 0 is the one counted in the constructor.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set on the first pass, and again only after a later invalidateAll.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.docList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter, item-id and view-holder-factory arguments are null. items and
            // itemBinding are both null while no view model is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.docList, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    public static FragmentArchivesBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentArchivesBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentArchivesBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtator.woodmagazine.R.layout.fragment_archives, root, attachToRoot, bindingComponent);
    }
}
