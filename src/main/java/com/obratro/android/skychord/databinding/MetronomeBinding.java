/*
 * Declares typed handles to the views of the metronome layout, plus factories that inflate that
 * layout or bind to a view already inflated from it. Every public field is final and is assigned
 * only in the constructor, which MetronomeBindingImpl calls with views it found by id. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() and fall through to
 * the versions that do.
 */
package com.obratro.android.skychord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obratro.android.skychord.R;

public abstract class MetronomeBinding extends ViewDataBinding {
  /**
   * These fields are filled from MetronomeBindingImpl's array; for example, BlockTop is slot 1,
   * keyed to R.id.BlockTop. The root LinearLayout is not exposed as a field.
   */
  @NonNull
  public final FrameLayout BlockTop;

  @NonNull
  public final Button ButtonPlay;

  @NonNull
  public final ImageButton ImageButtonBack;

  @NonNull
  public final ImageButton ImageButtonTempDown;

  @NonNull
  public final ImageButton ImageButtonTempUp;

  @NonNull
  public final LinearLayout LinearLayoutAds;

  @NonNull
  public final LinearLayout LinearlayoutCircleView;

  /**
   * Both SeekBars come from the same array, SeekBarTempo from slot 6 and SeekBarVolume from slot
   * 9.
   */
  @NonNull
  public final SeekBar SeekBarTempo;

  @NonNull
  public final SeekBar SeekBarVolume;

  @NonNull
  public final Spinner SpinnerCircleCount;

  @NonNull
  public final TextView TextViewTempo;

  /**
   * The order of the parameters is the contract with MetronomeBindingImpl, which passes the slots
   * in exactly this order.
   */
  protected MetronomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout BlockTop, Button ButtonPlay, ImageButton ImageButtonBack,
      ImageButton ImageButtonTempDown, ImageButton ImageButtonTempUp, LinearLayout LinearLayoutAds,
      LinearLayout LinearlayoutCircleView, SeekBar SeekBarTempo, SeekBar SeekBarVolume,
      Spinner SpinnerCircleCount, TextView TextViewTempo) {
    // Passes the root and observed-field count to ViewDataBinding; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.BlockTop = BlockTop;
    this.ButtonPlay = ButtonPlay;
    this.ImageButtonBack = ImageButtonBack;
    this.ImageButtonTempDown = ImageButtonTempDown;
    this.ImageButtonTempUp = ImageButtonTempUp;
    this.LinearLayoutAds = LinearLayoutAds;
    this.LinearlayoutCircleView = LinearlayoutCircleView;
    this.SeekBarTempo = SeekBarTempo;
    this.SeekBarVolume = SeekBarVolume;
    this.SpinnerCircleCount = SpinnerCircleCount;
    this.TextViewTempo = TextViewTempo;
  }

  @NonNull
  public static MetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.metronome and returns its binding. attachToRoot works as it does for
    // LayoutInflater.
    return ViewDataBinding.<MetronomeBinding>inflateInternal(inflater, R.layout.metronome, root, attachToRoot, component);
  }

  @NonNull
  public static MetronomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_* attributes only take effect once the caller adds the
    // view to a container.
    return ViewDataBinding.<MetronomeBinding>inflateInternal(inflater, R.layout.metronome, null, false, component);
  }

  public static MetronomeBinding bind(@NonNull View view) {
    // Uses the default component to wrap an existing metronome view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MetronomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The metronome layout id tells data binding which layout the view must come from; the result
    // is then cast to this type.
    return (MetronomeBinding)bind(component, view, R.layout.metronome);
  }
}
