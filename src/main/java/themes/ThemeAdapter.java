/*
 * Lists background themes in a RecyclerView. Each cell shows a Glide-loaded image, a caption for
 * color backgrounds and two badges: a check mark on the selected theme and a premium mark. The
 * adapter holds the current selection and the outer click callback and passes the selection to
 * each holder on bind, along with a click action built for that item. Clicking stores the item as
 * selected and then calls the callback. The stored selection only reaches the badges on a later
 * rebind.
 */
package themes;

import kotlin.Unit;

import network.NetworkStateHelper;

import app.ui.binding.ShapedImageBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.base.BindingViewHolder;
import resources.ThemeLocks;

import util.ChartUtils;

import config.AppConfig;

import backgrounds.BackgroundPackage;
import backgrounds.ColorBackgroundPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.PremiumFeatures;

import java.util.List;
import java.util.Objects;

public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    /**
     * Null means no cell carries the check mark.
     */
    private BackgroundPackage selectedTheme;
    private final Function1<BackgroundPackage, Unit> onThemeClick;
    private final List<BackgroundPackage> themes;

    public final class ThemeViewHolder extends BindingViewHolder<ShapedImageBinding> {

        private final void updateBadges(ShapedImageBinding itemBinding, BackgroundPackage selectedTheme, BackgroundPackage theme) {
            // Compared with Objects.equals, so a null selection is handled without a separate null
            // check.
            boolean isSelected = Objects.equals(selectedTheme, theme);
            this.itemView.setSelected(isSelected);
            AppCompatImageView ivSelect = itemBinding.ivSelect;
            ChartUtils.setVisible(ivSelect, isSelected);
            // Locked themes get a premium badge while the feature is premium-only
            if (AppConfig.getInstance().isFeatureEnabled(PremiumFeatures.THEMES)) {
                Context context = this.itemView.getContext();
                // The premium mark appears only when three things hold: the THEMES flag is on,
                // NetworkStateHelper reports no connection, and the theme id is locked.
                if (!NetworkStateHelper.getInstance(context).isConnected() && ThemeLocks.INSTANCE.isThemeLocked(theme.getId())) {
                    AppCompatImageView ivPremium = itemBinding.ivPremium;
                    ChartUtils.show(ivPremium);
                    return;
                }
            }
            // The explicit hide matters for recycled cells that showed the mark for an earlier
            // theme.
            AppCompatImageView ivPremium = itemBinding.ivPremium;
            ChartUtils.hide(ivPremium);
        }

        public ThemeViewHolder(ShapedImageBinding viewBinding) {
            super(viewBinding);
        }

        public final void bindItem(BackgroundPackage theme, BackgroundPackage selectedTheme, boolean isSelectedOnly, Function0<Unit> onClick) {
            ShapedImageBinding itemBinding = this.binding;
            // Replaced on each bind so that a recycled view runs the action for its current item.
            this.itemView.setOnClickListener(view -> {
                if (onClick != null) {
                    onClick.invoke();
                }
            });
            // Selection-only binds skip the Glide request and the caption and just refresh the
            // badges.
            if (isSelectedOnly) {
                updateBadges(itemBinding, selectedTheme, theme);
                return;
            }
            // -1 is the value passed to Glide for any package that is not a
            // ColorBackgroundPackage; only color packages supply their own color and caption.
            int color = -1;
            if (theme instanceof ColorBackgroundPackage) {
                color = ((ColorBackgroundPackage) theme).getColor();
                itemBinding.caption.setText(((ColorBackgroundPackage) theme).getName());
            }
            // The default_background drawable stays on screen while the request runs.
            RequestBuilder<Drawable> placeholder = Glide.with(this.itemView.getContext()).load(Integer.valueOf(color)).placeholder(R.drawable.default_background);
            placeholder.into(itemBinding.avatar);
            updateBadges(itemBinding, selectedTheme, theme);
        }
    }

    public ThemeAdapter(List<? extends BackgroundPackage> backgroundPackages, BackgroundPackage selectedTheme, Function1<? super BackgroundPackage, Unit> onThemeClick) {
        // Unchecked cast: the caller's list is kept and read on every bind and count.
        this.themes = (List<BackgroundPackage>) backgroundPackages;
        this.selectedTheme = selectedTheme;
        this.onThemeClick = (Function1<BackgroundPackage, Unit>) onThemeClick;
    }

    private final Function0<Unit> createClickAction(BackgroundPackage backgroundPackage) {
        return () -> {
            // The selection is set before the callback runs, so the callback can already read it.
            setSelectedTheme(backgroundPackage);
            Function1<BackgroundPackage, Unit> onClick = this.onThemeClick;
            if (onClick != null) {
                onClick.invoke(backgroundPackage);
            }
            return Unit.INSTANCE;
        };
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        BackgroundPackage p = this.themes.get(position);
        holder.bindItem(p, this.selectedTheme, false, createClickAction(p));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position, List<Object> payloads) {
        // Payload contents are unused, so a non-empty list still leads to a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        BackgroundPackage p = this.themes.get(position);
        holder.bindItem(p, this.selectedTheme, false, createClickAction(p));
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShapedImageBinding inflate = ShapedImageBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ThemeViewHolder(inflate);
    }

    public final void setSelectedTheme(BackgroundPackage backgroundPackage) {
        this.selectedTheme = backgroundPackage;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }
}
