/*
 * Opens a tapped file from a list row, choosing the action from its lower-cased name extension.
 * The navigation bar is turned black first. Video names are tested first, then image names, then
 * audio names, and at most one action runs. Images are shown inside the holder's dialog: Glide
 * loads the file into the holder's image view, and the name and size labels are filled in. Videos
 * and audio are handed to another app through an ACTION_VIEW intent carrying a FileProvider
 * content URI with authority "<package>.provider". A name that matches no list gets no action
 * beyond the bar colour.
 */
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

import app.ads.UtilsKt;

import java.io.File;
import java.util.Locale;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

public final class OpenFileClickListener implements android.view.View.OnClickListener {
    public final Activity activity;
    public final File file;
    public final FullViewHolder holder;
    public final ThumbnailItem item;

    public OpenFileClickListener(Activity activity, File file, FullViewHolder holder, ThumbnailItem item) {
        this.activity = activity;
        this.file = file;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
        openFile(activity, file, holder, item, view);
    }

    /**
     * Static, so every input is passed in explicitly, and the view argument is not read.
     */
    private static final void openFile(Activity activity, File file, FullViewHolder fullViewHolder, ThumbnailItem item, View view) {
        Window window;

        // The bar stays black while the file is shown. RowClickListener kind 1 restores white
        // when the dialog closes.
        if (activity != null) {
            window = activity.getWindow();
        } else {
            window = null;
        }
        if (window != null) {
            Context context = null;
            if (activity != null) {
                // The colour is resolved through the application context, and only when a window
                // was obtained.
                context = activity.getApplicationContext();
            }
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.black));
        }

        // Each list is matched against the file name lower-cased with Locale.ROOT
        boolean isAudio = false;
        // For example, "Clip.MP4" becomes "clip.mp4", which matches ".mp4" and leads to the video
        // intent at the end. The loop bound of 9 is the length of this array.
        String[] videoExtensionsArray = {".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"};
        int i = 0;
        boolean isVideo = false;
        while (true) {
            if (i >= 9) {
                break;
            }
            String extension = videoExtensionsArray[i];
            if (file.getName().toLowerCase(Locale.ROOT).endsWith(extension)) {
                isVideo = true;
                break;
            }
            i++;
        }
        if (!isVideo) {
            // Tested only when no video extension matched. For example, "photo.JPEG" becomes
            // "photo.jpeg", which matches ".jpeg" but not ".jpg".
            String[] imageExtensionsArray = {".jpg", ".png", ".gif", ".jpeg"};
            boolean isImage = false;
            for (int index = 0; index < 4; index++) {
                if (file.getName().toLowerCase(Locale.ROOT).endsWith(imageExtensionsArray[index])) {
                    isImage = true;
                    break;
                }
            }
            if (isImage) {
                // Any exception while loading or showing the image is printed and ignored. The
                // method returns in either case, so an image name never reaches the audio or video
                // paths.
                try {
                    Glide.with(fullViewHolder.itemView.getContext()).load(file.getAbsolutePath()).placeholder(R.drawable.iv_image).error(R.drawable.iv_image).into(fullViewHolder.imageView);
                    fullViewHolder.fileNameText.setText(item.title);
                    // The size label is the item's bytes, formatted.
                    fullViewHolder.fileSizeText.setText(UtilsKt.formatBytes(item.bytes));
                    // Selecting the labels lets a marquee ellipsize setting, if the layout has
                    // one, scroll long names and sizes.
                    fullViewHolder.fileNameText.setSelected(true);
                    fullViewHolder.fileSizeText.setSelected(true);

                    Dialog dialog = fullViewHolder.dialog;
                    dialog.show();

                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Reached only when the name matched neither the video list nor the image list.
            String[] audioExtensionsArray = {".mp3", ".ogg", ".wav", ".aac", ".flac"};
            int i3 = 0;
            while (true) {
                if (i3 < 5) {
                    boolean matches = file.getName().toLowerCase(Locale.ROOT).endsWith(audioExtensionsArray[i3]);
                    if (matches) {
                        isAudio = true;
                        break;
                    }
                    i3++;
                } else {
                    break;
                }
            }
            if (isAudio) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Every audio match is sent with the type "audio/mp3" whatever its extension, so a
                // ".flac" file is offered to apps that accept that type.
                intent.setDataAndType(FileProvider.getUriForFile(fullViewHolder.itemView.getContext(), fullViewHolder.itemView.getContext().getApplicationContext().getPackageName() + ".provider", file), "audio/mp3");
                // The read grant lets the receiving app open the content URI without having its
                // own storage access.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fullViewHolder.itemView.getContext().startActivity(intent);
            }
            // Names with no listed extension end here, so the only effect of the click is the bar
            // colour.
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(fullViewHolder.itemView.getContext(), fullViewHolder.itemView.getContext().getApplicationContext().getPackageName() + ".provider", file), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fullViewHolder.itemView.getContext().startActivity(intent);
    }
}
