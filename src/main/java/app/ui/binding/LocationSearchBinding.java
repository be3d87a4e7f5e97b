/*
 * Binds the views of the location search layout to typed fields so callers reach them without
 * repeated lookups. Callers either call inflate, which inflates the layout and hands its root to
 * bind, or pass an already inflated root to bind directly. bind looks up all eight child views in
 * a fixed order. It builds the object only when every one is present; otherwise it throws, naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds only references to views and keeps no other state. The views belong to the hierarchy whose
 * root getRoot returns.
 */
public final class LocationSearchBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView emptyImage;

  public final ProgressBar progressBar;

  public final FrameLayout resultsContainer;

  public final RecyclerView resultsList;

  public final SearchView searchView;

  public final StatusBarView statusBar;

  public final Toolbar toolbar;

  public final TextView emptyText;

  /**
   * Private, so every instance comes from bind, which has already confirmed that none of these
   * arguments is null.
   */
  private LocationSearchBinding(RelativeLayout rootView, ImageView emptyImage,
      ProgressBar progressBar, FrameLayout resultsContainer, RecyclerView resultsList,
      SearchView searchView, StatusBarView statusBar, Toolbar toolbar, TextView emptyText) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.progressBar = progressBar;
    this.resultsContainer = resultsContainer;
    this.resultsList = resultsList;
    this.searchView = searchView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML get no container to
   * resolve against. Use the three-argument form when the view will be placed in a known parent.
   */
  public static LocationSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocationSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is what bind needs; attaching is then done by hand. parent must be non-null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationSearchBinding bind(View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that failed. That
    // skips the return and lands on the throw. For example, if both progressBar and toolbar are
    // absent, checking stops at progressBar and only that ID is reported.
    missingId: {
      id = R.id.emptyImage;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultsContainer;
      FrameLayout resultsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.resultsList;
      RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarView statusBar = (StatusBarView) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LocationSearchBinding((RelativeLayout) rootView, emptyImage, progressBar,
          resultsContainer, resultsList, searchView, statusBar, toolbar, emptyText);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
