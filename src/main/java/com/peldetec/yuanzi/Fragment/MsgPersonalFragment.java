/*
 * Lists the user's personal messages and keeps their read and delete state in step with the
 * server. initView loads the list and hooks the adapter's long-press, tap, delete and read
 * callbacks to readMsg and deleteMsg. The request callbacks of those two update the item in the
 * adapter list and redraw its row. After each load, read, delete or read-all, the list is scanned
 * for unread messages, and the FragmentListener receives true when none remain. An isRead of 1
 * counts as unread and 2 as read.
 */
package com.peldetec.yuanzi.Fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldetec.yuanzi.Adapter.PsnMsgAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MessageBean;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.RequestUtilsKt;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class MsgPersonalFragment extends BaseFragment {
    private PsnMsgAdapter adapter;
    int recentNoticeId;

    @BindView(com.yz.mall.R.id.rv)
    RecyclerView recycle;

    @BindView(com.peldetec.yuanzi.R.id.tv_no_msg)
    TextView tvNoMsg;

    /**
     * Optional: every call through it checks for null first.
     */
    private FragmentListener mListener;

    /**
     * Records whether the last load returned any message; it stays true until a non-empty list
     * arrives.
     */
    boolean msgEmpty = true;

    @Override
    protected int getContentViewLayoutId() {
        return com.peldetec.yuanzi.R.layout.fragment_message_personal;
    }

    @Override
    protected void initView() {
        adapter = new PsnMsgAdapter(getActivity());
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(adapter);
        //设置删除和标记已读 接口
        adapter.setMessageClickListener(new PsnMsgAdapter.OnMessageClickListener() {
            @Override
            public void onDelete(int deletePosition) {
                deleteMsg(deletePosition);
            }

            @Override
            public void onReadMsg(int readMsgPosition) {
                readMsg(readMsgPosition);
            }
        });
        getPsnMsg();
        //长按监听
        adapter.setOnItemLongClick((view, position) -> {
            //取消其他的item 是否显示删除
            traverseOtherItemDeleteState(position);
            // Only one item shows its delete control at a time. Example: if item 2 shows delete
            // and item 5 is long-pressed, item 2 is hidden and redrawn, then item 5 is shown.
            MessageBean.Message entity = adapter.getList().get(position);
            if (!entity.isShowDelete()) {
                entity.setShowDelete(true);
            }
            adapter.notifyItemChanged(position);
        });
        //点击item事件
        adapter.setOnItemClick((view, position) -> {
            // A tap closes this item's delete control if it is open, closes any others, then marks
            // the item read.
            MessageBean.Message entity = adapter.getList().get(position);
            if (entity.isShowDelete()) { //已经展示删除
                entity.setShowDelete(false);
                adapter.notifyItemChanged(position);
            }
            //取消其他的item 是否显示删除
            traverseOtherItemDeleteState(position);
            readMsg(position);
        });
    }

    /**
     * Clears the delete flag on every item except position, notifying only the rows that actually
     * changed.
     */
    private void traverseOtherItemDeleteState(int position) {
        List<MessageBean.Message> list = adapter.getList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i != position) {
                MessageBean.Message m = list.get(i);
                if (m.isShowDelete()) {
                    m.setShowDelete(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    //标记已读
    private void readMsg(int position) {
        List<MessageBean.Message> list = adapter.getList();
        // Positions past the end are ignored, for example an index that went stale after a
        // removal.
        if (position > list.size() - 1) {
            return;
        }
        MessageBean.Message message = list.get(position);
        //已经被标记 则不去再调用接口或者对item重新渲染
        if (message.getIsRead() == 2) {
            return;
        }
        String newsId = message.getNewsId();
        Map<String, Object> map = new HashMap<>();
        map.put("newsId", newsId);
        // The item itself is updated only inside this callback, through readAndNotify.
        RequestUtilsKt.request(requireActivity(), RetrofitClient.INSTANCE.getApiService().readMessage(NetWorkUtilsKt.mapToRequestBody(map)), it -> {
            readAndNotify(position);
            return null;
        });
    }

    /**
     * Re-checks the bounds because the list may have shrunk while the request was pending; the
     * unread state is rechecked even if the position is gone.
     */
    private void readAndNotify(int position) {
        List<MessageBean.Message> list = adapter.getList();
        if (position <= list.size() - 1) {
            MessageBean.Message message = list.get(position);
            if (message instanceof MessageBean.Message) {
                message.setIsRead(2);
            }
            adapter.notifyItemChanged(position);
        }
        checkUnReadCount();
    }

    /**
     * The scan stops at the first unread message, so count ends as 0 or 1, and an empty list
     * reports true, meaning nothing is unread.
     */
    private void checkUnReadCount() {
        List<MessageBean.Message> list = adapter.getList();
        int count = 0;
        for (int i = 0, len = list.size(); i < len; i++) {
            if (list.get(i).getIsRead() == 1) {
                count++;
            }
            if (count > 0) {
                break;
            }
        }
        if (null != mListener) {
            mListener.onStateChange(count == 0);
        }
    }

    //删除 item
    private void deleteMsg(int position) {
        List<MessageBean.Message> list = adapter.getList();
        if (position > list.size() - 1) {
            return;
        }
        // The message object is kept, not just its position, so the callback can find it again
        // after other removals.
        MessageBean.Message target = list.get(position);
        String id = target.getNewsId();
        Map<String, Object> map = new HashMap<>();
        map.put("newsId", id);
        RequestUtilsKt.request(requireActivity(), RetrofitClient.INSTANCE.getApiService().deleteMessage(NetWorkUtilsKt.mapToRequestBody(map)), it -> {
            // Local removal waits for the callback, and the message is looked up again in the
            // current list, since earlier removals may have shifted it.
            int current = adapter.getList().indexOf(target);
            if (current >= 0) {
                deleteAndNotify(current);
            }
            return null;
        });
    }

    /**
     * Removes the row, redraws the whole list and reports the new unread state.
     */
    private void deleteAndNotify(int position) {
        if (position > adapter.getList().size() - 1) {
            return;
        }
        adapter.getList().remove(position);
        adapter.notifyDataSetChanged();
        checkUnReadCount();
    }

    private void getPsnMsg() {
        RequestUtilsKt.request(requireActivity(), RetrofitClient.INSTANCE.getApiService().getPsnMsgNew(), new Function1<MessageBean, Unit>() {
            @Override
            public Unit invoke(MessageBean response) {
                // With a response, the adapter gets its list, the unread state is reported and
                // msgEmpty follows the list size; a null response only sets msgEmpty.
                if(response!=null){
                    adapter.updata(response.getList());
                    checkUnReadCount();
                    if (response.getList().size() != 0) {
                        msgEmpty = false;
                    }else {
                        msgEmpty=true;
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    msgEmpty=true;
                }
                return null;
            }
        });
    }


    /**
     * Public action to mark everything read. The same early-stopping scan decides whether any
     * message is unread, and only then is the request sent; with none unread a toast is shown
     * instead.
     */
    public void readAllMsg() {
        int count = 0;
        List<MessageBean.Message> list = adapter.getList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getIsRead() == 1) {
                count++;
            }
            if (count > 0) {
                break;
            }
        }
        if (count > 0) {
            HashMap<String, Object> map = new HashMap<>();
            // Sends an empty map as the body, unlike readMsg(int), which sends one newsId; on
            // success setAllRead updates every item.
            RequestUtilsKt.request(requireActivity(), RetrofitClient.INSTANCE.getApiService().readMessage(NetWorkUtilsKt.mapToRequestBody(map)),it->{
                setAllRead();
                return null;
            });
        } else {
            toast("暂无未读消息");
        }
    }

    /**
     * Marks every item read locally, redraws the list and reports true, since nothing unread
     * remains.
     */
    private void setAllRead() {
        List<MessageBean.Message> list = adapter.getList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MessageBean.Message message = list.get(i);
            message.setIsRead(2);
        }
        adapter.notifyDataSetChanged();
        if (null != mListener) {
            mListener.onStateChange(true);
        }
    }

    @Override
    protected void initData() {

    }

    private void readMsg() {
        if (!msgEmpty) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "\"userNoticeId\":" + recentNoticeId + "," + "\"status\":" + "1");
            RetrofitClient.INSTANCE.getApiService().readMsg(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean>(getContext()) {
                @Override
                protected void succeed(Response<BaseBean> response) {

                }
            });
        }


    }

    /**
     * Passing null stops the notifications, because every caller checks for it.
     */
    public void setFragmentListener(FragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives true when the list holds no unread message and false otherwise.
     */
    public interface FragmentListener {
        void onStateChange(boolean state);
    }

}
