/*
 * Binds a chat message that carries a file: after the base holder binds the shared message parts,
 * it puts the file name into the binding, picks an icon from the name's suffix through the
 * file-type registry, and hands the sized drawable to the binding.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.entity.FileInfo;
import com.valtefen.xsoft.x6.features.file.scan.FileOpener;
import com.valtefen.xsoft.x6.features.file.scan.FileTypeRegistry;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.hyphenate.chat.EMFileMessageBody;

public final class FileMessageHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {
    public FileMessageHolder(T binding, SendMessageCallBack listener) {
        super(binding, listener);
    }

    @Override
    public void bind(ChatAdapter adapter, int position) {
        super.bind(adapter, position);

        EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
        binding.setVariable(37, fileMessageBody.getFileName());
        bindFileIcon(fileMessageBody.getFileName());
    }

    private void bindFileIcon(String fileName) {
        // The suffix maps to a MimeType; a suffix the registry does not know yields null, and the
        // icon falls back to ic_txt.
        String suffix = FileOpener.getSuffix(fileName);
        FileTypeRegistry registry = FileTypeRegistry.getInstance();
        FileInfo.MimeType mt = registry.getMimeType(suffix);
        Drawable fileDrawable;
        if (mt != null) {
            int imgResId = registry.iconMap.get(mt);
            fileDrawable = ContextCompat.getDrawable(itemView.getContext(), imgResId);
        } else {
            fileDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_txt);
        }

        // A Drawable's bounds start out empty, so they are set to its minimum size before it is
        // handed on.
        fileDrawable.setBounds(0, 0, fileDrawable.getMinimumWidth(), fileDrawable.getMinimumHeight());
        binding.setVariable(21, fileDrawable);
    }
}
