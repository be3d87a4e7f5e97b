/*
 * Holds typed references to the child views of an already inflated FrameLayout that shows five
 * icons, five sections, four cards and twelve text views. The static bind method is the only way
 * to build one. It looks up each child by resource ID in a fixed order and throws as soon as one
 * is missing. Otherwise it passes all of them to the private constructor. Callers then read the
 * public final fields and getRoot. Nothing is looked up again after bind returns, so the
 * references stay tied to the view tree that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

/**
 * Has no inflate method, so the caller inflates the layout itself and hands its root to bind. That
 * root must be a FrameLayout for the final cast to succeed.
 */
public final class CurrentWeatherBinding2 implements ViewBinding {
    /**
     * The four cards are found under the weather_1 to weather_4 IDs, not under IDs named card:
     * card1 holds weather_1, and so on up to card4 holding weather_4.
     */
    public final RelativeLayout card1;
    public final RelativeLayout card2;
    public final RelativeLayout card3;
    public final RelativeLayout card4;
    /**
     * icon1 through icon5 map one to one onto icon_1 through icon_5, in the same numeric order.
     */
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    /**
     * The view passed to bind, cast to FrameLayout. getRoot returns it, and it is not one of the
     * children searched by ID.
     */
    private final FrameLayout rootView;
    /**
     * section1 to section5 correspond to section_1 to section_5 in the same order.
     */
    public final LinearLayout section1;
    public final LinearLayout section2;
    public final LinearLayout section3;
    public final LinearLayout section4;
    public final LinearLayout section5;
    /**
     * The text fields are declared in string order (text1, text10, text11, text12, text2, ...),
     * but each textN still holds text_N. The numeric suffix, not the position in this list, tells
     * which view it is.
     */
    public final TextView text1;
    public final TextView text10;
    public final TextView text11;
    public final TextView text12;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;

