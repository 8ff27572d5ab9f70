/*
 * Lists files in a RecyclerView, split into sections. Each row shows a thumbnail, the file name
 * and the add time. sections holds the position where each section starts. A row that starts a
 * section shows the add-time header. The bottom line turns item_press when the next row starts a
 * section or the row is the last one. Taps go to the OnFileClickListener passed to the
 * constructor.
 */
package com.valtefen.xsoft.x6.features.file.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FileItemBinding;
import com.valtefen.xsoft.x6.entity.FileInfo;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class FileListAdapter extends BaseRecyclerAdapter<FileInfo, FileListAdapter.FileViewHolder> {

  public FileListAdapter(Context context, List<FileInfo> deviceList, OnFileClickListener onFileClickListener) {
    super(context, deviceList);
    this.listener = onFileClickListener;
  }

  /**
   * Must be assigned before any row is bound, because the bind step reads its length. The start
   * positions are expected in ascending order.
   */
  public int[] sections;

  OnFileClickListener listener;

  private void setSections(int[] sections) {
    this.sections = sections;
  }

  public interface OnFileClickListener {
    void onFileClick(FileInfo fileInfo);
  }

  @Override
  public final FileViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    FileItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_file_item, parent, false);
    return new FileViewHolder(binding);
  }

  @Override
  public final void bindItemViewHolder(FileViewHolder holder, int position) {
    FileInfo fileInfo = items.get(position);
    // The cast holds because createItemViewHolder always builds the holder from a FileItemBinding.
    FileItemBinding binding = (FileItemBinding) holder.binding;
    ImageLoader.loadImage(fileInfo.getLogo(), binding.avatar);
    binding.setSubtitle(fileInfo.getFileName());
    binding.setName(fileInfo.getAddTimeStr());

    if (sections.length != 0) {
      for (int s = 0; s < sections.length; s++) {
        int index = sections[s];
        // Position 0 always shows a header, even when sections does not contain 0.
        if (position == 0 || position == index) {
          binding.nameText.setVisibility(View.VISIBLE);
          binding.midLine.setVisibility(View.VISIBLE);
          binding.bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.c_dbdbdb));
          // The next section starts directly below this row, so its divider uses item_press. With
          // sections {0,3,5} and 7 rows, row 2 and row 4 get it, and row 3 keeps c_dbdbdb.
          if ((s + 1) < sections.length && (position + 1) != getItemCount()
            && sections[s + 1] == (position + 1)) {
            binding.bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.item_press));
            break;
          }
          // Catches a one-row first section when sections does not start with 0, because the check
          // above only compares sections[s + 1] with position + 1.
          if (position == 0) {
            if ((s + 1) < sections.length && sections[s + 1] == 1) {
              binding.bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.item_press));
            }
          }
          break;
        } else {
          binding.nameText.setVisibility(View.GONE);
          binding.midLine.setVisibility(View.GONE);
          binding.bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.c_dbdbdb));
          if ((s + 1) < sections.length && (position + 1) != getItemCount()
            && sections[s + 1] == (position + 1)) {
            binding.bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.item_press));
            break;
          }
        }
      }
    } else {
      // With no sections, only the first row shows the header and the bottom line. Every other row
      // hides both.
      if (position == 0) {
        binding.nameText.setVisibility(View.VISIBLE);
        binding.bottomLine.setVisibility(View.VISIBLE);
      } else {
        binding.nameText.setVisibility(View.GONE);
        binding.bottomLine.setVisibility(View.GONE);
      }
    }
    // The last row always ends with an item_press divider, whatever the section logic chose.
    if (position == getItemCount() - 1) {
      binding.bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.item_press));
    }
    // The listener is set again on every bind, so a recycled holder reports the file it now shows.
    binding.llFile.setOnClickListener(v -> {
      listener.onFileClick(fileInfo);
    });
  }

  static final class FileViewHolder extends BaseViewHolder {
    ViewDataBinding binding;

    public FileViewHolder(ViewDataBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

  }
}
