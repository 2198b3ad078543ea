/*
 * Declares typed handles to the views of the guitar_chord_main layout and the static factories
 * that create them. Each public field is one view from that layout and is assigned once in the
 * constructor. GuitarChordMainBindingImpl finds those views and passes them in. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), which is null unless the app has set one.
 */
package com.obratro.android.skychord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obratro.android.skychord.R;

public abstract class GuitarChordMainBinding extends ViewDataBinding {
  /**
   * All fields below are final and come from the array GuitarChordMainBindingImpl builds. For
   * example, this one is slot 15, which is keyed to R.id.ButtonGoMetronome.
   */
  @NonNull
  public final Button ButtonGoMetronome;

  @NonNull
  public final Button ButtonGoPlay;

  @NonNull
  public final Button ButtonGoSetting;

  @NonNull
  public final Button ButtonGoTuner;

  @NonNull
  public final Button ButtonGoUkulele;

  /**
   * GridView01 to GridView03 come from slots 11, 10 and 9, so their numbers run opposite to the
   * order their ids were registered in the Impl.
   */
  @NonNull
  public final GridView GridView01;

  @NonNull
  public final GridView GridView02;

  @NonNull
  public final GridView GridView03;

  @NonNull
  public final LinearLayout LinearChordDot;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final LinearLayout LinearLayoutAds;

  @NonNull
  public final LinearLayout LinearLayoutContainer;

  @NonNull
  public final LinearLayout LinearLayoutSlideLeftMenu;

  @NonNull
  public final LinearLayout LinearShowChord;

  @NonNull
  public final LinearLayout LinearShowChordBlank;

  @NonNull
  public final LinearLayout LinearShowChordName;

  @NonNull
  public final LinearLayout LinearShowChordPhoto;

  @NonNull
  public final TextView TextViewBlank01;

  /**
   * The layout's root view. It is slot 0 of the Impl's array, the only slot not keyed by an id.
   */
  @NonNull
  public final DrawerLayout dlActivityMainDrawer;

  /**
   * Only subclasses call this, with each view already found and cast. The order of the parameters
   * must match the order in which GuitarChordMainBindingImpl passes its array slots.
   */
  protected GuitarChordMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ButtonGoMetronome, Button ButtonGoPlay, Button ButtonGoSetting, Button ButtonGoTuner,
      Button ButtonGoUkulele, GridView GridView01, GridView GridView02, GridView GridView03,
      LinearLayout LinearChordDot, LinearLayout LinearLayout01, LinearLayout LinearLayoutAds,
      LinearLayout LinearLayoutContainer, LinearLayout LinearLayoutSlideLeftMenu,
      LinearLayout LinearShowChord, LinearLayout LinearShowChordBlank,
      LinearLayout LinearShowChordName, LinearLayout LinearShowChordPhoto,
      TextView TextViewBlank01, DrawerLayout dlActivityMainDrawer) {
    // Hands the root view and the count of observed fields to ViewDataBinding. The Impl passes 0
    // because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ButtonGoMetronome = ButtonGoMetronome;
    this.ButtonGoPlay = ButtonGoPlay;
    this.ButtonGoSetting = ButtonGoSetting;
    this.ButtonGoTuner = ButtonGoTuner;
    this.ButtonGoUkulele = ButtonGoUkulele;
    this.GridView01 = GridView01;
    this.GridView02 = GridView02;
    this.GridView03 = GridView03;
    this.LinearChordDot = LinearChordDot;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayoutAds = LinearLayoutAds;
    this.LinearLayoutContainer = LinearLayoutContainer;
    this.LinearLayoutSlideLeftMenu = LinearLayoutSlideLeftMenu;
    this.LinearShowChord = LinearShowChord;
    this.LinearShowChordBlank = LinearShowChordBlank;
    this.LinearShowChordName = LinearShowChordName;
    this.LinearShowChordPhoto = LinearShowChordPhoto;
    this.TextViewBlank01 = TextViewBlank01;
    this.dlActivityMainDrawer = dlActivityMainDrawer;
  }

  @NonNull
  public static GuitarChordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and falls through to the four-argument overload. attachToRoot
    // has the usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuitarChordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.guitar_chord_main through data binding and returns the binding object
    // created for it. The layout id here must match the one passed in bind.
    return ViewDataBinding.<GuitarChordMainBinding>inflateInternal(inflater, R.layout.guitar_chord_main, root, attachToRoot, component);
  }

  @NonNull
  public static GuitarChordMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent, so the new view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuitarChordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_* attributes are not turned into LayoutParams until
    // the caller adds the view to a container.
    return ViewDataBinding.<GuitarChordMainBinding>inflateInternal(inflater, R.layout.guitar_chord_main, null, false, component);
  }

  public static GuitarChordMainBinding bind(@NonNull View view) {
    // Wraps a view inflated from guitar_chord_main, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuitarChordMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells data binding which layout view must come from before the
    // result is cast to this type.
    return (GuitarChordMainBinding)bind(component, view, R.layout.guitar_chord_main);
  }
}
