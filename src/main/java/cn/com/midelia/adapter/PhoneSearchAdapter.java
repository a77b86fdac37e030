/*
 * Drives the dial-pad search list: it receives contacts through assignment, narrows them as the
 * typed keys change, and lets a tapped row place a call. The filter matches input that starts with
 * 0, 1, * or # against phone numbers, and matches other input against pinyin initials using the
 * keypad letter groups from getCharArray. When nothing matches, it returns three action rows with
 * states 5, 4 and 3 instead. publishResults swaps the shown list, and getView binds each entry and
 * decides what a tap does from its state. filterList stays the source for every search, while list
 * holds what is currently shown.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.activity.R;
import cn.com.midelia.bean.PhoneSearch;
import cn.com.midelia.util.PinyinFirstLetterUtil;

import java.util.ArrayList;

/**
 * 用于拨号键盘的搜索功能
 */
public class PhoneSearchAdapter extends BaseAdapter implements Filterable
{
    private LayoutInflater inflater;// 把layout转为view以一个类
    // 保存查找到的数据
    private ArrayList<PhoneSearch> list = new ArrayList<PhoneSearch>();
    // 为过滤保存每次的数据
    private ArrayList<PhoneSearch> filterList = new ArrayList<PhoneSearch>();
    private String searchText;// 把每次输入搜索框的值，保存下来
    private Context context;

    public PhoneSearchAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both fields point to the same list, so the whole list shows until a filter result is
     * published. Later searches read filterList, and each result replaces only list.
     */
    public void assignment(ArrayList<PhoneSearch> mylist)
    {
        this.list = mylist;
        this.filterList = mylist;
        Log.i("devtag", "值发生变化后的值为" + list.size());
    }

    public int getCount()
    {
        return list.size();
    }

