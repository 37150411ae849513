package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.activity.SearchActivity;
import com.jalnenor.allwatches.model.Suggestion;

import java.util.ArrayList;

/**
 * Adapter for the search screen's suggestion rows. Tapping a row submits its text as the query.
 */
public class SuggestionAdapter extends RecyclerView.Adapter {

    public SearchActivity activity;
    public ArrayList<Suggestion> suggestions;

    /**
     * Static, so all instances share one listener. It must be set before any tap, and it must be
     * the search screen's listener, because onClick calls it.
     */
    public static SuggestionClickListener clickListener;

    public SuggestionAdapter(SearchActivity activity, ArrayList<Suggestion> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders only come from onCreateViewHolder, so the cast always holds.
        SuggestionViewHolder viewHolder = (SuggestionViewHolder) holder;

        viewHolder.text.setText(suggestions.get(position).text);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time through the bound position, so the list must still hold that
                // index.
                // Hands the chosen suggestion to the search screen, which searches it
                clickListener.onItemClick(v, suggestions.get(position), position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_suggestion, parent, false);
        return new SuggestionViewHolder(view);
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        //constructor
        public SuggestionViewHolder(@NonNull View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.txtSuggestion);
        }
    }

    /**
     * Taps reach the search screen through this type.
     */
    public interface SuggestionClickListener {
        void onItemClick(View view, Suggestion suggestion, int position);

        void onPreviousSearchClick(View view, Suggestion suggestion);

    }
}
