/*
 * Lays out string tags as tappable chips in a RecyclerView and tracks which tags the user has
 * chosen. Each chip gets a width so that several short tags can share a row. The first holder
 * created sets everything up: onCreateViewHolder records the parent width, then the CustomTag
 * constructor reads the text size and density and runs calculateSizes, which fills holdersSizes
 * with one width per position. onBindViewHolder applies those widths and the chosen-state colours.
 * A click tells the listener, then toggles the tag in chosenTags.
 */
package pro.melvilio.inmalls.screen.filters.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import pro.melvilio.inmalls.R;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.CustomTag> {

    ArrayList<String> tags;
    /**
     * Width in pixels for each tag position; calculateSizes fills it once in position order and
     * onBindViewHolder reads it.
     */
    ArrayList<Integer> holdersSizes;
    /**
     * Zero means not measured yet. screenWidth is set by the first onCreateViewHolder and textSize
     * by the first CustomTag, and that first CustomTag triggers the single calculateSizes run.
     */
    int screenWidth;
    double scaledDensity;
    double textSize;
    /**
     * Tags shown as chosen. The click handler adds and removes entries, and setChosenTags can swap
     * in a caller's set, which is then changed in place.
     */
    HashSet<String> chosenTags;

    TagCustomOnClickListener tagCustomOnClickListener;
    private final int DEFAULT_BACKGROUND_COLOR = R.color.transparent;
    private final int DEFAULT_TEXT_COLOR = R.color.white;
    private static final String TAG = "FilterItemAdapter";

    public FilterItemAdapter(ArrayList<String> tags, TagCustomOnClickListener tagCustomOnClickListener) {
        this.screenWidth = 0;
        this.scaledDensity = 0d;
        this.textSize = 0d;
        this.tags = tags;
        holdersSizes = new ArrayList<>(tags.size());
        chosenTags = new HashSet<>();
        this.tagCustomOnClickListener = tagCustomOnClickListener;
    }

    public interface TagCustomOnClickListener {
        void tagCustomWasClicked(int position, String tag);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 0 and every other position type 1; onCreateViewHolder inflates
        // the same layout for both.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public CustomTag onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Set before the CustomTag below is built, because that constructor's size calculation
        // reads screenWidth; 40 pixels are held back from the parent width.
        if (screenWidth == 0) screenWidth = parent.getWidth() - 40;
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_tag, parent, false);

        return new CustomTag(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CustomTag holder, int position) {
        String tag = tags.get(position);
        // Chosen tags show inverted colours. invertColors flips whatever text colour the holder
        // currently has, so a recycled holder is flipped only when it shows the other state.
        boolean isShownChosen = holder.tvTag.getCurrentTextColor() != holder.tvTag.getResources().getColor(DEFAULT_TEXT_COLOR);
        if (chosenTags.contains(tag) != isShownChosen) invertColors(holder);

        holder.tvTag.setText(tag);
        // Needs calculateSizes to have stored an entry for this position.
        holder.tvTag.setWidth(holdersSizes.get(position));
        holder.clEntireTag.setOnClickListener(v -> {
            // The listener gets the bound position and the displayed text, and runs before the
            // chosen state is toggled.
            tagCustomOnClickListener.tagCustomWasClicked(position, holder.tvTag.getText().toString());
            if (!chosenTags.contains(tag)) {
                chosenTags.add(tag);
                invertColors(holder);
            } else {
                chosenTags.remove(tag);
                invertColors(holder);
            }

        });
    }

    // Groups consecutive tags that fit on one row and splits the row width between them
    // in proportion to their text length; a tag alone on its row takes the whole width.
    private void calculateSizes() {
        ArrayList<Integer> indexes = new ArrayList<>();
        // Roughly how many characters fit in a row: with screenWidth 1000, textSize 40 and
        // scaledDensity 2 this is round(25) + 8 = 33.
        double numberOfSymbolsAllowed = Math.round(screenWidth / textSize) + (4 * scaledDensity);
        int numberOfSymbolsAllowedINT = (int) (Math.round(numberOfSymbolsAllowed));
        for (int i = 0; i < tags.size(); i++) {
            indexes.clear();
            int sizesTotal = 0;
            // A tag joins the row while i is in range, its pixel width fits the screen, and its
            // length plus the running total stays within the limit. Each added tag also counts one
            // unit per tag already in the row. With lengths 10, 12 and 15 the total goes 10, then
            // 10 + 12 + 1 = 23, and 15 + 23 = 38 > 33 ends the row at two tags.
            while (!(i >= tags.size()) && textSize * tags.get(i).length() <= screenWidth && tags.get(i).length() + sizesTotal <= numberOfSymbolsAllowedINT) {
                sizesTotal += tags.get(i).length() + indexes.size();
                indexes.add(i);
                i++;
            }
            if (indexes.size() == 1 || indexes.isEmpty()) {
                // A tag that cannot share a row gets the full width. If it fits nowhere, indexes
                // is empty and i still points at it, so the for loop's i++ steps past it. If it is
                // alone, i-- undoes the extra step taken by the while loop.
                holdersSizes.add(indexes.isEmpty() ? i : i - 1, screenWidth);
                if (!indexes.isEmpty()) i--;
            } else {
                for (Integer index : indexes) {
                    // Each tag gets a share of the row in proportion to its length. In the 10 and
                    // 12 example that is 1000*10/23 = 434 and 1000*12/23 = 521; truncation can
                    // leave a few pixels unused.
                    int value = (int) (screenWidth * (tags.get(index).length() / (double) sizesTotal));
                    // Positions arrive in ascending order, so index always equals the list's
                    // current size and add(index, value) appends.
                    holdersSizes.add(index, value);
                }
                // Steps back over the tag that ended the row, so the for loop's i++ starts the
                // next row with it.
                i--;
            }
        }
    }

    class CustomTag extends RecyclerView.ViewHolder {
        TextView tvTag;
        ImageView ivBackground;
        ConstraintLayout clEntireTag;

        public CustomTag(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tvTagItem);
            // Only the first holder measures; later holders see a non-zero textSize, so
            // calculateSizes runs once per adapter.
            if (textSize == 0) {
                textSize = tvTag.getTextSize();
                scaledDensity = tvTag.getContext().getResources().getDisplayMetrics().scaledDensity;
                calculateSizes();
            }
            ivBackground = itemView.findViewById(R.id.ivTagItem);
            clEntireTag = itemView.findViewById(R.id.clEntireTag);
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    private void invertColors(CustomTag customTag) {
        // White text is the default look, matching DEFAULT_TEXT_COLOR, so it switches to black
        // text on the chosen background; any other colour switches back.
        if (customTag.tvTag.getCurrentTextColor() == customTag.tvTag.getResources().getColor(R.color.white)) {
            customTag.tvTag.setTextColor(customTag.tvTag.getResources().getColor(R.color.black));
            customTag.ivBackground.setImageDrawable(customTag.ivBackground.getResources().getDrawable(R.drawable.background_for_tag_chosen));
        } else {
            customTag.tvTag.setTextColor(customTag.tvTag.getResources().getColor(R.color.white));
            customTag.ivBackground.setImageDrawable(customTag.ivBackground.getResources().getDrawable(R.drawable.background_for_tag));
        }
    }

    /**
     * Replaces the set by reference and does not notify, so visible items change colour only when
     * they are next bound.
     */
    public void setChosenTags(HashSet<String> chosenTags) {
        this.chosenTags = chosenTags;
    }
}
