/*
 * Inflates the dialog_edit_wood layout and exposes seven of its views as public fields found by
 * id, while holding an EditWoodVM that no binding pass reads. The constructor maps the layout into
 * an eight-slot array, with slot 0 the root and slots 1 to 7 taken from the id table, then marks
 * everything dirty. The setters raise dirty bits and request a rebind, and executeBindings only
 * resets them.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

import com.valtator.woodmagazine.R;

/**
 * Binding for the edit-wood dialog. Every view is looked up by id and filled by the dialog
 * itself; the view model is only held. Flags: 0x1 viewModel, 0x2 invalidate all.
 */
public class DialogEditWoodBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with the bindingArgs slot the constructor casts it from. Slot 0 is
        // kept for the root, so these numbers must stay 1 to 7 and match the casts below.
        sViewsWithIds.put(R.id.idText, 1);
        sViewsWithIds.put(R.id.diameterEt, 2);
        sViewsWithIds.put(R.id.lengthEt, 3);
        sViewsWithIds.put(R.id.speciesSpinner, 4);
        sViewsWithIds.put(R.id.qualitySpinner, 5);
        sViewsWithIds.put(R.id.cancelButton, 6);
        sViewsWithIds.put(R.id.saveButton, 7);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView idText;
    public final android.widget.EditText diameterEt;
    public final android.widget.EditText lengthEt;
    public final android.support.v7.widget.AppCompatSpinner speciesSpinner;
    public final android.support.v7.widget.AppCompatSpinner qualitySpinner;
    public final android.widget.Button cancelButton;
    public final android.widget.Button saveButton;

    // variables
    private com.valtator.woodmagazine.magazine.EditWoodVM viewModel;

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows this to 0x2, which
     * is still non-zero, so the first pass is pending.
     */
    private long mDirtyFlags = -1;

    public DialogEditWoodBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        super(bindings, root, 0);
        // mapBindings fills 8 slots: index 0 is the root and indexes 1 to 7 come from
        // sViewsWithIds. Adding or removing one of these ids means changing the count and the
        // casts together.
        final Object[] bindingArgs = mapBindings(bindings, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindingArgs[0]);
        // Only the root's tag is cleared here; the views looked up by id are left as they are.
        this.rootLayout.setTag(null);
        this.idText = ((android.widget.TextView) bindingArgs[1]);
        this.diameterEt = ((android.widget.EditText) bindingArgs[2]);
        this.lengthEt = ((android.widget.EditText) bindingArgs[3]);
        this.speciesSpinner = ((android.support.v7.widget.AppCompatSpinner) bindingArgs[4]);
        this.qualitySpinner = ((android.support.v7.widget.AppCompatSpinner) bindingArgs[5]);
        this.cancelButton = ((android.widget.Button) bindingArgs[6]);
        this.saveButton = ((android.widget.Button) bindingArgs[7]);
        setRootTag(root);
        // Called last, after every final field is assigned, because it may schedule a binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ors, so a pending 0x1 is replaced by 0x2; no branch in
            // executeBindings reads either bit.
            mDirtyFlags = 0x2L;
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
        // Any other id returns false, so generic callers can tell that this layout has no such
        // variable.
        if (com.valtator.woodmagazine.BR.viewModel == variableId) {
            setViewModel((com.valtator.woodmagazine.magazine.EditWoodVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.valtator.woodmagazine.magazine.EditWoodVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so nothing is ever registered and
        // every change is reported as unhandled.
        return false;
    }

    /**
     * Nothing to push. Clearing the flags is what makes hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DialogEditWoodBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so any adapters set there apply to this
        // binding too.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogEditWoodBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only while dialog_edit_wood is the layout tied to this class.
        return (DialogEditWoodBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_edit_wood, root, attachToRoot, bindingComponent);
    }
}
