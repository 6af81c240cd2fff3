/*
 * Binds one row of a magazine list to a MagazineItem and its wood record. The wood fields fill the
 * row's text views, and the item's selected observable decides whether the detail views are
 * visible and whether editTv is in the selected state. A click on editTv toggles the item, and a
 * click on toListBtn passes the item to the actions listener. setWoodItem and setActions store and
 * flag, a change to selected reaches onFieldChange through slot 0, and executeBindings applies
 * only the parts whose bits are set.
 */
package com.valtator.woodmagazine.binding;

import android.view.View;

import com.mp.apptools.extensions.ViewUtilsKt;

public class ItemWoodBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleTv;
    private final android.widget.TextView dateTv;
    private final android.widget.TextView editTv;
    private final android.widget.Button toListBtn;
    private final android.widget.TextView lengthLabelTv;
    private final android.widget.TextView lengthTv;
    private final android.widget.TextView lengthValueTv;
    private final android.widget.TextView qualityLabelTv;
    private final android.widget.TextView qualityTv;
    private final android.widget.TextView speciesTv;
    private final android.widget.TextView thicknessLabelTv;
    private final android.widget.TextView diameterTv;
    private final android.widget.TextView thicknessTv;

    // variables
    private com.valtator.woodmagazine.magazine.MagazineItemListener wood;
    private com.valtator.woodmagazine.magazine.MagazineItem woodItem;

    // listeners
    private com.valtator.woodmagazine.binding.ItemWoodBinding.WoodClickListener listener;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Flag bits: 0x1 woodItem.selected, 0x2 actions, 0x4 woodItem, 0x8 invalidate all; -1 is
     * replaced by 0x8 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemWoodBinding(android.databinding.DataBindingComponent bindings,
                          View root) {
        // One observable slot, used for woodItem.selected.
        super(bindings, root, 1);
        // All 14 views carry binding tags in slots 0 to 13, so each tag is cleared after its view
        // is found.
        final Object[] bindingArgs = mapBindings(bindings, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindingArgs[0]);
        this.rootLayout.setTag(null);
        this.titleTv = ((android.widget.TextView) bindingArgs[1]);
        this.titleTv.setTag(null);
        this.dateTv = ((android.widget.TextView) bindingArgs[10]);
        this.dateTv.setTag(null);
        this.editTv = ((android.widget.TextView) bindingArgs[11]);
        this.editTv.setTag(null);
        this.toListBtn = ((android.widget.Button) bindingArgs[12]);
        this.toListBtn.setTag(null);
        this.lengthLabelTv = ((android.widget.TextView) bindingArgs[13]);
        this.lengthLabelTv.setTag(null);
        this.lengthTv = ((android.widget.TextView) bindingArgs[2]);
        this.lengthTv.setTag(null);
        this.lengthValueTv = ((android.widget.TextView) bindingArgs[3]);
        this.lengthValueTv.setTag(null);
        this.qualityLabelTv = ((android.widget.TextView) bindingArgs[4]);
        this.qualityLabelTv.setTag(null);
        this.qualityTv = ((android.widget.TextView) bindingArgs[5]);
        this.qualityTv.setTag(null);
        this.speciesTv = ((android.widget.TextView) bindingArgs[6]);
        this.speciesTv.setTag(null);
        this.thicknessLabelTv = ((android.widget.TextView) bindingArgs[7]);
        this.thicknessLabelTv.setTag(null);
        this.diameterTv = ((android.widget.TextView) bindingArgs[8]);
        this.diameterTv.setTag(null);
        this.thicknessTv = ((android.widget.TextView) bindingArgs[9]);
        this.thicknessTv.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
        // BR.listener sets the actions listener and BR.item sets the row's item; other ids return
        // false.
        if (com.valtator.woodmagazine.BR.listener == variableId) {
            setActions((com.valtator.woodmagazine.magazine.MagazineItemListener) variable);
        }
        else if (com.valtator.woodmagazine.BR.item == variableId) {
            setWoodItem((com.valtator.woodmagazine.magazine.MagazineItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActions(com.valtator.woodmagazine.magazine.MagazineItemListener wood) {
        this.wood = wood;
        synchronized(this) {
            // No mask in executeBindings tests 0x2, so a new actions listener triggers no view
            // update. _internalCallbackOnClick reads wood at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.listener);
        super.requestRebind();
    }

    /**
     * 0x4 is in both 0xc and 0xd, so a new item refreshes every text, re-registers its selected
     * observable and re-applies visibility.
     */
    public void setWoodItem(com.valtator.woodmagazine.magazine.MagazineItem woodItem) {
        this.woodItem = woodItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWoodSelected((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only 0x1, which is in 0xd but not in 0xc: a selection change re-applies visibility and
     * selected state without re-reading the wood texts.
     */
    private boolean onChangeWoodSelected(android.databinding.ObservableBoolean Woodselected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        // field names
        com.valtator.woodmagazine.binding.ItemWoodBinding.WoodClickListener actionsJavaLangObjectNull = null;
        // woodItem
        com.valtator.woodmagazine.magazine.MagazineItem woodItem = this.woodItem;
        // woodItem.wood
        com.valtator.woodmagazine.db.Wood woodItemWood = null;
        // woodItem.selected
        android.databinding.ObservableBoolean woodItemWoodSelected = null;
        // woodItem.selected.get()
        boolean woodItemWoodSelectedGet = false;
        // woodItem.wood.woodId
        java.lang.String woodItemWoodWoodId = null;
        // woodItem.wood.lengthStr
        java.lang.String woodItemWoodLengthStr = null;
        boolean woodItemJavaLangObjectNullJavaLangObjectNullWoo = false;
        // woodItem.wood.date
        java.lang.String woodItemWoodDate = null;
        // woodItem.wood.quality
        java.lang.String woodItemWoodQuality = null;
        // woodItem.wood.species
        java.lang.String woodItemWoodSpecies = null;
        // woodItem.wood.thicknessStr
        java.lang.String woodItemWoodThicknessStr = null;
        // woodItem.wood.diameterStr
        java.lang.String woodItemWoodDiameterStr = null;


        // 0xc is the item bit plus invalidate-all.
        if ((dirtyFlags & 0xcL) != 0) {
                // read woodItem != null
                woodItemJavaLangObjectNullJavaLangObjectNullWoo = (woodItem) != (null);
            // With a null item the click listener and the wood stay null, so every text below is
            // set to null and editTv's click listener is cleared.
            if (woodItemJavaLangObjectNullJavaLangObjectNullWoo) {

                // reuse one click listener bound to the current item
                actionsJavaLangObjectNull = ((listener == null) ? (listener = new ItemWoodBinding.WoodClickListener()) : listener).setWoodItem(woodItem);

                    // read woodItem.wood
                    woodItemWood = woodItem.getWood();
            }
                // read wood != null
                boolean deviceItemJavaLangObjectNull = false;

                // A null wood on a non-null item leaves all texts null while editTv still gets the
                // toggle listener.
                deviceItemJavaLangObjectNull = (woodItemWood) != (null);
            if (deviceItemJavaLangObjectNull) {

                    // read wood.woodId
                    woodItemWoodWoodId = woodItemWood.getWoodId();

                    // read wood.lengthStr
                    woodItemWoodLengthStr = woodItemWood.getLengthStr();

                    // read wood.date
                    woodItemWoodDate = woodItemWood.getDate();

                    // read wood.quality
                    woodItemWoodQuality = woodItemWood.getQuality();

                    // read wood.species
                    woodItemWoodSpecies = woodItemWood.getSpecies();

                    woodItemWoodThicknessStr = woodItemWood.getThicknessStr();
                    woodItemWoodDiameterStr = woodItemWood.getDiameterStr();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                if (woodItem != null) {
                    // read woodItem.selected
                    woodItemWoodSelected = woodItem.getSelected();
                }
                // Registering the current item's selected observable in slot 0 replaces the
                // previous item's, so a reused row stops reacting to the old item; null empties
                // the slot.
                updateRegistration(0, woodItemWoodSelected);


                // With no item or no selected observable the value stays false, and every detail
                // view receives false below.
                if (woodItemWoodSelected != null) {
                    // read woodItem.selected.get()
                    woodItemWoodSelectedGet = woodItemWoodSelected.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, woodItemWoodWoodId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, woodItemWoodThicknessStr);
            // editTv gets the WoodClickListener tied to this item, or null when there is no item.
            this.editTv.setOnClickListener(actionsJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lengthLabelTv, woodItemWoodDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lengthValueTv, woodItemWoodLengthStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qualityTv, woodItemWoodQuality);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.speciesTv, woodItemWoodSpecies);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.diameterTv, woodItemWoodDiameterStr);
        }
        // All detail views follow the same selected value, so they are shown and hidden together,
        // and editTv's selected state matches them.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewUtilsKt.setVisible(this.dateTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setSelectedState(this.editTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.lengthLabelTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.lengthTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.lengthValueTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.qualityLabelTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.qualityTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.thicknessLabelTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.diameterTv, woodItemWoodSelectedGet);
            ViewUtilsKt.setVisible(this.thicknessTv, woodItemWoodSelectedGet);
        }
        // Set only on invalidate-all: the listener reads wood and woodItem when clicked, so it
        // needs no update when either changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.toListBtn.setOnClickListener(clickListener);
        }
    }

    /**
     * Forwards a to-list click to the actions listener with the item current at that moment, which
     * may be null. Does nothing if no actions are set.
     */
    @Override
    public final void _internalCallbackOnClick(int __internalMethodId, android.view.View view) {
        // wood
        com.valtator.woodmagazine.magazine.MagazineItemListener woodJavaLangObjectNull = null;
        // woodItem
        com.valtator.woodmagazine.magazine.MagazineItem woodItem_ = woodItem;
        // wood != null
        boolean woodJavaLangObjectNull_ = false;
        woodJavaLangObjectNull_ = (wood) != (null);
        if (woodJavaLangObjectNull_) {
            // wood
            woodJavaLangObjectNull = wood;
            woodJavaLangObjectNull.onMoveToList(woodItem_);
        }
    }

    /**
     * setWoodItem returns null for a null item, so a view is only given a listener whose item is
     * set; onClick passes the clicked view to item.toggle.
     */
    public static class WoodClickListener implements android.view.View.OnClickListener{
        private com.valtator.woodmagazine.magazine.MagazineItem item;
        public WoodClickListener setWoodItem(com.valtator.woodmagazine.magazine.MagazineItem item) {
            this.item = item;
            return (item == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.item.toggle(arg0);
        }
    }
}
