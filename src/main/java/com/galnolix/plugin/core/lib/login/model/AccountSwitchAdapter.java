/*
 * Binds a list of saved accounts to rows that each show the account name with a delete icon,
 * taking the first list from PlayerAccountManager when constructed. Each row is inflated once and
 * reused through a holder kept as the view's tag. Every bind re-attaches click listeners that
 * report the row's account to the single ItemClick callback, if one is set.
 */
package com.galnolix.plugin.core.lib.login.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;

import java.util.List;

public class AccountSwitchAdapter extends BaseAdapter {
    private Context context;
    private List<JYWanAccount> items;
    private ItemClick itemClick;
    public AccountSwitchAdapter(Context context) {
        this.context = context;
        // Stored accounts are read once, here; later changes to storage reach the list only
        // through setItems.
        setItems(PlayerAccountManager.getAccountList(context));
    }
    public void setItemClick(ItemClick itemClick){
        this.itemClick  = itemClick;
    }
    /**
     * Callback for row actions: the delete icon calls onDelete and the account text calls
     * onSelect, each with that row's account.
     */
    public interface ItemClick{
        void onDelete(JYWanAccount account);
        void onSelect(JYWanAccount account);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PHViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sdk007_item_switch_account, viewGroup, false);
            holder = new PHViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PHViewHolder) convertView.getTag();
        }
        // Listeners are set on every bind, not only at inflation, because a recycled row must
        // report the account now at this position rather than the one it first showed.
        JYWanAccount account = items.get(position);
        holder.tv_account.setText(account.getAccount());

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClick != null){
                    itemClick.onDelete(account);
                }
            }
        });
        holder.tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClick != null){
                    itemClick.onSelect(account);
                }
            }
        });
        return convertView;
    }

    /**
     * Only swaps the reference; a list already on screen redraws only after notifyDataSetChanged
     * is called.
     */
    public void setItems(List<JYWanAccount> items) {
        this.items = items;
    }

    class PHViewHolder {
        private TextView tv_account;
        private ImageView iv_delete;

        public PHViewHolder(View view) {
            tv_account= view.findViewById(R.id.sdk007_platform_login_account);
            iv_delete = view.findViewById(R.id.iv_sdk007_account_delete);
        }
    }
}
