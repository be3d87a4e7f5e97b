// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.x), whose library
// needs the old Android Support Library that no registry serves. Built on the platform AlertDialog;
// only the members the app calls.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.Collection;

public class MaterialDialog extends AlertDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    private CheckBox promptCheckBox;
    private int selectedIndex = -1;
    private ListView list;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        View view = builder.customView;
        if (builder.progress) {
            view = new ProgressBar(builder.context);
        }
        if (builder.checkBoxPrompt != null) {
            promptCheckBox = new CheckBox(builder.context);
            promptCheckBox.setText(builder.checkBoxPrompt);
            promptCheckBox.setChecked(builder.checkBoxPromptChecked);
            promptCheckBox.setOnCheckedChangeListener(builder.checkBoxListener);
            view = promptCheckBox;
        }
        if (builder.items != null) {
            selectedIndex = builder.selectedIndex;
            ListView list = new ListView(builder.context);
            this.list = list;
            boolean multi = builder.multiChoiceCallback != null;
            list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(builder.context, multi ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, builder.items));
            if (selectedIndex >= 0) list.setItemChecked(selectedIndex, true);
            if (builder.selectedIndices != null) for (Integer i : builder.selectedIndices) list.setItemChecked(i, true);
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                selectedIndex = position;
                if (builder.alwaysCallSingleChoiceCallback) {
                    builder.singleChoiceCallback.onSelection(this, itemView, position, builder.items[position]);
                }
            });
            view = list;
        }
        if (view != null) setView(view);
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (d, w) -> {
            if (builder.singleChoiceCallback != null && !builder.alwaysCallSingleChoiceCallback && selectedIndex >= 0) {
                builder.singleChoiceCallback.onSelection(this, null, selectedIndex, builder.items[selectedIndex]);
            }
            call(builder.onPositive, DialogAction.POSITIVE);
        });
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (d, w) -> call(builder.onNegative, DialogAction.NEGATIVE));
        if (builder.neutralText != null) setButton(BUTTON_NEUTRAL, builder.neutralText, (d, w) -> call(builder.onNeutral, DialogAction.NEUTRAL));
        setCancelable(builder.cancelable);
        if (builder.canceledOnTouchOutside != null) setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private void call(SingleButtonCallback callback, DialogAction which) {
        if (callback != null) callback.onClick(this, which);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Integer[] getSelectedIndices() {
        if (list == null) return null;
        java.util.List<Integer> checked = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) if (list.isItemChecked(i)) checked.add(i);
        return checked.toArray(new Integer[0]);
    }

    public boolean isPromptCheckBoxChecked() {
        return promptCheckBox != null && promptCheckBox.isChecked();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private SingleButtonCallback onNeutral;
        private boolean cancelable = true;
        private Boolean canceledOnTouchOutside;
        private boolean progress;
        private View customView;
        private CharSequence checkBoxPrompt;
        private boolean checkBoxPromptChecked;
        private CompoundButton.OnCheckedChangeListener checkBoxListener;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private boolean alwaysCallSingleChoiceCallback;
        private Integer[] selectedIndices;
        private ListCallbackMultiChoice multiChoiceCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int res) {
            return title(context.getText(res));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int res) {
            return content(context.getText(res));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int res) {
            positiveText = context.getText(res);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(int res) {
            negativeText = context.getText(res);
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder items(int res) {
            return items(context.getResources().getTextArray(res));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> items) {
            return items(items.toArray(new CharSequence[0]));
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            singleChoiceCallback = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices;
            multiChoiceCallback = callback;
            return this;
        }

        public Builder alwaysCallMultiChoiceCallback() {
            return this;
        }

        public Builder alwaysCallSingleChoiceCallback() {
            alwaysCallSingleChoiceCallback = true;
            return this;
        }

        public Builder choiceWidgetColor(ColorStateList color) {
            return this;
        }

        public Builder neutralText(int res) {
            neutralText = context.getText(res);
            return this;
        }

        public Builder positiveColor(int color) {
            return this;
        }

        public Builder negativeColor(int color) {
            return this;
        }

        public Builder neutralColor(int color) {
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            onNeutral = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder checkBoxPrompt(CharSequence prompt, boolean initiallyChecked, CompoundButton.OnCheckedChangeListener listener) {
            checkBoxPrompt = prompt;
            checkBoxPromptChecked = initiallyChecked;
            checkBoxListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
