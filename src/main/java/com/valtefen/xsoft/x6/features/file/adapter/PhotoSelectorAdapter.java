/*
 * Feeds a GridView with picture thumbnails built from FileInfo file paths. The grid's count and
 * items come straight from files, and each item id is its position. getView reuses cells through a
 * holder stored as the view tag. On each call it resets the picture's size and margins from
 * dimension resources, hides the checkbox and loads the file as an 80 by 80 resized image.
 */
package com.valtefen.xsoft.x6.features.file.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.FileInfo;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

public final class PhotoSelectorAdapter extends BaseAdapter {

  /** 图片集合 **/
  ArrayList<FileInfo> files;

  /** LayoutInflater **/
  private LayoutInflater inflater;

  public Context context;

  public PhotoSelectorAdapter(ArrayList<FileInfo> files, Context context) {
    this.files = files;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  private void setFiles(ArrayList<FileInfo> files) {
    this.files = files;
  }

  @Override
  public int getCount() {
    // files must be non-null; an empty list gives an empty grid.
    return files.size();
  }

  @Override
  public Object getItem(int position) {
    return files.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    FileInfo fileInfo = files.get(position);
    final PhotoViewHolder photoViewHolder;
    // A new cell is inflated only when there is no view to recycle. The holder is kept in the tag
    // so recycled cells skip the findViewById lookups.
    if (convertView == null) {
      photoViewHolder = new PhotoViewHolder();
      convertView = inflater.inflate(R.layout.list_photo_selector_item, parent, false);
      photoViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbtn_picture);
      photoViewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
      convertView.setTag(photoViewHolder);
    } else {
      photoViewHolder = (PhotoViewHolder) convertView.getTag();
    }
    // 重置ImageView宽高
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // The height comes from a fixed dimension while the width fills the cell. All four margins use
    // the same divider size, which gives even spacing between pictures.
    params.height = (int) context.getResources().getDimension(R.dimen.grid_layout_fill_width);
    params.leftMargin = (int) context.getResources().getDimension(R.dimen.grid_image_divider_height);
    params.rightMargin = (int) context.getResources().getDimension(R.dimen.grid_image_divider_height);
    params.bottomMargin = (int) context.getResources().getDimension(R.dimen.grid_image_divider_height);
    params.topMargin = (int) context.getResources().getDimension(R.dimen.grid_image_divider_height);
    photoViewHolder.image.setLayoutParams(params);
    // 隐藏选择框
    photoViewHolder.checkBox.setVisibility(View.GONE);
    // 填充数据
    Uri imageUri = null;
    // The path is read as a local file and wrapped in a file Uri for the image loader.
    imageUri = Uri.fromFile(new File(fileInfo.getFilePath()));
    // Decodes at 80 by 80 instead of full size, which keeps the memory needed for many grid cells
    // down.
    ImageLoader.showResizedImage(imageUri, photoViewHolder.image, 80, 80);
    return convertView;
  }

  /**
   * Holds one cell's picture and checkbox views so a recycled cell can reach them without
   * searching the layout again.
   */
  static final class PhotoViewHolder {
    SimpleDraweeView image;
    CheckBox checkBox;
  }
}
