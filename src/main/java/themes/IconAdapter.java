/*
 * Shows icon packs in a RecyclerView. Each cell previews nine icons from its pack, with a title
 * and two badges: a check mark for the selected pack and a premium mark. The adapter owns the
 * selected pack and the click callback, and each bind gives the holder the pack, the current
 * selection and a click action made for that pack. A click first records the pack as selected and
 * then calls the outer callback. Selection changes are only stored, so the badges change when
 * items are rebound, for example through notifyDataSetChanged.
 */
package themes;

import kotlin.Unit;

import network.NetworkStateHelper;

import app.ui.binding.WeatherMainBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.base.BindingViewHolder;
import resources.ThemeLocks;

import util.ChartUtils;

import config.AppConfig;

import iconpacks.IconPackage;
import iconpacks.TitledIconPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.models.PremiumFeatures;

import java.util.List;
import java.util.Objects;

public final class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    private final List<IconPackage> icons;
    /**
     * May be null, in which case no cell is marked as selected.
     */
    private IconPackage selectedIcon;
    private final Function1<IconPackage, Unit> onIconClick;

    public final class IconViewHolder extends BindingViewHolder<WeatherMainBinding> {

        private final void updateBadges(WeatherMainBinding itemBinding, IconPackage selectedIcon, IconPackage icon) {
            // Objects.equals lets a null selection compare without a null check; it then matches
            // no non-null pack.
            boolean isSelected = Objects.equals(selectedIcon, icon);
            this.itemView.setSelected(isSelected);
            AppCompatImageView ivSelect = itemBinding.ivSelect;
            ChartUtils.setVisible(ivSelect, isSelected);
            // Locked icon packs get a premium badge while the feature is premium-only
            if (AppConfig.getInstance().isFeatureEnabled(PremiumFeatures.THEMES)) {
                Context context = this.itemView.getContext();
                if (!NetworkStateHelper.getInstance(context).isConnected() && ThemeLocks.INSTANCE.isIconLocked(icon.getId())) {
                    AppCompatImageView ivPremium = itemBinding.ivPremium;
                    ChartUtils.show(ivPremium);
                    return;
                }
            }
            // Every other path hides the badge explicitly, because a recycled cell may still show
            // it from its previous item.
            AppCompatImageView ivPremium = itemBinding.ivPremium;
            ChartUtils.hide(ivPremium);
        }

        public IconViewHolder(WeatherMainBinding viewBinding) {
            super(viewBinding);
        }

        public final void bindItem(IconPackage theme, IconPackage selectedIcon, boolean isSelectedOnly, Function0<Unit> onClick) {
            WeatherMainBinding itemBinding = this.binding;
            // The listener is replaced on every bind because holders are recycled; a stale
            // listener would act on the item the view showed before.
            this.itemView.setOnClickListener(view -> {
                if (onClick != null) {
                    onClick.invoke();
                }
            });
            // The selection-only path skips reloading the nine images and the title and refreshes
            // only the badges.
            if (isSelectedOnly) {
                updateBadges(itemBinding, selectedIcon, theme);
                return;
            }
            // Each slot takes the drawable that getIconRes returns for a fixed argument, so the
            // argument order decides which icon appears in which slot.
            itemBinding.animatedImage1.setImageResource(theme.getIconRes(1));
            itemBinding.animatedImage2.setImageResource(theme.getIconRes(-1));
            itemBinding.animatedImage3.setImageResource(theme.getIconRes(3));
            itemBinding.animatedImage4.setImageResource(theme.getIconRes(4));
            itemBinding.animatedImage5.setImageResource(theme.getIconRes(8));
            itemBinding.animatedImage6.setImageResource(theme.getIconRes(5));
            itemBinding.animatedImage7.setImageResource(theme.getIconRes(6));
            itemBinding.animatedImage8.setImageResource(theme.getIconRes(9));
            itemBinding.animatedImage9.setImageResource(theme.getIconRes(12));
            // Packs without a title leave the status text as it was.
            if (theme instanceof TitledIconPackage) {
                itemBinding.status.setText(((TitledIconPackage) theme).getTitleRes());
            }
            updateBadges(itemBinding, selectedIcon, theme);
        }
    }

    public IconAdapter(List<? extends IconPackage> iconPackages, IconPackage selectedIcon, Function1<? super IconPackage, Unit> onIconClick) {
        // Unchecked casts: the adapter keeps the list it was given and reads it on every bind and
        // count.
        this.icons = (List<IconPackage>) iconPackages;
        this.selectedIcon = selectedIcon;
        this.onIconClick = (Function1<IconPackage, Unit>) onIconClick;
    }

    private final Function0<Unit> createClickAction(IconPackage iconPackage) {
        return () -> {
            // The selection is stored before the callback runs, so the callback already sees the
            // new selection.
            setSelectedIcon(iconPackage);
            Function1<IconPackage, Unit> onClick = this.onIconClick;
            if (onClick != null) {
                onClick.invoke(iconPackage);
            }
            return Unit.INSTANCE;
        };
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        IconPackage p = this.icons.get(position);
        holder.bindItem(p, this.selectedIcon, false, createClickAction(p));
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position, List<Object> payloads) {
        // The contents of a non-empty payload list are not read, so both branches bind the whole
        // item.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        IconPackage p = this.icons.get(position);
        holder.bindItem(p, this.selectedIcon, false, createClickAction(p));
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeatherMainBinding inflate = WeatherMainBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new IconViewHolder(inflate);
    }

    public final void setSelectedIcon(IconPackage iconPackage) {
        this.selectedIcon = iconPackage;
    }

    @Override
    public int getItemCount() {
        return this.icons.size();
    }
}
