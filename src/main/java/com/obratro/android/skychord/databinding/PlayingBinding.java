/*
 * Declares typed handles to the views of the playing layout, together with the static inflate and
 * bind factories for it. The constructor stores each view once in a final field, and
 * PlayingBindingImpl supplies those views after looking them up by id. The factory overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() and delegate to the
 * overloads that take one, which route to ViewDataBinding with R.layout.playing.
 */
package com.obratro.android.skychord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obratro.android.skychord.R;

public abstract class PlayingBinding extends ViewDataBinding {
  /**
   * Filled from PlayingBindingImpl's array; for example, BlockTop is slot 1. The root LinearLayout
   * stays private in the Impl.
   */
  @NonNull
  public final FrameLayout BlockTop;

  @NonNull
  public final ImageButton ImageButtonBack;

  @NonNull
  public final LinearLayout LinearLayoutAds;

  @NonNull
  public final LinearLayout LinearMenuButton;

  @NonNull
  public final LinearLayout LinearMenuSeekBar;

  @NonNull
  public final LinearLayout LinearShowChord;

  /**
   * The three chord-button rows come from slots 5, 6 and 7 of the Impl's array.
   */
  @NonNull
  public final LinearLayout LinearShowChordButton1;

  @NonNull
  public final LinearLayout LinearShowChordButton2;

  @NonNull
  public final LinearLayout LinearShowChordButton3;

  @NonNull
  public final LinearLayout LinearShowStrokeButton;

  /**
   * PlayButton is slot 13 and SpeedButton slot 12, both cast to ImageButton.
   */
  @NonNull
  public final ImageButton PlayButton;

  @NonNull
  public final SeekBar SeekBarTempo;

  @NonNull
  public final ImageButton SpeedButton;

  @NonNull
  public final TextView TextViewTempo;

  /**
   * The parameter order must match the order of the slots PlayingBindingImpl passes. A mismatch
   * would assign the wrong view or fail a cast.
   */
  protected PlayingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout BlockTop, ImageButton ImageButtonBack, LinearLayout LinearLayoutAds,
      LinearLayout LinearMenuButton, LinearLayout LinearMenuSeekBar, LinearLayout LinearShowChord,
      LinearLayout LinearShowChordButton1, LinearLayout LinearShowChordButton2,
      LinearLayout LinearShowChordButton3, LinearLayout LinearShowStrokeButton,
      ImageButton PlayButton, SeekBar SeekBarTempo, ImageButton SpeedButton, TextView TextViewTempo) {
    // Records the root and observed-field count in ViewDataBinding; 0 comes from the Impl.
    super(_bindingComponent, _root, _localFieldCount);
    this.BlockTop = BlockTop;
    this.ImageButtonBack = ImageButtonBack;
    this.LinearLayoutAds = LinearLayoutAds;
    this.LinearMenuButton = LinearMenuButton;
    this.LinearMenuSeekBar = LinearMenuSeekBar;
    this.LinearShowChord = LinearShowChord;
    this.LinearShowChordButton1 = LinearShowChordButton1;
    this.LinearShowChordButton2 = LinearShowChordButton2;
    this.LinearShowChordButton3 = LinearShowChordButton3;
    this.LinearShowStrokeButton = LinearShowStrokeButton;
    this.PlayButton = PlayButton;
    this.SeekBarTempo = SeekBarTempo;
    this.SpeedButton = SpeedButton;
    this.TextViewTempo = TextViewTempo;
  }

  @NonNull
  public static PlayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.playing and returns the binding data binding creates for it, attaching to
    // root only when asked.
    return ViewDataBinding.<PlayingBinding>inflateInternal(inflater, R.layout.playing, root, attachToRoot, component);
  }

  @NonNull
  public static PlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_* attributes wait until the view is added to a
    // container.
    return ViewDataBinding.<PlayingBinding>inflateInternal(inflater, R.layout.playing, null, false, component);
  }

  public static PlayingBinding bind(@NonNull View view) {
    // Wraps a view inflated from the playing layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayingBinding bind(@NonNull View view, @Nullable Object component) {
    // The playing layout id tells data binding which layout the view belongs to; the binding is
    // then cast to this type.
    return (PlayingBinding)bind(component, view, R.layout.playing);
  }
}
