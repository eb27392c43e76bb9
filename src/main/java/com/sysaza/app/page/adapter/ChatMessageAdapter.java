/*
 * A RecyclerView adapter over a list of message strings. onBindViewHolder hands each position's
 * string to the holder's bindData. The send and receive row classes override bindData and pass
 * straight to the base hook.
 */
package com.sysaza.app.page.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatRowBase> {
    /**
     * The list is kept by reference, so getItemCount and binding always read the caller's current
     * contents.
     */
    private final List<String> messageList;

    public ChatMessageAdapter(List<String> messageList) {
        this.messageList = messageList;
    }

    @Override
    public ChatRowBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ChatRowBase holder, int position) {
        holder.bindData(messageList.get(position));
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    /**
     * Holder classes are inner, non-static classes, so each instance keeps a reference to its
     * enclosing adapter.
     */
    public class ChatRowBase extends RecyclerView.ViewHolder {

        public ChatRowBase(View itemView) {
            super(itemView);
        }

        /**
         * The base bindData does nothing, so subclasses must override it to show the message.
         */
        public void bindData(String messageList) {

        }
    }

    public class ChatRowTxtReceive extends ChatRowBase {

        public ChatRowTxtReceive(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String messageList) {
            super.bindData(messageList);
        }
    }

    public class ChatRowSend extends ChatRowBase {

        public ChatRowSend(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String messageList) {
            super.bindData(messageList);
        }
    }
}
