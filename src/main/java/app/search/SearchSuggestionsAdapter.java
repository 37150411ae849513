/*
 * Feeds a suggestion list from a fixed array of strings, narrowed by a case-insensitive prefix
 * filter. allSuggestions keeps the full source and is not changed here, while suggestions holds
 * what is currently shown. suggestions starts empty, so nothing appears until a filter run with
 * non-empty text publishes results. getView reuses row views through a holder kept in each view's
 * tag.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.allwatches.R;

import java.util.ArrayList;

public class SearchSuggestionsAdapter extends BaseAdapter implements Filterable {

    public LayoutInflater inflater;
    public ArrayList<String> suggestions;
    public String[] allSuggestions;
    public Drawable icon;
    public boolean singleLine;

    public SearchSuggestionsAdapter(Context context, String[] suggestions, Drawable icon,
                                    boolean singleLine) {
        inflater = LayoutInflater.from(context);
        this.suggestions = new ArrayList<>();
        allSuggestions = suggestions;
        this.icon = icon;
        this.singleLine = singleLine;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionItemViewHolder holder;
        // A new row is inflated only when there is no recycled view. Recycled rows keep the holder
        // stored in their tag, so findViewById runs once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.suggest_item, parent, false);
            holder = new SuggestionItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionItemViewHolder) convertView.getTag();
        }

        String suggestion = suggestions.get(position);
        holder.text.setText(suggestion);

        if (singleLine) {
            holder.text.setSingleLine();
            holder.text.setEllipsize(TextUtils.TruncateAt.END);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // An empty or null constraint leaves values null, which publishResults treats as
                // keeping the current list. Otherwise an entry is kept when its lowercase form
                // starts with the lowercase constraint: with "BL", "Blue" and "black strap" match
                // but "Gold" does not. Duplicates in the source stay duplicated.
                if (!TextUtils.isEmpty(constraint)) {
                    ArrayList<String> filteredSuggestions = new ArrayList<>();

                    for (String suggestion : allSuggestions) {
                        if (suggestion.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            filteredSuggestions.add(suggestion);
                        }
                    }

                    filterResults.values = filteredSuggestions;
                    filterResults.count = filteredSuggestions.size();
                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering on a worker thread and this method on the UI
                // thread, which is why the shown list is swapped and notifyDataSetChanged is
                // called here.
                if (results.values != null) {
                    suggestions = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public class SuggestionItemViewHolder {
        public TextView text;
        public ImageView iconView;

        public SuggestionItemViewHolder(View convertView) {
            text = convertView.findViewById(R.id.suggestion_text);
            // The icon is set once, when the holder is made. With no icon, iconView stays null.
            if (icon != null) {
                iconView = convertView.findViewById(R.id.suggestion_icon);
                iconView.setImageDrawable(icon);
            }
        }
    }
}
