/*
 * Backs the media grid of a publish screen, holding a list of picture paths and a list of video
 * paths and showing only one of them at a time, as chosen by showingPictures. The add methods
 * switch which list is shown, and getItemCount and getItemViewType both read that flag, so every
 * row in the grid has the same view type. Holders get the adapter itself. removePicture and
 * removeVideo keep edit mode and the empty callback in step with the list. Video holders are on
 * the event bus only while attached to the window.
 */
package com.renvarex.mizi.ui.time.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarex.mizi.R;
import com.renvarex.mizi.event.PublishVideoReleaseEvent;
import com.renvarex.mizi.ui.time.videoholder.PublishPicViewHolder;
import com.renvarex.mizi.ui.time.videoholder.PublishVideoViewHolder;
import com.renvarex.mizi.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片/视频列表适配器
 */

public class PublishMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Whether delete controls are shown on every row; turned off again when a list becomes empty.
   */
  private boolean editMode;
  private OnEmptyListener emptyListener;
  /**
   * Selects which list backs the grid; the other list keeps its contents and is not cleared.
   */
  private boolean showingPictures;
  private List<String> picList;
  private List<String> videoList;
  private OnItemClickListener itemClickListener;
  /**
   * Upper bound, checked only by addPicture.
   */
  private int maxPictures;

  public PublishMediaAdapter(int maxPictures) {
    this.maxPictures = maxPictures;
    editMode = false;
    showingPictures = true;
    picList = new ArrayList<>();
    videoList = new ArrayList<>();
  }

  /**
   * Appends one picture unless the list already holds maxPictures; with a cap of 9 and 9 pictures
   * held, the path is dropped silently. Inserting at the old size animates only the new row.
   */
  public void addPicture(String path) {
    showingPictures = true;
    if (picList.size() < maxPictures) {
      int position = picList.size();
      picList.add(path);
      notifyItemInserted(position);
    }
  }

  /**
   * Appends every path regardless of maxPictures and rebinds the whole grid.
   */
  public void addPictures(List<String> paths) {
    showingPictures = true;
    picList.addAll(paths);
    notifyDataSetChanged();
  }

  /**
   * Switches the grid to videos before appending, so the full rebind shows the video list.
   */
  public void addVideos(List<String> paths) {
    showingPictures = false;
    videoList.addAll(paths);
    notifyDataSetChanged();
  }

  /**
   * Returns the live list, not a copy; changes made through it are not announced to the
   * RecyclerView.
   */
  public List<String> getPicList() {
    return picList;
  }

  public List<String> getVideoList() {
    return videoList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    // The view type is one constant per mode (see getItemViewType), so the layout follows
    // showingPictures, not the position.
    if (viewType == 17) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_publish_picture, parent, false);
      viewHolder = new PublishPicViewHolder(view, this);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_publish_video, parent, false);
      viewHolder = new PublishVideoViewHolder(view, this);
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Dispatches by holder class; the position indexes the list that belongs to the holder type,
    // which is the same list getItemCount reported.
    if (viewHolder instanceof PublishPicViewHolder) {
      PublishPicViewHolder picViewHolder = (PublishPicViewHolder) viewHolder;
      picViewHolder.bind(picList.get(position), position);
      picViewHolder.setDeleteVisible(editMode);
    } else if (viewHolder instanceof PublishVideoViewHolder) {
      PublishVideoViewHolder videoViewHolder = (PublishVideoViewHolder) viewHolder;
      videoViewHolder.bind(videoList.get(position), position);
      videoViewHolder.setDeleteVisible(editMode);
    }

    // The listener is attached only while binding, so it must be set before rows bind; the
    // position is read at click time through getAdapterPosition, so it stays correct after
    // removals shift rows.
    if (itemClickListener != null) {
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return showingPictures ? picList.size() : videoList.size();
  }

  @Override
  public int getItemViewType(int position) {
    return showingPictures ? 17 : 34;
  }

  public boolean isShowingPictures() {
    return showingPictures;
  }

  public List<String> getCurrentList() {
    return showingPictures ? picList : videoList;
  }

  /**
   * Flips delete visibility and rebinds every row so each holder picks up the new state; returns
   * the new value.
   */
  public boolean toggleEditMode() {
    editMode = !editMode;
    notifyDataSetChanged();
    return editMode;
  }

  /**
   * Removes one picture and rebinds the rows after it, since each holder was bound with its own
   * position. Example: with 4 pictures, removing index 1 leaves 3 and rebinds positions 1 to 2.
   * Emptying the list leaves edit mode and fires onEmpty.
   */
  public void removePicture(int position) {
    picList.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, picList.size() - position);
    if (picList.size() == 0) {
      editMode = false;
      if (emptyListener != null) {
        emptyListener.onEmpty();
      }
    }
  }

  public void removeVideo(int position) {
    videoList.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, videoList.size() - position);
    if (videoList.size() == 0) {
      editMode = false;
      if (emptyListener != null) {
        emptyListener.onEmpty();
      }
    }
    // Posted after every video removal, whether or not the list became empty.
    EventBusUtil.post(new PublishVideoReleaseEvent());
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    // Only video holders subscribe; unregistering on detach keeps scrolled-off or removed holders
    // from receiving bus events.
    if (holder instanceof PublishVideoViewHolder) {
      EventBusUtil.registerIfNotRegistered(holder);
    }
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    if (holder instanceof PublishVideoViewHolder) {
      EventBusUtil.unregister(holder);
    }
  }

  public void setOnEmptyListener(OnEmptyListener listener) {
    emptyListener = listener;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public interface OnEmptyListener {
    void onEmpty();
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }
}
