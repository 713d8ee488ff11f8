package app.ui.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.model.ThumbnailItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.UtilsKt;

import java.io.File;
import java.util.Locale;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a file picked from the list. Videos and audio go to an external app through a FileProvider
 * URI, while images are shown in the holder's own dialog.
 */
public final class OpenFileClickListener implements android.view.View.OnClickListener {

    public final Activity activity;
    public final File file;
    public final FullViewHolder fragment;
    public final ThumbnailItem model;

    public OpenFileClickListener(Activity activity, File file, FullViewHolder fragment, ThumbnailItem model) {
        this.activity = activity;
        this.file = file;
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final void onClick(android.view.View updatedCheckBox) {
        Activity activity = this.activity;
        File file = this.file;
        FullViewHolder fullViewHolder = this.fragment;
        ThumbnailItem achievementModel = this.model;

        onClick$lambda$5(activity, file, fullViewHolder, achievementModel, updatedCheckBox);
    }

    /**
     * Extensions are checked in the order video, then image, then audio, and the first match wins.
     * A name that matches none only changes the navigation bar colour.
     */
    private static final void onClick$lambda$5(Activity activity, File file, FullViewHolder fullViewHolder, ThumbnailItem achievementModel, View view) {
        Window window;

        Intrinsics.checkNotNullParameter(file, "$tempFile");
        Intrinsics.checkNotNullParameter(fullViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(achievementModel, "$achievementModel");

        // The bar stays black while the file is shown. ActionClickListener2 kind 1 restores white
        // when the dialog closes.
        if (activity != null) {
            window = activity.getWindow();
        } else {
            window = null;
        }
        if (window != null) {
            Context context = null;
            if (activity != null) {
                context = activity.getApplicationContext();
            }
            Intrinsics.checkNotNull(context);
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.black));
        }

        // Each list is matched against the file name lower-cased with Locale.ROOT
        boolean z = false;
        String[] videoExtensionsArray = {".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"};
        int i = 0;
        boolean z2 = false;
        while (true) {
            // 9 is the length of videoExtensionsArray, so adding an extension means changing both.
            // The bounds 4 and 5 below follow the same rule for the image and audio arrays.
            if (i >= 9) {
                break;
            }
            String str = videoExtensionsArray[i];
            if (file.getName().toLowerCase(Locale.ROOT).endsWith(str)) {
                z2 = true;
                break;
            }
            i++;
        }
        if (!z2) {
            String[] imageExtensionsArray = {".jpg", ".png", ".gif", ".jpeg"};
            boolean z3 = false;
            for (int i2 = 0; i2 < 4; i2++) {
                if (file.getName().toLowerCase(Locale.ROOT).endsWith(imageExtensionsArray[i2])) {
                    z3 = true;
                    break;
                }
            }
            if (z3) {
                // Any exception while loading or binding is printed and the click ends without
                // showing the dialog.
                try {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(fullViewHolder.itemView.getContext()).load(file.getAbsolutePath()).placeholder(R.drawable.iv_image)).error(R.drawable.iv_image)).into(fullViewHolder.imageView);
                    fullViewHolder.fileNameText.setText(achievementModel.title);
                    // The size label is built from timestamp, formatted as bytes.
                    fullViewHolder.fileSizeText.setText(UtilsKt.formatBytes(achievementModel.bytes));
                    fullViewHolder.fileNameText.setSelected(true);
                    fullViewHolder.fileSizeText.setSelected(true);

                    Dialog dialog = fullViewHolder.dialog;
                    // dialog must already be set on the holder before an image row is clicked.
                    Intrinsics.checkNotNull(dialog);
                    dialog.show();

                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            String[] audioExtensionsArray = {".mp3", ".ogg", ".wav", ".aac", ".flac"};
            int i3 = 0;
            while (true) {
                if (i3 < 5) {
                    boolean d2 = file.getName().toLowerCase(Locale.ROOT).endsWith(audioExtensionsArray[i3]);
                    if (d2) {
                        z = true;
                        break;
                    }
                    i3++;
                } else {
                    break;
                }
            }
            if (z) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The authority is the package name plus ".provider" and must match the provider
                // declared for the app. Every audio extension gets the type "audio/mp3".
                intent.setDataAndType(FileProvider.getUriForFile(fullViewHolder.itemView.getContext(), fullViewHolder.itemView.getContext().getApplicationContext().getPackageName() + ".provider", file), "audio/mp3");
                // The grant lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fullViewHolder.itemView.getContext().startActivity(intent);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(fullViewHolder.itemView.getContext(), fullViewHolder.itemView.getContext().getApplicationContext().getPackageName() + ".provider", file), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fullViewHolder.itemView.getContext().startActivity(intent);
    }
}
