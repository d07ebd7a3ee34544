/*
 * View binding for an empty-state layout whose root LinearLayout serves as both rootView and
 * emptyContainer. bind looks up the empty_text child by id and throws if that child is absent.
 * Otherwise it casts the root and builds the binding from the two views.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ralledor.phone.R;

public final class LayoutFlightSpacePriceEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyContainer;

  private LayoutFlightSpacePriceEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyText, @NonNull LinearLayout emptyContainer) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlightSpacePriceEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early with id still set when the lookup fails, so the code after
    // it can name the missing view.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // the root layout doubles as the container
      LinearLayout emptyContainer = (LinearLayout) rootView;
      return new LayoutFlightSpacePriceEmptyBinding(emptyContainer, emptyText,
          emptyContainer);
    }
    // Uses the resource name of the missing id to build the message; reaching this line always
    // ends in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