    public Object getItem(int position)
    {
        return list.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // Holder pattern: child views are found once per inflated row and kept in the tag for
        // reuse.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.callphone_search, null);

            viewHolder.name = (TextView) convertView.findViewById(R.id.callphone_search_name);
            viewHolder.number = (TextView) convertView.findViewById(R.id.callphone_search_number);
            viewHolder.time = (TextView) convertView.findViewById(R.id.callphone_search_time);
            viewHolder.state = (ImageView) convertView.findViewById(R.id.callphone_search_state);
            viewHolder.detail = (ImageView) convertView.findViewById(R.id.callphone_search_detail);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PhoneSearch search = list.get(position);
        viewHolder.name.setText(search.getSearchName());
        viewHolder.number.setText(search.getSearchPhone());
        viewHolder.detail.setBackgroundResource(R.drawable.bottom_mage);

        viewHolder.state.setBackgroundResource(R.drawable.add);
        // An entry whose date is the placeholder text "时间为空" shows an empty time instead.
        if (search.getSearchDate().equals("时间为空"))
        {
            viewHolder.time.setText("");
        }
        else
        {
            viewHolder.time.setText(search.getSearchDate());
        }

        // States 3, 4 and 5 are the action rows the filter adds, and they show only their name.
        // State 0 hides just the state icon and shows the other fields. Any other state makes
        // all fields visible again.
        if (search.getSearchState() == 0)
        {
            viewHolder.state.setVisibility(View.GONE);
            viewHolder.detail.setVisibility(View.VISIBLE);
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.number.setVisibility(View.VISIBLE);
        }
        else if (search.getSearchState() == 3 || (search.getSearchState() == 4) || (search.getSearchState() == 5))
        {
            viewHolder.detail.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.number.setVisibility(View.GONE);
            viewHolder.state.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.detail.setVisibility(View.VISIBLE);
            viewHolder.state.setVisibility(View.VISIBLE);
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.number.setVisibility(View.VISIBLE);
        }

        viewHolder.detail.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Action rows ignore taps on the detail icon; other rows only show a toast.
                if ((search.getSearchState() == 3) || (search.getSearchState() == 4) || (search.getSearchState() == 5))
                {

                }
                else
                {
                    Toast.makeText(context, "正在跳转至联系人详情的页面", Toast.LENGTH_LONG).show();
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Tapping an action row shows a toast for its action. Tapping a contact row starts
                // ACTION_CALL with a tel: URI built from that contact's phone.
                if (search.getSearchState() == 5)
                {
                    Toast.makeText(context, "正在跳转至新建联系人页面", Toast.LENGTH_LONG).show();
                }
                else if (search.getSearchState() == 4)
                {
                    Toast.makeText(context, "正在跳转至添加至联系人页面", Toast.LENGTH_LONG).show();
                }
                else if (search.getSearchState() == 3)
                {
                    Toast.makeText(context, "正在跳转至发送信息页面", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + search.getSearchPhone()));
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    public Filter getFilter()
    {
        Filter filter = new Filter()
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // The text is tested inside the loop for each contact, so empty input adds no
                // contact and the result is just the three action rows.
                searchText = constraint.toString();
                FilterResults results = new FilterResults();
                ArrayList<PhoneSearch> newlist = new ArrayList<PhoneSearch>();
                if (filterList != null && filterList.size() != 0)
                {
                    for (PhoneSearch ps : filterList)
                    {
                        if (searchText.length() == 0 || searchText.equals(""))
                        {

                        }
                        else if (searchText.startsWith("0") || searchText.startsWith("1") || searchText.startsWith("*") || searchText.startsWith("#"))
                        {
                            if ((ps.getSearchPhone()).indexOf(searchText) > -1)
                            {
                                newlist.add(ps);
                            }
                        }
                        else
                        {
                            // 输入不以0、1、*、#开头时，按拼音首字母匹配
                            if (searchText.length() < 6)
                            {
                                // 表明取拼音的首位字符的英文字母
                                String searchName = PinyinFirstLetterUtil.getFirstLetter(ps.getSearchName());
                                // 针对联系人的名字进行过滤，一个字对一个名字
                                // 根据拨号键盘的数字，得到对应的英文字母
                                for (int i = 0; i < searchName.length(); i++)
                                {
                                    // Scanning stops when the input runs out, so positions beyond
                                    // the typed keys are never checked.
                                    if (i >= searchText.length())
                                    {
                                        break;
                                    }
                                    char r = searchName.charAt(i);
                                    // Keys with no letter group (0, 1, or a non-digit, for which
                                    // Character.digit gives -1) yield null and skip that position
                                    // without ending the scan.
                                    char charnumber[] = getCharArray(Character.digit(searchText.charAt(i), 10));
                                    if (charnumber == null)
                                    {
                                        continue;
                                    }
                                    boolean found = false;
                                    for (int j = 0; j < charnumber.length; j++)
                                    {
                                        // A contact is added only when the last initial matches,
                                        // so every initial must match and the input must be at
                                        // least as long as the initials. Example: for initials
                                        // "zs" and input "97", 'z' is in key 9's group wxyz, then
                                        // 's' at the last index is in key 7's group pqrs, so the
                                        // contact is added. Input "9" alone stops after 'z' and
                                        // adds nothing. Each letter appears once per group, so a
                                        // contact is added at most once.
                                        if (r == charnumber[j] && i >= searchName.length() - 1)
                                        {
                                            newlist.add(ps);
                                        }
                                        found |= r == charnumber[j];
                                    }
                                    if (!found)
                                    {
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }
                // 当查询不到联系人，把三组的数据加进去
                if (newlist.size() < 1)
                {
                    PhoneSearch ps1 = new PhoneSearch("新建联系人", "", "", 5);
                    PhoneSearch ps2 = new PhoneSearch("添加到联系人", "", "", 4);
                    PhoneSearch ps3 = new PhoneSearch("发送信息", "", "", 3);
                    newlist.add(ps1);
                    newlist.add(ps2);
                    newlist.add(ps3);

                }
                results.values = newlist;
                results.count = newlist.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // performFiltering always returns at least the three action rows, so count is
                // above zero and notifyDataSetChanged runs.
                list = (ArrayList<PhoneSearch>) results.values;
                if (results.count > 0)
                {
                    notifyDataSetChanged();
                }
                else
                {
                    notifyDataSetInvalidated();
                }
            }

        };
        return filter;
    }

    public class ViewHolder
    {
        public ImageView detail, state;
        public TextView name, number, time;
    }

    /**
     * Maps a keypad digit to its letters as on a phone keypad: 2 gives abc, 7 gives pqrs, and 9
     * gives wxyz. 0, 1 and any other value return null, which the filter treats as a key with no
     * letters.
     */
    public char[] getCharArray(int number)
    {
        char asckArr[] = null;
        switch (number)
        {
        case 0:
            Log.i("其他字符", "暂时没有想到完全的办法");
            break;
        case 2:
            asckArr = new char[]
            { 'a', 'b', 'c' };
            break;
        case 3:
            asckArr = new char[]
            { 'd', 'e', 'f' };
            break;
        case 4:
            asckArr = new char[]
            { 'g', 'h', 'i' };
            break;
        case 5:
            asckArr = new char[]
            { 'j', 'k', 'l' };
            break;
        case 6:
            asckArr = new char[]
            { 'm', 'n', 'o' };
            break;
        case 7:
            asckArr = new char[]
            { 'p', 'q', 'r', 's' };
            break;
        case 8:
            asckArr = new char[]
            { 't', 'u', 'v' };
            break;
        case 9:
            asckArr = new char[]
            { 'w', 'x', 'y', 'z' };
            break;
        default:
            break;
        }
        return asckArr;

    }

}
