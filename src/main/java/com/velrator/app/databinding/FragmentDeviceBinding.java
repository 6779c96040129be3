/*
 * Maps the fragment_device layout onto twenty-three typed public fields plus the private
 * ConstraintLayout root, covering buttons, image buttons, text views, a switch, an image view and
 * several nested ConstraintLayouts. inflate builds the tree and hands the root to bind. bind
 * resolves each child by id in a fixed order and only then calls the private constructor, so every
 * field of a returned instance is non-null. The first id that cannot be found ends the lookups and
 * becomes the text of a NullPointerException. All fields are final and set once, so a new tree
 * needs a new binding from bind or inflate.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bathButton;

  @NonNull
  public final MaterialTextView bathTextView;

  /**
   * Nested containers like this one are looked up by id like any leaf view, and any children they
   * hold that appear as fields get their own separate lookups.
   */
  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final AppCompatImageView currentTemperatureImageView;

  @NonNull
  public final MaterialTextView currentTemperatureTextView;

  @NonNull
  public final MaterialTextView currentTemperatureTitleTextView;

  /**
   * deviceErrorButton, deviceSettingsButton and switchButton are AppCompatImageButton, whereas
   * bathButton, heatingButton, summerButton and winterButton are MaterialButton; the two groups
   * share no field type.
   */
  @NonNull
  public final AppCompatImageButton deviceErrorButton;

  @NonNull
  public final AppCompatImageButton deviceSettingsButton;

  @NonNull
  public final MaterialTextView enogateTextView;

  @NonNull
  public final MaterialTextView flameTextView;

  @NonNull
  public final MaterialButton heatingButton;

  @NonNull
  public final MaterialTextView heatingTextView;

  @NonNull
  public final ConstraintLayout modeLayout;

  @NonNull
  public final MaterialTextView modeValueTextView;

  @NonNull
  public final ConstraintLayout outdoorTemperatureLayout;

  @NonNull
  public final MaterialTextView outdoorTemperatureTextView;

  @NonNull
  public final MaterialButton summerButton;

  @NonNull
  public final AppCompatImageButton switchButton;

  @NonNull
  public final MaterialTextView targetTemperatureTextView;

  @NonNull
  public final ConstraintLayout temperatureLayout;

  @NonNull
  public final ConstraintLayout timerLayout;

  /**
   * The only MaterialSwitch in this binding; bind resolves it second to last, just before
   * winterButton.
   */
  @NonNull
  public final MaterialSwitch timerSwitch;

  @NonNull
  public final MaterialButton winterButton;

  /**
   * Parameter order follows the field order and the argument order in bind's final call. Adding a
   * view means updating the field, parameter, assignment, lookup and call together; otherwise two
   * views of the same type, such as two MaterialTextViews, could end up in each other's fields.
   */
  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bathButton, @NonNull MaterialTextView bathTextView,
      @NonNull ConstraintLayout controlLayout,
      @NonNull AppCompatImageView currentTemperatureImageView,
      @NonNull MaterialTextView currentTemperatureTextView,
      @NonNull MaterialTextView currentTemperatureTitleTextView,
      @NonNull AppCompatImageButton deviceErrorButton,
      @NonNull AppCompatImageButton deviceSettingsButton,
      @NonNull MaterialTextView enogateTextView, @NonNull MaterialTextView flameTextView,
      @NonNull MaterialButton heatingButton, @NonNull MaterialTextView heatingTextView,
      @NonNull ConstraintLayout modeLayout, @NonNull MaterialTextView modeValueTextView,
      @NonNull ConstraintLayout outdoorTemperatureLayout,
      @NonNull MaterialTextView outdoorTemperatureTextView, @NonNull MaterialButton summerButton,
      @NonNull AppCompatImageButton switchButton,
      @NonNull MaterialTextView targetTemperatureTextView,
      @NonNull ConstraintLayout temperatureLayout, @NonNull ConstraintLayout timerLayout,
      @NonNull MaterialSwitch timerSwitch, @NonNull MaterialButton winterButton) {
    this.rootView = rootView;
    this.bathButton = bathButton;
    this.bathTextView = bathTextView;
    this.controlLayout = controlLayout;
    this.currentTemperatureImageView = currentTemperatureImageView;
    this.currentTemperatureTextView = currentTemperatureTextView;
    this.currentTemperatureTitleTextView = currentTemperatureTitleTextView;
    this.deviceErrorButton = deviceErrorButton;
    this.deviceSettingsButton = deviceSettingsButton;
    this.enogateTextView = enogateTextView;
    this.flameTextView = flameTextView;
    this.heatingButton = heatingButton;
    this.heatingTextView = heatingTextView;
    this.modeLayout = modeLayout;
    this.modeValueTextView = modeValueTextView;
    this.outdoorTemperatureLayout = outdoorTemperatureLayout;
    this.outdoorTemperatureTextView = outdoorTemperatureTextView;
    this.summerButton = summerButton;
    this.switchButton = switchButton;
    this.targetTemperatureTextView = targetTemperatureTextView;
    this.temperatureLayout = temperatureLayout;
    this.timerLayout = timerLayout;
    this.timerSwitch = timerSwitch;
    this.winterButton = winterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller is responsible for adding getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent throws a
    // NullPointerException at addView, before bind runs.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Lookups follow field order, from bathButton to winterButton, and each one may end the
      // block; a view missing late in the list is reached only after every earlier lookup has run.
      id = R.id.bathButton;
      MaterialButton bathButton = ViewBindings.findChildViewById(rootView, id);
      if (bathButton == null) {
        break missingId;
      }

      id = R.id.bathTextView;
      MaterialTextView bathTextView = ViewBindings.findChildViewById(rootView, id);
      if (bathTextView == null) {
        break missingId;
      }

      // controlLayout is fetched by id below the root rather than through a parent reference, so
      // its depth in the tree does not matter as long as it lies below rootView.
      id = R.id.controlLayout;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.currentTemperatureImageView;
      AppCompatImageView currentTemperatureImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentTemperatureImageView == null) {
        break missingId;
      }

      id = R.id.currentTemperatureTextView;
      MaterialTextView currentTemperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTemperatureTextView == null) {
        break missingId;
      }

      id = R.id.currentTemperatureTitleTextView;
      MaterialTextView currentTemperatureTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTemperatureTitleTextView == null) {
        break missingId;
      }

      id = R.id.deviceErrorButton;
      AppCompatImageButton deviceErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorButton == null) {
        break missingId;
      }

      id = R.id.deviceSettingsButton;
      AppCompatImageButton deviceSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsButton == null) {
        break missingId;
      }

      // If only enogateTextView were absent, the nine lookups before it would succeed, id would be
      // left at R.id.enogateTextView, and the thrown message would name that entry.
      id = R.id.enogateTextView;
      MaterialTextView enogateTextView = ViewBindings.findChildViewById(rootView, id);
      if (enogateTextView == null) {
        break missingId;
      }

      id = R.id.flameTextView;
      MaterialTextView flameTextView = ViewBindings.findChildViewById(rootView, id);
      if (flameTextView == null) {
        break missingId;
      }

      // heatingButton and heatingTextView are separate lookups with separate ids; a layout that
      // has one but not the other still fails at whichever lookup is missing.
      id = R.id.heatingButton;
      MaterialButton heatingButton = ViewBindings.findChildViewById(rootView, id);
      if (heatingButton == null) {
        break missingId;
      }

      id = R.id.heatingTextView;
      MaterialTextView heatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (heatingTextView == null) {
        break missingId;
      }

      id = R.id.modeLayout;
      ConstraintLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.modeValueTextView;
      MaterialTextView modeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (modeValueTextView == null) {
        break missingId;
      }

      id = R.id.outdoorTemperatureLayout;
      ConstraintLayout outdoorTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (outdoorTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.outdoorTemperatureTextView;
      MaterialTextView outdoorTemperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (outdoorTemperatureTextView == null) {
        break missingId;
      }

      id = R.id.summerButton;
      MaterialButton summerButton = ViewBindings.findChildViewById(rootView, id);
      if (summerButton == null) {
        break missingId;
      }

      id = R.id.switchButton;
      AppCompatImageButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.targetTemperatureTextView;
      MaterialTextView targetTemperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTemperatureTextView == null) {
        break missingId;
      }

      id = R.id.temperatureLayout;
      ConstraintLayout temperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLayout == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      ConstraintLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      // If the view with this id is a different class, the generic lookup's result is checked at
      // this typed assignment and throws ClassCastException instead of taking the missing-view
      // path.
      id = R.id.timerSwitch;
      MaterialSwitch timerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timerSwitch == null) {
        break missingId;
      }

      id = R.id.winterButton;
      MaterialButton winterButton = ViewBindings.findChildViewById(rootView, id);
      if (winterButton == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the cast of rootView still
      // requires the layout's root to be a ConstraintLayout.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, bathButton, bathTextView,
          controlLayout, currentTemperatureImageView, currentTemperatureTextView,
          currentTemperatureTitleTextView, deviceErrorButton, deviceSettingsButton,
          enogateTextView, flameTextView, heatingButton, heatingTextView, modeLayout,
          modeValueTextView, outdoorTemperatureLayout, outdoorTemperatureTextView, summerButton,
          switchButton, targetTemperatureTextView, temperatureLayout, timerLayout, timerSwitch,
          winterButton);
    }
    // Every break leaves id set to the lookup that failed, so the message points at the first
    // missing view in lookup order, as in "Missing required view with ID:
    // <package>:id/timerSwitch" when only timerSwitch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
