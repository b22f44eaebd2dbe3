/*
 * Shows the sub-accounts (small roles) from a login result and lets the user pick one, add a new
 * one, or go back. The constructor keeps the role list and account name. The list adapter and
 * welcome text are only filled in when the dialog is shown. Adding an account through
 * AddAccountDialog triggers notifySmallRoles, which fetches the list again with the stored login
 * token, saves it in JYLoginManager and rebinds the adapter. Tapping a row passes that role to
 * LoginPresenter.chooseChildAccount and closes the dialog.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.data.SmallLists;
import com.galnolix.plugin.core.data.SmallRole;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;

import java.util.List;

public class AccountChooseDialog extends BaseDialog {
    private ListView accountListView;
    private List<SmallRole> smallRoles;
    private AccountAdapter adapter;
    private String accountName;
    /**
     * When true, the back button reopens the full login dialog before closing; AutoLoginDialog
     * sets it through setAuto(true).
     */
    private boolean isAuto;


    public AccountChooseDialog(Context context, LoginResult loginResult) {
        super(context);
        // The list may be null; the adapter's getCount turns null into zero rows.
        this.smallRoles = loginResult.getLists();
        accountName = loginResult.getUserInfo().getAccount();
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_choose_account;
    }

    @Override
    public void initView(View root) {
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        getWindow().setDimAmount(0f);
        root.findViewById(R.id.sdk007_btn_tv_add_account).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new AddAccountDialog(mContext, new AddAccountDialog.AddAccountCallBack() {
                    @Override
                    public void callBack(String message) {
                        // The response string is ignored here; a successful add only triggers a
                        // reload of the list.
                        notifySmallRoles();
                    }
                }).show();
            }
        });

        accountListView = root.findViewById(R.id.rv_account_list);
        root.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Casting mContext to Activity requires the dialog to have been built with an
                // Activity context, or this click throws ClassCastException.
                if (isAuto) {
                    GameLoginDialog.showLoginDialog((Activity) mContext);
                }
                dismiss();
            }
        });
        root.findViewById(R.id.sdk007_small_account_tips).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new AccountChooseTipsDialog(mContext).show();
            }
        });

        TextView welcomeUserNameTv = root.findViewById(R.id.sdk007_shuoming);
        // The adapter is created only on show, so notifySmallRoles, which calls methods on the
        // adapter, must not run before the dialog has been shown.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                adapter = new AccountAdapter(smallRoles);
                accountListView.setAdapter(adapter);
                welcomeUserNameTv.setText("欢迎" + accountName);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, the back key only logs and the dialog stays open.
        Log91.d("退出小号选择");
    }

    public void notifySmallRoles() {
        NetApi.get007SmallList(JYLoginManager.getLoginToken(), new JsonCallback<SmallLists>() {
            @Override
            public void onResponse(SmallLists object) {
                // The new list is stored globally first, and the adapter then reads it back from
                // JYLoginManager, so both hold the same list.
                JYLoginManager.setSmallList(object.getLists());

                adapter.setSmallRoles(JYLoginManager.getSmallList());
                adapter.notifyDataSetChanged();
            }

            // On a failed request the list on screen stays as it was.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    class AccountAdapter extends BaseAdapter {
        private List<SmallRole> smallRoles;

        public void setSmallRoles(List<SmallRole> smallRoles) {
            this.smallRoles = smallRoles;
        }

        public AccountAdapter(List<SmallRole> smallRoles) {
            this.smallRoles = smallRoles;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView is never asked for a position.
            if (smallRoles == null) return 0;
            else return smallRoles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountHolder mViewHolder;
            // Recycled rows reuse the holder stored as the view's tag instead of inflating and
            // looking up views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk007_item_small_account, parent, false);
                mViewHolder = new AccountHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (AccountHolder) convertView.getTag();
            }
            final SmallRole smallRole = smallRoles.get(position);
            mViewHolder.tvName.setText(smallRole.getNickname());
            // Only row 0 shows the last-login label. Other rows set it to GONE explicitly, because
            // a recycled view keeps the visibility from its previous row.
            if (position == 0) {
                mViewHolder.lastLogin.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.lastLogin.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row always selects the role
            // now at its position, not the one it showed before.
            mViewHolder.getView().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    LoginPresenter.chooseChildAccount(smallRole);
                    dismiss();
                }
            });
            return convertView;
        }

        class AccountHolder {
            public TextView tvName;
            public TextView lastLogin;
            private View view;

            public AccountHolder(View view) {
                this.view = view;
                tvName = view.findViewById(R.id.tv_mch_small_account);
                lastLogin = view.findViewById(R.id.tv_last_login);
                view.setTag(this);
            }

            public View getView() {
                return view;
            }
        }
    }
}
