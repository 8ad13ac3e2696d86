/*
 * Shows a list of strings in a RecyclerView and reports which row was tapped. Each bound holder
 * gets a small listener that forwards the tap position to whatever listener the adapter holds at
 * click time. Setting or replacing the adapter's listener later therefore also affects rows
 * already on screen. Rows read directly from the list passed to the constructor.
 */
package at.galvevio.android.handyparken.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.galvevio.android.handyparken.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * RecyclerView adapter to display ListItems with a position and a string
 */
public class ChooserListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<String> mStringList;

    /**
     * Listener for clicks on the ListItem positions
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Holder for every ListItem
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.listitem_layout)
        RelativeLayout ll_layout;
        @BindView(R.id.listitem_text)
        TextView tv_text;

        private OnItemClickListener onItemClickListener;


        public ItemViewHolder(View itemView) {

            super(itemView);
            // Fills ll_layout and tv_text through the generated binding before anything reads
            // them; the whole row view is the click target.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the latest layout pass at click time, not from the position
            // the row had when it was bound.
            int position = this.getLayoutPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }

        public void setOnClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; the RecyclerView attaches it
        // later.
        RecyclerView.ViewHolder holder = new ItemViewHolder(mInflater.inflate(R.layout.listitem_chooser, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each rebind replaces the holder's previous forwarding listener. That listener reads the
        // adapter's field on every click, so while the adapter listener is null, taps do nothing.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Bind the Text from mStringList to the TextView
        itemViewHolder.tv_text.setText(mStringList.get(position));

        ((ItemViewHolder)holder).setOnClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the stored list reference, so changes to that list show up once the
        // adapter is notified of them.
        return mStringList.size();
    }

    /**
     * Set the ItemClickListener
     * @param onItemClickListener
     */
    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        // May be called before or after rows are bound, since holders look up this field on each
        // click.
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Keeps the caller's list by reference, not as a copy.
     */
    public ChooserListAdapter(Context context, List<String> aList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mStringList = aList;
    }

    /**
     * Callback-Interface that is used when an item on the RecyclerView is clicked
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
