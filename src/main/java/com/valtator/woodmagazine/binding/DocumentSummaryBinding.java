/*
 * Binds the document summary screen's views to a DocSummaryVM: a page count, category, date and
 * author texts, a document list, a wait overlay from an included layout, and two export click
 * actions. setViewModel and the observable change handlers only record dirty bits and request a
 * rebind. executeBindings later snapshots and clears those bits, reads the model's observables,
 * re-registers listeners on them and updates just the views whose bits were set. Bits 0x1 to 0x20
 * track the six observables in the order of their registration ids 0 to 5, 0x40 marks a new view
 * model and 0x80 a full invalidation. Every view mask contains 0xc0, so either of the last two
 * refreshes everything.
 */
package com.valtator.woodmagazine.binding;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtator.woodmagazine.db.Wood;
import com.valtator.woodmagazine.documentsummary.DocSummaryVM;
import com.mp.apptools.extensions.ViewUtilsKt;

public class DocumentSummaryBinding extends android.databinding.ViewDataBinding  {

    /**
     * Nine binding slots in all. The included wait layout takes the last one, and no views are
     * looked up by id because sViewsWithIds is null.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
    private static final android.util.SparseIntArray sViewsWithIds = null;
    static {
        // Registers wait_layout as included inside the view at index 0, with its binding stored at
        // slot 8; this matches the cast of bindings[8] in the constructor.
        sIncludes.setIncludes(0, new String[] {"wait_layout"}, new int[] {8}, new int[] {com.valtator.woodmagazine.R.layout.wait_layout});
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout contentLayout;
    @android.support.annotation.NonNull
    private final android.widget.TextView pagesText;
    @android.support.annotation.NonNull
    private final android.support.v7.widget.RecyclerView docList;
    @android.support.annotation.NonNull
    private final android.widget.TextView authorText;
    @android.support.annotation.NonNull
    private final android.widget.TextView dateText;
    @android.support.annotation.NonNull
    private final android.widget.TextView categoryText;
    /**
     * Public so callers can reach the export views directly; their click runnables are replaced
     * whenever the model changes or the binding is invalidated.
     */
    public final android.widget.TextView exportPdfText;
    public final android.widget.TextView exportCsvText;
    // variables
    private DocumentSummaryBinding.ExportPdfAction docSummaryAction;
    /**
     * Created lazily in executeBindings and then reused; rebinding only swaps the model inside it,
     * so the same runnable instance is set on the view each time.
     */
    private DocumentSummaryBinding.ExportCsvAction docBindAction;
    /**
     * The last model given to setViewModel. It may be null, in which case every text is set to
     * null except the page count, which shows 0.
     */
    private DocSummaryVM viewModel;
    // included layouts
    @android.support.annotation.Nullable
    private final VisibilityBinding waitLayout;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Resolves the nine slots from the inflated tree, clears each bound view's tag and links the
     * included wait layout as a child binding. It then calls invalidateAll so the first pass binds
     * everything. The 6 passed to super is the number of observable registration ids, 0 to 5, used
     * by updateRegistration.
     */
    public DocumentSummaryBinding(android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.exportCsvText = (TextView) bindings[2];
        this.exportCsvText.setTag(null);
        this.exportPdfText = (TextView) bindings[1];
        this.exportPdfText.setTag(null);
        this.contentLayout = (FrameLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.waitLayout = (VisibilityBinding) bindings[8];
        // Makes the included binding a child of this one; executeBindings later runs it with
        // executeBindingsOn.
        setContainedBinding(this.waitLayout);
        this.pagesText = (TextView) bindings[3];
        this.pagesText.setTag(null);
        this.authorText = (TextView) bindings[4];
        this.authorText.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.dateText.setTag(null);
        this.categoryText = (TextView) bindings[6];
        this.categoryText.setTag(null);
        this.docList = (RecyclerView) bindings[7];
        this.docList.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x80 and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Assigns 0x80 rather than OR-ing it in, which drops other pending bits. Because every view
     * mask contains 0x80, the next pass still refreshes all views, including the layout manager,
     * which only this bit applies. The included wait layout is invalidated as well, so both
     * refresh together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        waitLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included wait layout still has
     * pending bindings; the lock guards only the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the viewModel variable id is routed to setViewModel. Any other object passed under that
     * id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false.
            if (com.valtator.woodmagazine.BR.viewModel == variableId) {
                setViewModel((DocSummaryVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x40. Because all view masks include 0x40, the next pass
     * re-reads every observable from the new model and moves the listeners off the old one. Null
     * is allowed: each section then reads null, the texts are set to null, the page text becomes 0
     * and both click runnables are null.
     */
    public void setViewModel(@android.support.annotation.Nullable DocSummaryVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches a change from an observable registered under localFieldId to the handler for that
     * slot. Ids 0 to 5 match the updateRegistration calls in executeBindings; an unknown id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelDocs((android.databinding.ObservableList<Wood>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelFooter((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its own bit only when fieldId is 0 and then returns true; any other
     * fieldId leaves the flags untouched and returns false. For example, an itemCount change sets
     * 0x1, and the next pass updates only pagesText, because 0x1 appears only in the 0xc1 masks.
     */
    private boolean onChangeViewModelCount(android.databinding.ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read the woods list and its item binding and reassign the
     * adapter of docList.
     */
    private boolean onChangeViewModelDocs(android.databinding.ObservableList<Wood> ViewModelDocs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes categoryText from sumThickness.
     */
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes dateText from saleDate.
     */
    private boolean onChangeViewModelSubtitle(android.databinding.ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-reads loading and hands it to the wait layout.
     */
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes authorText from clientData.
     */
    private boolean onChangeViewModelFooter(android.databinding.ObservableField<String> ViewModelFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so changes that arrive during the pass set fresh
     * bits for another pass instead of being lost. All model reads happen before any view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DocSummaryVM viewModel = this.viewModel;
        java.lang.String viewModelFooterGet = null;
        DocumentSummaryBinding.ExportPdfAction docSummaryActionBindViewModelViewModel = null;
        DocumentSummaryBinding.ExportCsvAction docBindActionBindViewModelViewModel = null;
        java.lang.String viewModelCountGetToString = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        android.databinding.ObservableBoolean viewModelLoading = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelDocsBinding = null;
        android.databinding.ObservableList viewModelDocs = null;
        // 0xff covers all eight bits. When none is set, nothing is read, and no view-write block
        // below can match either, since every mask is a subset of 0xff.
        if ((dirtyFlags & 0xffL) != 0) {
                // The actions are bound only when the model changed or the binding was
                // invalidated, and only if a model exists. Otherwise both runnables stay null and
                // the views get null click runnables.
                if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                        if (docSummaryAction == null) {
                            docSummaryAction = new ExportPdfAction();
                        }
                        docSummaryActionBindViewModelViewModel = docSummaryAction.bindViewModel(viewModel);
                        if (docBindAction == null) {
                            docBindAction = new ExportCsvAction();
                        }
                        docBindActionBindViewModelViewModel = docBindAction.bindViewModel(viewModel);
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    android.databinding.ObservableInt viewModelCount = null;
                    if (viewModel != null) {
                        // read viewModel.itemCount
                        viewModelCount = viewModel.getItemCount();
                    }
                    // Moves the slot 0 listener onto this counter, or onto nothing when it is
                    // null, so later count changes arrive in onFieldChange as id 0.
                    updateRegistration(0, viewModelCount);

                        // read String.valueOf(viewModel.itemCount.get())
                        viewModelCountGetToString = java.lang.String.valueOf(viewModelCount != null ? viewModelCount.get() : 0);
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                            // read viewModel.woods
                            viewModelDocs = viewModel.getWoods();
                            viewModelDocsBinding = viewModel.getItemBinding();
                    }
                    // Registers the list object itself under id 1, so change notifications from it
                    // set bit 0x2 and rebuild the adapter.
                    updateRegistration(1, viewModelDocs);
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.sumThickness
                        viewModelTitle = viewModel.getSumThickness();
                    }
                    updateRegistration(2, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.sumThickness.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
                    if (viewModel != null) {
                        // read viewModel.saleDate
                        viewModelSubtitle = viewModel.getSaleDate();
                    }
                    updateRegistration(3, viewModelSubtitle);

                        if (viewModelSubtitle != null) {
                            // read viewModel.saleDate.get()
                            viewModelSubtitleGet = viewModelSubtitle.get();
                        }
                }
                // The loading observable itself, not its value, is handed to the wait layout
                // below; it stays null when there is no model.
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateRegistration(4, viewModelLoading);

                        if (viewModelLoading != null) {
                            // read viewModel.loading.get()
                            viewModelLoading.get();
                        }
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelFooter = null;
                    if (viewModel != null) {
                        // read viewModel.clientData
                        viewModelFooter = viewModel.getClientData();
                    }
                    updateRegistration(5, viewModelFooter);

                        if (viewModelFooter != null) {
                            // read viewModel.clientData.get()
                            viewModelFooterGet = viewModelFooter.get();
                        }
                }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // exportCsvText runs exportCsv and exportPdfText runs exportPdf on the model bound to
            // each action.
            ViewUtilsKt.setOnClickRunnable(this.exportCsvText, docBindActionBindViewModelViewModel);
            ViewUtilsKt.setOnClickRunnable(this.exportPdfText, docSummaryActionBindViewModelViewModel);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Passes the ObservableBoolean, possibly null, to the setVisible of the included
            // layout.
            this.waitLayout.setVisible(viewModelLoading);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pagesText, viewModelCountGetToString);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, viewModelFooterGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, viewModelTitleGet);
        }
        // The linear layout manager is applied only on the 0x80 bit, that is at construction or on
        // a later invalidateAll, and not when only the model changes.
        if ((dirtyFlags & 0x80L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.docList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Reassigns the adapter from the model's item binding and woods list, passing no
            // custom adapter, item id provider or view holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.docList, viewModelDocsBinding, viewModelDocs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs the included layout's pending bindings after the setVisible call above, so the
        // visibility change lands in this same pass.
        executeBindingsOn(waitLayout);
    }

    /**
     * Uses the default DataBindingComponent and delegates to the four-argument overload.
     */
    public static DocumentSummaryBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DocumentSummaryBinding inflate(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_document_summary through DataBindingUtil with the given component.
        return (DocumentSummaryBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtator.woodmagazine.R.layout.fragment_document_summary, root, attachToRoot, bindingComponent);
    }
    /**
     * Click action set on exportPdfText. It calls exportPdf on the bound model.
     */
    public static class ExportPdfAction implements java.lang.Runnable {
        private DocSummaryVM viewModel;
        /**
         * Stores the model and returns this action, or returns null when the model is null, so a
         * missing model installs no click action.
         */
        public ExportPdfAction bindViewModel(DocSummaryVM viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void run()  {
            viewModel.exportPdf();

        }
    }
    /**
     * Click action set on exportCsvText. It calls exportCsv on the bound model.
     */
    public static class ExportCsvAction implements java.lang.Runnable {
        private DocSummaryVM viewModel;
        /**
         * Same contract as ExportPdfAction.bindViewModel: it returns null for a null model and the
         * reused instance otherwise.
         */
        public ExportCsvAction bindViewModel(DocSummaryVM viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void run()  {
            viewModel.exportCsv();

        }
    }
}
