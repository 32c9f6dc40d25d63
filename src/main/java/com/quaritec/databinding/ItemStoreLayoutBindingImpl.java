package com.quaritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quaritec.BR;
import com.quaritec.R;
import com.quaritec.generated.callback.OnClickListener;
import com.quaritec.network.model.NetworkStoreListItem;
import com.quaritec.util.BindingAdaptersKt;
import com.quaritec.views.storeList.ListClickListener;

public class ItemStoreLayoutBindingImpl extends ItemStoreLayoutBinding implements OnClickListener.Listener {

    /**
     * Slots 4 and 5 hold the highlight views, which have ids but no expressions. Slots 1–3 are the
     * icon, title and subtitle.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.store_highlight_1, 4);
        sViewsWithIds.put(R.id.store_highlight_2, 5);
    }
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;

    public ItemStoreLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root (0), three bound views (1–3) and two highlights (4–5).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemStoreLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (View) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.storeIcon.setTag(null);
        this.storeSubtitle.setTag(null);
        this.storeTitle.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick; it is the only callback.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2, but the 0x5 mask includes it. A full invalidate therefore
                // redraws the data views and also sets the row listener.
                mDirtyFlags = 0x4L;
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
        if (BR.data == variableId) {
            setData((NetworkStoreListItem) variable);
            return true;
        }
        if (BR.clickListener == variableId) {
            setClickListener((ListClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(NetworkStoreListItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0 matches the 0x5 mask only, so the row listener is not set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setClickListener(ListClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 1 triggers no view update, because the click handler reads mClickListener at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs meanwhile marks a fresh rebind
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataIconUrl = null;
        String dataSubtitle = null;
        String dataTitle = null;
        NetworkStoreListItem data = mData;

        // The 0x5 mask is data (0x1) or a full invalidate (0x4). With null data all three strings
        // stay null, which blanks the row.
        if ((dirtyFlags & 0x5L) != 0) {
                if (data != null) {
                    dataIconUrl = data.getIconUrl();
                    dataSubtitle = data.getSubtitle();
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set on a full invalidate only. The one callback always forwards to the current
            // listener.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdaptersKt.loadImage(this.storeIcon, dataIconUrl);
            TextViewBindingAdapter.setText(this.storeSubtitle, dataSubtitle);
            TextViewBindingAdapter.setText(this.storeTitle, dataTitle);
        }
    }

    /**
     * android:onClick="@{() -> clickListener.onClick(data)}" on the row; a row without a listener
     * ignores the click.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Read at click time, so a later setData or setClickListener takes effect without a
        // rebind.
        NetworkStoreListItem data = mData;
        ListClickListener clickListener = mClickListener;
        if (clickListener != null) {
            clickListener.onClick(data);
        }
    }
    // flag 0 (0x1L): data
    // flag 1 (0x2L): clickListener
    // flag 2 (0x4L): null
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
