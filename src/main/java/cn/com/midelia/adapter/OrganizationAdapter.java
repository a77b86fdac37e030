/*
 * Backs a list of organization entries in which each CorpEntity shows either as an institution row
 * or as a person row. getItemViewType picks the row kind from corp_type, and getViewTypeCount
 * tells the list there are two kinds. getView inflates or reuses a layout for that kind, keeps its
 * child views in a holder stored as the view's tag, then fills it from the entity. The adapter
 * keeps the list reference passed to the constructor, so entries the caller adds or removes show
 * on the next refresh.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.widget.FocuStatusImageView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 组织机构适配器
 */
public class OrganizationAdapter extends BaseAdapter
{
    public final static String TAG = OrganizationAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<CorpEntity> items;

    /**
     * Row kinds returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1 for
     * the list's view recycling to work.
     */
    private interface OrganizationType
    {
        public static final int INSTITUTION = 0;// 机构
        public static final int PERSONNEL = 1;// 人员
    }

    public OrganizationAdapter(Context context, ArrayList<CorpEntity> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Entities with corp_type 3 become person rows (1, PERSONNEL); every other corp_type, for
        // example 1 or 2, gives an institution row (0).
        CorpEntity entity = items.get(position);
        int tempInt = 0;
        if(entity.corp_type == 3)
        {
            tempInt = 1;
        }

        return tempInt;
    }

    /**
     * Two kinds, so the list keeps separate pools of recycled views for institution rows and
     * person rows.
     */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent)
    {
        OrganizationViewHolder organizationViewHolder = null;
        CorpUserViewHolder corpUserViewHolder = null;

        CorpEntity item = items.get(position);
        int type = getItemViewType(position);

        // A new row inflates the layout for its kind, looked up by name through ResourceUtils, and
        // stores the holder as the tag so later reuse skips the findViewById lookups.
        if(contentView == null)
        {
            switch(type)
            {
                case OrganizationType.INSTITUTION:
                    organizationViewHolder = new OrganizationViewHolder();
                    contentView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "organization_list_item"), null);
                    organizationViewHolder.organ_name = (TextView)contentView.findViewById(ResourceUtils.getId(context, "item_text"));
                    organizationViewHolder.count = (TextView)contentView.findViewById(ResourceUtils.getId(context, "item_text1"));
                    contentView.setTag(organizationViewHolder);
                    break;
                case OrganizationType.PERSONNEL:
                    corpUserViewHolder = new CorpUserViewHolder();
                    contentView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "organization_list_child"), null);
                    corpUserViewHolder.user_name = (TextView)contentView.findViewById(ResourceUtils.getId(context, "child_name"));
                    corpUserViewHolder.user_sig = (TextView)contentView.findViewById(ResourceUtils.getId(context, "child_sig"));
                    corpUserViewHolder.head_image = (FocuStatusImageView)contentView.findViewById(ResourceUtils.getId(context, "child_image"));
                    contentView.setTag(corpUserViewHolder);
                    break;
            }
        }
        else
        {
            // A reused view takes its holder from the tag; if the tag holds the other holder
            // class, the cast throws and the catch inflates a fresh layout of the right kind
            // instead.
            switch(type)
            {
                case OrganizationType.INSTITUTION:
                    try
                    {
                        organizationViewHolder = (OrganizationViewHolder)contentView.getTag();
                    }
                    catch(Exception e)
                    {
                        organizationViewHolder = new OrganizationViewHolder();
                        contentView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "organization_list_item"), null);
                        organizationViewHolder.organ_name = (TextView)contentView.findViewById(ResourceUtils.getId(context, "item_text"));
                        organizationViewHolder.count = (TextView)contentView.findViewById(ResourceUtils.getId(context, "item_text1"));
                        contentView.setTag(organizationViewHolder);
                    }
                    break;
                case OrganizationType.PERSONNEL:
                    try
                    {
                        corpUserViewHolder = (CorpUserViewHolder)contentView.getTag();
                    }
                    catch(Exception e)
                    {
                        corpUserViewHolder = new CorpUserViewHolder();
                        contentView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "organization_list_child"), null);
                        corpUserViewHolder.user_name = (TextView)contentView.findViewById(ResourceUtils.getId(context, "child_name"));
                        corpUserViewHolder.user_sig = (TextView)contentView.findViewById(ResourceUtils.getId(context, "child_sig"));
                        corpUserViewHolder.head_image = (FocuStatusImageView)contentView.findViewById(ResourceUtils.getId(context, "child_image"));
                        contentView.setTag(corpUserViewHolder);
                    }
                    break;
            }
        }

        switch(type)
        {
            case OrganizationType.INSTITUTION:
                organizationViewHolder.organ_name.setText(item.corp_name);
                // The count shows online over total, e.g. 3 online out of 10 gives "(3/10)", and a
                // total below 1 hides it. Visibility is set in both branches because a recycled
                // view may still carry the state of a previous row.
                if(item.corp_allcount < 1)
                {
                    organizationViewHolder.count.setVisibility(View.GONE);
                }
                else
                {
                    organizationViewHolder.count.setVisibility(View.VISIBLE);
                    organizationViewHolder.count.setText("(" + item.corp_olinecount + "/" + item.corp_allcount + ")");
                }
                break;
            case OrganizationType.PERSONNEL:
                // Person rows show the nickname unless it is null, empty or whitespace, and then
                // fall back to corp_name.
                String s = StringUtils.isNotBlank(item.corp_nickname) ? item.corp_nickname : item.corp_name;
                corpUserViewHolder.user_name.setText(s);
                corpUserViewHolder.user_sig.setText(item.corp_signature);
                int status = item.corp_status;
                int sex = item.corp_sex;
                int client = item.client_type;
                // The status icon takes client type, sex and online status, in that order.
                corpUserViewHolder.head_image.setStatus(client, sex, status);
                break;
        }

        return contentView;
    }

    /**
     * Holders cache each row's child views so binding doesn't search the layout again on reuse.
     */
    private class OrganizationViewHolder
    {
        TextView organ_name;// 文字
        TextView count;// 在线统计

    }

    private class CorpUserViewHolder
    {
        TextView user_name;// 用户名
        TextView user_sig;// 用户sig

        FocuStatusImageView head_image;// 头像
    }
}
