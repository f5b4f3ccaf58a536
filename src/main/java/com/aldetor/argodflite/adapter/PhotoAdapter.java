/*
 * Feeds a RecyclerView with a fixed add tile at position 0 followed by one image tile per
 * ReportEntry, whose subject is read as a file path and loaded with Picasso. Two lists are kept:
 * photos drives the display and carries a blank entry in front, while photoList is the caller's
 * own list object. A long press on an image opens a confirm dialog, and on confirmation the entry
 * is removed from both lists with an index offset of one, and the removal is announced to the
 * RecyclerView. Each holder keeps the binding it was inflated with.
 */
package com.aldetor.argodflite.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.aldetor.argodflite.dialogs.ConfirmDialog;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ReportEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  /**
   * Display list, where display index i maps to photoList index i - 1 for every i above 0.
   */
  private List<ReportEntry> photos = new ArrayList<>();
  /**
   * Holds the caller's list reference itself, so removals made here are visible to the caller.
   */
  private List<ReportEntry> photoList;

  public PhotoAdapter(Context context, List<ReportEntry> photoList) {
    this.context = context;
    this.photoList = photoList;
    // position 0 is reserved for the "add photo" item
    photos.add(0, new ReportEntry());
    // The entries are copied in once, so later additions to the caller's list do not show up until
    // a new adapter is built.
    photos.addAll(photoList);
  }

  private enum ItemType {
    ITEM_TYPE_ADD,
    ITEM_TYPE_PHOTO
  }

  @Override
  public int getItemCount() {
    return photos.size();
  }

  @Override
  public int getItemViewType(int position) {
    // View types are enum ordinals, and onCreateViewHolder compares against the same ordinals, so
    // the two stay consistent even if the constants are reordered.
    return (position == 0) ? ItemType.ITEM_TYPE_ADD.ordinal() : ItemType.ITEM_TYPE_PHOTO.ordinal();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding binding;
    RecyclerView.ViewHolder holder;
    if (viewType == ItemType.ITEM_TYPE_ADD.ordinal()) {
      binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                     R.layout.recycler_item_add_photo, parent, false);
      holder = new AddPhotoViewHolder(binding.getRoot());
      ((AddPhotoViewHolder) holder).setBinding(binding);
    } else {
      binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                     R.layout.recycler_item_photo, parent, false);
      holder = new PhotoViewHolder(binding.getRoot());
      ((PhotoViewHolder) holder).setBinding(binding);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // The add tile carries no data, so only photo holders are filled. The current adapter position
    // is used here rather than the position argument.
    if (holder.getAdapterPosition() != 0) {    // if is photo ViewHolder
      ReportEntry report = photos.get(holder.getAdapterPosition());
      final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
      photoViewHolder.getBinding().executePendingBindings();
      // When no file exists at the subject path, nothing is loaded and the ImageView keeps
      // whatever it already showed.
      File imgFile = new File(report.getSubject());
      if (imgFile.exists()) {
        Log.d("PhotoRecyclerView", String.format("Load image from path: %s",
                                                  imgFile.getAbsolutePath()));
        Picasso picasso = Picasso.with(context);
        picasso.setIndicatorsEnabled(true);
        // Picasso scales the image to 600 by 480 and crops the overflow from the center.
        // setIndicatorsEnabled overlays its debug marker that shows where the image came from.
        picasso.load(imgFile)
            .noFade()
            .resize(600, 480)
            .centerCrop()
            .into(photoViewHolder.photoView);
      }
      // The listener is replaced on every bind. It reads the holder's position only when the
      // dialog is confirmed, so it acts on the tile's position at that moment.
      photoViewHolder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositiveClick() {
              Log.d("PhotoRecyclerView",
                       String.format("Remove item from list, position: %d", holder.getAdapterPosition()));
              try {
                // For example, the tile at display position 3 removes photoList[2], then
                // photos[3]. An out-of-range position is logged instead of crashing.
                photoList.remove(holder.getAdapterPosition() - 1);
                photos.remove(holder.getAdapterPosition());
                PhotoAdapter.this.notifyItemRemoved(holder.getAdapterPosition());
              } catch (IndexOutOfBoundsException e) {
                Log.e("PhotoRecyclerView", e.toString());
                e.printStackTrace();
              }
            }

            @Override
            public void onNegativeClick() {
            }
          });
          dialog.setMessage(context.getString(R.string.dialog_confirm_message_delete_photo));
          dialog.show();
          // Returning true consumes the long press so no click follows it.
          return true;
        }
      });
    }
  }

  private static class AddPhotoViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    private LinearLayout addPhotoLayout;

    private AddPhotoViewHolder(View itemView) {
      super(itemView);
      addPhotoLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_add_photo);
    }

    private void setBinding(ViewDataBinding binding) {
      this.binding = binding;
    }
  }

  private static class PhotoViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    private ImageView photoView;

    private PhotoViewHolder(View itemView) {
      super(itemView);
      photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
    }

    private void setBinding(ViewDataBinding binding) {
      this.binding = binding;
    }

    private ViewDataBinding getBinding() {
      return binding;
    }
  }
}
