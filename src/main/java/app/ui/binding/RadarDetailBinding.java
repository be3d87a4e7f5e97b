package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class RadarDetailBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final FrameLayout webViewContainer;

   @NonNull
   public final ProgressBar progressView;

   @NonNull
   public final ImageView backButton;

   @NonNull
   public final ImageView previousButton;

   @NonNull
   public final TextView addressText;

   @NonNull
   public final ImageView nextButton;

   @NonNull
   public final ImageView layersButton;

   @NonNull
   public final TextView layerNameText;

   @NonNull
   public final ImageView refreshButton;

   @NonNull
   public final FrameLayout layerContainer;

   private RadarDetailBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
       @NonNull FrameLayout webViewContainer, @NonNull ProgressBar progressView,
       @NonNull ImageView backButton, @NonNull ImageView previousButton,
       @NonNull TextView addressText, @NonNull ImageView nextButton,
       @NonNull ImageView layersButton, @NonNull TextView layerNameText,
       @NonNull ImageView refreshButton, @NonNull FrameLayout layerContainer) {
     this.rootView = rootView;
     this.toolbar = toolbar;
     this.webViewContainer = webViewContainer;
     this.progressView = progressView;
     this.backButton = backButton;
     this.previousButton = previousButton;
     this.addressText = addressText;
     this.nextButton = nextButton;
     this.layersButton = layersButton;
     this.layerNameText = layerNameText;
     this.refreshButton = refreshButton;
     this.layerContainer = layerContainer;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static RadarDetailBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.radar_detail, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RadarDetailBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       id = R.id.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = R.id.webViewContainer;
       FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
       if (webViewContainer == null) {
         break missingId;
       }

       id = R.id.progressView;
       ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
       if (progressView == null) {
         break missingId;
       }

       id = R.id.backButton;
       ImageView backButton = ViewBindings.findChildViewById(rootView, id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.previousButton;
       ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
       if (previousButton == null) {
         break missingId;
       }

       id = R.id.addressText;
       TextView addressText = ViewBindings.findChildViewById(rootView, id);
       if (addressText == null) {
         break missingId;
       }

       id = R.id.nextButton;
       ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       id = R.id.layersButton;
       ImageView layersButton = ViewBindings.findChildViewById(rootView, id);
       if (layersButton == null) {
         break missingId;
       }

       id = R.id.layerNameText;
       TextView layerNameText = ViewBindings.findChildViewById(rootView, id);
       if (layerNameText == null) {
         break missingId;
       }

       id = R.id.refreshButton;
       ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
       if (refreshButton == null) {
         break missingId;
       }

       id = R.id.layerContainer;
       FrameLayout layerContainer = ViewBindings.findChildViewById(rootView, id);
       if (layerContainer == null) {
         break missingId;
       }

       return new RadarDetailBinding((RelativeLayout) rootView, toolbar, webViewContainer,
           progressView, backButton, previousButton, addressText, nextButton, layersButton,
           layerNameText, refreshButton, layerContainer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
