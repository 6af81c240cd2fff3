/*
 * Binds the quality settings screen to a QualitiesVM. One RecyclerView shows the model's list of
 * quality names through its item binding, while the name input and add button are only located and
 * exposed for the caller to wire. setViewModel sets bit 0x2, a change to the registered names list
 * sets 0x1, and invalidateAll sets 0x4. executeBindings reads these bits once, reassigning the
 * adapter on any of them and the layout manager only on 0x4.
 */
package com.valtator.woodmagazine.binding;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtator.woodmagazine.settings.QualitiesVM;

public class QualityBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no includes; nameEt and addBtn are found by id at slots 2 and 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.valtator.woodmagazine.R.id.nameEt, 2);
        sViewsWithIds.put(com.valtator.woodmagazine.R.id.addBtn, 3);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout inputLayout;
    @android.support.annotation.NonNull
    private final android.support.v7.widget.RecyclerView qualityList;
    // variables
    private QualitiesVM viewModel;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Four slots in all. The two views found by id keep their tags, and the 1 passed to super is
     * the single registration id 0, used for the names list.
     */
    public QualityBinding(android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addButton = (Button) bindings[3];
        this.inputLayout = (LinearLayout) bindings[0];
        this.inputLayout.setTag(null);
        this.qualityList = (RecyclerView) bindings[1];
        this.qualityList.setTag(null);
        this.nameEditText = (EditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x4, which both view blocks test, so one pass sets the layout manager and the
     * adapter together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Other ids return false.
            if (com.valtator.woodmagazine.BR.viewModel == variableId) {
                setViewModel((QualitiesVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Null is accepted: the names list and item binding then stay null, and the adapter call
     * receives nulls.
     */
    public void setViewModel(@android.support.annotation.Nullable QualitiesVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Only slot 0, the names list, is observed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNames((android.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, which makes the next pass re-read the list and reassign the
     * adapter.
     */
    private boolean onChangeViewModelNames(android.databinding.ObservableList<java.lang.String> ViewModelNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock. Any of the three bits re-reads qualities and
     * the item binding and re-registers slot 0. For example, a names change sets only 0x1, so it
     * skips the layout manager block, which tests 0x4 alone, but still passes through the adapter
     * block.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QualitiesVM viewModel = this.viewModel;
        android.databinding.ObservableList viewModelNames = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelNamesBinding = null;
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.qualities
                    viewModelNames = viewModel.getQualities();
                    viewModelNamesBinding = viewModel.getItemBinding();
                }
                updateRegistration(0, viewModelNames);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.qualityList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.qualityList, viewModelNamesBinding, viewModelNames, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    public static QualityBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static QualityBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (QualityBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtator.woodmagazine.R.layout.fragment_quality, root, attachToRoot, bindingComponent);
    }
    /**
     * Public so the caller can read the input and handle clicks; no bound expressions target these
     * two views.
     */
    public final android.widget.Button addButton;
    public final android.widget.EditText nameEditText;
}
