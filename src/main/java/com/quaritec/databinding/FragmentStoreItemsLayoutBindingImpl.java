package com.quaritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaritec.BR;
import com.quaritec.R;
import com.quaritec.views.storeDetails.StoreDetailsViewModel;

public class FragmentStoreItemsLayoutBindingImpl extends FragmentStoreItemsLayoutBinding  {

    /**
     * Maps each id'd view to its slot in the bindings array. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.view_animator, 2);
        sViewsWithIds.put(R.id.list_layout, 3);
        sViewsWithIds.put(R.id.error_layout, 4);
    }
    private final LinearLayout mboundView0;

    public FragmentStoreItemsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentStoreItemsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include binding is null when its slot is empty, so callers must allow a null
        // errorLayout or listLayout.
        super(bindingComponent, root, 0
            , bindings[4] != null ? ErrorLayoutBinding.bind((View) bindings[4]) : null
            , bindings[3] != null ? StoreItemsListLayoutBinding.bind((View) bindings[3]) : null
            , (Toolbar) bindings[1]
            , (ViewAnimator) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x2 bit is set. Nothing reads viewModel, so a full rebind does no
                // viewModel work.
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
    public boolean setVariable(int variableId, Object variable)  {
        if (BR.viewModel == variableId) {
            setViewModel((StoreDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * No expression reads the view model, so setting it schedules no rebind.
     */
    @Override
    public void setViewModel(StoreDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is bound, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // flag 0 (0x1L): viewModel
    // flag 1 (0x2L): null
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
