/*
 * Lists the user's messages from the server and reloads them after a pull, a read or a delete.
 * Every request body comes from body(), which carries the saved token and a message id, null for
 * the list itself. The message list below is the state shared by getMessageList, which refills it,
 * and the adapter, which reads it. send() serves read and delete alike and reloads only on code 1,
 * so a row's unread mark and presence always come from the server.
 */
package com.jallarel.recordloan.activity.message;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flyco.dialog.widget.NormalDialog;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.MessagesList;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's messages. A tap reads one, which marks it read; a long press deletes one.
 */
public class MessageListActivity extends BaseActivity {
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Cleared and refilled in place, never replaced, so the adapter always reads this same list.
     */
    private final List<MessagesList.MessagesBean> messages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        mRefreshLayout = findViewById(R.id.sr_refresh);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and initData share getMessageList, which stops the spinner in both
        // callbacks, on success and on failure.
        mRefreshLayout.setOnRefreshListener(this::getMessageList);
    }

    @Override
    protected void initData() {
        getMessageList();
    }

    /**
     * A null id removes the message_id key from the JSON, so the list request sends only client,
     * ver and token.
     */
    private RequestBody body(Integer messageId) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("token", StringUtil.removeNull(HawkSave.getInstance().getToken()));
            object.put("message_id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }

    private void getMessageList() {
        ApiModule.getInstance().getService().getMessageList(body(null)).enqueue(new Callback<HttpRespond<MessagesList>>() {
            @Override
            public void onResponse(Call<HttpRespond<MessagesList>> call, Response<HttpRespond<MessagesList>> response) {
                mRefreshLayout.setRefreshing(false);
                HttpRespond<MessagesList> respond = response.body();
                // A reply with no body, another code or no data leaves the old list on screen.
                if (respond != null && respond.code == 1 && respond.data != null) {
                    // Clearing first keeps each reload from doubling the list.
                    messages.clear();
                    messages.addAll(respond.data.getMessages());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<MessagesList>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /** Reads a message (view) or deletes it; either reloads the list on success. */
    private void send(Call<HttpRespond> call, boolean showMessage) {
        call.enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response.body() != null) {
                    // Only the delete path passes true and shows the server's msg; reading a
                    // message shows nothing.
                    if (showMessage) {
                        ToastUtils.showShort(mContext, response.body().msg);
                    }
                    // The reload is what hides a read message's unread mark, since is_read comes
                    // back from the server.
                    if (response.body().code == 1) {
                        getMessageList();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
            }
        });
    }

    private void showDeleteDialog(int messageId) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("确定删除消息吗？")
                .btnNum(2)
                .btnText("取消", "确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#33333d"))
                .widthScale(0.85f)
                .show();
        // Touching outside closes the dialog just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
        // The handlers follow btnText order: the left one cancels, the right one sends the delete
        // and closes the dialog without waiting for the reply.
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    send(ApiModule.getInstance().getService().deleteMessage(body(messageId)), true);
                    dialog.dismiss();
                });
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MessagesList.MessagesBean message = messages.get(position);
            holder.tvTitle.setText(message.getTitle());
            holder.tvTime.setText(message.getCreate_time());
            holder.tvContent.setText(message.getContent());
            // Only is_read 1 hides the mark; both states are set because rows are reused.
            holder.tvUnread.setVisibility(message.getIs_read() == 1 ? View.GONE : View.VISIBLE);
            // Listeners are set on every bind and capture this message, so a reused row acts on
            // the message it now shows.
            holder.itemView.setOnClickListener(v ->
                    send(ApiModule.getInstance().getService().getMessageView(body(message.getMessage_id())), false));
            holder.itemView.setOnLongClickListener(v -> {
                showDeleteDialog(message.getMessage_id());
                // Returning true consumes the long press, so the click listener does not fire
                // after it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvContent;
            TextView tvUnread;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvUnread = itemView.findViewById(R.id.tv_unread);
            }
        }
    }
}
