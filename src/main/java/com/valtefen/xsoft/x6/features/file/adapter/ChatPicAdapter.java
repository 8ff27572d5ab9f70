/*
 * Shows pictures grouped into rows, one RecyclerView item per row list of FileInfo. Each row gets
 * a header with its first file's add time and a grid filled by a PhotoSelectorAdapter. Tapping a
 * picture flattens every row into one list, turns the tap into an index into that list, and opens
 * ChatPicActivity with both.
 */
package com.valtefen.xsoft.x6.features.file.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ChatPicItemBinding;
import com.valtefen.xsoft.x6.entity.FileInfo;
import com.valtefen.xsoft.x6.features.file.ui.activity.ChatPicActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

public final class ChatPicAdapter extends BaseRecyclerAdapter<ArrayList<FileInfo>, ChatPicAdapter.ChatPicViewHolder> {

  public ChatPicAdapter(Context context, ArrayList<ArrayList<FileInfo>> files) {
    super(context, files);
  }

  @Override
  public final ChatPicViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the item view itself.
    ChatPicItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_chat_pic_item, parent, false);
    return new ChatPicViewHolder(binding);
  }

  @Override
  public final void bindItemViewHolder(ChatPicViewHolder holder, int rowIndex) {
    ArrayList<FileInfo> filesRow = items.get(rowIndex);
    ChatPicItemBinding binding = holder.binding;

    // The header comes from the row's first file, so every row must hold at least one file or
    // get(0) throws.
    binding.setText(filesRow.get(0).getAddTimeStr());
    PhotoSelectorAdapter adapter = new PhotoSelectorAdapter(filesRow, context);
    adapter.files = filesRow;
    binding.gridView.setAdapter(adapter);

    binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flattened list keeps row order, so it matches the global index worked out below.
        ArrayList<FileInfo> allPic = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
          // Adds the size of each row before rowIndex to the in-row position; e.g. rows of 3, 2
          // and 4 files with a tap on position 1 of row 2 give 1 + 3 + 2 = 6, the seventh picture
          // overall.
          if (i <= (rowIndex - 1))
            position = position + items.get(i).size();
          ArrayList<FileInfo> fileInfos = items.get(i);
          allPic.addAll(fileInfos);
        }
        // The viewer reads the list and index from a Bundle stored under the "bundle" extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", allPic);
        bundle.putInt("position", position);
        Intent intent = new Intent(context, ChatPicActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
      }
    });

  }

  static final class ChatPicViewHolder extends BaseViewHolder {
    ChatPicItemBinding binding;

    public ChatPicViewHolder(ChatPicItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

  }
}
