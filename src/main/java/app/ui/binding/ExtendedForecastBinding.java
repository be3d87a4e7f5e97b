/*
 * Maps the extended_forecast layout onto typed fields: sixteen required views checked by bind, the
 * root itself, and five optional views that may be null. inflate creates the layout unattached and
 * passes its root to bind. bind looks up each required child in a fixed order and throws for the
 * first one absent. It then hands them to the private constructor, which also searches the root
 * for the optional views. All fields are final and set once, so an instance reflects the layout as
 * it was when bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class ExtendedForecastBinding implements ViewBinding {
   @NonNull
   private final LinearLayoutCompat rootView;

   /**
    * Same object as the root: bind fills it by casting rootView, not by a lookup.
    */
   @NonNull
   public final LinearLayoutCompat contentLayout;

   @NonNull
   public final AppCompatImageView imageBottom;

   @NonNull
   public final AppCompatImageView imageMiddle;

   @NonNull
   public final AppCompatImageView imageTop;

   @NonNull
   public final AppCompatImageView iconImage;

   @NonNull
   public final LinearLayoutCompat footerLayout;

   @NonNull
   public final FrameLayout frameExtra;

   @NonNull
   public final LinearLayout linearBottom;

   @NonNull
   public final LinearLayout linearTop;

   @NonNull
   public final FrameLayout frameMain;

   @NonNull
   public final AppCompatTextView captionText;

   @NonNull
   public final LinearLayoutCompat headerLayout;

   @NonNull
   public final AppCompatTextView subtitleText;

   @NonNull
   public final LinearLayoutCompat sectionLayout;

   @NonNull
   public final HorizontalScrollView scrollView;

   @NonNull
   public final AppCompatTextView titleText;

   @NonNull
   public final AppCompatTextView valueText;

   public final View llTitleAirQuality;
   public final View llMore;
   public final View btShowAqiInfo;
   public final View layoutPollutantDetail;
   public final View layoutError;

   /**
    * Parameter order follows the field declarations rather than bind's lookup order. Adjacent
    * parameters share types, such as the three image views, so arguments passed out of position
    * would still compile.
    */
   private ExtendedForecastBinding(@NonNull LinearLayoutCompat rootView,
       @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatImageView imageBottom,
       @NonNull AppCompatImageView imageMiddle, @NonNull AppCompatImageView imageTop,
       @NonNull AppCompatImageView iconImage, @NonNull LinearLayoutCompat footerLayout,
       @NonNull FrameLayout frameExtra, @NonNull LinearLayout linearBottom,
       @NonNull LinearLayout linearTop, @NonNull FrameLayout frameMain,
       @NonNull AppCompatTextView captionText, @NonNull LinearLayoutCompat headerLayout,
       @NonNull AppCompatTextView subtitleText, @NonNull LinearLayoutCompat sectionLayout,
       @NonNull HorizontalScrollView scrollView, @NonNull AppCompatTextView titleText,
       @NonNull AppCompatTextView valueText) {
     this.rootView = rootView;
     // View.findViewById searches the root and every descendant and returns null when nothing
     // matches; that null is stored as it is.
     this.llTitleAirQuality = rootView.findViewById(R.id.llTitleAirQuality);
     this.llMore = rootView.findViewById(R.id.llMore);
     this.btShowAqiInfo = rootView.findViewById(R.id.btShowAqiInfo);
     this.layoutPollutantDetail = rootView.findViewById(R.id.layoutPollutantDetail);
     this.layoutError = rootView.findViewById(R.id.layoutError);
     this.contentLayout = contentLayout;
     this.imageBottom = imageBottom;
     this.imageMiddle = imageMiddle;
     this.imageTop = imageTop;
     this.iconImage = iconImage;
     this.footerLayout = footerLayout;
     this.frameExtra = frameExtra;
     this.linearBottom = linearBottom;
     this.linearTop = linearTop;
     this.frameMain = frameMain;
     this.captionText = captionText;
     this.headerLayout = headerLayout;
     this.subtitleText = subtitleText;
     this.sectionLayout = sectionLayout;
     this.scrollView = scrollView;
     this.titleText = titleText;
     this.valueText = valueText;
   }

   /**
    * Returns the same LinearLayoutCompat instance that contentLayout holds.
    */
   @Override
   @NonNull
   public LinearLayoutCompat getRoot() {
     return rootView;
   }

   @NonNull
   public static ExtendedForecastBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated with attachToRoot false so that the returned view is the layout root bind expects.
     // parent, when given, still supplies layout params, and attachToParent true requires parent
     // to be non-null.
     View root = inflater.inflate(R.layout.extended_forecast, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ExtendedForecastBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       // The root is cast rather than looked up, since findChildViewById searches only beneath it.
       // A root of another type throws ClassCastException here, before any child is checked.
       LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;
       // Required views are checked in this order, so when several are missing the exception names
       // the earliest. For example, with image_top and valueText both absent, it reports
       // image_top.
       id = R.id.image_bottom;
       AppCompatImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
       if (imageBottom == null) {
         break missingId;
       }

       id = R.id.image_middle;
       AppCompatImageView imageMiddle = ViewBindings.findChildViewById(rootView, id);
       if (imageMiddle == null) {
         break missingId;
       }

       id = R.id.image_top;
       AppCompatImageView imageTop = ViewBindings.findChildViewById(rootView, id);
       if (imageTop == null) {
         break missingId;
       }

       id = R.id.footerLayout;
       LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
       if (footerLayout == null) {
         break missingId;
       }

       id = R.id.frameExtra;
       FrameLayout frameExtra = ViewBindings.findChildViewById(rootView, id);
       if (frameExtra == null) {
         break missingId;
       }

       id = R.id.headerLayout;
       LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = R.id.scrollView;
       HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = R.id.frameMain;
       FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
       if (frameMain == null) {
         break missingId;
       }

       id = R.id.linearBottom;
       LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
       if (linearBottom == null) {
         break missingId;
       }

       id = R.id.linearTop;
       LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
       if (linearTop == null) {
         break missingId;
       }

       id = R.id.sectionLayout;
       LinearLayoutCompat sectionLayout = ViewBindings.findChildViewById(rootView, id);
       if (sectionLayout == null) {
         break missingId;
       }

       id = R.id.captionText;
       AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
       if (captionText == null) {
         break missingId;
       }

       id = R.id.subtitleText;
       AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.titleText;
       AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.valueText;
       AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
       if (valueText == null) {
         break missingId;
       }

       // iconImage is checked last, after all the text views, even though the constructor takes it
       // fourth.
       id = R.id.iconImage;
       AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
       if (iconImage == null) {
         break missingId;
       }

       // Argument order here must match the constructor's parameter list, not the lookup order
       // above.
       return new ExtendedForecastBinding((LinearLayoutCompat) rootView, contentLayout,
           imageBottom, imageMiddle, imageTop, iconImage, footerLayout, frameExtra, linearBottom,
           linearTop, frameMain, captionText, headerLayout, subtitleText, sectionLayout, scrollView,
           titleText, valueText);
     }
     // getResourceName yields the full package:type/entry form, so the message ends with something
     // like id/valueText.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
