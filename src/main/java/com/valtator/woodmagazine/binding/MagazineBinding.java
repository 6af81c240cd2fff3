/*
 * Binds the magazine screen to a MagazineVM: two RecyclerViews for list and sale items, volume
 * texts, a search hint, and click actions for loading and CSV export. A single boolean switches
 * between the list views and the summary views. setViewModel and the five observables only set
 * bits in dirtyFlags and request a rebind; executeBindings snapshots and clears them, re-reads the
 * model, re-registers listeners and writes only the affected views. Bits 0x1, 0x2, 0x4, 0x8 and
 * 0x10 track listItems, listVolume, saleItems, saleVolume and listVisible, while 0x20 marks a new
 * model and 0x40 a full invalidation. Every view mask contains 0x60, so either of those two bits
 * refreshes everything.
 */
package com.valtator.woodmagazine.binding;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtator.woodmagazine.magazine.MagazineItem;
import com.valtator.woodmagazine.magazine.MagazineVM;
import com.mp.apptools.extensions.ViewUtilsKt;

public class MagazineBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts. Three views with no bound expressions are located by id
     * instead, at slots 10, 11 and 12.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.valtator.woodmagazine.R.id.tabLay, 10);
        sViewsWithIds.put(com.valtator.woodmagazine.R.id.searchBtn, 11);
        sViewsWithIds.put(com.valtator.woodmagazine.R.id.summaryBtn, 12);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout searchLayout;
    @android.support.annotation.NonNull
    private final android.widget.TextView searchLabelText;
    @android.support.annotation.NonNull
    private final android.widget.Button addButton;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout summaryLayout;
    @android.support.annotation.NonNull
    private final android.widget.TextView summaryTitleText;
    @android.support.annotation.NonNull
    private final android.widget.TextView summaryDescText;
    @android.support.annotation.NonNull
    private final android.support.v7.widget.RecyclerView magazineList;
    @android.support.annotation.NonNull
    private final android.support.v7.widget.RecyclerView summaryList;
    // variables
    private MagazineBinding.MagazineLoadAction magazineAction;
    /**
     * Both action objects are created once and reused; each rebinding only swaps the model inside
     * them.
     */
    private MagazineBinding.ExportCsvAction magazineBindAction;
    /**
     * Null is accepted. listVisible then reads false, so the summary-side views show, the
     * list-side views hide and the hint becomes find_and_add.
     */
    private MagazineVM viewModel;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Resolves 13 slots. Views found through the layout have their tags cleared, while
     * searchButton, summaryBtnText and tabLayout, found by id, keep theirs. The 5 passed to super
     * matches registration ids 0 to 4.
     */
    public MagazineBinding(android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.searchLayout = (LinearLayout) bindings[0];
        this.searchLayout.setTag(null);
        this.searchLabelText = (TextView) bindings[1];
        this.searchLabelText.setTag(null);
        this.addButton = (Button) bindings[3];
        this.addButton.setTag(null);
        this.summaryLayout = (LinearLayout) bindings[5];
        this.summaryLayout.setTag(null);
        this.summaryTitleText = (TextView) bindings[6];
        this.summaryTitleText.setTag(null);
        this.summaryDescText = (TextView) bindings[7];
        this.summaryDescText.setTag(null);
        this.magazineList = (RecyclerView) bindings[8];
        this.magazineList.setTag(null);
        this.summaryList = (RecyclerView) bindings[9];
        this.summaryList.setTag(null);
        this.searchButton = (ImageButton) bindings[11];
        this.searchEditText = (EditText) bindings[4];
        this.searchEditText.setTag(null);
        this.summaryBtnText = (TextView) bindings[12];
        this.tabLayout = (TabLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x40, which discards other pending bits. Because every view mask contains 0x40, the
     * next pass still rewrites every view, and only this bit applies the two layout managers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * With no included layouts, pending work means only a non-zero flag word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the viewModel id is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false.
            if (com.valtator.woodmagazine.BR.viewModel == variableId) {
                setViewModel((MagazineVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which every view mask contains, so the next pass re-reads all five
     * observables from the new model and moves the listeners onto them.
     */
    public void setViewModel(@android.support.annotation.Nullable MagazineVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slots 0 to 4 match the updateRegistration calls in executeBindings; an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((android.databinding.ObservableList<MagazineItem>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchText((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSummaries((android.databinding.ObservableList<MagazineItem>) object, fieldId);
            case 3 :
                return onChangeViewModelSummaryText((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelSelected((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Like every handler below, this sets its bit only when fieldId is 0. Bit 0x1 makes the next
     * pass re-read listItems and reassign the adapter of magazineList.
     */
    private boolean onChangeViewModelItems(android.databinding.ObservableList<MagazineItem> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 sends the listVolume text to summaryTitleText.
     */
    private boolean onChangeViewModelSearchText(android.databinding.ObservableField<String> ViewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 rebinds summaryList from saleItems and its item binding.
     */
    private boolean onChangeViewModelSummaries(android.databinding.ObservableList<MagazineItem> ViewModelSummaries, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 sends the saleVolume text to both searchLabelText and summaryDescText.
     */
    private boolean onChangeViewModelSummaryText(android.databinding.ObservableField<String> ViewModelSummaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-evaluates every visibility and the search hint from listVisible.
     */
    private boolean onChangeViewModelSelected(android.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so updates that arrive mid-pass set new bits for
     * a later pass. All model reads finish before any view is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelSelectedGet = false;
        boolean viewModelSelectedNot = false;
        java.lang.String viewModelSearchTextGet = null;
        java.lang.String viewModelSummaryTextGet = null;
        MagazineVM viewModel = this.viewModel;
        java.lang.String viewModelSelectedGetJavaLangStringViewModelSelectedGetResourcesGetStringStrfind_on_listViewModelSelectedGetResourcesGetStringStrfind_and_add = null;
        MagazineBinding.MagazineLoadAction magazineActionBindViewModelViewModel = null;
        MagazineBinding.ExportCsvAction magazineBindActionBindViewModelViewModel = null;
        android.databinding.ObservableList viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemsBinding = null;
        android.databinding.ObservableList viewModelSummaries = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelSummariesBinding = null;
        // 0x7f covers all seven bits, and each inner block and view block tests a subset of it.
        if ((dirtyFlags & 0x7fL) != 0) {
                // The actions are bound only when a model is present; otherwise both runnables
                // stay null when they are handed to the views.
                if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                        if (magazineAction == null) {
                            magazineAction = new MagazineBinding.MagazineLoadAction();
                        }
                        magazineActionBindViewModelViewModel = magazineAction.bindViewModel(viewModel);
                        if (magazineBindAction == null) {
                            magazineBindAction = new MagazineBinding.ExportCsvAction();
                        }
                        magazineBindActionBindViewModelViewModel = magazineBindAction.bindViewModel(viewModel);
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.listItems
                        viewModelItems = viewModel.getListItems();
                        viewModelItemsBinding = viewModel.getListItemBinding();
                    }
                    // Moves the slot 0 listener onto the current list, or onto nothing when there
                    // is no model.
                    updateRegistration(0, viewModelItems);
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
                    if (viewModel != null) {
                        // read viewModel.listVolume
                        viewModelSearchText = viewModel.getListVolume();
                    }
                    updateRegistration(1, viewModelSearchText);

                        if (viewModelSearchText != null) {
                            // read viewModel.listVolume.get()
                            viewModelSearchTextGet = viewModelSearchText.get();
                        }
                }
                // The sale item binding and list are read together. With no model both stay null,
                // and the adapter call below receives nulls.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.saleItems
                        viewModelSummariesBinding = viewModel.getSaleItemBinding();
                        viewModelSummaries = viewModel.getSaleItems();
                    }
                    updateRegistration(2, viewModelSummaries);
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelSummaryText = null;
                    if (viewModel != null) {
                        // read viewModel.saleVolume
                        viewModelSummaryText = viewModel.getSaleVolume();
                    }
                    updateRegistration(3, viewModelSummaryText);

                        if (viewModelSummaryText != null) {
                            // read viewModel.saleVolume.get()
                            viewModelSummaryTextGet = viewModelSummaryText.get();
                        }
                }
                // A null observable leaves viewModelSelectedGet false. When listVisible is true,
                // titleText, addButton, summaryLayout and magazineList show and the hint is
                // find_on_list; when it is false, searchLabelText and summaryList show and the
                // hint is find_and_add.
                if ((dirtyFlags & 0x70L) != 0) {
                    android.databinding.ObservableBoolean viewModelSelected = null;
                    if (viewModel != null) {
                        // read viewModel.listVisible
                        viewModelSelected = viewModel.getListVisible();
                    }
                    updateRegistration(4, viewModelSelected);

                        if (viewModelSelected != null) {
                            // read viewModel.listVisible.get()
                            viewModelSelectedGet = viewModelSelected.get();
                        }
                    if((dirtyFlags & 0x70L) != 0) {
                        if(viewModelSelectedGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        viewModelSelectedNot = !viewModelSelectedGet;
                        // read viewModelSelectedGet ? @string/find_on_list : @string/find_and_add
                        viewModelSelectedGetJavaLangStringViewModelSelectedGetResourcesGetStringStrfind_on_listViewModelSelectedGetResourcesGetStringStrfind_and_add = (viewModelSelectedGet) ? searchEditText.getResources().getString(com.valtator.woodmagazine.R.string.find_on_list) : searchEditText.getResources().getString(com.valtator.woodmagazine.R.string.find_and_add);
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // titleText triggers exportCsv and addButton triggers loadWoods on the bound model.
            ViewUtilsKt.setOnClickRunnable(this.titleText, magazineBindActionBindViewModelViewModel);
            ViewUtilsKt.setOnClickRunnable(this.addButton, magazineActionBindViewModelViewModel);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewUtilsKt.setVisible(this.titleText, viewModelSelectedGet);
            ViewUtilsKt.setVisible(this.searchLabelText, viewModelSelectedNot);
            ViewUtilsKt.setVisible(this.addButton, viewModelSelectedGet);
            ViewUtilsKt.setVisible(this.summaryLayout, viewModelSelectedGet);
            ViewUtilsKt.setVisible(this.magazineList, viewModelSelectedGet);
            ViewUtilsKt.setVisible(this.summaryList, viewModelSelectedNot);
                this.searchEditText.setHint(viewModelSelectedGetJavaLangStringViewModelSelectedGetResourcesGetStringStrfind_on_listViewModelSelectedGetResourcesGetStringStrfind_and_add);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The same saleVolume string fills both views; searchLabelText is visible only while
            // listVisible is false.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchLabelText, viewModelSummaryTextGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryDescText, viewModelSummaryTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryTitleText, viewModelSearchTextGet);
        }
        // The layout managers are applied only on the 0x40 bit, that is at construction or on a
        // later invalidateAll, and not when only the model changes.
        if ((dirtyFlags & 0x40L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.magazineList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.summaryList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // No custom adapter, item id provider or view holder factory is passed, either here or
            // for summaryList below.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.magazineList, viewModelItemsBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.summaryList, viewModelSummariesBinding, viewModelSummaries, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    /**
     * Uses the default DataBindingComponent and delegates to the four-argument overload.
     */
    public static MagazineBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MagazineBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_magazine through DataBindingUtil with the given component.
        return (MagazineBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtator.woodmagazine.R.layout.fragment_magazine, root, attachToRoot, bindingComponent);
    }
    public static class MagazineLoadAction implements java.lang.Runnable {
        private MagazineVM viewModel;
        /**
         * Returns null for a null model, so no click action is installed; otherwise the same
         * instance is returned, now pointing at the new model.
         */
        public MagazineLoadAction bindViewModel(MagazineVM viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void run()  {
            viewModel.loadWoods();

        }
    }
    public static class ExportCsvAction implements java.lang.Runnable {
        private MagazineVM viewModel;
        /**
         * Same null handling as MagazineLoadAction.bindViewModel.
         */
        public ExportCsvAction bindViewModel(MagazineVM viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void run()  {
            viewModel.exportCsv();

        }
    }
    /**
     * These public view fields are declared after the methods but assigned in the constructor.
     * titleText and searchEditText also receive bound values, while searchButton, summaryBtnText
     * and tabLayout only come from the id lookup.
     */
    public final android.widget.TextView titleText;
    public final android.widget.ImageButton searchButton;
    public final android.widget.EditText searchEditText;
    public final android.widget.TextView summaryBtnText;
    public final android.support.design.widget.TabLayout tabLayout;
}
