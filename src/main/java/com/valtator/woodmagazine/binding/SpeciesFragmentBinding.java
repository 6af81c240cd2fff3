/*
 * Binds the species screen's RecyclerView to a SpeciesVM view model. It lists the ObservableList
 * from viewModel.getSpecies() using the item binding from viewModel.getItemBinding(). The one
 * observable slot watches that list; list changes, setViewModel and invalidateAll each set a bit
 * in dirtyFlags and request a rebind. executeBindings takes and clears the bits, re-registers the
 * list listener, installs a linear layout manager only on a full invalidation, and re-sets the
 * adapter on any change. Bits: 0x1 list changed, 0x2 view model replaced, 0x4 full invalidation.
 */
package com.valtator.woodmagazine.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtator.woodmagazine.R;
import com.valtator.woodmagazine.settings.SpeciesVM;

public class SpeciesFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootRow;
    private final RecyclerView speciesList;
    public final Button addBtn;
    public final EditText nameEt;
    private SpeciesVM viewModel;
    private long dirtyFlags = -1;
    static {
        // nameEt and addBtn are found by id in slots 2 and 3. Slots 0 and 1 are the tagged root
        // row and list, four views in all.
        sViewsWithIds.put(R.id.nameEt, 2);
        sViewsWithIds.put(R.id.addBtn, 3);
    }
    ;

    public SpeciesFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the species list.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addBtn = (Button) bindings[3];
        this.rootRow = (LinearLayout) bindings[0];
        this.rootRow.setTag(null);
        this.speciesList = (RecyclerView) bindings[1];
        this.speciesList.setTag(null);
        this.nameEt = (EditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static SpeciesFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SpeciesFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        return (SpeciesFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_species, root, attachToRoot, bindingComponent);
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the only bit that installs the layout manager, so setLayoutManager runs
            // only after this call, including the one in the constructor.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the view model. Other ids return false.
        if (com.valtator.woodmagazine.BR.viewModel == variableId) {
            // The cast throws ClassCastException if the value under the view model id is not a
            // SpeciesVM.
            setViewModel((SpeciesVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 falls inside mask 0x7, so the adapter is set again. It is not inside 0x4, so the
     * existing layout manager is kept.
     */
    public void setViewModel(SpeciesVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNameChanged((android.databinding.ObservableList<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 watches the species list under this name. A report with field id 0 sets bit 0x1, so
     * the adapter is handed the list again.
     */
    private boolean onNameChanged(android.databinding.ObservableList<String> name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelNameItemBinding = null;
        android.databinding.ObservableList viewModelName = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpeciesVM viewModel = this.viewModel;

        // Mask 0x7 covers all three bits, so every pass with any bit set reads the model. Both
        // values stay null when viewModel is null.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getItemBinding()
                        viewModelNameItemBinding = viewModel.getItemBinding();
                        // read viewModel.getSpecies()
                        viewModelName = viewModel.getSpecies();
                    }
                    // Moves the slot 0 listener to the current list, or drops it when the list is
                    // null.
                    updateRegistration(0, viewModelName);

        }
        // Runs only on a full invalidation, such as the first pass after construction. A new model
        // or a list change leaves the layout manager in place.
        if ((dirtyFlags & 0x4L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.speciesList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes null for the adapter, item-id and view-holder-factory arguments, so only the
            // item binding and the list come from the view model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.speciesList, viewModelNameItemBinding, viewModelName, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }
}
