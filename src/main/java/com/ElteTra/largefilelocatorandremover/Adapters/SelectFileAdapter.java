/*
 * Lists files of one category as checkable rows and tracks which are checked in a map keyed by
 * adapter position. Each checkbox change updates that map and asks the hosting screen to refresh
 * the shown selection size, which it can read back through getsize. getFilePath then turns the
 * checked rows into path-and-size entries and removes them from the list passed in, so the
 * caller's list shrinks too.
 */
package com.ElteTra.largefilelocatorandremover.Adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.largefilelocatorandremover.MainActivity;
import com.ElteTra.largefilelocatorandremover.Model.PathSizeModel;
import com.ElteTra.largefilelocatorandremover.Model.file_model;
import com.ElteTra.largefilelocatorandremover.R;
import com.ElteTra.largefilelocatorandremover.SelecteFiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SelectFileAdapter extends RecyclerView.Adapter<SelectFileAdapter.ViewHolder> {

    private List<file_model> models;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Picks the thumbnail drawable for every row; it is compared with equals, so it must not be
     * null.
     */
    String type;
    MainActivity mMainActivity = new MainActivity();
    ArrayList<PathSizeModel> pathmodel = new ArrayList<>();
    ArrayList<Long> totalsize = new ArrayList<>();

    /**
     * Maps adapter position to checked state; the keys follow positions, not particular files.
     */
    HashMap<Integer, Boolean> selecteditem = new HashMap<>();

    public SelectFileAdapter(Context context, List<file_model> models, String type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.models = models;
        this.type = type;
        // Seeds a false entry for every row, so getsize and getFilePath, which test for TRUE, skip
        // unchecked rows.
        for (int i = 0; i < models.size(); i++) {
            selecteditem.put(i, false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.select_file_layout, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.file_date.setText(models.get(position).getTime());
        holder.file_name.setText(models.get(position).getName());
        holder.file_path.setText(models.get(position).getPath());
        // The listener is attached before the state is restored, so setChecked below can fire it,
        // which rewrites the same value and triggers a size refresh.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selecteditem.put(position, isChecked);
                CalculateSize();
            }
        });
        if (selecteditem.get(position) != null) {
            holder.checkbox.setChecked(selecteditem.get(position));

        }
        // The long is boxed, so the text is never null; the stored size is shown unconverted with
        // an MB suffix.
        String s = Objects.toString(models.get(position).getSize(), null);
        holder.size.setText(s + " MB");
        // Any other type leaves whatever image the layout or an earlier bind put there.
        if (type.equals("video")) {
            holder.thumbnail.setImageResource(R.drawable.ic_play);
        } else if (type.equals("audio")) {
            holder.thumbnail.setImageResource(R.drawable.ic_speaker);
        } else if (type.equals("document")) {
            holder.thumbnail.setImageResource(R.drawable.ic_document);
        } else if (type.equals("apk")) {
            holder.thumbnail.setImageResource(R.drawable.ic_app);
        } else if (type.equals("picture")) {
            holder.thumbnail.setImageResource(R.drawable.ic_polaroid);
        }
    }

    // Asks the hosting screen to refresh the selected size, also when nothing is left checked
    private void CalculateSize() {

        // The refresh only happens inside SelecteFiles.
        if (context instanceof SelecteFiles) {
            ((SelecteFiles) context).showSize();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Detaching the listener keeps a later setChecked on the reused view from writing into the
        // old row's entry.
        holder.checkbox.setOnCheckedChangeListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, which drops the rows that getFilePath removes.
        return models.size();
    }

    /**
     * Looks up each row's views once, so binding only has to set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView file_name;
        TextView file_path;
        TextView file_date;
        TextView size;
        ImageView thumbnail;
        CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            file_date = itemView.findViewById(R.id.file_date);
            file_name = itemView.findViewById(R.id.file_name);
            file_path = itemView.findViewById(R.id.file_path);
            size = itemView.findViewById(R.id.file_size);
            thumbnail = itemView.findViewById(R.id.thumbnail_icon);
            checkbox = itemView.findViewById(R.id.checkbox);

        }

    }

    /**
     * Checked entries are appended to pathmodel, which is never cleared here, so each call also
     * returns entries from earlier calls. The walk runs from the end, so removing a row never
     * moves an unvisited row under another row's check state.
     */
    public ArrayList<PathSizeModel> getFilePath() {
        for (int i = models.size() - 1; i >= 0; i--) {
            if (selecteditem.get(i) == Boolean.TRUE) {
                PathSizeModel model = new PathSizeModel(models.get(i).getPath(), models.get(i).getSize());
                pathmodel.add(model);
                models.remove(i);
                // Example: with three rows and rows 1 and 2 checked, both are removed and flags 1
                // and 2 become false, leaving row 0 with its own flag.
                selecteditem.put(i, false);
            }
        }
        return pathmodel;
    }

    /**
     * Sums getSize over checked rows in the stored unit, for example checked sizes 120 and 30 give
     * 150, and returns zero when nothing is checked.
     */
    public long getsize() {
        long total = 0;
        for (int i = 0; i < models.size(); i++) {
            if (selecteditem.get(i) == Boolean.TRUE) {
                total += models.get(i).getSize();
            }
        }
        return total;
    }
}
