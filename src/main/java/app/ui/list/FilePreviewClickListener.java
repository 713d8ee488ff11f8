/*
 * Opens the file behind a list row when its preview is tapped, choosing a handler by the file
 * name's extension. Names are lowercased with Locale.ROOT and checked against video, image and
 * audio lists in that order; the first match wins, and any other file, or a null file, makes the
 * click do nothing. Video and audio are handed to an external app through a FileProvider content
 * URI, while images fill the holder's full-view dialog, which ActionClickListener's action 0
 * dismisses.
 */
package app.ui.list;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.Locale;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

import app.ads.UtilsKt;
import app.model.ThumbnailItem;

public final class FilePreviewClickListener implements View.OnClickListener {
    /**
     * File to open; when it is null the click does nothing.
     */
    public final File file;
    /**
     * Holder whose context, views and dialog each branch uses.
     */
    public final FileViewHolder owner;
    /**
     * Supplies the title and byte size shown in the image dialog.
     */
    public final ThumbnailItem item;

    public FilePreviewClickListener(File file, FileViewHolder fileViewHolder, ThumbnailItem thumbnailItem) {
        this.file = file;
        this.owner = fileViewHolder;
        this.item = thumbnailItem;
    }

    @Override
    public final void onClick(View view) {
        FileViewHolder fileViewHolder = this.owner;
        ThumbnailItem thumbnailItem = this.item;
        if (file != null) {
            // Videos open in an external player
            for (String extension : new String[]{".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"}) {
                String name = file.getName();
                if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The authority is the app's package name plus ".provider"; it must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(fileViewHolder.itemView.getContext(), fileViewHolder.itemView.getContext().getApplicationContext().getPackageName() + ".provider", file), "video/*");
                    intent.addFlags(1);
                    fileViewHolder.itemView.getContext().startActivity(intent);
                    return;
                }
            }
            // Images are previewed in the in-app dialog
            for (String extension : new String[]{".jpg", ".png", ".gif", ".jpeg"}) {
                String name = file.getName();
                if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                    try {
                        // Glide loads the image asynchronously; the same drawable is shown while
                        // loading and when loading fails.
                        com.bumptech.glide.Glide.with(fileViewHolder.itemView.getContext()).load(file.getAbsolutePath()).placeholder(R.drawable.iv_image).error(R.drawable.iv_image).into(fileViewHolder.imageView);
                        fileViewHolder.fileNameView.setText(thumbnailItem.title);
                        fileViewHolder.fileSizeView.setText(UtilsKt.formatBytes(thumbnailItem.bytes));
                        fileViewHolder.fileNameView.setSelected(true);
                        fileViewHolder.fileSizeView.setSelected(true);
                        Dialog dialog = fileViewHolder.fullViewDialog;
                        // Any exception in this block is printed and swallowed, and if it happens
                        // before this call the dialog is not shown.
                        dialog.show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // Audio files open in an external player
            for (String extension : new String[]{".mp3", ".ogg", ".wav", ".aac", ".flac"}) {
                String name = file.getName();
                if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Every audio extension is sent with the type audio/mp3, not only .mp3 files.
                    intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(fileViewHolder.itemView.getContext(), fileViewHolder.itemView.getContext().getApplicationContext().getPackageName() + ".provider", file), "audio/mp3");
                    intent.addFlags(1);
                    fileViewHolder.itemView.getContext().startActivity(intent);
                    return;
                }
            }
        }
    }
}
