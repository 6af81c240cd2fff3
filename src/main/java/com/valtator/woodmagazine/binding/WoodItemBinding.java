/*
 * Binds one magazine row to a MagazineItem. Its Wood's strings go into TextViews, the item's
 * selected ObservableBoolean drives visibility and selected state, and the delete, edit and
 * to-sale buttons forward clicks to a MagazineItemListener. Each setter and the selected
 * observable set their own dirty bit; executeBindings takes and clears the flags under a lock and
 * uses masks to choose which groups of views to update. The selected observable is registered as
 * local field 0 during binding, so toggling it reaches onVisibleChanged and rebinds only the
 * visibility group. Clicks on the details view go to an ItemClickListener that toggles the item.
 */
package com.valtator.woodmagazine.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtator.woodmagazine.db.Wood;
import com.valtator.woodmagazine.magazine.MagazineItem;
import com.valtator.woodmagazine.magazine.MagazineItemListener;
import com.mp.apptools.extensions.ViewUtilsKt;

/**
 * Implementing the callback listener interface lets the three button listeners created in the
 * constructor report clicks to _internalCallbackOnClick with their source ids.
 */
public class WoodItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView captionView;
    private final Button toSaleButton;
    private final TextView dateView;
    private final ImageButton deleteButton;
    private final TextView diameterView;
    private final ImageButton editButton;
    private final TextView detailsView;
    private final TextView footerView;
    private final TextView lengthView;
    private final TextView qualityView;
    private final TextView speciesView;
    private final TextView subtitleView;
    private final TextView thicknessView;
    private final TextView titleView;
    private final TextView woodIdView;
    /**
     * Created once in the constructor and attached in executeBindings only on a full rebind, so
     * they stay the same from one item to the next.
     */
    private final View.OnClickListener deleteClickListener;
    private final View.OnClickListener editClickListener;
    private final View.OnClickListener toSaleClickListener;
    private MagazineItemListener listener;
    private MagazineItem item;
    /**
     * Created lazily for the first item and then reused; withItem repoints it at each new item.
     */
    private ItemClickListener itemClickListener;

    private final LinearLayout rootView;
    // bit 0: selected state changed, bit 1: listener, bit 2: item, bit 3: full rebind
    private long dirtyFlags = -1;

    public WoodItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field is reserved, slot 0, which holds the item's selected
        // observable.
        super(bindingComponent, root, 1);
        // Sixteen views are mapped: index 0 is the LinearLayout and indices 1 to 15 are the views
        // assigned below.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.captionView = (TextView) bindings[7];
        this.captionView.setTag(null);
        this.toSaleButton = (Button) bindings[14];
        this.toSaleButton.setTag(null);
        this.dateView = (TextView) bindings[15];
        this.dateView.setTag(null);
        this.deleteButton = (ImageButton) bindings[11];
        this.deleteButton.setTag(null);
        this.diameterView = (TextView) bindings[8];
        this.diameterView.setTag(null);
        this.editButton = (ImageButton) bindings[12];
        this.editButton.setTag(null);
        this.detailsView = (TextView) bindings[13];
        this.detailsView.setTag(null);
        this.footerView = (TextView) bindings[9];
        this.footerView.setTag(null);
        this.lengthView = (TextView) bindings[3];
        this.lengthView.setTag(null);
        this.qualityView = (TextView) bindings[5];
        this.qualityView.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.speciesView = (TextView) bindings[6];
        this.speciesView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.thicknessView = (TextView) bindings[10];
        this.thicknessView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.woodIdView = (TextView) bindings[1];
        this.woodIdView.setTag(null);
        setRootTag(root);
        // listeners
        deleteClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Source ids 1, 2 and 3 must match the cases in _internalCallbackOnClick.
        toSaleClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        editClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets only bit 3, which every mask in executeBindings() contains (0xd, 0xc, 0x8), so the first pass binds
     * everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Two variables are accepted, listener and item; any other id returns false.
        if (com.valtator.woodmagazine.BR.listener == variableId) {
            setListener((MagazineItemListener) variable);
        } else if (com.valtator.woodmagazine.BR.item == variableId) {
            setItem((MagazineItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(MagazineItemListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 1 is in none of the masks executeBindings() tests. The listener is read at click time in
            // _internalCallbackOnClick, so no view needs rebinding.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.listener);
        super.requestRebind();
    }

    public void setItem(MagazineItem Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 2 lies in both masks 0xc and 0xd, so a new item refreshes the texts, the details
            // click listener, the selected registration and the visibility.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.valtator.woodmagazine.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean visible, int fieldId) {
        switch (fieldId) {
            // An ObservableBoolean reports its change with field id 0. Setting only bit 0, which
            // is in 0xd but not in 0xc, means a toggle refreshes visibility without rereading the
            // Wood.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one lock keeps any change marked during the pass
        // pending for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MagazineItemListener listener = this.listener;
        MagazineItem item = this.item;

        String thicknessStrGet = null;
        boolean visibleGet = false;
        String diameterStrGet = null;
        String woodId = null;
        ObservableBoolean visible = null;
        String lengthStrGet = null;
        String date = null;
        String quality = null;
        String species = null;
        ItemClickListener itemClickListenerWithItem = null;
        // Worked example: a selected toggle leaves flags 0x1. Since 0x1 & 0xd is 1, this block
        // runs, but 0x1 & 0xc is 0, so the Wood strings and the click listener are skipped and
        // only the visibility group below is updated.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                Wood woodGetWood = null;

                if (item != null) {
                    // The single instance is changed in place by withItem, so the listener already
                    // set on detailsView follows the current item.
                    if (this.itemClickListener == null) {
                        this.itemClickListener = new ItemClickListener();
                    }
                    // withItem is only reached here with a non-null item, so it returns the
                    // instance; with no item the details view gets a null listener below.
                    itemClickListenerWithItem = this.itemClickListener.withItem(item);
                    // read item.getWood()
                    woodGetWood = item.getWood();
                }

                // A null item, or one with no Wood, leaves every string null, which clears the
                // text views.
                if (woodGetWood != null) {
                    // read wood.getThicknessStr()
                    thicknessStrGet = woodGetWood.getThicknessStr();
                    // read wood.getDiameterStr()
                    diameterStrGet = woodGetWood.getDiameterStr();
                    // read wood.getWoodId()
                    woodId = woodGetWood.getWoodId();
                    // read wood.getLengthStr()
                    lengthStrGet = woodGetWood.getLengthStr();
                    // read wood.getDate()
                    date = woodGetWood.getDate();
                    // read wood.getQuality()
                    quality = woodGetWood.getQuality();
                    // read wood.getSpecies()
                    species = woodGetWood.getSpecies();
                }
            }

            if (item != null) {
                // read item.getSelected()
                visible = item.getSelected();
            }
            // Called even with null, so local field 0, which onFieldChange routes to
            // onVisibleChanged, always follows the current item's observable.
            updateRegistration(0, visible);

            // With no item or no observable, visibleGet stays false and every view below is given
            // false.
            if (visible != null) {
                // read item.getSelected().get()
                visibleGet = visible.get();
            }
        }
        // Runs only for bit 2 or bit 3, the cases where the item or everything changed.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.woodIdView, woodId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thicknessView, thicknessStrGet);
            this.detailsView.setOnClickListener(itemClickListenerWithItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lengthView, lengthStrGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qualityView, quality);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.speciesView, species);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.diameterView, diameterStrGet);
        }
        // Every view in this group gets the same boolean; the details view receives it through
        // setSelectedState instead of setVisible.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewUtilsKt.setVisible(this.captionView, visibleGet);
            ViewUtilsKt.setVisible(this.dateView, visibleGet);
            ViewUtilsKt.setSelectedState(this.detailsView, visibleGet);
            ViewUtilsKt.setVisible(this.diameterView, visibleGet);
            ViewUtilsKt.setVisible(this.footerView, visibleGet);
            ViewUtilsKt.setVisible(this.lengthView, visibleGet);
            ViewUtilsKt.setVisible(this.qualityView, visibleGet);
            ViewUtilsKt.setVisible(this.subtitleView, visibleGet);
            ViewUtilsKt.setVisible(this.thicknessView, visibleGet);
            ViewUtilsKt.setVisible(this.titleView, visibleGet);
        }
        // Only bit 3, from invalidateAll, attaches the button listeners; they are fixed objects,
        // so later passes leave them as they are.
        if ((dirtyFlags & 0x8L) != 0) {
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.editButton.setOnClickListener(editClickListener);
            this.toSaleButton.setOnClickListener(toSaleClickListener);
        }
    }

    /**
     * Source ids map to buttons: 1 is delete and reports onItemDeleted, 2 is edit and reports
     * onItemClicked, 3 is to-sale and reports onMoveToSale. Item and listener are read when the
     * click happens; with no listener the click is dropped, while a null item is passed on
     * unchanged.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean listenerNotNull = false;
        switch (sourceId) {
            case 1:
                MagazineItem item = this.item;
                listenerNotNull = false;
                MagazineItemListener listener = this.listener;
                listenerNotNull = (listener != null);
                if (listenerNotNull) {
                    listener.onItemDeleted(item);
                }
                break;
            case 2:
                MagazineItem item1 = this.item;
                listenerNotNull = false;
                MagazineItemListener listener1 = this.listener;
                listenerNotNull = (listener1 != null);
                if (listenerNotNull) {
                    listener1.onItemClicked(item1);
                }
                break;
            case 3:
                MagazineItem item2 = this.item;
                listenerNotNull = false;
                MagazineItemListener listener2 = this.listener;
                listenerNotNull = (listener2 != null);
                if (listenerNotNull) {
                    listener2.onMoveToSale(item2);
                }
                break;
        }
    }

    /**
     * Holds one item at a time and, on each click, toggles it with the clicked view.
     */
    public static class ItemClickListener implements View.OnClickListener {
        private MagazineItem item;

        public ItemClickListener withItem(MagazineItem item) {
            this.item = item;
            // A null item yields null, so the result can go straight to setOnClickListener to
            // clear the listener.
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Requires that withItem was given a non-null item first; detailsView only receives
            // this object in that case.
            item.toggle(v);
        }
    }
}
