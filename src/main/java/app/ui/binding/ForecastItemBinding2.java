/*
 * Binds a card layout that carries a refresh button, fourteen image views, seven relative layouts
 * and seven text views, giving each a public typed field. bind is the single path to an instance:
 * it looks up the twenty-nine children one after another in a fixed order, each lookup nested
 * inside the success of the one before, and only the innermost block calls the private
 * constructor. inflate builds the layout from resources and delegates to bind, so both entry
 * points enforce the same checks. The first child that cannot be found ends the chain and surfaces
 * as an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ForecastItemBinding2 implements ViewBinding {

    /**
     * The fourteen image fields are declared in text order (icon1, icon10, icon11 and so on), but
     * declaration order has no effect. What ties each field to a view is its position in the
     * constructor and the matching lookup in bind, where icon1 is the first image found and icon14
     * the last.
     */
    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon10;

    @NonNull
    public final AppCompatImageView icon11;

    @NonNull
    public final AppCompatImageView icon12;

    @NonNull
    public final AppCompatImageView icon13;

    @NonNull
    public final AppCompatImageView icon14;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final AppCompatImageView icon4;

    @NonNull
    public final AppCompatImageView icon5;

    @NonNull
    public final AppCompatImageView icon6;

    @NonNull
    public final AppCompatImageView icon7;

    @NonNull
    public final AppCompatImageView icon8;

    @NonNull
    public final AppCompatImageView icon9;

    /**
     * The seven day layouts are filled from the relativeLayout through relativeLayout7 locals in
     * bind, in that order, so dayLayout1 comes from the lookup of 2131296978 and dayLayout7 from
     * 2131297020.
     */
    @NonNull
    public final RelativeLayout dayLayout1;

    @NonNull
    public final RelativeLayout dayLayout2;

    @NonNull
    public final RelativeLayout dayLayout3;

    @NonNull
    public final RelativeLayout dayLayout4;

    @NonNull
    public final RelativeLayout dayLayout5;

    @NonNull
    public final RelativeLayout dayLayout6;

    @NonNull
    public final RelativeLayout dayLayout7;

    /**
     * The seven day texts come from the last seven lookups in bind; dayText1 is the view found
     * under 2131297227 and dayText7 the one under 2131297373.
     */
    @NonNull
    public final TextView dayText1;

    @NonNull
    public final TextView dayText2;

    @NonNull
    public final TextView dayText3;

    @NonNull
    public final TextView dayText4;

    @NonNull
    public final TextView dayText5;

    @NonNull
    public final TextView dayText6;

    @NonNull
    public final TextView dayText7;

    /**
     * The refresh button is the first view bind looks for, so a layout lacking it fails before any
     * image view is searched.
     */
    @NonNull
    public final Button refreshButton;

    /**
     * Kept private and exposed only through getRoot, which returns it typed as CardView; it is the
     * view handed to bind, not a child found by id.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The parameters run root, button, icon1 to icon14, dayLayout1 to dayLayout7, then dayText1 to
     * dayText7, thirty in all. Because long runs share one type, the compiler cannot catch two
     * neighbouring arguments passed in the wrong order, so the call in bind must keep exactly this
     * sequence.
     */
    private ForecastItemBinding2(@NonNull CardView rootView, @NonNull Button refreshButton,
                                 @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
                                 @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4,
                                 @NonNull AppCompatImageView icon5, @NonNull AppCompatImageView icon6,
                                 @NonNull AppCompatImageView icon7, @NonNull AppCompatImageView icon8,
                                 @NonNull AppCompatImageView icon9, @NonNull AppCompatImageView icon10,
                                 @NonNull AppCompatImageView icon11, @NonNull AppCompatImageView icon12,
                                 @NonNull AppCompatImageView icon13, @NonNull AppCompatImageView icon14,
                                 @NonNull RelativeLayout dayLayout1, @NonNull RelativeLayout dayLayout2,
                                 @NonNull RelativeLayout dayLayout3, @NonNull RelativeLayout dayLayout4,
                                 @NonNull RelativeLayout dayLayout5, @NonNull RelativeLayout dayLayout6,
                                 @NonNull RelativeLayout dayLayout7, @NonNull TextView dayText1,
                                 @NonNull TextView dayText2, @NonNull TextView dayText3, @NonNull TextView dayText4,
                                 @NonNull TextView dayText5, @NonNull TextView dayText6, @NonNull TextView dayText7) {
        // Every field is final and assigned once here, so a binding never changes which views it
        // points to after construction.
        this.rootView = rootView;
        this.refreshButton = refreshButton;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.icon13 = icon13;
        this.icon14 = icon14;
        this.dayLayout1 = dayLayout1;
        this.dayLayout2 = dayLayout2;
        this.dayLayout3 = dayLayout3;
        this.dayLayout4 = dayLayout4;
        this.dayLayout5 = dayLayout5;
        this.dayLayout6 = dayLayout6;
        this.dayLayout7 = dayLayout7;
        this.dayText1 = dayText1;
        this.dayText2 = dayText2;
        this.dayText3 = dayText3;
        this.dayText4 = dayText4;
        this.dayText5 = dayText5;
        this.dayText6 = dayText6;
        this.dayText7 = dayText7;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Accepts any view but succeeds only when it is a CardView whose descendants hold all
     * twenty-nine required ids with the expected types; otherwise it throws and returns nothing.
     */
    @NonNull
    public static ForecastItemBinding2 bind(@NonNull View rootView) {
        // id mirrors the lookup in progress: it is set before each findChildViewById call, so at
        // the throw it still holds the id of the first view that came back null. For example, if
        // the button and the first three icons are found but 2131296575 is not, every deeper block
        // is skipped and the message names 2131296575.
        int id = 2131296376;
        // findChildViewById searches the descendants of rootView and yields null when none
        // matches, which leads to the throw below. If a view with this id exists but has another
        // type, the cast throws ClassCastException instead.
        Button button = (Button) ViewBindings.findChildViewById(rootView, 2131296376);
        if (button != null) {
            id = 2131296571;
            // The fourteen image lookups run in a fixed order and each found view keeps its place:
            // the first becomes icon1, the second icon2, and so on up to icon14.
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296571);
            if (appCompatImageView != null) {
                id = 2131296572;
                // Each local carries the same number as the field it fills, except that the
                // unsuffixed appCompatImageView fills icon1; the relativeLayout and textView
                // locals further down follow the same pattern.
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296572);
                if (appCompatImageView2 != null) {
                    id = 2131296573;
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296573);
                    if (appCompatImageView3 != null) {
                        // The ids do not form a contiguous range (2131296573 is followed by
                        // 2131296575, and later steps jump further), so each lookup names its id
                        // explicitly rather than stepping a counter.
                        id = 2131296575;
                        AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296575);
                        if (appCompatImageView4 != null) {
                            id = 2131296576;
                            AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296576);
                            if (appCompatImageView5 != null) {
                                id = 2131296577;
                                AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296577);
                                if (appCompatImageView6 != null) {
                                    id = 2131296579;
                                    AppCompatImageView appCompatImageView7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296579);
                                    if (appCompatImageView7 != null) {
                                        id = 2131296600;
                                        AppCompatImageView appCompatImageView8 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296600);
                                        if (appCompatImageView8 != null) {
                                            id = 2131296665;
                                            AppCompatImageView appCompatImageView9 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296665);
                                            if (appCompatImageView9 != null) {
                                                id = 2131296667;
                                                AppCompatImageView appCompatImageView10 = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
                                                        2131296667);
                                                if (appCompatImageView10 != null) {
                                                    id = 2131296668;
                                                    AppCompatImageView appCompatImageView11 = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
                                                            2131296668);
                                                    if (appCompatImageView11 != null) {
                                                        id = 2131296669;
                                                        AppCompatImageView appCompatImageView12 = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
                                                                2131296669);
                                                        if (appCompatImageView12 != null) {
                                                            id = 2131296670;
                                                            AppCompatImageView appCompatImageView13 = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
                                                                    2131296670);
                                                            if (appCompatImageView13 != null) {
                                                                id = 2131296671;
                                                                AppCompatImageView appCompatImageView14 = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
                                                                        2131296671);
                                                                // Reaching this block means the button and all
                                                                // fourteen images were found; the remaining fourteen
                                                                // lookups cover the day layouts and then the day
                                                                // texts.
                                                                if (appCompatImageView14 != null) {
                                                                    // Layout lookups start only after every image is in
                                                                    // hand, so an absent image is reported even when
                                                                    // layouts are missing as well.
                                                                    id = 2131296978;
                                                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                            2131296978);
                                                                    if (relativeLayout != null) {
                                                                        id = 2131296989;
                                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                                2131296989);
                                                                        if (relativeLayout2 != null) {
                                                                            id = 2131296990;
                                                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                                    2131296990);
                                                                            if (relativeLayout3 != null) {
                                                                                id = 2131296999;
                                                                                RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                                        2131296999);
                                                                                if (relativeLayout4 != null) {
                                                                                    id = 2131297006;
                                                                                    RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                                            2131297006);
                                                                                    if (relativeLayout5 != null) {
                                                                                        id = 2131297012;
                                                                                        RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                                                2131297012);
                                                                                        if (relativeLayout6 != null) {
                                                                                            id = 2131297020;
                                                                                            RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                                                    2131297020);
                                                                                            if (relativeLayout7 != null) {
                                                                                                // The seven text lookups come last; a missing text
                                                                                                // is reported only if every view before it in the
                                                                                                // chain was present.
                                                                                                id = 2131297227;
                                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131297227);
                                                                                                if (textView != null) {
                                                                                                    id = 2131297289;
                                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131297289);
                                                                                                    if (textView2 != null) {
                                                                                                        id = 2131297292;
                                                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131297292);
                                                                                                        if (textView3 != null) {
                                                                                                            id = 2131297322;
                                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131297322);
                                                                                                            if (textView4 != null) {
                                                                                                                id = 2131297330;
                                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, 2131297330);
                                                                                                                if (textView5 != null) {
                                                                                                                    id = 2131297349;
                                                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, 2131297349);
                                                                                                                    if (textView6 != null) {
                                                                                                                        // The final lookup; once it succeeds, only the
                                                                                                                        // CardView cast on the next line can still fail.
                                                                                                                        id = 2131297373;
                                                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, 2131297373);
                                                                                                                        if (textView7 != null) {
                                                                                                                            // The only return in the method. The cast assumes
                                                                                                                            // the root passed to bind is a CardView; any other
                                                                                                                            // root type throws ClassCastException here, after
                                                                                                                            // all twenty-nine lookups have succeeded. Arguments
                                                                                                                            // follow the constructor's order, with the
                                                                                                                            // unsuffixed local leading each group.
                                                                                                                            return new ForecastItemBinding2((CardView) rootView, button, appCompatImageView,
                                                                                                                                    appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5,
                                                                                                                                    appCompatImageView6, appCompatImageView7, appCompatImageView8, appCompatImageView9,
                                                                                                                                    appCompatImageView10, appCompatImageView11, appCompatImageView12, appCompatImageView13,
                                                                                                                                    appCompatImageView14, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4,
                                                                                                                                    relativeLayout5, relativeLayout6, relativeLayout7, textView, textView2, textView3,
                                                                                                                                    textView4, textView5, textView6, textView7);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every branch that finds a null falls through the closing braces to this point. The
        // message joins a fixed prefix with getResourceName(id), so it shows the resource name
        // rather than the raw number, and the exception type is NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().
                getResourceName(id)));
    }

    /**
     * Builds the card layout and returns its binding. attachToParent decides only whether the new
     * root is added to parent; it does not change which view is bound.
     */
    @NonNull
    public static ForecastItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The third argument is always false because with true LayoutInflater.inflate would return
        // parent instead of the new card, and bind would then search the wrong tree. Passing
        // parent still lets the inflater build layout parameters that suit it.
        View inflate = inflater.inflate(2131492926, parent, false);
        if (attachToParent) {
            // parent is touched only when attachToParent is true, so a null parent is accepted
            // while the flag is false; with the flag true it must be non-null.
            parent.addView(inflate);
        }
        // Binding happens after attaching, so if a required child is missing, the new view has
        // already been added to parent when the exception is thrown.
        return bind(inflate);
    }
}
