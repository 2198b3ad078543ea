/*
 * Fills in PlayingBinding for the playing layout. It maps 14 view ids to array slots, fills the
 * slots with mapBindings, and casts them into the base fields in constructor order. The root
 * LinearLayout is kept only in mboundView0. The layout has no variables or observed fields, so the
 * dirty flags only track the rebind requested at construction, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.obratro.android.skychord.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obratro.android.skychord.R;

public class PlayingBindingImpl extends PlayingBinding  {

    /**
     * Null because no layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and each id below takes the next slot. For example, R.id.SpeedButton
        // takes slot 12 and is cast to ImageButton for SpeedButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.BlockTop, 1);
        sViewsWithIds.put(R.id.ImageButtonBack, 2);
        sViewsWithIds.put(R.id.LinearShowChord, 3);
        sViewsWithIds.put(R.id.LinearShowStrokeButton, 4);
        sViewsWithIds.put(R.id.LinearShowChordButton1, 5);
        sViewsWithIds.put(R.id.LinearShowChordButton2, 6);
        sViewsWithIds.put(R.id.LinearShowChordButton3, 7);
        sViewsWithIds.put(R.id.LinearMenuSeekBar, 8);
        sViewsWithIds.put(R.id.TextViewTempo, 9);
        sViewsWithIds.put(R.id.SeekBarTempo, 10);
        sViewsWithIds.put(R.id.LinearMenuButton, 11);
        sViewsWithIds.put(R.id.SpeedButton, 12);
        sViewsWithIds.put(R.id.PlayButton, 13);
        sViewsWithIds.put(R.id.LinearLayoutAds, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = -1L;

    public PlayingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus 14 ids. A new view id needs a slot here and an argument in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PlayingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot fills the base parameter at the same position, so bindings[14] becomes
        // LinearLayoutAds and bindings[9] becomes TextViewTempo.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag mapBindings used to find the root; setRootTag then ties this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id, though none are declared.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value, such as the 1 set in the constructor, means a rebind is still
                // pending.
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all the bind step does here, since there are no binding
            // expressions.
            mDirtyFlags = 0;
        }
    }
}
