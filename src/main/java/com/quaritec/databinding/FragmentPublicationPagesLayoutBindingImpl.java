/*
 * Binds the publication pages fragment layout without any variables. The public constructor has
 * mapBindings scan the view tree into eight slots, and the private one turns those slots into
 * typed views and nested bindings. Since setVariable accepts nothing and no fields are observed,
 * rebinding only clears the dirty flags.
 */
package com.quaritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quaritec.R;

public class FragmentPublicationPagesLayoutBindingImpl extends FragmentPublicationPagesLayoutBinding  {

    /**
     * Maps view ids to fixed slots 2 to 7 in the array that mapBindings fills; slot 0 is the root
     * and slot 1 the view animator, neither of which is listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_layout, 2);
        sViewsWithIds.put(R.id.error_layout, 3);
        sViewsWithIds.put(R.id.no_data_layout, 4);
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.page_number, 7);
    }
    private final ConstraintLayout mboundView0;

    public FragmentPublicationPagesLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count, indices 0 through 7, so every index the private constructor reads
        // fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentPublicationPagesLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An included layout whose slot is empty yields a null nested binding instead of an
        // exception.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[5]
            , bindings[3] != null ? ErrorLayoutBinding.bind((View) bindings[3]) : null
            , bindings[2] != null ? StorePagesRecyclerViewLayoutBinding.bind((View) bindings[2]) : null
            , bindings[4] != null ? NoDataLayoutBinding.bind((View) bindings[4]) : null
            , (AppCompatTextView) bindings[7]
            , (Toolbar) bindings[6]
            , (ViewAnimator) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Resets the tags of the root and the animator to null before setRootTag marks the root.
        this.mboundView0.setTag(null);
        this.viewAnimator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist, so every variableId is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but invalidateAll() in the constructor runs after this
     * initializer and replaces the value. A new binding therefore reports pending bindings until
     * executeBindings() clears them.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
