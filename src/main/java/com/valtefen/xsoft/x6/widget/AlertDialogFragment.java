/*
 * Shows an alert dialog whose buttons get custom background drawables. Builder.show puts a Builder
 * holding texts, drawables and backgrounds into the fragment arguments, and onCreate reads it
 * back. onCreateDialog uses it to decide which buttons exist, and onStart paints them. The dialog
 * has a fixed title and message and single-space button labels with no-op listeners; the stored
 * texts and drawables travel in the Parcel but are not applied here.
 */
package com.valtefen.xsoft.x6.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;

/**
 * 提示弹出框
 *
 */

public final class AlertDialogFragment extends DialogFragment {

    private static final String TAG = AlertDialogFragment.class.getSimpleName();
    private static final String ARGUMENT_KEY = "alertBuilder";
    /**
     * Builder restored from the arguments; its non-zero background ids decide which buttons are
     * created and painted.
     */
    private Builder builder;
    private Button negativeButton;
    private Button positiveButton;
    private Button neutralButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a Builder under ARGUMENT_KEY, as Builder.show sets them; a
        // fragment created without arguments gets null from getArguments here.
        builder = getArguments().getParcelable(ARGUMENT_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This local builder shadows the field; this.builder is the restored Builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示").setMessage("123");

        // A button is added only for a non-zero background id, and onStart applies the same test,
        // because getButton returns null for a button that was never added.
        if (this.builder.negativeButtonBackground != 0) {
            builder.setNegativeButton(" ", emptyClickListener);
        }
        if (this.builder.positiveButtonBackground != 0) {
            builder.setPositiveButton(" ", emptyClickListener);
        }
        if (this.builder.neutralButtonBackground != 0) {
            builder.setNeutralButton(" ", emptyClickListener);
        }
        return builder.create();
    }

    /**
     * One listener serves all three buttons; AlertDialog dismisses itself after a button click, so
     * nothing else is done here.
     */
    private DialogInterface.OnClickListener emptyClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog has been shown, so its button views exist and can be
        // fetched.
        final AlertDialog dialog = (AlertDialog) getDialog();
        negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        neutralButton = dialog.getButton(Dialog.BUTTON_NEUTRAL);

        if (builder != null) {
            Log.d(TAG, "onStart " + builder.toString());
            if (builder.negativeButtonBackground != 0) {
                negativeButton.setBackgroundResource(builder.negativeButtonBackground);
            }
            if (builder.positiveButtonBackground != 0) {
                positiveButton.setBackgroundResource(builder.positiveButtonBackground);
            }
            if (builder.neutralButtonBackground != 0) {
                neutralButton.setBackgroundResource(builder.neutralButtonBackground);
            }
        }
    }

    /**
     * Parcelable holder of the dialog settings; its constructor, setters and show are private, and
     * each setter returns self for chaining.
     */
    public static class Builder implements Parcelable {
        /**
         * Set to this by the context constructor. The Parcel constructor leaves self and context
         * null, so a restored Builder only carries values.
         */
        private Builder self;
        private Context context;
        @DrawableRes
        private int negativeButtonBackground;
        @DrawableRes
        private int positiveButtonBackground;
        @DrawableRes
        private int neutralButtonBackground;

        @DrawableRes
        private int negativeDrawable;
        private String negativeText;
        @DrawableRes
        private int positiveDrawable;
        private String positiveText;
        private String neutralText;
        @DrawableRes
        private int neutralDrawable;

        private Builder(Context context) {
            this.context = context;
            this.self = this;
        }

        private Builder setNegativeText(@StringRes int textId) {
            // The string id is resolved at once through context, which must be non-null.
            this.negativeText = context.getResources().getString(textId);
            return self;
        }

        private Builder setNegativeText(String text) {
            this.negativeText = text;
            return self;
        }

        private Builder setPositiveText(@StringRes int textId) {
            this.positiveText = context.getResources().getString(textId);
            return self;
        }

        private Builder setPositiveText(String text) {
            this.positiveText = text;
            return self;
        }

        private Builder setNeutralText(@StringRes int textId) {
            this.neutralText = context.getResources().getString(textId);
            return self;
        }

        private Builder setNeutralText(String text) {
            this.neutralText = text;
            return self;
        }

        private Builder setNegativeDrawable(@DrawableRes int drawable) {
            this.negativeDrawable = drawable;
            return self;
        }

        private Builder setPositiveDrawable(@DrawableRes int drawable) {
            this.positiveDrawable = drawable;
            return self;
        }

        private Builder setNeutralDrawable(@DrawableRes int drawable) {
            this.neutralDrawable = drawable;
            return self;
        }

        private Builder setNegativeButtonBackground(@DrawableRes int negativeButtonBackground) {
            this.negativeButtonBackground = negativeButtonBackground;
            return self;
        }

        private Builder setPositiveButtonBackground(@DrawableRes int positiveButtonBackground) {
            this.positiveButtonBackground = positiveButtonBackground;
            return self;
        }

        private Builder setNeutralButtonBackground(int neutralButtonBackground) {
            this.neutralButtonBackground = neutralButtonBackground;
            return self;
        }

        /**
         * Creates the fragment, stores this Builder in its arguments and shows it under tag; the
         * fragment returned is the one just added.
         */
        private AlertDialogFragment show(FragmentManager fragmentManager, String tag) {
            final AlertDialogFragment fragment = new AlertDialogFragment();
            final Bundle arg = new Bundle();
            arg.putParcelable(ARGUMENT_KEY, self);
            fragment.setArguments(arg);
            fragment.show(fragmentManager, tag);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.negativeText);
            dest.writeInt(this.negativeDrawable);
            dest.writeString(this.positiveText);
            dest.writeInt(this.positiveDrawable);
            dest.writeString(this.neutralText);
            dest.writeInt(this.neutralDrawable);
            dest.writeInt(this.negativeButtonBackground);
            dest.writeInt(this.positiveButtonBackground);
            dest.writeInt(this.neutralButtonBackground);
        }

        protected Builder(Parcel in) {
            this.negativeText = in.readString();
            this.negativeDrawable = in.readInt();
            this.positiveText = in.readString();
            this.positiveDrawable = in.readInt();
            this.neutralText = in.readString();
            this.neutralDrawable = in.readInt();
            this.negativeButtonBackground = in.readInt();
            this.positiveButtonBackground = in.readInt();
            this.neutralButtonBackground = in.readInt();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public String toString() {
            return "Builder{" +
                    "negativeButtonBackground=" + negativeButtonBackground +
                    ", positiveButtonBackground=" + positiveButtonBackground +
                    ", neutralButtonBackground=" + neutralButtonBackground +
                    '}';
        }
    }
}