    /**
     * Parameter order differs from field declaration order: root first, then icons, sections,
     * cards (RelativeLayouts) and text views, each group in ascending number. bind must pass
     * arguments in exactly this order. Many parameters share a type, so a swap would still compile
     * but wire the wrong view to a field.
     */
    private CurrentWeatherBinding2(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        this.rootView = frameLayout;
        this.icon1 = imageView;
        this.icon2 = imageView2;
        this.icon3 = imageView3;
        this.icon4 = imageView4;
        this.icon5 = imageView5;
        this.section1 = linearLayout;
        this.section2 = linearLayout2;
        this.section3 = linearLayout3;
        this.section4 = linearLayout4;
        this.section5 = linearLayout5;
        this.card1 = relativeLayout;
        this.card2 = relativeLayout2;
        this.card3 = relativeLayout3;
        this.card4 = relativeLayout4;
        this.text1 = textView;
        this.text2 = textView2;
        this.text3 = textView3;
        this.text4 = textView4;
        this.text5 = textView5;
        this.text6 = textView6;
        this.text7 = textView7;
        this.text8 = textView8;
        this.text9 = textView9;
        this.text10 = textView10;
        this.text11 = textView11;
        this.text12 = textView12;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers can use the root without
     * casting.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is nested inside the success branch of the one before, so checks run icons,
     * sections, weather cards, then texts, and only the first missing view is reported. If all 26
     * children are found, the root is cast to FrameLayout. A root of another type then fails with
     * ClassCastException instead of the missing-view error.
     */
    public static CurrentWeatherBinding2 bind(View view) {
        // Holds the ID of the first view that was not found. Each else branch below sets it, and
        // only the throw at the end reads it.
        int i;
        // findChildViewById searches the views below the root and returns null when nothing
        // matches. A view with the right ID but another class is not reported as missing; it fails
        // this cast with ClassCastException.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_1);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_2);
            if (imageView2 != null) {
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_3);
                if (imageView3 != null) {
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_4);
                    if (imageView4 != null) {
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_5);
                        if (imageView5 != null) {
                            // The section lookups start only after all five icons are found, so a
                            // layout missing both an icon and a section reports the icon.
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_1);
                            if (linearLayout != null) {
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_2);
                                if (linearLayout2 != null) {
                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_3);
                                    if (linearLayout3 != null) {
                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_4);
                                        if (linearLayout4 != null) {
                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_5);
                                            if (linearLayout5 != null) {
                                                // The cards are RelativeLayouts under the weather_N
                                                // IDs and reach the constructor as card1 to card4.
                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.weather_1);
                                                if (relativeLayout != null) {
                                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.weather_2);
                                                    if (relativeLayout2 != null) {
                                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.weather_3);
                                                        if (relativeLayout3 != null) {
                                                            RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.weather_4);
                                                            if (relativeLayout4 != null) {
                                                                // The twelve text lookups run text_1 to text_12 in
                                                                // numeric order, unlike the field declarations.
                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_1);
                                                                if (textView != null) {
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_2);
                                                                    if (textView2 != null) {
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.text_3);
                                                                        if (textView3 != null) {
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.text_4);
                                                                            if (textView4 != null) {
                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.text_5);
                                                                                if (textView5 != null) {
                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.text_6);
                                                                                    if (textView6 != null) {
                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.text_7);
                                                                                        if (textView7 != null) {
                                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.text_8);
                                                                                            if (textView8 != null) {
                                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.text_9);
                                                                                                if (textView9 != null) {
                                                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.text_10);
                                                                                                    if (textView10 != null) {
                                                                                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.text_11);
                                                                                                        if (textView11 != null) {
                                                                                                            TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.text_12);
                                                                                                            if (textView12 != null) {
                                                                                                                // Reached only when every lookup above returned
                                                                                                                // non-null. The cast of view to FrameLayout is the
                                                                                                                // last step that can still fail.
                                                                                                                return new CurrentWeatherBinding2((FrameLayout) view, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12);
                                                                                                            }
                                                                                                            // Reaching this line means every view except text_12
                                                                                                            // was found. Each outer else records the ID of the
                                                                                                            // view whose lookup failed at that depth. For
                                                                                                            // example, if icon_1 and icon_2 exist but icon_3
                                                                                                            // does not, everything inside the icon_3 check is
                                                                                                            // skipped and the icon_3 branch sets the ID.
                                                                                                            i = R.id.text_12;
                                                                                                        } else {
                                                                                                            i = R.id.text_11;
                                                                                                        }
                                                                                                    } else {
                                                                                                        i = R.id.text_10;
                                                                                                    }
                                                                                                } else {
                                                                                                    i = R.id.text_9;
                                                                                                }
                                                                                            } else {
                                                                                                i = R.id.text_8;
                                                                                            }
                                                                                        } else {
                                                                                            i = R.id.text_7;
                                                                                        }
                                                                                    } else {
                                                                                        i = R.id.text_6;
                                                                                    }
                                                                                } else {
                                                                                    i = R.id.text_5;
                                                                                }
                                                                            } else {
                                                                                i = R.id.text_4;
                                                                            }
                                                                        } else {
                                                                            i = R.id.text_3;
                                                                        }
                                                                    } else {
                                                                        i = R.id.text_2;
                                                                    }
                                                                } else {
                                                                    i = R.id.text_1;
                                                                }
                                                            } else {
                                                                i = R.id.weather_4;
                                                            }
                                                        } else {
                                                            i = R.id.weather_3;
                                                        }
                                                    } else {
                                                        i = R.id.weather_2;
                                                    }
                                                } else {
                                                    // weather_1 is reported here only when all icons and
                                                    // sections were found first.
                                                    i = R.id.weather_1;
                                                }
                                            } else {
                                                i = R.id.section_5;
                                            }
                                        } else {
                                            i = R.id.section_4;
                                        }
                                    } else {
                                        i = R.id.section_3;
                                    }
                                } else {
                                    i = R.id.section_2;
                                }
                            } else {
                                i = R.id.section_1;
                            }
                        } else {
                            i = R.id.icon_5;
                        }
                    } else {
                        i = R.id.icon_4;
                    }
                } else {
                    i = R.id.icon_3;
                }
            } else {
                i = R.id.icon_2;
            }
        } else {
            // A missing icon_1 is the first possible failure, so no other lookup runs in that
            // case.
            i = R.id.icon_1;
        }
        // Converts the failed ID to its full resource name for the message; a missing section_2,
        // for example, yields a message ending in the resource name of section_2. getResourceName
        // throws Resources.NotFoundException instead if the ID is unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
