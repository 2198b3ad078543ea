/*
 * Lets the data-binding runtime build a binding for each of the three data-bound layouts.
 * getDataBinder constructs the matching binding only when the layout id and the root view's tag
 * agree, and getLayoutId maps a tag back to its layout id. Both methods use the same three tag
 * strings, so a new layout must be added to each.
 */
package com.obratro.android.skychord;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obratro.android.skychord.databinding.GuitarChordMainBindingImpl;
import com.obratro.android.skychord.databinding.MetronomeBindingImpl;
import com.obratro.android.skychord.databinding.PlayingBindingImpl;

/**
 * The app's data-binding mapper, as the generator writes it: a layout whose root carries the tag
 * "layout/<name>_0" gets its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A root inflated without the generated tag cannot be matched, so this fails at once
        // rather than returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.guitar_chord_main && tag.equals("layout/guitar_chord_main_0")) {
            return new GuitarChordMainBindingImpl(component, view);
        } else if (layoutId == R.layout.metronome && tag.equals("layout/metronome_0")) {
            return new MetronomeBindingImpl(component, view);
        } else if (layoutId == R.layout.playing && tag.equals("layout/playing_0")) {
            return new PlayingBindingImpl(component, view);
        }
        // An id or tag that matches none of the three gives no binding, and so does an id paired
        // with another layout's tag.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts binds several root views, so the array form has nothing to build.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/guitar_chord_main_0":
                return R.layout.guitar_chord_main;
            case "layout/metronome_0":
                return R.layout.metronome;
            case "layout/playing_0":
                return R.layout.playing;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0, the catch-all "_all", has a name, since there are no other bindable
        // properties.
        return localId == 0 ? "_all" : null;
    }
}
