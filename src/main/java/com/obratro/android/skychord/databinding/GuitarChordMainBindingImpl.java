/*
 * Fills in GuitarChordMainBinding for the guitar_chord_main layout. It maps each view id to a
 * fixed slot in an array, lets mapBindings fill that array from the inflated tree, and passes the
 * slots to the base constructor. The layout binds no variables and observes no fields. The
 * dirty-flag methods therefore only track whether the one-time rebind requested at construction
 * has run: invalidateAll sets a bit, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.obratro.android.skychord.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obratro.android.skychord.R;

public class GuitarChordMainBindingImpl extends GuitarChordMainBinding  {

    /**
     * Null because this layout pulls in no other bound layouts with include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a slot in the bindings array; slot 0 is kept for the root. For
        // example, R.id.ButtonGoPlay takes slot 14, and the constructor casts bindings[14] to
        // Button for the ButtonGoPlay field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.LinearLayoutContainer, 1);
        sViewsWithIds.put(R.id.LinearLayout01, 2);
        sViewsWithIds.put(R.id.LinearShowChord, 3);
        sViewsWithIds.put(R.id.TextViewBlank01, 4);
        sViewsWithIds.put(R.id.LinearShowChordBlank, 5);
        sViewsWithIds.put(R.id.LinearShowChordName, 6);
        sViewsWithIds.put(R.id.LinearShowChordPhoto, 7);
        sViewsWithIds.put(R.id.LinearChordDot, 8);
        sViewsWithIds.put(R.id.GridView03, 9);
        sViewsWithIds.put(R.id.GridView02, 10);
        sViewsWithIds.put(R.id.GridView01, 11);
        sViewsWithIds.put(R.id.LinearLayoutAds, 12);
        sViewsWithIds.put(R.id.LinearLayoutSlideLeftMenu, 13);
        sViewsWithIds.put(R.id.ButtonGoPlay, 14);
        sViewsWithIds.put(R.id.ButtonGoMetronome, 15);
        sViewsWithIds.put(R.id.ButtonGoUkulele, 16);
        sViewsWithIds.put(R.id.ButtonGoTuner, 17);
        sViewsWithIds.put(R.id.ButtonGoSetting, 18);
    }

    /**
     * Starts with every bit set, which the constructor's invalidateAll narrows to 1 before any
     * rebind runs.
     */
    private long mDirtyFlags = -1L;

    public GuitarChordMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 19 slots: the root plus the 18 ids registered above. Adding an id to the
        // layout requires a new slot here and a matching argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GuitarChordMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. Each cast slot lines up with a base-constructor
        // parameter, so swapping two lines would fail with a ClassCastException or put the wrong
        // view in a field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.GridView) bindings[11]
            , (android.widget.GridView) bindings[10]
            , (android.widget.GridView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            );
        // Clears the tag that the layout tool put on the root for mapBindings to recognise.
        // setRootTag then stores this binding on the root instead.
        this.dlActivityMainDrawer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under the binding's lock because rebinds and queries may come from
        // different threads. requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id, even though this layout declares none.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll has run since the last executeBindings. For example, it
            // is 1 right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, since no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing bindings only resets the flags, so
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
