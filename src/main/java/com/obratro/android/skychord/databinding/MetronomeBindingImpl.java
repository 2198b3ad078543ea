/*
 * Fills in MetronomeBinding for the metronome layout. A static table gives each view id a slot,
 * mapBindings fills the slots from the inflated tree, and the constructor casts them into the base
 * fields. The root LinearLayout is kept privately in mboundView0. With no variables or observed
 * fields, the dirty-flag methods only cover the single rebind that construction requests:
 * invalidateAll sets a bit and executeBindings clears it.
 */
package com.obratro.android.skychord.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obratro.android.skychord.R;

public class MetronomeBindingImpl extends MetronomeBinding  {

    /**
     * No included layouts, so no include entries are needed.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each id a slot, with 0 kept for the root. For example, R.id.SeekBarTempo takes
        // slot 6 and is cast to SeekBar for the SeekBarTempo field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.BlockTop, 1);
        sViewsWithIds.put(R.id.ImageButtonBack, 2);
        sViewsWithIds.put(R.id.LinearlayoutCircleView, 3);
        sViewsWithIds.put(R.id.SpinnerCircleCount, 4);
        sViewsWithIds.put(R.id.TextViewTempo, 5);
        sViewsWithIds.put(R.id.SeekBarTempo, 6);
        sViewsWithIds.put(R.id.ImageButtonTempUp, 7);
        sViewsWithIds.put(R.id.ImageButtonTempDown, 8);
        sViewsWithIds.put(R.id.SeekBarVolume, 9);
        sViewsWithIds.put(R.id.ButtonPlay, 10);
        sViewsWithIds.put(R.id.LinearLayoutAds, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every bit is set at first; invalidateAll in the constructor narrows this to 1.
     */
    private long mDirtyFlags = -1L;

    public MetronomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 12 slots: the root plus the 11 registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MetronomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the base constructor's parameter order. For example, bindings[10]
        // becomes ButtonPlay and bindings[8] becomes ImageButtonTempDown.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used on the root, and setRootTag then records this
        // binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind after the flag is set, outside the lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id even though the layout has no variables.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there is nothing observed to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step here, since there are no expressions.
            mDirtyFlags = 0;
        }
    }
}
